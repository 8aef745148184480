/*
 * Contract for fetching data of type T at a given Glide priority. The result is reported through a
 * callback that receives either the data or the exception that made the load fail.
 */
package unnamed;

import com.bumptech.glide.Priority;

public interface DataFetcher<T> {

    interface DataFetcherCallback<T> {

        void onDataReady(T data);

        void onLoadFailed(Exception e);
    }

    void start();

    void cancel();

    Class<T> getDataClass();

    DataSource getRequestOptions();

    /**
     * The callback accepts T or any supertype, so a general listener can receive a more specific
     * type.
     */
    void loadData(Priority loadPriority, DataFetcherCallback<? super T> callback);
}
