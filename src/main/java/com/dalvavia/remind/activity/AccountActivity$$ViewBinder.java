/*
 * Binds the account screen's five views into AccountActivity: each is looked up by id in the
 * source, cast and stored on the target, and unbind clears all five. Only the back row gets a
 * listener, which forwards debounced clicks to onClickButton.
 */
package com.dalvavia.remind.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvavia.remind.R;

public class AccountActivity$$ViewBinder<T extends AccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linlay_back, "field 'linlayBack' and method 'onClickButton'");
    target.linlayBack = finder.castView(view, R.id.linlay_back, "field 'linlayBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linlay_fk, "field 'linlayFk'");
    target.linlayFk = finder.castView(view, R.id.linlay_fk, "field 'linlayFk'");
    view = finder.findRequiredView(source, R.id.linlay_gy, "field 'linlayGy'");
    target.linlayGy = finder.castView(view, R.id.linlay_gy, "field 'linlayGy'");
    view = finder.findRequiredView(source, R.id.linlay_qchc, "field 'linlayQchc'");
    target.linlayQchc = finder.castView(view, R.id.linlay_qchc, "field 'linlayQchc'");
    // The description uses the field name exactly as declared, so an error for a missing view
    // names tx_qd.
    view = finder.findRequiredView(source, R.id.tx_qd, "field 'tx_qd'");
    target.tx_qd = finder.castView(view, R.id.tx_qd, "field 'tx_qd'");
  }

  /**
   * Clearing the fields releases the view references after the screen is torn down.
   */
  @Override
  public void unbind(T target) {
    target.linlayBack = null;
    target.linlayFk = null;
    target.linlayGy = null;
    target.linlayQchc = null;
    target.tx_qd = null;
  }
}
