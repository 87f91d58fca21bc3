/*
 * Wires IntegralActivity's layout views into its fields and sends clicks on four of them to
 * onClickButton. bind looks up each required view by resource id in source, casts it into the
 * matching target field, and gives the clickable ones a listener that forwards the clicked view.
 * unbind nulls the same ten fields so the activity stops holding the views. bind has to run after
 * the layout is inflated, because findRequiredView fails when an id is absent.
 */
package com.dalvavia.remind.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvavia.remind.R;

public class IntegralActivity$$ViewBinder<T extends IntegralActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is only used in the error raised when the view is missing. It names
    // both the field and the method because this view also gets a click listener.
    view = finder.findRequiredView(source, R.id.linlay_back, "field 'linlayBack' and method 'onClickButton'");
    target.linlayBack = finder.castView(view, R.id.linlay_back, "field 'linlayBack'");
    // ButterKnife's DebouncingOnClickListener ignores a further click until the previous one has
    // been handled, which keeps a double tap from running onClickButton twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tx_wddh, "field 'tx_wddh' and method 'onClickButton'");
    target.tx_wddh = finder.castView(view, R.id.tx_wddh, "field 'tx_wddh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButton(p0);
      }
    });
    // Views with no click binding only get their field set.
    view = finder.findRequiredView(source, R.id.tx_dh, "field 'tx_dh'");
    target.tx_dh = finder.castView(view, R.id.tx_dh, "field 'tx_dh'");
    view = finder.findRequiredView(source, R.id.tx_jf, "field 'tx_jf'");
    target.tx_jf = finder.castView(view, R.id.tx_jf, "field 'tx_jf'");
    view = finder.findRequiredView(source, R.id.image_tx, "field 'image_tx'");
    target.image_tx = finder.castView(view, R.id.image_tx, "field 'image_tx'");
    view = finder.findRequiredView(source, R.id.tx_qd, "field 'tx_qd' and method 'onClickButton'");
    target.tx_qd = finder.castView(view, R.id.tx_qd, "field 'tx_qd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tx_wdjf, "field 'tx_wdjf'");
    target.tx_wdjf = finder.castView(view, R.id.tx_wdjf, "field 'tx_wdjf'");
    view = finder.findRequiredView(source, R.id.rcv_list, "field 'rcv_list'");
    target.rcv_list = finder.castView(view, R.id.rcv_list, "field 'rcv_list'");
    view = finder.findRequiredView(source, R.id.linlay_gone, "field 'linlay_gone' and method 'onClickButton'");
    target.linlay_gone = finder.castView(view, R.id.linlay_gone, "field 'linlay_gone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButton(p0);
      }
    });
    // linlay_jfgz gets no listener here, because the activity sets its own click handler for it in
    // initView.
    view = finder.findRequiredView(source, R.id.linlay_jfgz, "field 'linlay_jfgz'");
    target.linlay_jfgz = finder.castView(view, R.id.linlay_jfgz, "field 'linlay_jfgz'");
  }

  @Override
  public void unbind(T target) {
    // unbind mirrors bind field by field, but it leaves the click listeners on the views.
    target.linlayBack = null;
    target.tx_wddh = null;
    target.tx_dh = null;
    target.tx_jf = null;
    target.image_tx = null;
    target.tx_qd = null;
    target.tx_wdjf = null;
    target.rcv_list = null;
    target.linlay_gone = null;
    target.linlay_jfgz = null;
  }
}
