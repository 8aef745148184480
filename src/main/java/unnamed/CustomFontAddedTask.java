package unnamed;

import java.util.ArrayList;

/**
 * Adds an imported font to the cached font catalog json as a family of its own (catalog id
 * 22071995, the custom fonts folder), so the downloaded fonts tab lists it and it can be picked.
 */
public class CustomFontAddedTask implements Runnable {
    public final String folderName;
    public final ImageItem image;

    public CustomFontAddedTask(CustomFontFragment fragment, ImageItem image) {
        // Read now: the fragment clears its folder name when it is detached.
        this.folderName = fragment.folderName;
        this.image = image;
    }

    @Override
    public void run() {
        FontConfigManager manager = FontConfigManager.getInstance();
        FontCatalog catalog = manager.getGson().fromJson(FontCache2.getInstance().getJson(), FontCatalog.class);
        if (catalog == null || catalog.getData() == null || catalog.getData().getFontFamily() == null) {
            return;
        }
        String name = image.displayName;
        if (name.lastIndexOf('.') > 0) {
            name = name.substring(0, name.lastIndexOf('.'));
        }
        FontItem font = new FontItem();
        font.setFontName(name);
        font.setFontFile(image.displayName);
        font.setFontUrl(AppUtils.toFileUri(folderName + "/" + image.displayName));

        ArrayList<FontItem> fonts = new ArrayList<>();
        fonts.add(font);
        FontCatalog2 family = new FontCatalog2();
        family.setCatalogId(22071995);
        family.setName(name);
        family.setIsFree(1);
        family.setIsOffline(0);
        family.setFontList(fonts);
        catalog.getData().getFontFamily().add(0, family);
        FontCache2.getInstance().saveJson(manager.getGson().toJson(catalog));
    }
}
