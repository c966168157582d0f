/*
 * Looks up the wallpaper detail screen's views by id under a root view and assigns them to the
 * activity's package-visible fields, then sets all thirteen back to null on unbind. Each lookup
 * goes through Utils.findRequiredViewAsType, which fails at bind time if an id is missing from the
 * layout or the view has a different class. The quoted field name is used in that failure message.
 * Bind after the activity's content view is set, and call unbind at most once.
 */
package com.apps.Wallpapers_3D.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.Wallpapers_3D.R;
import com.google.android.gms.ads.AdView;
import com.hedgehog.ratingbar.RatingBar;

public class WallpaperDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind relies on this to tell whether it
   * already ran.
   */
  private WallpaperDetailsActivity target;

  @UiThread
  public WallpaperDetailsActivity_ViewBinding(WallpaperDetailsActivity target) {
    // Uses the window's decor view as the root, so every id must be somewhere in the activity's
    // inflated content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WallpaperDetailsActivity_ViewBinding(WallpaperDetailsActivity target, View source) {
    this.target = target;

    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", RecyclerView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.like = Utils.findRequiredViewAsType(source, R.id.like, "field 'like'", ImageView.class);
    target.ll_info_root = Utils.findRequiredViewAsType(source, R.id.ll_info_root, "field 'll_info_root'", LinearLayout.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", ImageView.class);
    target.ll_info = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'll_info'", LinearLayout.class);
    target.view_pic = Utils.findRequiredViewAsType(source, R.id.view_pic, "field 'view_pic'", TextView.class);
    target.like_pic = Utils.findRequiredViewAsType(source, R.id.like_pic, "field 'like_pic'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ll_similar = Utils.findRequiredViewAsType(source, R.id.ll_similar, "field 'll_similar'", LinearLayout.class);
    target.recyclerView_similar = Utils.findRequiredViewAsType(source, R.id.recyclerView_similar, "field 'recyclerView_similar'", RecyclerView.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WallpaperDetailsActivity target = this.target;
    // A second unbind fails here instead of quietly clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields read null, so any code that runs later and
    // touches them must check for null first.
    target.pager = null;
    target.back = null;
    target.like = null;
    target.ll_info_root = null;
    target.info = null;
    target.ll_info = null;
    target.view_pic = null;
    target.like_pic = null;
    target.ratingBar = null;
    target.recyclerView = null;
    target.ll_similar = null;
    target.recyclerView_similar = null;
    target.mAdView = null;
  }
}
