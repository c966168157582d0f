/*
 * Fills a RecyclerView with category cards, each showing a name, a wallpaper count line, a
 * gradient background and up to four preview images. onBindViewHolder reads the Category at the
 * bound position and shows as many previews as getCategory4Images holds, up to four. It hides the
 * unused image slots and takes the background from getBackground. That method advances
 * gradientIndex, a counter shared by all binds, so gradients follow the order of bind calls, not
 * item positions. A rebound or recycled card can therefore get a different colour. Clicks go to
 * the listener set through setOnItemClickListener; until one is set, clicks are ignored.
 */
package com.apps.Wallpapers_3D.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apps.Wallpapers_3D.R;
import com.apps.Wallpapers_3D.main.activity.MainActivity;
import com.apps.Wallpapers_3D.model.Category;
import com.apps.Wallpapers_3D.utilities.OnItemClickListener;
import com.apps.Wallpapers_3D.utilities.Tools;

import java.util.List;

public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.ViewHolder> {

    /**
     * The adapter keeps the caller's list reference, so later changes to that list show up in
     * getItemCount and in binding.
     */
    private List<Category> items;
    private OnItemClickListener listener;
    /**
     * Must be a MainActivity, because every image load casts it to one.
     */
    private Context context;

    public CategoriesAdapter(Context context, List<Category> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_category_item, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Advanced on every bind call by getBackground, whichever position is being bound; its values
     * stay within 0..3.
     */
    private int gradientIndex = 0;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final Category item = items.get(position);

        holder.cat_name.setText(item.getCategoryName());
        // A category with 12 wallpapers shows "( 12 ) " followed by the localized wallpapers
        // string.
        holder.cat_number.setText("( " + item.getTotalWallpaper() + " ) " + context.getString(R.string.wallpapers));

        // This call also advances gradientIndex, so the next bind gets the next gradient.
        holder.ll_category.setBackground(ContextCompat.getDrawable(context,getBackground()));

        // Each slot is shown only if the list has an image for it. With two images, img1 and img2
        // load, and img3 and img4 become INVISIBLE. They keep their layout space, and a recycled
        // holder's old pictures are hidden.
        if (item.getCategory4Images().size() > 0){
            holder.img1.setVisibility(View.VISIBLE);
            Tools.loadImage(item.getCategory4Images().get(0), holder.img1, (MainActivity) context);
        }else {
            holder.img1.setVisibility(View.INVISIBLE);
        }
        if (item.getCategory4Images().size() > 1){
            holder.img2.setVisibility(View.VISIBLE);
            Tools.loadImage(item.getCategory4Images().get(1), holder.img2, (MainActivity) context);
        }else {
            holder.img2.setVisibility(View.INVISIBLE);
        }
        if (item.getCategory4Images().size() > 2){
            holder.img3.setVisibility(View.VISIBLE);
            Tools.loadImage(item.getCategory4Images().get(2), holder.img3, (MainActivity) context);
        }else {
            holder.img3.setVisibility(View.INVISIBLE);
        }
        if (item.getCategory4Images().size() > 3){
            holder.img4.setVisibility(View.VISIBLE);
            Tools.loadImage(item.getCategory4Images().get(3), holder.img4, (MainActivity) context);
        }else {
            holder.img4.setVisibility(View.INVISIBLE);
        }

        // The listener receives the position from this bind, not the holder's current adapter
        // position.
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

    /**
     * Returns the gradient for gradientIndex, then steps gradientIndex 0→1→2→3→0. Four successive
     * binds get gradients 1, 2, 3, 4, and the fifth gets 1 again.
     */
    private int getBackground(){
        int background;
        switch (gradientIndex){
            case 0:{
                background = R.drawable.background_gradient1;
            }break;
            case 1:{
                background = R.drawable.background_gradient2;
            }break;
            case 2:{
                background = R.drawable.background_gradient3;
            }break;
            case 3:{
                background = R.drawable.background_gradient4;
            }break;
            // Not reached while gradientIndex stays within 0..3.
            default:background = R.drawable.background_gradient1;  break;
        }
        // Steps 0→1→2→3, then wraps back to 0.
        if (gradientIndex < 3){
            gradientIndex += 1;
        }else {
            gradientIndex = 0;
        }

        return background;
    }

    /**
     * Caches the card's view lookups once per inflated card, so binding does no findViewById
     * calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_category;
        private TextView cat_name,cat_number;
        private ImageView img1,img2,img3,img4;

        ViewHolder(View v) {
            super(v);
            ll_category = v.findViewById(R.id.ll_category);
            cat_name = v.findViewById(R.id.cat_name);
            cat_number = v.findViewById(R.id.cat_number);

            img1 = v.findViewById(R.id.img1);
            img2 = v.findViewById(R.id.img2);
            img3 = v.findViewById(R.id.img3);
            img4 = v.findViewById(R.id.img4);
        }
    }

}
