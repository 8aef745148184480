/*
 * Rewrites the selected font family's font URLs to point at local files, then merges that family
 * into the catalog JSON kept by FontCache2. When downloaded file paths were recorded, matching
 * fonts are first removed from catalog 17122018, and that catalog is dropped if it ends up empty.
 * The family then replaces the entry with the same id in place, or is inserted at the front, and
 * the whole catalog is serialized back. All inputs come from the fragment passed in, and call()
 * returns true on every path.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Objects;

public class FontFamilyUpdateTask2 implements AsyncTasks.Task {
    /**
     * Fragment supplying selectedFamily, fontList and downloadedFilePaths; selectedFamily and the
     * items of fontList are modified in place.
     */
    public final FontCategoryFragment task;
    public FontFamilyUpdateTask2(FontCategoryFragment task) {
        this.task=task;
    }
    @Override
    public Object call() {

        // With no selected family or an empty font list, nothing is read or saved.
        if (this.task.selectedFamily != null && this.task.fontList != null && this.task.fontList.size()>0) {
            int catalogId= this.task.selectedFamily.getCatalogId();
            ArrayList<FontItem> tempList=new ArrayList<>();
            for (FontItem fontItem:this.task.fontList)
            {
                // Fonts with a null or empty URL are left out. Others get a URL built from
                // fontFolder, the catalog id and the file name: catalog 5 with file a.ttf gives
                // pathToUrl(fontFolder + "/5/a.ttf").
                if(fontItem.getFontUrl()!=null && !fontItem.getFontUrl().equals("")) {
                    String Filename = fontItem.getFontFile();
                    fontItem.setFontUrl(AppUtils.pathToUrl(FontConfigManager.fontFolder + "/" + catalogId + "/" + Filename));
                    tempList.add(fontItem);
                }
            }
            this.task.selectedFamily.setFontList(tempList);
            String json= FontCache2.getInstance().getJson();

            // If the cached JSON parses to null or holds no families, the selected family is never
            // written back.
            FontCatalog catalog= FontConfigManager.getInstance().getGson().fromJson(json, FontCatalog.class);
            if (catalog != null && catalog.getData() != null && catalog.getData().getFontFamily() != null && StringHelper.fontFamilyCount(catalog) > 0) {
                try {
                    if (this.task.downloadedFilePaths!= null && this.task.downloadedFilePaths.size() > 0) {

                        AppUtils.log(FontCategoryFragment.TAG, "updateFontFamilyJson: moveFiles size :"+this.task.downloadedFilePaths.size());

                        //region remove the moved files from the misc catalog (id 17122018) in json
                        for (FontCatalog2 fontCatalog : catalog.getData().getFontFamily()) {

                                if (fontCatalog.getCatalogId() == 17122018) {

                                    AppUtils.log(FontCategoryFragment.TAG, "updateFontFamilyJson: Is Misc Found :true");
                                    if (fontCatalog.getFontList() != null && fontCatalog.getFontList().size() > 0) {

                                        for (String movedFileUrl : this.task.downloadedFilePaths) {

                                            AppUtils.log(FontCategoryFragment.TAG, "updateFontFamilyJson: moved url :"+movedFileUrl);

                                            for (int i = 0; i < fontCatalog.getFontList().size(); i++) {

                                                AppUtils.log(FontCategoryFragment.TAG, "updateFontFamilyJson: Misc url :"+fontCatalog.getFontList().get(i).getFontUrl());
                                                // Each moved URL removes at most one entry, because
                                                // the break follows remove(i) at once and no index
                                                // is read after the list shifts.
                                                if (fontCatalog.getFontList().get(i).getFontUrl().equals(movedFileUrl)) {
                                                    fontCatalog.getFontList().remove(i);
                                                    AppUtils.log(FontCategoryFragment.TAG, "updateFontFamilyJson: REMOVED MOVED FILES FROM JSON");
                                                    break;
                                                }

                                            }

                                        }

                                    }
                                    // Only the first catalog with id 17122018 is pruned.
                                    break;
                                }
                            }


                        //endregion

                        //region if the misc catalog has no fonts left remove it

                        for (int i = 0; i < catalog.getData().getFontFamily().size(); i++) {

                            if(catalog.getData().getFontFamily().get(i).getCatalogId()==17122018) {

                                if(catalog.getData().getFontFamily().get(i).getFontList()==null ||
                                        catalog.getData().getFontFamily().get(i).getFontList().size()==0) {
                                    // The break right after remove(i) means the shifted list is
                                    // not walked any further.
                                    catalog.getData().getFontFamily().remove(i);
                                    AppUtils.log(FontCategoryFragment.TAG, "updateFontFamilyJson: MISC CATALOG REMOVED FROM JSON");
                                }

                                break;
                            }

                        }

                        //endregion

                    }
                }
                catch (Throwable t)
                {
                    // Any failure while pruning is only printed, and the merge below still runs on
                    // the partly pruned catalog.
                    t.printStackTrace();
                }

                boolean isAvail = false;
                for (FontCatalog2 family : catalog.getData().getFontFamily()) {

                    if(family==null)
                        continue;

                    // The selected family's corrupted flag is cleared before it is passed to
                    // setAllValues on the matching entry; only the first match is updated.
                    if (Objects.equals(family.getCatalogId(), this.task.selectedFamily.getCatalogId())) {
                        this.task.selectedFamily.setCorruptedCatalog(false);
                        family.setAllValues(this.task.selectedFamily);
                        isAvail = true;
                        break;
                    }
                }

                if (!isAvail) {

                    // When no id matches, the family is added at index 0, so [A, B] becomes
                    // [selected, A, B].
                    catalog.getData().getFontFamily().add(0,this.task.selectedFamily);
                }
                FontCache2.getInstance().saveJson(FontConfigManager.getInstance().getGson().toJson(catalog));
            }

        }

        return true;
    }
}
