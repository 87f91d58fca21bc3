/*
 * Wires each annotated view field of an EditInfoActivity to its view in the layout, and clears
 * those fields again. bind looks up twelve views by id and stores them in the target's fields. It
 * routes clicks on ten of them to the target's single onClickButton(View), which then branches on
 * the view id. unbind nulls the same twelve fields so the activity no longer holds its views once
 * they are released.
 */
package com.dalvavia.remind.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvavia.remind.R;

public class EditInfoActivity$$ViewBinder<T extends EditInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per binding, after the target's layout is inflated; source is what the finder
   * searches, here the activity itself. Each required lookup throws if its id is absent, so a
   * layout without any of these ids fails here rather than later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only appears in the error message when the lookup fails, so it must
    // name the field and method that need the view.
    view = finder.findRequiredView(source, R.id.linlay_back, "field 'linlayBack' and method 'onClickButton'");
    target.linlayBack = finder.castView(view, R.id.linlay_back, "field 'linlayBack'");
    // The debouncing listener drops a second click that arrives before the first has been handled.
    // The same onClickButton serves every clickable view, so the clicked view is passed through
    // for the id switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linlay_right, "field 'linlayRight' and method 'onClickButton'");
    target.linlayRight = finder.castView(view, R.id.linlay_right, "field 'linlayRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.profile_image, "field 'profileImage' and method 'onClickButton'");
    target.profileImage = finder.castView(view, R.id.profile_image, "field 'profileImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tx_xb, "field 'txXb' and method 'onClickButton'");
    target.txXb = finder.castView(view, R.id.tx_xb, "field 'txXb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tx_city, "field 'txCity' and method 'onClickButton'");
    target.txCity = finder.castView(view, R.id.tx_city, "field 'txCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickButton(p0);
      }
    });
    // The two text inputs are bound as fields only and get no click listener, which is why they
    // are absent from onClickButton's @OnClick list.
    view = finder.findRequiredView(source, R.id.edit_xpbt, "field 'editXpbt'");
    target.editXpbt = finder.castView(view, R.id.edit_xpbt, "field 'editXpbt'");
    view = finder.findRequiredView(source, R.id.edit_name, "field 'editName'");
    target.editName = finder.castView(view, R.id.edit_name, "field 'editName'");
    view = finder.findRequiredView(source, R.id.linlay_xgtx, "field 'linlay_xgtx' and method 'onClickButton'");
    target.linlay_xgtx = finder.castView(view, R.id.linlay_xgtx, "field 'linlay_xgtx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linlay_xgnc, "field 'linlay_xgnc' and method 'onClickButton'");
    target.linlay_xgnc = finder.castView(view, R.id.linlay_xgnc, "field 'linlay_xgnc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linlay_xgxb, "field 'linlay_xgxb' and method 'onClickButton'");
    target.linlay_xgxb = finder.castView(view, R.id.linlay_xgxb, "field 'linlay_xgxb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linlay_xgcs, "field 'linlay_xgcs' and method 'onClickButton'");
    target.linlay_xgcs = finder.castView(view, R.id.linlay_xgcs, "field 'linlay_xgcs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linlay_save, "field 'linlay_save' and method 'onClickButton'");
    target.linlay_save = finder.castView(view, R.id.linlay_save, "field 'linlay_save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickButton(p0);
      }
    });
  }

  /**
   * Sets exactly the fields that bind assigned back to null; any new binding added to bind needs a
   * matching line here.
   */
  @Override public void unbind(T target) {
    target.linlayBack = null;
    target.linlayRight = null;
    target.profileImage = null;
    target.txXb = null;
    target.txCity = null;
    target.editXpbt = null;
    target.editName = null;
    target.linlay_xgtx = null;
    target.linlay_xgnc = null;
    target.linlay_xgxb = null;
    target.linlay_xgcs = null;
    target.linlay_save = null;
  }
}
