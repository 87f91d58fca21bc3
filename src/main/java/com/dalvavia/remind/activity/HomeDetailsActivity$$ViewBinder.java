/*
 * Binds HomeDetailsActivity's view fields and its click handler to the views of its inflated
 * layout. bind looks up each id in source through the finder, casts the view to the field's type
 * and stores it on target. All five clickable views forward to the one target.onViewClicked, which
 * branches on the view id. bind must run after the layout is set, as HomeDetailsActivity.onCreate
 * does with ButterKnife.bind(this). unbind later clears the same ten fields.
 */
package com.dalvavia.remind.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvavia.remind.R;

public class HomeDetailsActivity$$ViewBinder<T extends HomeDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when source has no view with this id. The quoted text names the field
    // and method that needed it, for use in that failure message.
    view = finder.findRequiredView(source, R.id.linlay_back, "field 'linlayBack' and method 'onViewClicked'");
    target.linlayBack = finder.castView(view, R.id.linlay_back, "field 'linlayBack'");
    // The debouncing listener drops further taps until a reset posted to the main thread has run,
    // so a burst of taps reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_bt, "field 'editBt'");
    target.editBt = finder.castView(view, R.id.edit_bt, "field 'editBt'");
    view = finder.findRequiredView(source, R.id.tx_time, "field 'txTime'");
    target.txTime = finder.castView(view, R.id.tx_time, "field 'txTime'");
    view = finder.findRequiredView(source, R.id.edit_nr, "field 'editNr'");
    target.editNr = finder.castView(view, R.id.edit_nr, "field 'editNr'");
    view = finder.findRequiredView(source, R.id.tb_yy, "field 'tbYy'");
    target.tbYy = finder.castView(view, R.id.tb_yy, "field 'tbYy'");
    view = finder.findRequiredView(source, R.id.linlay_tx, "field 'linlayTx' and method 'onViewClicked'");
    target.linlayTx = finder.castView(view, R.id.linlay_tx, "field 'linlayTx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linlay_xzdx, "field 'linlayXzdx' and method 'onViewClicked'");
    target.linlayXzdx = finder.castView(view, R.id.linlay_xzdx, "field 'linlayXzdx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tx_name, "field 'txName'");
    target.txName = finder.castView(view, R.id.tx_name, "field 'txName'");
    view = finder.findRequiredView(source, R.id.linlay_right, "field 'linlayRight' and method 'onViewClicked'");
    target.linlayRight = finder.castView(view, R.id.linlay_right, "field 'linlayRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tx_title, "field 'tx_title'");
    target.tx_title = finder.castView(view, R.id.tx_title, "field 'tx_title'");
    // This view gets only the click listener and no field keeps it, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.image_luyin, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay on the views.
    target.linlayBack = null;
    target.editBt = null;
    target.txTime = null;
    target.editNr = null;
    target.tbYy = null;
    target.linlayTx = null;
    target.linlayXzdx = null;
    target.txName = null;
    target.linlayRight = null;
    target.tx_title = null;
  }
}
