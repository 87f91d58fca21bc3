/*
 * Connects seven views of the intimacy list screen to an IntimacyViewPagerActivity. bind finds
 * each required id and casts it into the matching field. For the two right-hand buttons and the
 * back row, it adds a debouncing listener that forwards the click to onClickButton. unbind nulls
 * all seven fields.
 */
package com.dalvavia.remind.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.andview.refreshview.XRefreshView;
import com.dalvavia.remind.R;
import com.dalvavia.remind.utils.SlideRecyclerView;

public class IntimacyViewPagerActivity$$ViewBinder<T extends IntimacyViewPagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // imageHd gets no click listener; the activity only shows or hides it after the red-spot
    // query.
    view = finder.findRequiredView(source, R.id.image_hd, "field 'imageHd'");
    target.imageHd = finder.castView(view, R.id.image_hd, "field 'imageHd'");
    view = finder.findRequiredView(source, R.id.linlay_right1, "field 'linlayRight1' and method 'onClickButton'");
    target.linlayRight1 = finder.castView(view, R.id.linlay_right1, "field 'linlayRight1'");
    // All three click listeners call the same onClickButton, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linlay_right, "field 'linlayRight' and method 'onClickButton'");
    target.linlayRight = finder.castView(view, R.id.linlay_right, "field 'linlayRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linlay_back, "field 'linlayBack' and method 'onClickButton'");
    target.linlayBack = finder.castView(view, R.id.linlay_back, "field 'linlayBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rcv_list, "field 'rcvList'");
    target.rcvList = finder.castView(view, R.id.rcv_list, "field 'rcvList'");
    view = finder.findRequiredView(source, R.id.linlay_gone, "field 'linlay_gone'");
    target.linlay_gone = finder.castView(view, R.id.linlay_gone, "field 'linlay_gone'");
    // Bound as a field so the activity can configure the refresh container and switch its
    // visibility against linlay_gone.
    view = finder.findRequiredView(source, R.id.xrefreshview, "field 'xRefreshView'");
    target.xRefreshView = finder.castView(view, R.id.xrefreshview, "field 'xRefreshView'");
  }

  @Override
  public void unbind(T target) {
    target.imageHd = null;
    target.linlayRight1 = null;
    target.linlayRight = null;
    target.linlayBack = null;
    target.rcvList = null;
    target.linlay_gone = null;
    target.xRefreshView = null;
  }
}
