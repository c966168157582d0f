package com.apps.Wallpapers_3D.utilities;

import android.view.View;

/**
 * Receives a tap on an adapter's item, with the item's position in the adapter's list.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
