/*
 * Shows search results as rounded thumbnails 250 dp tall, and asks for more results through
 * OnLoadMoreListener when scrolling reaches the end. setmRecyclerView must be called after the
 * RecyclerView has a LinearLayoutManager or a subclass, because it casts the manager. The scroll
 * check runs only on scroll-state changes, such as a drag starting or scrolling settling, not on
 * every scroll offset. Clicks pass the bound position to the listener from setOnItemClickListener.
 * The context must be a MainActivity.
 */
package com.apps.Wallpapers_3D.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.apps.Wallpapers_3D.R;
import com.apps.Wallpapers_3D.main.activity.MainActivity;
import com.apps.Wallpapers_3D.model.Wallpaper;
import com.apps.Wallpapers_3D.utilities.OnItemClickListener;
import com.apps.Wallpapers_3D.utilities.OnLoadMoreListener;
import com.apps.Wallpapers_3D.utilities.Tools;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ViewHolder> {

    /**
     * Set only by setmRecyclerView.
     */
    RecyclerView mRecyclerView;
    private List<Wallpaper> items;
    private OnItemClickListener listener;
    private OnLoadMoreListener mOnLoadMoreListener;
    private Context context;


    /**
     * getItemViewType returns VIEW_TYPE_LOADING for null entries, but onCreateViewHolder ignores
     * viewType and inflates card_image_item for both.
     */
    final private int VIEW_TYPE_ITEM = 0, VIEW_TYPE_LOADING = 1;
    /**
     * Shared scroll state read and written by the listener attached in setmRecyclerView.
     */
    boolean isLoading = false, mBeforeLast = false;
    boolean isLastVisibleItemReached = false;

    public SearchResultAdapter(Context context, List<Wallpaper> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_image_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final Wallpaper item = items.get(position);

        // New layout params are built on every bind, fixing the image height at 250 dp converted
        // to pixels and the width to the parent's.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, Tools.convertDpToPixel(250));

        holder.img.setLayoutParams(layoutParams);

        Tools.loadImage(item.getWallpaperImageThumb168x300(), holder.img, (MainActivity) context);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setmRecyclerView(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
        // The cast throws ClassCastException if the RecyclerView has no
        // LinearLayoutManager-derived manager.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                // Counts the items the layout manager knows about, which includes null entries in
                // the list.
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                int firstVisibleItem = 0;

                // getChildCount counts the child views currently laid out, which may include
                // partly visible rows.
                int visibleItemCount = layoutManager.getChildCount();

                if (layoutManager instanceof LinearLayoutManager) {
                    firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                }

                // GridLayoutManager extends LinearLayoutManager, so a grid passes both checks and
                // both give the same position. Any other manager leaves firstVisibleItem at 0.
                if (layoutManager instanceof GridLayoutManager) {
                    firstVisibleItem = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
                }

                // mBeforeLast arms the trigger once the window ends before the last item, or as a
                // drag starts (a page that fits the window never ends before its last item), so
                // paging fires once per approach to the end. With 20 items and 6 visible: from 10,
                // 16 < 20 arms it; from 14, 20 >= 20 fires and disarms.
                if ((visibleItemCount + firstVisibleItem) < totalItemCount || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mBeforeLast = true;
                }

                if (!isLoading && mBeforeLast && (firstVisibleItem + visibleItemCount) >= totalItemCount) {
                    isLoading = true;
                    mBeforeLast = false;
                    // onLoadMore runs inside this call, so anything it changes in the list is
                    // already done when the flags below reset.
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadMore();
                    }
                    // isLoading is cleared as soon as onLoadMore returns, so it only blocks
                    // re-entry during that call. Further pages are held back by mBeforeLast being
                    // false until the window ends before the last item again.
                    isLoading = false;
                    isLastVisibleItemReached = false;
                }
            }

        });

    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.mOnLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView img;

        ViewHolder(View v) {
            super(v);
            img = v.findViewById(R.id.img);
        }
    }
}
