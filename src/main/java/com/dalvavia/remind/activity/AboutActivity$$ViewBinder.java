/*
 * Wires the about screen's views into its activity. bind looks up each of eight views by id in the
 * given source, casts it to the field's type and stores it on the target; unbind clears the same
 * eight fields. The back row is the only view that also gets a click listener, which forwards to
 * the activity's onClickButton. bind must run before the activity touches any of these fields, and
 * after unbind they are null again.
 */
package com.dalvavia.remind.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvavia.remind.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // a layout missing any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.linlay_back, "field 'linlayBack' and method 'onClickButton'");
    target.linlayBack = finder.castView(view, R.id.linlay_back, "field 'linlayBack'");
    // The debouncing listener ignores rapid repeated clicks, so a quick double tap on back reaches
    // onClickButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relay_top, "field 'relayTop'");
    target.relayTop = finder.castView(view, R.id.relay_top, "field 'relayTop'");
    view = finder.findRequiredView(source, R.id.linlay_content, "field 'linlayContent'");
    target.linlayContent = finder.castView(view, R.id.linlay_content, "field 'linlayContent'");
    view = finder.findRequiredView(source, R.id.linlay_fk, "field 'linlayFk'");
    target.linlayFk = finder.castView(view, R.id.linlay_fk, "field 'linlayFk'");
    view = finder.findRequiredView(source, R.id.linlay_meizuxy, "field 'linlayMeizuxy'");
    target.linlayMeizuxy = finder.castView(view, R.id.linlay_meizuxy, "field 'linlayMeizuxy'");
    view = finder.findRequiredView(source, R.id.linlay_meizuzc, "field 'linlayMeizuzc'");
    target.linlayMeizuzc = finder.castView(view, R.id.linlay_meizuzc, "field 'linlayMeizuzc'");
    view = finder.findRequiredView(source, R.id.tx_version, "field 'txVersion'");
    target.txVersion = finder.castView(view, R.id.tx_version, "field 'txVersion'");
    view = finder.findRequiredView(source, R.id.tx_version1, "field 'txVersion1'");
    target.txVersion1 = finder.castView(view, R.id.tx_version1, "field 'txVersion1'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references lets the views be collected after the screen is torn down; every
    // field bound above is cleared here.
    target.linlayBack = null;
    target.relayTop = null;
    target.linlayContent = null;
    target.linlayFk = null;
    target.linlayMeizuxy = null;
    target.linlayMeizuzc = null;
    target.txVersion = null;
    target.txVersion1 = null;
  }
}
