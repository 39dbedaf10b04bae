/*
 * Binds a ViesualViewHolder's two ImageView fields to the views with the matching ids inside
 * source, and reset clears them again. findRequiredView fails with the given field description
 * when an id is absent from the inflated layout.
 */
package com.prirovel.zjsj.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.prirovel.zjsj.R;

public class VisualRecyclerPagerAdapter$ViesualViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VisualRecyclerPagerAdapter.ViesualViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.videoFlagIv, "field 'videoFlagIv'");
    target.videoFlagIv = (ImageView) view;
  }

  public static void reset(VisualRecyclerPagerAdapter.ViesualViewHolder target) {
    target.imageView = null;
    target.videoFlagIv = null;
  }
}
