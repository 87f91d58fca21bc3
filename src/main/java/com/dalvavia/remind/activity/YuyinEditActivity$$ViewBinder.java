/*
 * Connects the voice reminder edit screen's layout to its activity. bind looks up each view by id
 * in the source, casts it into the matching field of the target, and gives the back layout a
 * debounced click listener that forwards to onViewClicked. unbind sets the same fields back to
 * null. bind has to run before the activity reads any of these fields, and after unbind they are
 * all null again.
 */
package com.dalvavia.remind.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvavia.remind.R;
import com.dalvavia.remind.view.ly.WaveView;

/**
 * Generic over the activity and its subclasses. The fields it assigns have no access modifier on
 * the activity, which is why this class must live in the same package.
 */
public class YuyinEditActivity$$ViewBinder<T extends YuyinEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each pair of lines finds the view and then casts it
    // into its field, so both calls in a pair must name the same id.
    View view;
    // findRequiredView fails with the given description if the source has no view with this id, so
    // every id listed here must exist in the layout or binding stops at that line.
    view = finder.findRequiredView(source, R.id.linlay_back, "field 'linlayBack' and method 'onViewClicked'");
    target.linlayBack = finder.castView(view, R.id.linlay_back, "field 'linlayBack'");
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a fast double tap on back reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No further listeners are attached from here on; the activity wires its recording and
    // playback controls itself in initRecordControls.
    view = finder.findRequiredView(source, R.id.linlay_right, "field 'linlayRight'");
    target.linlayRight = finder.castView(view, R.id.linlay_right, "field 'linlayRight'");
    view = finder.findRequiredView(source, R.id.relay_top, "field 'relayTop'");
    target.relayTop = finder.castView(view, R.id.relay_top, "field 'relayTop'");
    view = finder.findRequiredView(source, R.id.tb_yy, "field 'tbYy'");
    target.tbYy = finder.castView(view, R.id.tb_yy, "field 'tbYy'");
    view = finder.findRequiredView(source, R.id.tx_time, "field 'txTime'");
    target.txTime = finder.castView(view, R.id.tx_time, "field 'txTime'");
    view = finder.findRequiredView(source, R.id.linlay_tx, "field 'linlayTx'");
    target.linlayTx = finder.castView(view, R.id.linlay_tx, "field 'linlayTx'");
    view = finder.findRequiredView(source, R.id.tx_name, "field 'txName'");
    target.txName = finder.castView(view, R.id.tx_name, "field 'txName'");
    view = finder.findRequiredView(source, R.id.linlay_xzdx, "field 'linlayXzdx'");
    target.linlayXzdx = finder.castView(view, R.id.linlay_xzdx, "field 'linlayXzdx'");
    view = finder.findRequiredView(source, R.id.edit_bt, "field 'editBt'");
    target.editBt = finder.castView(view, R.id.edit_bt, "field 'editBt'");
    view = finder.findRequiredView(source, R.id.tx_luyin, "field 'txLuyin'");
    target.txLuyin = finder.castView(view, R.id.tx_luyin, "field 'txLuyin'");
    view = finder.findRequiredView(source, R.id.linlay_time, "field 'linlayTime'");
    target.linlayTime = finder.castView(view, R.id.linlay_time, "field 'linlayTime'");
    // castView takes its target type from the field, so this view becomes a WaveView; a layout
    // view of any other type would fail the cast here.
    view = finder.findRequiredView(source, R.id.wave_view, "field 'wave_view'");
    target.wave_view = finder.castView(view, R.id.wave_view, "field 'wave_view'");
    view = finder.findRequiredView(source, R.id.image_luyin, "field 'imageLuyin'");
    target.imageLuyin = finder.castView(view, R.id.image_luyin, "field 'imageLuyin'");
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

  @Override
  public void unbind(T target) {
    // Clears every field that bind sets, in the same order, so the activity no longer holds its
    // views; a field added to bind needs its own line here.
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
