/*
 * Wires IntegralDetailsActivity's layout views into its fields and sends clicks on the back view
 * to onClickButton. bind finds each required view by id in source and casts it into the target
 * field, and unbind nulls the same seven fields. Only the back view gets a listener here, so the
 * exchange button's behaviour is left entirely to the activity.
 */
package com.dalvavia.remind.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvavia.remind.R;

public class IntegralDetailsActivity$$ViewBinder<T extends IntegralDetailsActivity> implements ButterKnife.ViewBinder<T> {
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
    // tx_ljdh and the other views get no listener here, because the activity sets the exchange
    // button's listener only after its points check succeeds.
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.tx_ljdh, "field 'tx_ljdh'");
    target.tx_ljdh = finder.castView(view, R.id.tx_ljdh, "field 'tx_ljdh'");
    view = finder.findRequiredView(source, R.id.tx_title, "field 'tx_title'");
    target.tx_title = finder.castView(view, R.id.tx_title, "field 'tx_title'");
    view = finder.findRequiredView(source, R.id.tx_content, "field 'tx_content'");
    target.tx_content = finder.castView(view, R.id.tx_content, "field 'tx_content'");
    view = finder.findRequiredView(source, R.id.tx_jf, "field 'tx_jf'");
    target.tx_jf = finder.castView(view, R.id.tx_jf, "field 'tx_jf'");
    view = finder.findRequiredView(source, R.id.linlay_qq, "field 'linlay_qq'");
    target.linlay_qq = finder.castView(view, R.id.linlay_qq, "field 'linlay_qq'");
  }

  @Override
  public void unbind(T target) {
    // The views' listeners are left on them; only the activity's references are cleared.
    target.linlayBack = null;
    target.banner = null;
    target.tx_ljdh = null;
    target.tx_title = null;
    target.tx_content = null;
    target.tx_jf = null;
    target.linlay_qq = null;
  }
}
