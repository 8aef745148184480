/*
 * Lists crop shapes in a RecyclerView, where a null entry renders as a loading row and an entry
 * with image id -11 renders as a load-more button. Each shape row loads its original image through
 * GlideImageLoader. It shows a pro label unless the shape is free or the user is premium. A tap
 * either applies the shape to the host activity or opens the signup screen. The selected index is
 * kept in SelectionManager preferences, so the constructor can restore it. A scroll listener added
 * in the constructor reports the scroll position to a PaginationListener and asks the
 * LoadMoreListener for more items near the end.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

import java.util.ArrayList;
import com.bumptech.glide.Priority;

public class CropShapeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static, so every adapter instance shares it. While it is TRUE, as it is at start, scrolling
     * requests no further page, and the scroll listener sets it back to TRUE after each request.
     */
    public static Boolean isLoadingMore = Boolean.TRUE;
    /**
     * Passed unchanged to onLoadMore.
     */
    public static Boolean reloadFlag = Boolean.FALSE;

    /**
     * Background colour of unselected shape rows; selectedBackground marks the selected one.
     */
    public int unselectedColor;
    public Drawable selectedBackground;
    public RecyclerView recyclerView;
    public int lastVisiblePosition, totalItemCount;
    public LoadMoreListener loadMoreListener;
    public PaginationListener pageAppendListener;
    /**
     * Page number passed to onLoadMore and onAppendPage; nothing in this class changes it.
     */
    public Integer currentPage = Integer.valueOf(1);

    public ImageLoader imageLoader;
    public ArrayList<SearchResultPage.ImageItem> shapeItems;
    /**
     * Adapter position of the highlighted shape; -1 when none is stored.
     */
    public int selectedPosition;
    public ShapeFragment shapeClickListener;
    public PurchaseNavigator purchaseNavigator;

    /**
     * Fixed tag used by the adapter's and its holders' log calls.
     */
    public static String getLogTag() {
        return "ab0";
    }

    public class ShapeViewHolder extends RecyclerView.ViewHolder {
        public ImageView shapeImage;
        public RelativeLayout itemContainer;
        public ProgressBar loadingIndicator;
        public TextView proLabel;
        public SearchResultPage.ImageItem shapeItem;

        public ShapeViewHolder(View view) {
            super(view);
            this.shapeImage = (ImageView) view.findViewById(ViewIds4.imgShape);
            this.proLabel = (TextView) view.findViewById(ViewIds4.proTag);
            this.itemContainer = (RelativeLayout) view.findViewById(ViewIds4.mainView);
            this.loadingIndicator = (ProgressBar) view.findViewById(ViewIds4.progressBar);
        }

        /**
         * Loading starts only when the compressed image string is non-empty, yet the URL loaded is
         * the original image. A null original URL, or any throw while starting the load, hides the
         * spinner; otherwise it stays visible from here. The pro label is hidden for free shapes
         * (isFree 1) and for premium users.
         */
        public void bind(SearchResultPage.ImageItem item) {
            this.shapeItem = item;
            if (!(item == null || this.shapeItem.getCompressedImg() == null || this.shapeItem.getCompressedImg().length() <= 0)) {
                String url = this.shapeItem.getOriginalImg();
                if (url != null) {
                    try {
                        this.loadingIndicator.setVisibility(View.VISIBLE);
                        String tag = CropShapeAdapter.getLogTag();
                        StringBuilder sb = new StringBuilder();
                        sb.append("loadImage: imageResponse.getPreviewURL() : ");
                        sb.append(url);
                        Log.i(tag, sb.toString());
                        // imageLoader must be a GlideImageLoader. A ClassCastException here is
                        // caught below and only hides the spinner.
                        GlideImageLoader glideImageLoader = (GlideImageLoader) CropShapeAdapter.this.imageLoader;
                        ImageView imageView = this.shapeImage;
                        ShapeImageLoadListener loadListener = new ShapeImageLoadListener(this);
                        Priority loadPriority = Priority.HIGH;
                        glideImageLoader.loadUrlWithPriority(imageView, url, loadListener, loadPriority);
                    } catch (Throwable throwable) {
                        this.loadingIndicator.setVisibility(View.GONE);
                    }
                } else {
                    this.loadingIndicator.setVisibility(View.GONE);
                }
            }
            if (this.shapeItem.getIsFree().intValue() == 1 || AppConfig.getInstance().isPremium) {
                this.proLabel.setVisibility(View.GONE);
            } else {
                this.proLabel.setVisibility(View.VISIBLE);
            }
        }
    }

    public class LoadMoreButtonHolder extends RecyclerView.ViewHolder {
        public ImageView loadMoreButton;

        public LoadMoreButtonHolder(View view) {
            super(view);
            this.loadMoreButton = (ImageView) view.findViewById(ViewIds4.btnLoadMore);
        }
    }

    public class LoadingHolder extends RecyclerView.ViewHolder {
        public ProgressBar loadingBar;

        public LoadingHolder(View view) {
            super(view);
            this.loadingBar = (ProgressBar) view.findViewById(ViewIds4.loadMore);
            this.loadingBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The RecyclerView should already have a LinearLayoutManager: with none, no scroll listener is
     * added, and any other manager type throws ClassCastException. The listener stays on this
     * RecyclerView even if onAttachedToRecyclerView later stores another one.
     */
    public CropShapeAdapter(Context context, ImageLoader imageLoader, RecyclerView recyclerView, ArrayList<SearchResultPage.ImageItem> shapes, int defaultSelectionColor, Drawable selectedBackground) {
        this.shapeItems = shapes;
        this.imageLoader = imageLoader;
        this.recyclerView = recyclerView;
        this.unselectedColor = defaultSelectionColor;
        this.selectedBackground = selectedBackground;
        this.selectedPosition = SelectionManager.getInstance().preferences.getInt("isSelected", -1);
        this.purchaseNavigator = AppConfig.getInstance().cropConfig;
        Log.i(getLogTag(), "jsonList: " + shapes.size());
        if (recyclerView != null) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Reports true once the first visible index plus the visible child count
                        // reaches 20; for example, first visible 15 with 6 children gives 21.
                        if (layoutManager.findFirstVisibleItemPosition() + layoutManager.getChildCount() >= 20) {
                            if (CropShapeAdapter.this.pageAppendListener != null) {
                                CropShapeAdapter.this.pageAppendListener.onScrollPositionChanged(true);
                            }
                        } else if (CropShapeAdapter.this.pageAppendListener != null) {
                            CropShapeAdapter.this.pageAppendListener.onScrollPositionChanged(false);
                        }
                        CropShapeAdapter.this.totalItemCount = layoutManager.getItemCount();
                        CropShapeAdapter.this.lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                        // Near-end check: with 30 items and last visible index 20, 30 <= 20 + 10
                        // fires onLoadMore. The flag is then set, so it fires once until something
                        // clears it.
                        if (!CropShapeAdapter.isLoadingMore && CropShapeAdapter.this.totalItemCount <= CropShapeAdapter.this.lastVisiblePosition + 10) {
                            if (CropShapeAdapter.this.loadMoreListener != null) {
                                CropShapeAdapter.this.loadMoreListener.onLoadMore(CropShapeAdapter.this.currentPage.intValue(), CropShapeAdapter.reloadFlag);
                            }
                            CropShapeAdapter.isLoadingMore = Boolean.TRUE;
                        }
                    }
                });
            }
        } else {
            Log.i(getLogTag(), "recyclerView getting Null ");
        }
    }

    public int getItemCount() {
        return this.shapeItems.size();
    }

    /**
     * Returns type 1 for a null placeholder, 2 for an item whose image id is -11, and 0 for every
     * other item, including one with a null image id. onCreateViewHolder maps these to the
     * loading, shape and load-more holders.
     */
    public int getItemViewType(int position) {
        if (this.shapeItems.get(position) == null) {
            return 1;
        }
        if (this.shapeItems.get(position) == null || this.shapeItems.get(position).getImgId() == null || this.shapeItems.get(position).getImgId().intValue() != -11) {
            return 0;
        }
        return 2;
    }

    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        Log.i(getLogTag(), "onAttachedToRecyclerView");
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Only shape rows and the load-more button are bound here; the loading row's spinner is made
     * visible in its constructor. An exception while binding a shape is printed, and the row keeps
     * whatever was bound before the throw.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ShapeViewHolder) {
            try {
                final SearchResultPage.ImageItem shapeItem = this.shapeItems.get(position);
                final ShapeViewHolder shapeViewHolder = (ShapeViewHolder) holder;
                shapeViewHolder.bind(shapeItem);
                // The stored selection is highlighted and saved again only for a free shape or a
                // premium user. A selected paid shape for a non-premium user keeps its current
                // background.
                if (this.selectedPosition == position) {
                    if (shapeItem.getIsFree().intValue() == 1 || AppConfig.getInstance().isPremium) {
                        shapeViewHolder.itemContainer.setBackground(this.selectedBackground);
                        SelectionManager selectionManager = SelectionManager.getInstance();
                        selectionManager.editor.putInt("isSelected", position);
                        selectionManager.editor.commit();
                    }
                } else {
                    shapeViewHolder.itemContainer.setBackgroundColor(this.unselectedColor);
                }
                shapeViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The position is read at tap time from the row's current layout, while
                        // shapeItem is the item captured when the row was bound.
                        int positionNew = CropShapeAdapter.this.recyclerView.getChildLayoutPosition(v);
                        // Without a shapeClickListener a tap does nothing, and the purchase branch
                        // is not reached either.
                        if (CropShapeAdapter.this.shapeClickListener != null) {
                            if (shapeItem.getIsFree().intValue() == 1 || AppConfig.getInstance().isPremium) {
                                String originalImg = shapeItem.getOriginalImg();
                                // This cast requires the shape tab's host to be an
                                // ObCShapeMainActivity; any other type throws
                                // ClassCastException here, outside the bind try block.
                                ActivityHost shapeChangeListener = CropShapeAdapter.this.shapeClickListener.owner.presenter;
                                if (shapeChangeListener != null) {
                                    ObCShapeMainActivity activity = (ObCShapeMainActivity) shapeChangeListener;
                                    Log.i(ObCShapeMainActivity.TAG, "OnShapeChange: shapeId : " + originalImg);
                                    SelectionManager selectionManager = SelectionManager.getInstance();
                                    // The original image URL is saved and committed before
                                    // loadShapeDrawable runs.
                                    selectionManager.editor.putString("crop_shape_drawable", originalImg);
                                    selectionManager.editor.commit();
                                    activity.loadShapeDrawable();
                                }
                                // The previous row is un-highlighted only if its holder is still
                                // laid out. An off-screen row gets the unselected colour when next
                                // bound, because selectedPosition has moved.
                                RecyclerView.ViewHolder prevSelectedAdapterViewHolder = CropShapeAdapter.this.recyclerView.findViewHolderForAdapterPosition(CropShapeAdapter.this.selectedPosition);
                                if (prevSelectedAdapterViewHolder instanceof ShapeViewHolder) {
                                    ((ShapeViewHolder) prevSelectedAdapterViewHolder).itemContainer.setBackgroundColor(CropShapeAdapter.this.unselectedColor);
                                }
                                CropShapeAdapter.this.selectedPosition = positionNew;
                                shapeViewHolder.itemContainer.setBackground(CropShapeAdapter.this.selectedBackground);
                                SelectionManager.getInstance().setSelectedPosition(positionNew);
                            } else if (CropShapeAdapter.this.purchaseNavigator != null) {
                                String tag = CropShapeAdapter.getLogTag();
                                StringBuilder sb = new StringBuilder();
                                sb.append("onClick: goto purchase screen");
                                Log.i(tag, sb.toString());
                                CropShapeAdapter.this.purchaseNavigator.openSignupScreen();
                            }
                        }
                    }
                });
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (holder instanceof LoadMoreButtonHolder) {
            ((LoadMoreButtonHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // A tap asks the pagination listener to append currentPage; without a listener
                    // it only logs.
                    if (CropShapeAdapter.this.pageAppendListener != null) {
                        CropShapeAdapter.this.pageAppendListener.onAppendPage(CropShapeAdapter.this.currentPage.intValue());
                    } else {
                        Log.i(CropShapeAdapter.getLogTag(), "obCShapePageAppendListener getting null.");
                    }
                }
            });
        }

    }

    /**
     * Any view type other than 0, 1 or 2 returns null; getItemViewType produces only those three.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new ShapeViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds2.ob_cs_hori_shape_item, parent, false));
        }
        if (viewType == 1) {
            return new LoadingHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds2.ob_cs_view_loading_item, parent, false));
        }
        if (viewType == 2) {
            return new LoadMoreButtonHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds2.ob_cs_view_refresh_item, parent, false));
        }
        return null;
    }

    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Cancels the holder's pending Glide load, so a late image for its old item cannot land
        // after rebinding. This cast to GlideImageLoader is not caught.
        if (holder instanceof ShapeViewHolder) {
            ((GlideImageLoader) this.imageLoader).clearRequest(((ShapeViewHolder) holder).shapeImage);
        }
    }
}
