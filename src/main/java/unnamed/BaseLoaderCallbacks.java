/*
 * Lets subclasses write cursor loader callbacks as abstract methods; asLoaderCallbacks builds the
 * framework callbacks object that forwards each call to them unchanged.
 */
package unnamed;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;

/**
 * Cursor loader callbacks of the gallery (the finished cursor is handed on untyped), given to the
 * LoaderManager through asLoaderCallbacks.
 */
public abstract class BaseLoaderCallbacks {
    public Context context;

    public abstract Loader<Cursor> onCreateLoader(int id, Bundle args);

    public abstract void onLoadFinished(Loader loader, Object data);

    public abstract void onLoaderReset(Loader<Cursor> loader);

    /**
     * Each call creates a new forwarder, and every forwarder delegates to this same instance.
     */
    public final LoaderManager.LoaderCallbacks<Cursor> asLoaderCallbacks() {
        return new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                return BaseLoaderCallbacks.this.onCreateLoader(id, args);
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                // The Cursor is passed on typed as Object, so the subclass must cast it back
                // before reading it.
                BaseLoaderCallbacks.this.onLoadFinished(loader, data);
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {
                BaseLoaderCallbacks.this.onLoaderReset(loader);
            }
        };
    }
}
