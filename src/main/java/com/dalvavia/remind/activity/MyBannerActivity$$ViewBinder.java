/*
 * Finds the back bar, the title text and the photo view by id and assigns them to the activity's
 * fields; unbind sets them back to null.
 */
package com.dalvavia.remind.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bm.library.PhotoView;
import com.dalvavia.remind.R;

public class MyBannerActivity$$ViewBinder<T extends MyBannerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id must be present in the layout, and each view is cast to its field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linlay_back, "field 'linlayBack'");
    target.linlayBack = finder.castView(view, R.id.linlay_back, "field 'linlayBack'");
    view = finder.findRequiredView(source, R.id.tx_content, "field 'tx_content'");
    target.tx_content = finder.castView(view, R.id.tx_content, "field 'tx_content'");
    view = finder.findRequiredView(source, R.id.image_bg, "field 'image_bg'");
    target.image_bg = finder.castView(view, R.id.image_bg, "field 'image_bg'");
  }

  @Override public void unbind(T target) {
    target.linlayBack = null;
    target.tx_content = null;
    target.image_bg = null;
  }
}
