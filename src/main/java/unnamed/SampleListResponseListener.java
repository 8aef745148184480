/*
 * Volley success handler that merges a catalog response into the sync manager's item list, then
 * requests a sample image for each item. Responses are ignored when the manager's context is
 * invalid or the nested data list is missing or empty.
 */
package unnamed;

import com.android.volley.Response;

import java.util.ArrayList;

public class SampleListResponseListener implements Response.Listener {
    public final CatalogSyncManager manager;

    @Override
    public void onResponse(Object response) {
        SyncResponse response2 = (SyncResponse) response;

        if (ActivityUtils2.isContextValid(manager.context)
                && response2 != null
                && response2.getData() != null
                && response2.getData().getData() != null
                && response2.getData().getData().size() > 0) {
            response2.getData().getData().size();

            CatalogSyncManager manager = this.manager;
            ArrayList<CatalogItem> data = response2.getData().getData();
            if (manager == null) {
                throw null;
            }

            ArrayList arrayList = new ArrayList();

            // An empty list takes the whole response; otherwise an item is kept only if no loaded
            // item shares its json id. E.g. loaded ids {1, 2} and response ids {2, 3} add only 3.
            if (manager.items.size() == 0) {
                arrayList.clear();
                arrayList.addAll(data);
            } else if (data != null && data.size() != 0) {
                // keep only items whose json id is not loaded yet
                for (CatalogItem catalogItem : data) {
                    // Unboxes the Integer id, so a response item with a null id throws a
                    // NullPointerException.
                    int intValue = catalogItem.getJsonId();
                    boolean exists = false;

                    // Compares against loaded items only, so two new response items sharing one id
                    // are both added.
                    for (CatalogItem catalogItem2 : manager.items) {
                        if (catalogItem2 != null && catalogItem2.getJsonId().intValue() == intValue) {
                            exists = true;
                        }
                    }

                    if (!exists) {
                        arrayList.add(catalogItem);
                    }
                }
            }

            if (this.manager.items != null && arrayList.size() > 0) {
                this.manager.items.addAll(arrayList);

                // Walks the whole list, so images of earlier items are requested again, not only
                // those just added.
                for (CatalogItem catalogItem : this.manager.items) {
                    CatalogSyncManager.loadSampleImage(this.manager, catalogItem.getSampleImage());
                }
            }
        }

    }

    public SampleListResponseListener(CatalogSyncManager manager) {
        this.manager = manager;
    }
}
