/*
 * Click handler for one font row that applies the font to the editor's text and marks the row as
 * selected. It uses the item's cached Typeface or loads one from its font URL, passes the
 * position, URL and typeface to the EditorFragment listener, colors the row name with the accent
 * color, records positions in EditState and the URL in ConfigHolder, then refreshes the whole
 * list. Any throwable is logged, leaving whatever state was already written.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.View;

import com.logodesigner.iconmaker.R;

public class FontItemClickListener implements View.OnClickListener {
    public final FontListAdapter adapter;
    public final FontListAdapter.FontViewHolder holder;
    public final FontItem fontItem;

    public FontItemClickListener(FontListAdapter adapter, FontItem fontItem, FontListAdapter.FontViewHolder holder) {
        this.adapter = adapter;
        this.fontItem = fontItem;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Typeface str = null;
        try {
            if (this.fontItem.getTypeface() != null) {
                str = this.fontItem.getTypeface();
            } else {
                FontListAdapter adapter = this.adapter;
                str = adapter.loadTypeface(adapter.activity, this.fontItem.getFontUrl());
            }

            // A getAdapterPosition of -1 means the holder is no longer bound to a position, so
            // nothing is applied.
            if (str != null && this.adapter.listener != null && this.holder.getAdapterPosition() != -1) {
                this.fontItem.getFontFile();

                this.fontItem.getFontFile();

                OnCardEventListener cSetTextListener = this.adapter.listener;

                int adapterPosition = this.holder.getAdapterPosition();

                FontListAdapter adapter = this.adapter;
                EditorFragment editorFragment = (EditorFragment) cSetTextListener;
                editorFragment.applyTextStyle(adapterPosition, adapter.fontItems.get(this.holder.getAdapterPosition()).getFontUrl(), str);

                this.holder.fontName.setTextColor(ContextColors.getColor(adapter.activity, R.color.colorAccent));

                // indexA takes the selection listener's position and indexB the clicked row's
                // position.
                EditState.indexA = this.adapter.selectionListener.getAdapterPosition();

                EditState.indexB = this.holder.getAdapterPosition();

                ConfigHolder.currentFontUrl = this.adapter.fontItems.get(this.holder.getAdapterPosition()).getFontUrl();

                if (this.adapter.recyclerView != null && this.adapter.recyclerView.getAdapter() != null) {
                    this.adapter.recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
