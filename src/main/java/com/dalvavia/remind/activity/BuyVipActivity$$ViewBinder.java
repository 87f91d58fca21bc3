/*
 * Binds BuyVipActivity's ten annotated fields to their views by id, casting each to the field's
 * declared type, and clears them again in unbind. No click listeners are attached here;
 * BuyVipActivity sets its own in initView, so bind must run before that method. Any id missing
 * from the layout makes bind fail at that lookup, so the buyvip layout has to contain all ten.
 */
package com.dalvavia.remind.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvavia.remind.R;

public class BuyVipActivity$$ViewBinder<T extends com.dalvavia.remind.activity.BuyVipActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linlay_back, "field 'linlayBack'");
    target.linlayBack = finder.castView(view, R.id.linlay_back, "field 'linlayBack'");
    view = finder.findRequiredView(source, R.id.linlay_right, "field 'linlay_right'");
    target.linlay_right = finder.castView(view, R.id.linlay_right, "field 'linlay_right'");
    view = finder.findRequiredView(source, R.id.linlay_buy, "field 'linlayBuy'");
    target.linlayBuy = finder.castView(view, R.id.linlay_buy, "field 'linlayBuy'");
    // castView casts to the field's type, so scroll_view must be a ScrollView and profile_image a
    // CircleImageView, or the binding fails.
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scroll_view, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.profile_image, "field 'profileImage'");
    target.profileImage = finder.castView(view, R.id.profile_image, "field 'profileImage'");
    view = finder.findRequiredView(source, R.id.tx_name, "field 'txName'");
    target.txName = finder.castView(view, R.id.tx_name, "field 'txName'");
    view = finder.findRequiredView(source, R.id.tx_vip, "field 'txVip'");
    target.txVip = finder.castView(view, R.id.tx_vip, "field 'txVip'");
    view = finder.findRequiredView(source, R.id.rcv_list, "field 'rcvList'");
    target.rcvList = finder.castView(view, R.id.rcv_list, "field 'rcvList'");
    view = finder.findRequiredView(source, R.id.tx_btnmoney, "field 'txBtnmoney'");
    target.txBtnmoney = finder.castView(view, R.id.tx_btnmoney, "field 'txBtnmoney'");
    view = finder.findRequiredView(source, R.id.tx_ljkt, "field 'tx_ljkt'");
    target.tx_ljkt = finder.castView(view, R.id.tx_ljkt, "field 'tx_ljkt'");
  }

  /**
   * The fields are null after this, so code that uses them must not run once the binding is
   * released.
   */
  @Override public void unbind(T target) {
    target.linlayBack = null;
    target.linlay_right = null;
    target.linlayBuy = null;
    target.mScrollView = null;
    target.profileImage = null;
    target.txName = null;
    target.txVip = null;
    target.rcvList = null;
    target.txBtnmoney = null;
    target.tx_ljkt = null;
  }
}
