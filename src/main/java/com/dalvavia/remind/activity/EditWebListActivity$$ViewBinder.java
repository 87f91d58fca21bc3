/*
 * Connects the note list screen's views to its fields. bind finds the back button, the right-hand
 * button and the list by id, casts each into the target's field, and sends clicks on both buttons
 * to the target's onClickButton. unbind clears the same three fields, so it only makes sense after
 * a bind.
 */
package com.dalvavia.remind.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvavia.remind.R;
import com.dalvavia.remind.utils.SlideRecyclerView;

public class EditWebListActivity$$ViewBinder<T extends EditWebListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string goes into the error ButterKnife raises when the layout has no view
    // with this id.
    view = finder.findRequiredView(source, R.id.linlay_back, "field 'linlayBack' and method 'onClickButton'");
    target.linlayBack = finder.castView(view, R.id.linlay_back, "field 'linlayBack'");
    // ButterKnife's debouncing listener filters rapid repeat taps before they reach onClickButton.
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
    // The list gets a field only; its adapter and item clicks are set up by the activity in
    // initView.
    view = finder.findRequiredView(source, R.id.rcv_list, "field 'rcvList'");
    target.rcvList = finder.castView(view, R.id.rcv_list, "field 'rcvList'");
  }

  @Override
  public void unbind(T target) {
    target.linlayBack = null;
    target.linlayRight = null;
    target.rcvList = null;
  }
}
