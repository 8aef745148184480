/*
 * Saves the fragment's chosen font catalog into the cached catalog JSON, with its font URLs
 * pointed at local paths. call() filters the catalog's fonts and rewrites their URLs, then loads
 * and parses the cached JSON. It prunes moved fonts from the catalog with id 17122018 and drops
 * that catalog once it is empty, then replaces or prepends the chosen catalog and writes the JSON
 * back. All inputs come from the shared fragment fields selectedCatalog, fontList and fontPaths,
 * read when call() runs, and the FontItem objects in fontList are changed in place.
 */
package unnamed;

import java.util.ArrayList;

public class FontFamilyUpdateTask implements AsyncTasks.Task {

    public final FontFreeFragment fragment;

    public FontFamilyUpdateTask(FontFreeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object call() {
        // Without a selected catalog or any fonts, nothing is read or saved, yet call() still
        // returns true.
        if (fragment.selectedCatalog != null &&
                fragment.fontList != null &&
                fragment.fontList.size() > 0) {
            FontCatalog2 selectedCatalog = fragment.selectedCatalog;
            int catalogId = selectedCatalog.getCatalogId();
            ArrayList<FontItem> downloadedFonts = new ArrayList<>();

            for (FontItem font : fragment.fontList) {
                // Fonts with a null or empty URL are left out of the saved list; the rest get
                // their URL replaced in place. For example, catalog 42 and file a.ttf give
                // toLocalUrl(fontFolder + "/42/a.ttf").
                if (font.getFontUrl() != null && !font.getFontUrl().equals("")) {
                    String fontFile = font.getFontFile();
                    font.setFontUrl(AppUtils.toLocalUrl(FontConfigManager.fontFolder + "/" + catalogId + "/" + fontFile));
                    downloadedFonts.add(font);
                }
            }
            selectedCatalog.setFontList(downloadedFonts);

            String json = FontCache2.getInstance().getJson();
            // Gson returns null for a null JSON string, which the next check catches; malformed
            // JSON throws here, outside the try, and leaves call() before anything is saved.
            FontCatalog catalog = FontConfigManager.getInstance().getGson().fromJson(json, FontCatalog.class);
            if (catalog != null && catalog.getData() != null && catalog.getData().getFontFamily() != null
                    && StringHelper.fontFamilyCount(catalog) > 0) {
                try {
                    if (fragment.fontPaths != null && fragment.fontPaths.size() > 0) {
                        AppUtils.log(FontFreeFragment.TAG, "updateFontFamilyJson: moveFiles size :" + fragment.fontPaths.size());

                        // 17122018 is the id of the misc catalog
                        for (FontCatalog2 family : catalog.getData().getFontFamily()) {
                            if (family.getCatalogId() != 17122018) {
                                continue;
                            }
                            AppUtils.log(FontFreeFragment.TAG, "updateFontFamilyJson: Is Misc Found :true");
                            if (family.getFontList() != null && family.getFontList().size() > 0) {
                                for (String movedUrl : fragment.fontPaths) {
                                    AppUtils.log(FontFreeFragment.TAG, "updateFontFamilyJson: moved url :" + movedUrl);

                                    // Removes at most one entry per moved URL, the first equal
                                    // one, and breaks right after so the shifted indices are not
                                    // walked; a font with a null URL throws NullPointerException
                                    // here, which the catch below absorbs.
                                    for (int i = 0; i < family.getFontList().size(); i++) {
                                        AppUtils.log(FontFreeFragment.TAG, "updateFontFamilyJson: Misc url :" + family.getFontList().get(i).getFontUrl());
                                        if (family.getFontList().get(i).getFontUrl().equals(movedUrl)) {
                                            family.getFontList().remove(i);

                                            AppUtils.log(FontFreeFragment.TAG, "updateFontFamilyJson: REMOVED MOVED FILES FROM JSON");
                                            break;
                                        }
                                    }
                                }
                            }
                            break;
                        }

                        // Drops the misc catalog once it has no fonts left
                        for (int i = 0; i < catalog.getData().getFontFamily().size(); i++) {
                            if (catalog.getData().getFontFamily().get(i).getCatalogId() == 17122018) {
                                if (catalog.getData().getFontFamily().get(i).getFontList() != null) {
                                    ArrayList<FontItem> miscFonts = catalog.getData().getFontFamily().get(i).getFontList();
                                    if (miscFonts.size() != 0) {
                                        break;
                                    }
                                }
                                catalog.getData().getFontFamily().remove(i);

                                AppUtils.log(FontFreeFragment.TAG, "updateFontFamilyJson: MISC CATALOG REMOVED FROM JSON");
                                break;
                            }
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                boolean found = false;
                for (FontCatalog2 family : catalog.getData().getFontFamily()) {
                    // Matches the first non-null catalog with the same id; only on a match is
                    // selectedCatalog marked not corrupted before its values are copied into the
                    // cached entry.
                    if (family != null && family.getCatalogId() == fragment.selectedCatalog.getCatalogId()) {
                        fragment.selectedCatalog.setCorruptedCatalog(false);

                        family.setAllValues(fragment.selectedCatalog);
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    // A catalog not yet in the cache goes to the front of the list as the
                    // selectedCatalog object itself.
                    catalog.getData().getFontFamily().add(0, fragment.selectedCatalog);
                }

                FontCache2.getInstance().saveJson(FontConfigManager.getInstance().getGson().toJson(catalog));
            }
        }
        return true;
    }
}
