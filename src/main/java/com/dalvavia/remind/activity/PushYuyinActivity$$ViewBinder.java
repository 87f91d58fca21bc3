/*
 * Binds PushYuyinActivity's layout views to its fields and connects five of them to its click
 * handler. When ButterKnife.bind runs in the activity's onCreate, bind receives a Finder and the
 * activity as source. Each view is looked up by id, cast to the field's declared type and stored
 * on target. unbind later sets the same 25 fields back to null.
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
import butterknife.internal.DebouncingOnClickListener;

import com.dalvavia.remind.R;
import com.dalvavia.remind.view.ly.WaveView;

/**
 * The type parameter lets this binder serve PushYuyinActivity or a subclass of it. Only fields
 * declared on PushYuyinActivity are written.
 */
public class PushYuyinActivity$$ViewBinder<T extends PushYuyinActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from the inflated layout, and its message
   * includes the quoted description. Every id here must therefore exist in yuyin_activity, which
   * the activity inflates before binding.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup. A click listener goes on the same View object
    // that castView stored in the field.
    View view;
    view = finder.findRequiredView(source, R.id.linlay_back, "field 'linlayBack' and method 'onViewClicked'");
    target.linlayBack = finder.castView(view, R.id.linlay_back, "field 'linlayBack'");
    // Each DebouncingOnClickListener forwards to target.onViewClicked, which switches on the view
    // id. The debounce drops a click that arrives while an earlier click is still being handled in
    // the same frame, so a quick double tap on a row runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linlay_right, "field 'linlayRight' and method 'onViewClicked'");
    target.linlayRight = finder.castView(view, R.id.linlay_right, "field 'linlayRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relay_top, "field 'relayTop'");
    target.relayTop = finder.castView(view, R.id.relay_top, "field 'relayTop'");
    // tbYy gets no listener here. The activity attaches its own OnCheckedChangeListener to it in
    // initView or initViewTwo.
    view = finder.findRequiredView(source, R.id.tb_yy, "field 'tbYy'");
    target.tbYy = finder.castView(view, R.id.tb_yy, "field 'tbYy'");
    view = finder.findRequiredView(source, R.id.tx_time, "field 'txTime'");
    target.txTime = finder.castView(view, R.id.tx_time, "field 'txTime'");
    view = finder.findRequiredView(source, R.id.linlay_tx, "field 'linlayTx' and method 'onViewClicked'");
    target.linlayTx = finder.castView(view, R.id.linlay_tx, "field 'linlayTx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tx_name, "field 'txName'");
    target.txName = finder.castView(view, R.id.tx_name, "field 'txName'");
    view = finder.findRequiredView(source, R.id.linlay_xzdx, "field 'linlayXzdx' and method 'onViewClicked'");
    target.linlayXzdx = finder.castView(view, R.id.linlay_xzdx, "field 'linlayXzdx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_bt, "field 'editBt'");
    target.editBt = finder.castView(view, R.id.edit_bt, "field 'editBt'");
    view = finder.findRequiredView(source, R.id.tx_luyin, "field 'txLuyin'");
    target.txLuyin = finder.castView(view, R.id.tx_luyin, "field 'txLuyin'");
    view = finder.findRequiredView(source, R.id.linlay_time, "field 'linlayTime'");
    target.linlayTime = finder.castView(view, R.id.linlay_time, "field 'linlayTime'");
    // The view is cast to the project's WaveView type. castView fails with the given description
    // if the layout declares a different view class for this id.
    view = finder.findRequiredView(source, R.id.wave_view, "field 'wave_view'");
    target.wave_view = finder.castView(view, R.id.wave_view, "field 'wave_view'");
    // image_luyin is bound to onViewClicked here, but initRecordControls later calls
    // setOnClickListener on the same view, which replaces this listener.
    view = finder.findRequiredView(source, R.id.image_luyin, "field 'imageLuyin' and method 'onViewClicked'");
    target.imageLuyin = finder.castView(view, R.id.image_luyin, "field 'imageLuyin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // imageLuzhizhong, imageBofang, imageBofangzhong, txChonglu and tx_save get no listener here.
    // initRecordControls sets their listeners once permissions are granted.
    view = finder.findRequiredView(source, R.id.image_luzhizhong, "field 'imageLuzhizhong'");
    target.imageLuzhizhong = finder.castView(view, R.id.image_luzhizhong, "field 'imageLuzhizhong'");
    view = finder.findRequiredView(source, R.id.image_bofang, "field 'imageBofang'");
    target.imageBofang = finder.castView(view, R.id.image_bofang, "field 'imageBofang'");
    view = finder.findRequiredView(source, R.id.image_bofangzhong, "field 'imageBofangzhong'");
    target.imageBofangzhong = finder.castView(view, R.id.image_bofangzhong, "field 'imageBofangzhong'");
    view = finder.findRequiredView(source, R.id.tx_chonglu, "field 'txChonglu'");
    target.txChonglu = finder.castView(view, R.id.tx_chonglu, "field 'txChonglu'");
    view = finder.findRequiredView(source, R.id.tx_save, "field 'tx_save'");
    target.tx_save = finder.castView(view, R.id.tx_save, "field 'tx_save'");
    view = finder.findRequiredView(source, R.id.ydone, "field 'ydone'");
    target.ydone = finder.castView(view, R.id.ydone, "field 'ydone'");
    view = finder.findRequiredView(source, R.id.ydtwo, "field 'ydtwo'");
    target.ydtwo = finder.castView(view, R.id.ydtwo, "field 'ydtwo'");
    view = finder.findRequiredView(source, R.id.ydthree, "field 'ydthree'");
    target.ydthree = finder.castView(view, R.id.ydthree, "field 'ydthree'");
    view = finder.findRequiredView(source, R.id.linlay_gone, "field 'linlayGone'");
    target.linlayGone = finder.castView(view, R.id.linlay_gone, "field 'linlayGone'");
    view = finder.findRequiredView(source, R.id.relay_title, "field 'relayTitle'");
    target.relayTitle = finder.castView(view, R.id.relay_title, "field 'relayTitle'");
    view = finder.findRequiredView(source, R.id.linlay_btm, "field 'linlay_btm'");
    target.linlay_btm = finder.castView(view, R.id.linlay_btm, "field 'linlay_btm'");
    view = finder.findRequiredView(source, R.id.tx_title, "field 'tx_title'");
    target.tx_title = finder.castView(view, R.id.tx_title, "field 'tx_title'");
  }

  /**
   * Only the fields are cleared. The listeners set in bind are not removed from their views here.
   */
  @Override
  public void unbind(T target) {
    target.linlayBack = null;
    target.linlayRight = null;
    target.relayTop = null;
    target.tbYy = null;
    target.txTime = null;
    target.linlayTx = null;
    target.txName = null;
    target.linlayXzdx = null;
    target.editBt = null;
    target.txLuyin = null;
    target.linlayTime = null;
    target.wave_view = null;
    target.imageLuyin = null;
    target.imageLuzhizhong = null;
    target.imageBofang = null;
    target.imageBofangzhong = null;
    target.txChonglu = null;
    target.tx_save = null;
    target.ydone = null;
    target.ydtwo = null;
    target.ydthree = null;
    target.linlayGone = null;
    target.relayTitle = null;
    target.linlay_btm = null;
    target.tx_title = null;
  }
}
