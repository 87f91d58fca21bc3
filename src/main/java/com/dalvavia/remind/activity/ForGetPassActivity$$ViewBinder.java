/*
 * Connects the password screen's views to its fields. bind finds each view by id, casts it into
 * the matching field, and gives the back button and tx_qd a debouncing listener that calls
 * onClickButton. The four text inputs, the two image toggles and txYzm get fields only, and the
 * activity sets their listeners itself. unbind clears all nine fields that bind set.
 */
package com.dalvavia.remind.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvavia.remind.R;

public class ForGetPassActivity$$ViewBinder<T extends ForGetPassActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string goes into the error ButterKnife raises when the layout has no view
    // with this id.
    view = finder.findRequiredView(source, R.id.linlay_back, "field 'linlayBack' and method 'onClickButton'");
    target.linlayBack = finder.castView(view, R.id.linlay_back, "field 'linlayBack'");
    // The debouncing listener filters rapid repeat taps, so a double tap on tx_qd does not reach
    // setPass twice in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_sjh, "field 'edit_sjh'");
    target.edit_sjh = finder.castView(view, R.id.edit_sjh, "field 'edit_sjh'");
    view = finder.findRequiredView(source, R.id.edit_qsryzm, "field 'edit_qsryzm'");
    target.edit_qsryzm = finder.castView(view, R.id.edit_qsryzm, "field 'edit_qsryzm'");
    view = finder.findRequiredView(source, R.id.edit_mm, "field 'edit_mm'");
    target.edit_mm = finder.castView(view, R.id.edit_mm, "field 'edit_mm'");
    view = finder.findRequiredView(source, R.id.edit_qdmm, "field 'edit_qdmm'");
    target.edit_qdmm = finder.castView(view, R.id.edit_qdmm, "field 'edit_qdmm'");
    view = finder.findRequiredView(source, R.id.image_goneone, "field 'image_goneone'");
    target.image_goneone = finder.castView(view, R.id.image_goneone, "field 'image_goneone'");
    view = finder.findRequiredView(source, R.id.image_gonetwo, "field 'image_gonetwo'");
    target.image_gonetwo = finder.castView(view, R.id.image_gonetwo, "field 'image_gonetwo'");
    view = finder.findRequiredView(source, R.id.tx_qd, "field 'tx_qd' and method 'onClickButton'");
    target.tx_qd = finder.castView(view, R.id.tx_qd, "field 'tx_qd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButton(p0);
      }
    });
    // txYzm gets no listener here because initView sets its click handler after binding.
    view = finder.findRequiredView(source, R.id.tx_yzm, "field 'txYzm'");
    target.txYzm = finder.castView(view, R.id.tx_yzm, "field 'txYzm'");
  }

  @Override
  public void unbind(T target) {
    // Clears every bound field, leaving the activity without any of the views bind stored.
    target.linlayBack = null;
    target.edit_sjh = null;
    target.edit_qsryzm = null;
    target.edit_mm = null;
    target.edit_qdmm = null;
    target.image_goneone = null;
    target.image_gonetwo = null;
    target.tx_qd = null;
    target.txYzm = null;
  }
}
