/*
 * Shows a list of strings as tag labels and reports a tap, by position, to an optional listener.
 * The listener turns the position back into the tag through the same list; MainActivity uses this
 * for the most searched tags.
 */
package com.apps.Wallpapers_3D.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.apps.Wallpapers_3D.R;
import com.apps.Wallpapers_3D.utilities.OnItemClickListener;

import java.util.List;

/**
 * A wallpaper's tags, or the most searched tags, one label each.
 */
public class TagsAdapter extends RecyclerView.Adapter<TagsAdapter.ViewHolder> {

    private List<String> items;
    private OnItemClickListener listener;
    private Context context;

    public TagsAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.card_tag_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Each row's text is the string itself, without any formatting.
        holder.tag.setText(items.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before setOnItemClickListener are ignored. The position is the one
                // captured when the row was bound.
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

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tag;

        ViewHolder(View v) {
            super(v);
            tag = v.findViewById(R.id.tag);
        }
    }
}
