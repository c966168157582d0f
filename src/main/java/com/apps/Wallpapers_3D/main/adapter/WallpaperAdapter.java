/*
 * Fills a StaggeredGridView with wallpaper thumbnails and opens a detail screen on click. type
 * selects the behaviour: type 2 keeps the layout's image height, and any other type alternates
 * tall and short cells. A click with type 1 opens ImageActivity with that one wallpaper as JSON.
 * Any other type opens WallpaperDetailsActivity with the whole list as JSON plus the tapped
 * position. Both paths pass their data through the ExtendedDataHolder singleton, not the Intent.
 * setGridView attaches the scroll listener that calls onLoadMore near the end of the grid.
 */
package com.apps.Wallpapers_3D.main.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.apps.Wallpapers_3D.R;
import com.apps.Wallpapers_3D.main.activity.ImageActivity;
import com.apps.Wallpapers_3D.main.activity.WallpaperDetailsActivity;
import com.apps.Wallpapers_3D.model.Wallpaper;
import com.apps.Wallpapers_3D.model.WallpaperSerializer;
import com.apps.Wallpapers_3D.utilities.BaseActivity;
import com.apps.Wallpapers_3D.utilities.ExtendedDataHolder;
import com.apps.Wallpapers_3D.utilities.MainApplication;
import com.apps.Wallpapers_3D.utilities.OnLoadMoreListener;
import com.apps.Wallpapers_3D.utilities.TAGS;
import com.apps.Wallpapers_3D.utilities.Tools;
import com.etsy.android.grid.StaggeredGridView;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.GsonBuilder;

import io.realm.RealmObject;

import java.util.List;

public class WallpaperAdapter extends ArrayAdapter<Wallpaper> {

    private List<Wallpaper> items;
    private OnLoadMoreListener mOnLoadMoreListener;
    private BaseActivity context;
    private int type;
    private int preLast = 0;

    /**
     * items is the same list handed to ArrayAdapter, so adding to it and notifying the adapter
     * shows new cells.
     */
    public WallpaperAdapter(BaseActivity context, List<Wallpaper> items, int type) {
        super(context, 0, items);
        this.context = context;
        this.items = items;
        this.type = type;
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {

        // A fresh card is inflated on every call and convertView is ignored, so cells are never
        // reused. The ViewHolder is only a local here.
        View v = LayoutInflater.from(context).inflate(R.layout.card_image_item, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.img = v.findViewById(R.id.img);

        final Wallpaper item = items.get(position);

        // A null entry returns an empty card with no image and no click handler.
        if (item != null) {

            Tools.loadImage(item.getWallpaperImageThumb168x300(),holder.img ,context);

            if (type != 2) {

                // Position 4 gets TAGS.HEIGHT_BIG and position 5 gets TAGS.HEIGHT, giving the
                // staggered pattern.
                int height = position%2==0 ? TAGS.HEIGHT_BIG : TAGS.HEIGHT;
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height);

                holder.img.setLayoutParams(params);
            }

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity start is requested before MainApplication.checkAddClick runs
                    // for the same tap.
                    GoTo(type,item,position);
                    MainApplication.checkAddClick(context);
                }
            });
        }

        return v;
    }

    private void GoTo(int type, Wallpaper item, int position) {
        // Only type 1 opens ImageActivity; types 0, 2 and any other value go to
        // WallpaperDetailsActivity.
        if (type != 1) {
            Intent intent = new Intent(context, WallpaperDetailsActivity.class);
            ExtendedDataHolder extras = ExtendedDataHolder.getInstance();
            // The data goes through the ExtendedDataHolder singleton, not the Intent, so the
            // target activity must read ARRAY_LIST and POSITION from there.
            extras.putExtra(WallpaperDetailsActivity.ARRAY_LIST, Tools.getGson().toJson(items));
            extras.putExtra(WallpaperDetailsActivity.POSITION,position);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, ImageActivity.class);
            try {
                // This Gson skips fields declared on RealmObject and serializes the Realm proxy
                // class with WallpaperSerializer. The proxy class is looked up by name at click
                // time.
                String json = new GsonBuilder()
                        .setExclusionStrategies(new ExclusionStrategy() {

                            @Override
                            public boolean shouldSkipField(FieldAttributes f) {
                                return f.getDeclaringClass().equals(RealmObject.class);
                            }

                            @Override
                            public boolean shouldSkipClass(Class<?> clazz) {
                                return false;
                            }
                        })
                        .registerTypeAdapter(Class.forName("io.realm.WallpaperRealmProxy"), new WallpaperSerializer())
                        .create().toJson(item);
                // ImageActivity reads the JSON from ExtendedDataHolder under WALLPAPER_ID.
                ExtendedDataHolder.getInstance().putExtra(ImageActivity.WALLPAPER_ID,json);

            } catch (ClassNotFoundException e) {
                // If the proxy class is not found, no JSON is stored, yet ImageActivity is still
                // started below.
                e.printStackTrace();
            }

            context.startActivity(intent);
        }
    }

    public void setGridView(StaggeredGridView gridView) {

        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                // Fires when the last visible cell is within two of the end. With 30 items, first
                // 20 and 8 visible, 28 >= 28 calls onLoadMore. An empty grid (0 >= -2) also fires.
                // No flag limits this, so the listener is called on every onScroll while the
                // condition holds and must ignore repeat calls itself.
                if (firstVisibleItem+visibleItemCount >= totalItemCount-2) {

                    if(mOnLoadMoreListener != null){
                        mOnLoadMoreListener.onLoadMore();
                    }
                }
            }
        });

    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.mOnLoadMoreListener = onLoadMoreListener;
    }

    class ViewHolder {
        ImageView img;
    }

}
