/*
 * Shows a paged grid of shapes and drives its paging from the scroll position. The constructor
 * hooks a listener on the grid that reports whether the top row has scrolled away and, while the
 * two static flags allow it, raises isLoading and asks loadMoreListener for a page. Each row's
 * kind comes from its entry in items; shape rows load their image through imageLoader, and that
 * load is cleared when the row is recycled. Shape taps go to itemClickListener, load-more taps to
 * scrollListener.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.talrono.obshapecrop.ui.activity.ObCShapeListActivity;
import com.talrono.obshapecrop.ui.view.ObCShapeAutofitRecyclerView;

import java.util.ArrayList;

/**
 * The shape grid of ObCShapeListActivity: a shape per row (with a pro tag while the shape is locked),
 * a null entry as the loading footer and an item with image id -11 as the load-more row. Near the
 * end of the list it asks the activity for the next page while one is left.
 */
public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared by every instance: a page request is in flight, and the server reported a next page.
     */
    public static Boolean isLoading = Boolean.FALSE;
    public static Boolean hasMorePages = Boolean.FALSE;

    public ObCShapeListActivity activity;
    public GlideImageLoader imageLoader;
    public ArrayList<SearchResultPage.ImageItem> items;
    /**
     * The image to crop, handed on with the tapped shape.
     */
    public String filePath;
    /**
     * This class only reads it and passes it as is to both load-more callbacks; it stays 1 unless
     * changed from outside.
     */
    public int nextPage = 1;
    public ItemClickListener itemClickListener;
    public PaginationListener scrollListener;
    public LoadMoreListener loadMoreListener;

    public LoadMoreAdapter(ObCShapeListActivity activity, GlideImageLoader imageLoader, ObCShapeAutofitRecyclerView recyclerView, ArrayList<SearchResultPage.ImageItem> items, String filePath) {
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.items = items;
        this.filePath = filePath;
        // Registered once per adapter on the grid passed in; under a layout manager other than
        // GridLayoutManager the listener does nothing.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                if (!(view.getLayoutManager() instanceof GridLayoutManager)) {
                    return;
                }
                GridLayoutManager layoutManager = (GridLayoutManager) view.getLayoutManager();
                if (scrollListener != null) {
                    // True once a row other than the first is the first visible one, that is once
                    // the grid has scrolled past its top row.
                    scrollListener.onScrollPositionChanged(layoutManager.findFirstVisibleItemPosition() > 0);
                }
                // The next page is asked for once the last visible row is within 10 of the end.
                if (!isLoading && hasMorePages && layoutManager.getItemCount() <= layoutManager.findLastVisibleItemPosition() + 10) {
                    // Raised before the callback so later scroll events skip the request; this
                    // class never clears it. With 30 items and last visible position 20, 30 <= 30
                    // starts a request; at 19, 30 <= 29 does not.
                    isLoading = Boolean.TRUE;
                    if (loadMoreListener != null) {
                        loadMoreListener.onLoadMore(nextPage, hasMorePages);
                    }
                }
            }
        });
    }

    public class ShapeHolder extends RecyclerView.ViewHolder {
        public ImageView shapeImage;
        public TextView proLabel;
        public ProgressBar loadingIndicator;

        public ShapeHolder(View view) {
            super(view);
            shapeImage = view.findViewById(ViewIds4.imgShape);
            proLabel = view.findViewById(ViewIds4.proTag);
            loadingIndicator = view.findViewById(ViewIds4.progressBar);
        }
    }

    public static class LoadingHolder extends RecyclerView.ViewHolder {
        public LoadingHolder(View view) {
            super(view);
        }
    }

    public static class LoadMoreHolder extends RecyclerView.ViewHolder {
        public LoadMoreHolder(View view) {
            super(view);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Null gives 1 (loading row), image id -11 gives 2 (load-more row), anything else 0,
        // including an item whose image id is null.
        SearchResultPage.ImageItem item = items.get(position);
        if (item == null) {
            return 1;
        }
        return item.getImgId() != null && item.getImgId().intValue() == -11 ? 2 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 1) {
            return new LoadingHolder(inflater.inflate(LayoutIds2.ob_cs_view_loading_item, parent, false));
        }
        if (viewType == 2) {
            return new LoadMoreHolder(inflater.inflate(LayoutIds2.ob_cs_view_refresh_item, parent, false));
        }
        return new ShapeHolder(inflater.inflate(LayoutIds2.ob_cs_hori_shape_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ShapeHolder) {
            final ShapeHolder shapeHolder = (ShapeHolder) holder;
            final SearchResultPage.ImageItem item = items.get(position);
            // The compressed image is preferred; the original is used when the compressed one is
            // null or empty, and when that is null too no load starts.
            String url = item.getCompressedImg() != null && !item.getCompressedImg().isEmpty() ? item.getCompressedImg() : item.getOriginalImg();
            if (url != null) {
                shapeHolder.loadingIndicator.setVisibility(View.VISIBLE);
                // The progress view shows until Glide reports success or failure; both callbacks
                // return false so Glide still puts the result or error into the image view.
                imageLoader.loadUrlWithPriority(shapeHolder.shapeImage, url, new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        shapeHolder.loadingIndicator.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        shapeHolder.loadingIndicator.setVisibility(View.GONE);
                        return false;
                    }
                }, Priority.HIGH);
            } else {
                shapeHolder.loadingIndicator.setVisibility(View.GONE);
            }
            // Free means isFree equal to 1; a null isFree counts as locked, and a premium user
            // sees no tag on any shape.
            boolean unlocked = (item.getIsFree() != null && item.getIsFree().intValue() == 1) || AppConfig.getInstance().isPremium;
            shapeHolder.proLabel.setVisibility(unlocked ? View.GONE : View.VISIBLE);
            // The item is fixed at bind time but the position is read at tap time, so it is the
            // row's current place, or -1 once the row has left the adapter.
            shapeHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(shapeHolder.getAdapterPosition(), item);
                    }
                }
            });
        } else if (holder instanceof LoadMoreHolder) {
            // Tapping the load-more row asks scrollListener to append the page in nextPage;
            // isLoading is not touched here.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (scrollListener != null) {
                        scrollListener.onAppendPage(nextPage);
                    }
                }
            });
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof ShapeHolder) {
            // Clearing the load keeps an image requested for the old row from landing in the
            // reused view.
            imageLoader.clearRequest(((ShapeHolder) holder).shapeImage);
        }
    }
}
