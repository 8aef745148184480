package com.ui.obgallarylib.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.logodesigner.iconmaker.R;
import com.ui.view.sticker.StickerView;

import unnamed.AlbumAdapter;
import unnamed.AlbumArgs;
import unnamed.AlbumLoaderCallbacks;

/**
 * The gallery: the device's images in a grid (loaded by AlbumLoaderCallbacks); a tap returns
 * RESULT_OK with the chosen image's Uri in EXTRA_SELECTED_PATHS. emptyView shows when there are
 * no images.
 */
public class PhotoPickerActivity extends AppCompatActivity {
    public static final String EXTRA_SELECTED_PATHS = "selected_paths";

    public TextView emptyView;
    public RecyclerView photoList;
    public AlbumLoaderCallbacks loaderCallbacks;
    /**
     * The sticker layer a loaded photo goes on (StickerLoadListener, PhotoPickerRequestListener),
     * with its scale and x position; none while the picker shows only the gallery.
     */
    public StickerView stickerView, stickerController;
    public float scaleFactor, x;

    /**
     * The loader's and the adapter's callbacks: the empty view follows the count, a chosen photo
     * ends the screen.
     */
    public static class EmptyStateCallbacks implements AlbumAdapter.AlbumCallbacks {
        public final PhotoPickerActivity activity;

        public EmptyStateCallbacks(PhotoPickerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPhotoChosen() {
            Intent data = new Intent();
            data.putStringArrayListExtra(EXTRA_SELECTED_PATHS, activity.loaderCallbacks.selectedPaths());
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ob_gallery_activity_photo_picker);
        emptyView = findViewById(R.id.emptyView);
        photoList = findViewById(R.id.listAllImage);
        photoList.setLayoutManager(new GridLayoutManager(this, 3));

        AlbumAdapter albumAdapter = new AlbumAdapter(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        EmptyStateCallbacks callbacks = new EmptyStateCallbacks(this);
        albumAdapter.callbacks = callbacks;
        photoList.setAdapter(albumAdapter);

        loaderCallbacks = new AlbumLoaderCallbacks();
        loaderCallbacks.context = this;
        loaderCallbacks.albumAdapter = albumAdapter;
        loaderCallbacks.callbacks = callbacks;
        Bundle args = new Bundle();
        args.putParcelable("ARGS_ALBUM", new AlbumArgs(MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
        getLoaderManager().initLoader(0, args, loaderCallbacks.asLoaderCallbacks());
    }
}
