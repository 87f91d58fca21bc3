/*
 * Binds each annotated view field of HomeDetailsDelActivity to the view with the matching id in
 * the layout, and clears those same fields again on unbind. For each field, bind finds the view
 * under source with findRequiredView, which throws with the quoted field description when the id
 * is absent. It then casts the view into the field's declared type through castView. unbind nulls
 * the same nineteen fields, so the activity keeps no view references once unbound.
 */
package com.dalvavia.remind.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.dalvavia.remind.R;

/**
 * The generic bound T extends HomeDetailsDelActivity so the binder can write the activity's
 * package-private fields directly; none of those fields may be private.
 */
public class HomeDetailsDelActivity$$ViewBinder<T extends HomeDetailsDelActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linlay_back, "field 'linlayBack'");
    target.linlayBack = finder.castView(view, R.id.linlay_back, "field 'linlayBack'");
    view = finder.findRequiredView(source, R.id.edit_bt, "field 'editBt'");
    target.editBt = finder.castView(view, R.id.edit_bt, "field 'editBt'");
    view = finder.findRequiredView(source, R.id.tx_time, "field 'txTime'");
    target.txTime = finder.castView(view, R.id.tx_time, "field 'txTime'");
    view = finder.findRequiredView(source, R.id.edit_nr, "field 'editNr'");
    target.editNr = finder.castView(view, R.id.edit_nr, "field 'editNr'");
    view = finder.findRequiredView(source, R.id.tb_yy, "field 'tbYy'");
    target.tbYy = finder.castView(view, R.id.tb_yy, "field 'tbYy'");
    view = finder.findRequiredView(source, R.id.linlay_tx, "field 'linlayTx'");
    target.linlayTx = finder.castView(view, R.id.linlay_tx, "field 'linlayTx'");
    view = finder.findRequiredView(source, R.id.linlay_xzdx, "field 'linlayXzdx'");
    target.linlayXzdx = finder.castView(view, R.id.linlay_xzdx, "field 'linlayXzdx'");
    view = finder.findRequiredView(source, R.id.tx_qd, "field 'txQd'");
    target.txQd = finder.castView(view, R.id.tx_qd, "field 'txQd'");
    view = finder.findRequiredView(source, R.id.tx_name, "field 'txName'");
    target.txName = finder.castView(view, R.id.tx_name, "field 'txName'");
    view = finder.findRequiredView(source, R.id.image_luyin, "field 'imageLuyin'");
    target.imageLuyin = finder.castView(view, R.id.image_luyin, "field 'imageLuyin'");
    view = finder.findRequiredView(source, R.id.image_luyins, "field 'imageLuyins'");
    target.imageLuyins = finder.castView(view, R.id.image_luyins, "field 'imageLuyins'");
    view = finder.findRequiredView(source, R.id.linlay_right, "field 'linlayRight'");
    target.linlayRight = finder.castView(view, R.id.linlay_right, "field 'linlayRight'");
    // tbYy1 is declared as an ImageView in the activity, so the layout's tb_yy1 view must be an
    // ImageView or subclass for this cast to pass.
    view = finder.findRequiredView(source, R.id.tb_yy1, "field 'tbYy1'");
    target.tbYy1 = finder.castView(view, R.id.tb_yy1, "field 'tbYy1'");
    view = finder.findRequiredView(source, R.id.image_right1, "field 'imageRight1'");
    target.imageRight1 = finder.castView(view, R.id.image_right1, "field 'imageRight1'");
    view = finder.findRequiredView(source, R.id.image_right2, "field 'imageRight2'");
    target.imageRight2 = finder.castView(view, R.id.image_right2, "field 'imageRight2'");
    view = finder.findRequiredView(source, R.id.tx_luyintime, "field 'txLuyintime'");
    target.txLuyintime = finder.castView(view, R.id.tx_luyintime, "field 'txLuyintime'");
    view = finder.findRequiredView(source, R.id.linlay_del, "field 'linlayDel'");
    target.linlayDel = finder.castView(view, R.id.linlay_del, "field 'linlayDel'");
    view = finder.findRequiredView(source, R.id.relay_bofang, "field 'relayBofang'");
    target.relayBofang = finder.castView(view, R.id.relay_bofang, "field 'relayBofang'");
    view = finder.findRequiredView(source, R.id.image_sy, "field 'imageSy'");
    target.imageSy = finder.castView(view, R.id.image_sy, "field 'imageSy'");
  }

  @Override
  public void unbind(T target) {
    target.linlayBack = null;
    target.editBt = null;
    target.txTime = null;
    target.editNr = null;
    target.tbYy = null;
    target.linlayTx = null;
    target.linlayXzdx = null;
    target.txQd = null;
    target.txName = null;
    target.imageLuyin = null;
    target.imageLuyins = null;
    target.linlayRight = null;
    target.tbYy1 = null;
    target.imageRight1 = null;
    target.imageRight2 = null;
    target.txLuyintime = null;
    target.linlayDel = null;
    target.relayBofang = null;
    target.imageSy = null;
  }
}
