/*
 * Lists the photos of one image collection from a cursor the owner passes to swapCursor. The row
 * count follows the cursor, and each cell loads its photo by content Uri with Glide. A tap appends
 * that photo's Uri string to entries and then calls back, so the owner reads the picks from
 * entries. uriAt moves the one shared cursor, so binding and taps both reposition it.
 */
package unnamed;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.logodesigner.iconmaker.R;

import java.util.ArrayList;

/**
 * The gallery grid over the loader's cursor. A tap puts the photo's Uri into entries (with count
 * 1) and tells callbacks.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.PhotoHolder> {

    /**
     * Told when a photo was chosen.
     */
    public interface AlbumCallbacks {
        void onPhotoChosen();
    }

    /**
     * Base Uri of the collection. Each photo's Uri is this base with its _ID appended.
     */
    public final Uri collection;
    public Cursor cursor;
    /**
     * Picks only build up here: tapping the same photo twice adds two entries.
     */
    public ArrayList<TitledCount> entries = new ArrayList<>();
    public AlbumCallbacks callbacks;

    public AlbumAdapter(Uri collection) {
        this.collection = collection;
    }

    public void swapCursor(Cursor newCursor) {
        // Passing the same cursor again skips a full redraw. A null cursor leaves the grid with
        // zero rows.
        if (cursor == newCursor) {
            return;
        }
        cursor = newCursor;
        notifyDataSetChanged();
    }

    public Uri uriAt(int position) {
        // position must lie between 0 and getCount()-1, or the column read that follows throws.
        cursor.moveToPosition(position);
        return ContentUris.withAppendedId(collection, cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)));
    }

    @Override
    public int getItemCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ob_gallery_item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(final PhotoHolder holder, int position) {
        Glide.with(holder.photo).load(uriAt(position)).centerCrop().into(holder.photo);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than at bind time because rows may have
                // shifted since. NO_POSITION means the row is being removed.
                int at = holder.getAdapterPosition();
                if (at == RecyclerView.NO_POSITION) {
                    return;
                }
                entries.add(new TitledCount(uriAt(at).toString(), 1));
                if (callbacks != null) {
                    callbacks.onPhotoChosen();
                }
            }
        });
    }

    public static class PhotoHolder extends RecyclerView.ViewHolder {
        public final ImageView photo;

        public PhotoHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.imgPhoto);
        }
    }
}
