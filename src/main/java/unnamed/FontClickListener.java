/*
 * Handles a tap on one row of a FontAdapter list. It looks up that row's catalog entry, takes the
 * catalog's first FontItem, and returns it as the result of the handler's host activity, which
 * then finishes. Rows with no catalog, no font list, an empty list or a null first item only log
 * an error.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

public class FontClickListener implements View.OnClickListener {
    public final FontAdapter adapter;
    public final FontAdapter.ItemData holder;

    public FontClickListener(FontAdapter fontAdapter, FontAdapter.ItemData itemData) {
        this.adapter = fontAdapter;
        this.holder = itemData;
    }

    @Override
    public void onClick(View v) {
        // A position of -1 means the holder is not bound to any row, so there is nothing to look
        // up.
        if (this.adapter.listener == null || this.holder.getAdapterPosition() == -1) {
            return;
        }
        FontAdapter.ClickListener clickListener = this.adapter.listener;
        this.holder.getAdapterPosition();
        Object font = this.adapter.items.get(this.holder.getAdapterPosition());
        // The adapter's listener must be a FontListClickHandler, because its host activity is used
        // below; any other type throws ClassCastException here.
        FontListClickHandler handler = (FontListClickHandler) clickListener;
        if (handler == null) {
            throw null;
        }
        // Each entry in the adapter's items is a FontCatalog2.
        FontCatalog2 fontDialog = (FontCatalog2) font;
        if (fontDialog != null && fontDialog.getFontList() != null) {
            ArrayList<FontItem> fontList = fontDialog.getFontList();
            if (fontList.size() <= 0 || fontDialog.getFontList().get(0) == null) {
                AppUtils.logError(FontDownloadFragment.TAG, "onClick: something wrong");
                return;
            }
            Intent intent = new Intent();
            String url = fontDialog.getFontList().get(0).getFontUrl();
            intent.putExtra("OB_FONT", fontDialog.getFontList().get(0));
            intent.putExtra("FONT_PATH", url);
            intent.putExtra("FONT_FAMILY_ID", fontDialog.getCatalogId());
            AppUtils.logInfo(FontDownloadFragment.TAG, "onActivityResult: url :" + url + "\nfamilyId : " + fontDialog.getCatalogId());
            // Once finish runs, the activity that started this one for a result receives this code
            // and intent.
            handler.host.activity.setResult(31122018, intent);
            handler.host.activity.finish();
            return;
        }
        AppUtils.logError(FontDownloadFragment.TAG, "onClick: something wrong");
    }
}
