/*
 * Exposes an asset to Glide as a ParcelFileDescriptor. The superclass supplies the manager and
 * path to loadResource, which opens the asset with openFd and keeps its descriptor; close releases
 * that descriptor; getDataClass reports the type Glide receives.
 */
package unnamed;

import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import com.bumptech.glide.load.data.AssetPathFetcher;

/**
 * Opens a resource for {@link android.content.res.AssetFileDescriptor} access.
 */
public class AssetFileDescriptorFetcher extends AssetPathFetcher {
    public AssetFileDescriptorFetcher(AssetManager assetManager, String assetPath) {
        super(assetManager, assetPath);
    }

    @Override
    public Object loadResource(AssetManager assetManager, String path)
            throws IOException {
        // openFd only works for assets stored uncompressed in the package; for a compressed asset
        // it throws, and the load fails.
        return assetManager.openFd(path).getParcelFileDescriptor();
    }

    @Override
    public void close(Object data) throws IOException {
        ((ParcelFileDescriptor) data).close();
    }

    @Override
    public Class<ParcelFileDescriptor> getDataClass() {
        return ParcelFileDescriptor.class;
    }

}
