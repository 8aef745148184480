/*
 * Binds a list of JsonListObj entries to a RecyclerView as three kinds of rows. A null entry
 * becomes a loading spinner, an entry whose json id is -11 becomes a refresh button, and any other
 * entry becomes an image card. The constructor installs a scroll listener on the layout manager.
 * It tells the refresh listener to show or hide once the view passes 20 items, and asks the
 * load-more listener for pageNumber when the end is near. isLoading is set to TRUE here and never
 * back to false, so further pages depend on outside code clearing it. Card images load through
 * Glide and are cleared when a card holder is recycled.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.logodesigner.iconmaker.R;
import com.ui.view.AspectRatioRelativeLayout;

import java.util.ArrayList;
import com.bumptech.glide.Priority;

public class CatImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    public ImageLoader imageLoader;
    public OnItemSelectListener itemClickListener;
    /**
     * Rewritten on every scroll. Together with totalItemCount it drives the load-more check.
     */
    public int lastVisiblePosition;
    public LoadMoreListener2 loadMoreListener;
    public RecyclerView recyclerView;
    public RefreshListener refreshListener;
    public final int screenWidth;
    public ArrayList<JsonListObj> items = new ArrayList<>();
    /**
     * Starts as TRUE, so no load-more request fires until outside code sets it to false. The
     * scroll listener sets it back to TRUE after each request.
     */
    public Boolean isLoading = Boolean.TRUE;
    /**
     * Handed unchanged to onLoadMore. The adapter's own checks never read it.
     */
    public Boolean hasMore = Boolean.FALSE;
    /**
     * Handed to onLoadMore and to the refresh runnable. Nothing in this adapter changes it.
     */
    public Integer pageNumber = 1;
    /**
     * Both paddings are recomputed on every card bind from that card view's max elevation and
     * corner radius.
     */
    public int shadowPaddingHorizontal = 0;
    public int shadowPaddingVertical = 0;
    public int totalItemCount = 0;

    /**
     * Caches the views of a card row. The ids must exist in card_cat_img, which onCreateViewHolder
     * inflates for view type 0.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder {
        public AspectRatioRelativeLayout aspectLayout;
        public CardView cardView;
        public ImageView frontImage;
        public ProgressBar loadingBar;
        public ImageView proLabel;

        public CardViewHolder(View paramView) {
            super(paramView);
            this.loadingBar = (ProgressBar) paramView.findViewById(R.id.progressBar);
            this.cardView = (CardView) paramView.findViewById(R.id.aspectRatioCardView);
            this.frontImage = (ImageView) paramView.findViewById(R.id.frontCard);
            this.proLabel = (ImageView) paramView.findViewById(R.id.proLabel);
            this.aspectLayout = (AspectRatioRelativeLayout) paramView.findViewById(R.id.relativeLayout);
        }
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View paramView) {
            super(paramView);
            this.progressBar = (ProgressBar) paramView.findViewById(R.id.loadMore);
        }
    }

    public class RefreshViewHolder extends RecyclerView.ViewHolder {
        public ImageView loadMoreButton;

        public RefreshViewHolder(View paramView) {
            super(paramView);
            this.loadMoreButton = (ImageView) paramView.findViewById(R.id.btnLoadMore);
        }
    }

    /**
     * The list is kept by reference, so entries added or removed by the owner appear here once the
     * adapter is notified. The screen width is read once and reused as the row height for portrait
     * cards.
     */
    public CatImageAdapter(Activity paramActivity, RecyclerView paramRecyclerView, ImageLoader paramImageLoader, ArrayList<JsonListObj> paramArrayList) {
        this.activity = paramActivity;
        this.imageLoader = paramImageLoader;
        this.recyclerView = paramRecyclerView;
        this.items = paramArrayList;
        this.screenWidth = AppUtils.getScreenWidth(paramActivity);
        this.items.size();
        // Paging and visibility callbacks only exist when a RecyclerView whose layout manager is
        // non-null is passed in.
        if (this.recyclerView != null) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
            if (layoutManager != null) {
                this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
                    public void onScrolled(RecyclerView paramAnonymousRecyclerView, int paramAnonymousInt1, int paramAnonymousInt2) {
                        super.onScrolled(paramAnonymousRecyclerView, paramAnonymousInt1, paramAnonymousInt2);
                        // Child count plus the first visible position roughly gives how far down
                        // the list the user is. At 20 or more the refresh listener is told to
                        // show, and below that to hide. Example: 6 children with the first visible
                        // item at 15 gives 21, so it shows.
                        if (layoutManager.getChildCount() + layoutManager.findFirstVisibleItemPosition() >= 20) {
                            if (CatImageAdapter.this.refreshListener != null) {
                                ((LoaderVisibilityListener) CatImageAdapter.this.refreshListener).setVisible(true);
                            }
                        } else if (CatImageAdapter.this.refreshListener != null) {
                            ((LoaderVisibilityListener) CatImageAdapter.this.refreshListener).setVisible(false);
                        }
                        CatImageAdapter.this.totalItemCount = layoutManager.getItemCount();
                        CatImageAdapter.this.lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                        // Fires when at most 10 items remain after the last visible one. Example:
                        // 40 items with the last visible at 30 gives 40 <= 40, so page pageNumber
                        // is requested.
                        if (!CatImageAdapter.this.isLoading && CatImageAdapter.this.totalItemCount <= CatImageAdapter.this.lastVisiblePosition + 10) {
                            if (CatImageAdapter.this.loadMoreListener != null) {
                                ((LoadMoreHandler) CatImageAdapter.this.loadMoreListener).onLoadMore(CatImageAdapter.this.pageNumber.intValue(), CatImageAdapter.this.hasMore);
                            }
                            // Set even when no load-more listener is attached. This keeps the
                            // check above from firing on each further scroll until isLoading is
                            // reset.
                            CatImageAdapter.this.isLoading = Boolean.TRUE;
                        }
                    }
                });
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int i) {
        // Returns 1 for a null slot, 2 for an entry whose json id is -11, and otherwise 0. These
        // values must match the cases in onCreateViewHolder.
        return this.items.get(i) == null ? 1 : (this.items.get(i) == null || this.items.get(i).getJsonId() == null || this.items.get(i).getJsonId().intValue() != -11) ? 0 : 2;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Repoints the field at the RecyclerView this adapter is actually attached to, which can
        // differ from the constructor argument.
        this.recyclerView = recyclerView;
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder vh, final int i) {
        // Loading rows need no binding. Only refresh rows and card rows are handled.
        if (!(vh instanceof CardViewHolder)) {
            if (vh instanceof RefreshViewHolder) {
                ((RefreshViewHolder) vh).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        if (CatImageAdapter.this.refreshListener != null) {
                            // The page number is read at click time. The refresh is posted to the
                            // listener owner's handler, so it runs later rather than inside the
                            // click callback.
                            int num = CatImageAdapter.this.pageNumber;
                            LoaderVisibilityListener listener = (LoaderVisibilityListener) CatImageAdapter.this.refreshListener;
                            listener.owner.handler.post(new RefreshPageRunnable(listener, num));
                        }
                    }
                });
                return;
            }
            return;
        }
        CardViewHolder cardViewHolder = (CardViewHolder) vh;
        final JsonListObj card = this.items.get(i);
        float maxElevation = cardViewHolder.cardView.getMaxCardElevation();
        float cornerRadius = cardViewHolder.cardView.getRadius();
        // cos 45 degrees is about 0.707, so firstXFactor is about 0.293 times the corner radius.
        // Example: radius 8 and max elevation 4 give firstXFactor of about 2.34. Horizontal
        // padding is then int(4 + 2.34) = 6 and vertical padding int(6 + 2.34) = 8.
        Double correction = Double.valueOf(Math.cos(Math.toRadians(45.0d)));
        Double firstXFactor = Double.valueOf((1.0d - correction.doubleValue()) * cornerRadius);
        Double secondXFactor = Double.valueOf(1.5d * maxElevation);

        this.shadowPaddingHorizontal = (int) (maxElevation + firstXFactor);
        this.shadowPaddingVertical = (int) (secondXFactor + firstXFactor);
        float width = card.getWidth();
        float height = card.getHeight();
        int screenWidth = this.screenWidth;
        // Cards taller than wide fix the row height to the screen width, wrap the width, and use
        // aspect mode 0 with ratio width/height. Square and landscape cards match the parent width
        // and use mode 1 with ratio height/width. In these LayoutParams, -1 is MATCH_PARENT and -2
        // is WRAP_CONTENT. Example: a 600x900 card takes the first branch with ratio about 0.667.
        if (width - height < 0.0f) {
            cardViewHolder.aspectLayout.setLayoutParams(new LinearLayout.LayoutParams(-2, this.screenWidth));
            cardViewHolder.aspectLayout.setCardShadowPaddingVertical(this.shadowPaddingVertical);
            cardViewHolder.aspectLayout.setCardShadowPaddingHorizontal(this.shadowPaddingHorizontal);
            cardViewHolder.aspectLayout.setAspect(0);
            cardViewHolder.aspectLayout.setAspectRatio(width / height);
            cardViewHolder.cardView.setLayoutParams(new RelativeLayout.LayoutParams(-2, -1));
            cardViewHolder.frontImage.setLayoutParams(new FrameLayout.LayoutParams(-2, -1));
        } else {
            cardViewHolder.aspectLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            cardViewHolder.aspectLayout.setCardShadowPaddingVertical(this.shadowPaddingVertical);
            cardViewHolder.aspectLayout.setCardShadowPaddingHorizontal(this.shadowPaddingHorizontal);
            cardViewHolder.aspectLayout.setAspect(1);
            cardViewHolder.aspectLayout.setAspectRatio(height / width);
            cardViewHolder.cardView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
            cardViewHolder.frontImage.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        }
        if (card.getSampleImg() != null && card.getSampleImg().length() > 0) {
            String sampleImg = card.getSampleImg();
            card.getWidth();
            card.getHeight();
            if (sampleImg != null) {
                try {
                    // The spinner is shown before the Glide request starts, and ImageLoadCallback3
                    // receives the holder. If starting the load throws, the spinner is hidden
                    // again and the throwable is swallowed.
                    cardViewHolder.loadingBar.setVisibility(View.VISIBLE);
                    ((GlideImageLoader) this.imageLoader).loadUrlWithPriority(cardViewHolder.frontImage, sampleImg, new ImageLoadCallback3(cardViewHolder), Priority.IMMEDIATE);
                } catch (Throwable unused) {
                    cardViewHolder.loadingBar.setVisibility(View.GONE);
                }
            } else {
                cardViewHolder.loadingBar.setVisibility(View.GONE);
            }
        }
        // The pro badge shows only when isFree is exactly 0 and the ad-free purchase flag is not
        // set. A null isFree hides it.
        if (card.getIsFree() == null || card.getIsFree().intValue() != 0 || PreferencesManager.getInstance().isPurchasedAdFree()) {
            cardViewHolder.proLabel.setVisibility(View.GONE);
        } else {
            cardViewHolder.proLabel.setVisibility(View.VISIBLE);
        }
        // The click reports getAdapterPosition() at click time rather than the bound index, so the
        // reported position follows later inserts and removals. The card passed along is the
        // object captured at bind time.
        cardViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (CatImageAdapter.this.itemClickListener != null) {
                    CatImageAdapter.this.itemClickListener.onItemClick(cardViewHolder.getAdapterPosition(), card);
                }
            }
        });
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The cases mirror getItemViewType. Any other view type returns null.
        if (i == 0) {
            return new CardViewHolder(StringHelper.inflateView(viewGroup, R.layout.card_cat_img, viewGroup, false));
        }
        if (i == 1) {
            return new LoadingViewHolder(StringHelper.inflateView(viewGroup, R.layout.view_loading_item, viewGroup, false));
        }
        if (i != 2) {
            return null;
        }
        return new RefreshViewHolder(StringHelper.inflateView(viewGroup, R.layout.view_refresh_item, viewGroup, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Cancels the pending Glide request for a card's image, so a reused holder does not later
        // receive the old card's image.
        if (holder instanceof CardViewHolder) {
            ((GlideImageLoader) this.imageLoader).clearRequest(((CardViewHolder) holder).frontImage);
        }
    }
}
