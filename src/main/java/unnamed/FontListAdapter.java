/*
 * A RecyclerView adapter that lists fonts, drawing each FontItem's name in that font's own
 * typeface. Binding a row sets the selected or normal text colour and loads the typeface only when
 * the item has none cached, then stores it back on the item. In portrait it gives the first and
 * last rows extra top and bottom margins, and it attaches a FontItemClickListener built from the
 * adapter, item and holder. Typefaces load from assets for paths under fonts/ and from the file
 * system otherwise.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.logodesigner.iconmaker.R;

import java.util.ArrayList;

public class FontListAdapter extends RecyclerView.Adapter {

    public Activity activity;
    /**
     * This is worked out once in the constructor from the activity's orientation, where 1 means
     * portrait. It is not updated if the orientation changes while this adapter is alive.
     */
    public boolean portrait = true;
    public RecyclerView recyclerView;
    public OnCardEventListener listener;
    public ArrayList<FontItem> fontItems;
    public FontSelectionListener selectionListener;

    public AssetManager assets;

    public class FontViewHolder extends RecyclerView.ViewHolder {
        public TextView fontName;

        public FontViewHolder(View itemView) {
            super(itemView);
            this.fontName = (TextView) itemView.findViewById(R.id.txtFontName);
        }
    }

    public FontListAdapter(Activity activity, ArrayList<FontItem> fontItems, RecyclerView recyclerView, FontSelectionListener fontSelectionListener) {
        this.activity = activity;
        this.fontItems = fontItems;
        this.recyclerView = recyclerView;
        this.selectionListener = fontSelectionListener;
        this.assets = this.activity.getAssets();
        this.portrait = this.activity.getResources().getConfiguration().orientation == 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FontViewHolder(StringHelper.inflateView(viewGroup, R.layout.card_font_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        FontViewHolder fontViewHolder = (FontViewHolder) viewHolder;
        FontItem fontItem = (FontItem) this.fontItems.get(i);
        // A row is highlighted only when the listener's adapter position equals EditState.indexA
        // and this row is EditState.indexB. Every other case sets the normal colour back, because
        // holders are recycled and could otherwise keep a stale highlight.
        if (this.selectionListener.getAdapterPosition() == EditState.indexA) {
            if (EditState.indexB == i) {
                fontViewHolder.fontName.setTextColor(ContextColors.getColor(this.activity, R.color.editorSelectedFontColor));
            } else {
                fontViewHolder.fontName.setTextColor(ContextColors.getColor(this.activity, R.color.editorTabTextColor));
            }
        } else {
            fontViewHolder.fontName.setTextColor(ContextColors.getColor(this.activity, R.color.editorTabTextColor));
        }
        // Any error while setting the typeface is printed and binding goes on, so the name text
        // and the click listener are still set.
        try {
            Typeface typeface;
            // A typeface cached on the item is reused as it is; a newly loaded one is stored back
            // so later binds skip the load.
            if (fontItem.getTypeface() != null) {
                fontViewHolder.fontName.setTypeface(fontItem.getTypeface());
            } else {
                typeface = loadTypeface(this.activity, fontItem.getFontUrl());
                if (typeface != null) {
                    fontViewHolder.fontName.setTypeface(typeface);
                    fontItem.setTypeface(typeface);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        fontViewHolder.fontName.setText(fontItem.getFontName());
        if (this.portrait) {
            if (Build.VERSION.SDK_INT >= 17) {
                // Margins are 20 dp turned into pixels; for example a density of 2.0 gives
                // round(40.0) = 40 px.
                float density = this.activity.getResources().getDisplayMetrics().density;
                int margin_textView = Math.round(density * 20.0f);
                // A list with one item gets both margins, and middle rows get zero margins so a
                // recycled holder drops the spacing of an edge row. A visibility of 0 is
                // View.VISIBLE.
                if (i == 0 && i == this.fontItems.size() - 1 && fontViewHolder.fontName.getVisibility() == 0) {
                    setMargins2(fontViewHolder.fontName, 0, margin_textView, 0, margin_textView);
                } else if (i == 0 && fontViewHolder.fontName.getVisibility() == 0) {
                    setMargins2(fontViewHolder.fontName, 0, margin_textView, 0, 0);
                } else if (i == this.fontItems.size() - 1 && fontViewHolder.fontName.getVisibility() == 0) {
                    setMargins2(fontViewHolder.fontName, 0, 0, 0, margin_textView);
                } else {
                    setMargins2(fontViewHolder.fontName, 0, 0, 0, 0);
                }
            }
        }
        fontViewHolder.itemView.setOnClickListener(new FontItemClickListener(this, fontItem, fontViewHolder));
    }

    @Override
    public int getItemCount() {
        return this.fontItems.size();
    }

    /**
     * Only views whose layout params support margins are changed; any other view is left as it is.
     */
    public final void setMargins2(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    public final Typeface loadTypeface(Context context, String url) {
        try {
            if (url.startsWith("fonts/")) {
                FontConfigManager fontConfigManager = FontConfigManager.getInstance();
                if (fontConfigManager.assets == null) {
                    fontConfigManager.assets = context.getAssets();
                }
                return Typeface.createFromAsset(fontConfigManager.assets, url);
            }
            return Typeface.createFromFile(url.replace("file://", ""));
        } catch (Throwable th) {
            th.printStackTrace();
            return Typeface.DEFAULT;
        }
    }
}
