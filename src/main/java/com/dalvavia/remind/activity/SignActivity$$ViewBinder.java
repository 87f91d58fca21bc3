/*
 * Copies views out of an inflated SignActivity layout into the activity's annotated fields, and
 * later clears them. bind pairs each field with one layout id. findRequiredView looks that id up
 * in source through the finder, and castView narrows the result to the field's declared type, so a
 * field, its id and its description string always travel together. unbind writes null to the same
 * fields, which drops the activity's references to the views; it is meant to follow a matching
 * bind.
 */
package com.dalvavia.remind.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvavia.remind.R;

/**
 * The type parameter accepts SignActivity or any subclass, so one binder serves both. The fields
 * it writes are package-private in SignActivity, which is why this class has to stay in the same
 * package.
 */
public class SignActivity$$ViewBinder<T extends com.dalvavia.remind.activity.SignActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups in a fixed sequence and stops at the first failure. ButterKnife's
   * findRequiredView throws when the id is absent from source, and castView throws when the view's
   * class does not fit the field. A layout without one of these ids therefore leaves the earlier
   * fields set and the later ones untouched.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries the found view from findRequiredView
    // to castView.
    View view;
    // The quoted text is used only in the error message when the lookup or cast fails. Keep it in
    // step with the field name when renaming, or failure reports will point at the wrong field.
    view = finder.findRequiredView(source, R.id.profile_image, "field 'profile_image'");
    target.profile_image = finder.castView(view, R.id.profile_image, "field 'profile_image'");
    view = finder.findRequiredView(source, R.id.linlay_back, "field 'linlayBack'");
    target.linlayBack = finder.castView(view, R.id.linlay_back, "field 'linlayBack'");
    view = finder.findRequiredView(source, R.id.linlay_one, "field 'linlay_one'");
    target.linlay_one = finder.castView(view, R.id.linlay_one, "field 'linlay_one'");
    view = finder.findRequiredView(source, R.id.linlay_two, "field 'linlay_two'");
    target.linlay_two = finder.castView(view, R.id.linlay_two, "field 'linlay_two'");
    view = finder.findRequiredView(source, R.id.linlay_three, "field 'linlay_three'");
    target.linlay_three = finder.castView(view, R.id.linlay_three, "field 'linlay_three'");
    view = finder.findRequiredView(source, R.id.linlay_four, "field 'linlay_four'");
    target.linlay_four = finder.castView(view, R.id.linlay_four, "field 'linlay_four'");
    view = finder.findRequiredView(source, R.id.linlay_five, "field 'linlay_five'");
    target.linlay_five = finder.castView(view, R.id.linlay_five, "field 'linlay_five'");
    view = finder.findRequiredView(source, R.id.linlay_six, "field 'linlay_six'");
    target.linlay_six = finder.castView(view, R.id.linlay_six, "field 'linlay_six'");
    view = finder.findRequiredView(source, R.id.linlay_seven, "field 'linlay_seven'");
    target.linlay_seven = finder.castView(view, R.id.linlay_seven, "field 'linlay_seven'");
    view = finder.findRequiredView(source, R.id.tx_one, "field 'tx_one'");
    target.tx_one = finder.castView(view, R.id.tx_one, "field 'tx_one'");
    view = finder.findRequiredView(source, R.id.tx_two, "field 'tx_two'");
    target.tx_two = finder.castView(view, R.id.tx_two, "field 'tx_two'");
    view = finder.findRequiredView(source, R.id.tx_three, "field 'tx_three'");
    target.tx_three = finder.castView(view, R.id.tx_three, "field 'tx_three'");
    view = finder.findRequiredView(source, R.id.tx_four, "field 'tx_four'");
    target.tx_four = finder.castView(view, R.id.tx_four, "field 'tx_four'");
    view = finder.findRequiredView(source, R.id.tx_five, "field 'tx_five'");
    target.tx_five = finder.castView(view, R.id.tx_five, "field 'tx_five'");
    view = finder.findRequiredView(source, R.id.tx_six, "field 'tx_six'");
    target.tx_six = finder.castView(view, R.id.tx_six, "field 'tx_six'");
    view = finder.findRequiredView(source, R.id.tx_seven, "field 'tx_seven'");
    target.tx_seven = finder.castView(view, R.id.tx_seven, "field 'tx_seven'");
    // The seven title views pair by position with the seven tx_one to tx_seven labels, and
    // SignActivity recolours each pair together.
    view = finder.findRequiredView(source, R.id.tx_onetitle, "field 'tx_onetitle'");
    target.tx_onetitle = finder.castView(view, R.id.tx_onetitle, "field 'tx_onetitle'");
    view = finder.findRequiredView(source, R.id.tx_twotitle, "field 'tx_twotitle'");
    target.tx_twotitle = finder.castView(view, R.id.tx_twotitle, "field 'tx_twotitle'");
    view = finder.findRequiredView(source, R.id.tx_threetitle, "field 'tx_threetitle'");
    target.tx_threetitle = finder.castView(view, R.id.tx_threetitle, "field 'tx_threetitle'");
    view = finder.findRequiredView(source, R.id.tx_fourtitle, "field 'tx_fourtitle'");
    target.tx_fourtitle = finder.castView(view, R.id.tx_fourtitle, "field 'tx_fourtitle'");
    view = finder.findRequiredView(source, R.id.tx_fivetitle, "field 'tx_fivetitle'");
    target.tx_fivetitle = finder.castView(view, R.id.tx_fivetitle, "field 'tx_fivetitle'");
    view = finder.findRequiredView(source, R.id.tx_sixtitle, "field 'tx_sixtitle'");
    target.tx_sixtitle = finder.castView(view, R.id.tx_sixtitle, "field 'tx_sixtitle'");
    view = finder.findRequiredView(source, R.id.tx_seventitle, "field 'tx_seventitle'");
    target.tx_seventitle = finder.castView(view, R.id.tx_seventitle, "field 'tx_seventitle'");
    view = finder.findRequiredView(source, R.id.tx_name, "field 'tx_name'");
    target.tx_name = finder.castView(view, R.id.tx_name, "field 'tx_name'");
    view = finder.findRequiredView(source, R.id.tx_vip, "field 'tx_vip'");
    target.tx_vip = finder.castView(view, R.id.tx_vip, "field 'tx_vip'");
    view = finder.findRequiredView(source, R.id.tx_jf, "field 'tx_jf'");
    target.tx_jf = finder.castView(view, R.id.tx_jf, "field 'tx_jf'");
    view = finder.findRequiredView(source, R.id.tx_fxcontent, "field 'tx_fxcontent'");
    target.tx_fxcontent = finder.castView(view, R.id.tx_fxcontent, "field 'tx_fxcontent'");
    view = finder.findRequiredView(source, R.id.tx_fx_ljf, "field 'tx_fx_ljf'");
    target.tx_fx_ljf = finder.castView(view, R.id.tx_fx_ljf, "field 'tx_fx_ljf'");
    view = finder.findRequiredView(source, R.id.tx_lxqd_all, "field 'tx_lxqd_all'");
    target.tx_lxqd_all = finder.castView(view, R.id.tx_lxqd_all, "field 'tx_lxqd_all'");
    view = finder.findRequiredView(source, R.id.tx_lxqd_jf, "field 'tx_lxqd_jf'");
    target.tx_lxqd_jf = finder.castView(view, R.id.tx_lxqd_jf, "field 'tx_lxqd_jf'");
    view = finder.findRequiredView(source, R.id.tx_lxqd_ljf, "field 'tx_lxqd_ljf'");
    target.tx_lxqd_ljf = finder.castView(view, R.id.tx_lxqd_ljf, "field 'tx_lxqd_ljf'");
    view = finder.findRequiredView(source, R.id.linlay_qdgz, "field 'linlay_qdgz'");
    target.linlay_qdgz = finder.castView(view, R.id.linlay_qdgz, "field 'linlay_qdgz'");
  }

  /**
   * Sets every field that bind assigned back to null, covering the same field set. A field added
   * to bind needs a matching line here, or the activity keeps a reference to that view after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.profile_image = null;
    target.linlayBack = null;
    target.linlay_one = null;
    target.linlay_two = null;
    target.linlay_three = null;
    target.linlay_four = null;
    target.linlay_five = null;
    target.linlay_six = null;
    target.linlay_seven = null;
    target.tx_one = null;
    target.tx_two = null;
    target.tx_three = null;
    target.tx_four = null;
    target.tx_five = null;
    target.tx_six = null;
    target.tx_seven = null;
    target.tx_onetitle = null;
    target.tx_twotitle = null;
    target.tx_threetitle = null;
    target.tx_fourtitle = null;
    target.tx_fivetitle = null;
    target.tx_sixtitle = null;
    target.tx_seventitle = null;
    target.tx_name = null;
    target.tx_vip = null;
    target.tx_jf = null;
    target.tx_fxcontent = null;
    target.tx_fx_ljf = null;
    target.tx_lxqd_all = null;
    target.tx_lxqd_jf = null;
    target.tx_lxqd_ljf = null;
    target.linlay_qdgz = null;
  }
}
