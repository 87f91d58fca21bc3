/*
 * Copies references to 31 views, found by id under a source object, into the matching
 * package-visible fields of a MyFragment. For seven of them it also installs a debounced click
 * listener that forwards to the fragment's single onViewClicked method. bind must run before any
 * code reads those fields. unbind sets the same 31 fields back to null so the fragment stops
 * holding the views. ButterKnife calls both methods through its ViewBinder interface, and the
 * Finder decides how a lookup against the source is done.
 */
package com.dalvavia.remind.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvavia.remind.R;

/**
 * The binder is generic over MyFragment and its subclasses. It assigns the fields directly, so the
 * fields it touches cannot be private in the fragment.
 */
public class MyFragment$$ViewBinder<T extends com.dalvavia.remind.fragment.MyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for every lookup. Each listener is attached right after its
    // find, before the next lookup overwrites the variable.
    View view;
    // findRequiredView throws an exception quoting this description when no view has the id. A
    // layout lacking any of these ids therefore stops binding part-way, and the fields assigned
    // before the failure stay set.
    view = finder.findRequiredView(source, R.id.linlay_top, "field 'linlayTop'");
    // castView returns the view as the field's type, inferred from the assignment. A view of
    // another class makes it throw, again naming the field.
    target.linlayTop = finder.castView(view, R.id.linlay_top, "field 'linlayTop'");
    // The description names both the field and the method because a missing view breaks both
    // bindings.
    view = finder.findRequiredView(source, R.id.profile_image, "field 'profileImage' and method 'onViewClicked'");
    target.profileImage = finder.castView(view, R.id.profile_image, "field 'profileImage'");
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread. The enable flag is shared by all such listeners, so if two rows are tapped in the
    // same frame only the first tap runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // All seven listeners call the same method, and the fragment tells the rows apart with
        // view.getId().
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linlay_content, "field 'linlayContent'");
    target.linlayContent = finder.castView(view, R.id.linlay_content, "field 'linlayContent'");
    // Same pattern as profileImage: the field is assigned and a debounced listener forwards to
    // onViewClicked.
    view = finder.findRequiredView(source, R.id.linlay_qmgx, "field 'linlayQmgx' and method 'onViewClicked'");
    target.linlayQmgx = finder.castView(view, R.id.linlay_qmgx, "field 'linlayQmgx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linlay_fx, "field 'linlayFx' and method 'onViewClicked'");
    target.linlayFx = finder.castView(view, R.id.linlay_fx, "field 'linlayFx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linlay_jf, "field 'linlayJf' and method 'onViewClicked'");
    target.linlayJf = finder.castView(view, R.id.linlay_jf, "field 'linlayJf'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linlay_qd, "field 'linlayQd' and method 'onViewClicked'");
    target.linlayQd = finder.castView(view, R.id.linlay_qd, "field 'linlayQd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linlay_jy, "field 'linlayJy' and method 'onViewClicked'");
    target.linlayJy = finder.castView(view, R.id.linlay_jy, "field 'linlayJy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linlay_edit, "field 'linlayEdit' and method 'onViewClicked'");
    target.linlayEdit = finder.castView(view, R.id.linlay_edit, "field 'linlayEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // From here on views are bound without listeners; the fragment sets its own listeners on
    // several of them in code.
    view = finder.findRequiredView(source, R.id.tx_name, "field 'txName'");
    target.txName = finder.castView(view, R.id.tx_name, "field 'txName'");
    view = finder.findRequiredView(source, R.id.tx_wdl, "field 'tx_wdl'");
    target.tx_wdl = finder.castView(view, R.id.tx_wdl, "field 'tx_wdl'");
    view = finder.findRequiredView(source, R.id.tx_id, "field 'txId'");
    target.txId = finder.castView(view, R.id.tx_id, "field 'txId'");
    view = finder.findRequiredView(source, R.id.tx_xb, "field 'txXb'");
    target.txXb = finder.castView(view, R.id.tx_xb, "field 'txXb'");
    view = finder.findRequiredView(source, R.id.tx_gxqm, "field 'txGxqm'");
    target.txGxqm = finder.castView(view, R.id.tx_gxqm, "field 'txGxqm'");
    view = finder.findRequiredView(source, R.id.tx_fuzhi, "field 'txFuzhi'");
    target.txFuzhi = finder.castView(view, R.id.tx_fuzhi, "field 'txFuzhi'");
    view = finder.findRequiredView(source, R.id.linlay_dl, "field 'linlayDl'");
    target.linlayDl = finder.castView(view, R.id.linlay_dl, "field 'linlayDl'");
    view = finder.findRequiredView(source, R.id.linlay_xy, "field 'linlayXy'");
    target.linlayXy = finder.castView(view, R.id.linlay_xy, "field 'linlayXy'");
    view = finder.findRequiredView(source, R.id.linlay_meizuxy, "field 'linlayMeizuxy'");
    target.linlayMeizuxy = finder.castView(view, R.id.linlay_meizuxy, "field 'linlayMeizuxy'");
    view = finder.findRequiredView(source, R.id.linlay_meizuzc, "field 'linlayMeizuzc'");
    target.linlayMeizuzc = finder.castView(view, R.id.linlay_meizuzc, "field 'linlayMeizuzc'");
    view = finder.findRequiredView(source, R.id.linlay_itemtwo, "field 'linlayItemtwo'");
    target.linlayItemtwo = finder.castView(view, R.id.linlay_itemtwo, "field 'linlayItemtwo'");
    view = finder.findRequiredView(source, R.id.linlay_yyz, "field 'linlayYyz'");
    target.linlayYyz = finder.castView(view, R.id.linlay_yyz, "field 'linlayYyz'");
    view = finder.findRequiredView(source, R.id.linlay_sz, "field 'linlaySz'");
    target.linlaySz = finder.castView(view, R.id.linlay_sz, "field 'linlaySz'");
    view = finder.findRequiredView(source, R.id.linlay_zhgm, "field 'linlay_zhgm'");
    target.linlay_zhgm = finder.castView(view, R.id.linlay_zhgm, "field 'linlay_zhgm'");
    view = finder.findRequiredView(source, R.id.tx_sshiyon, "field 'txSshiyon'");
    target.txSshiyon = finder.castView(view, R.id.tx_sshiyon, "field 'txSshiyon'");
    view = finder.findRequiredView(source, R.id.tx_wshiyon, "field 'txWshiyon'");
    target.txWshiyon = finder.castView(view, R.id.tx_wshiyon, "field 'txWshiyon'");
    view = finder.findRequiredView(source, R.id.image_sjzh, "field 'imageSjzh'");
    target.imageSjzh = finder.castView(view, R.id.image_sjzh, "field 'imageSjzh'");
    view = finder.findRequiredView(source, R.id.linlay_vip, "field 'linlayVip'");
    target.linlayVip = finder.castView(view, R.id.linlay_vip, "field 'linlayVip'");
    view = finder.findRequiredView(source, R.id.tx_vip, "field 'txVip'");
    target.txVip = finder.castView(view, R.id.tx_vip, "field 'txVip'");
    view = finder.findRequiredView(source, R.id.linlay_gone_id, "field 'linlay_gone_id'");
    target.linlay_gone_id = finder.castView(view, R.id.linlay_gone_id, "field 'linlay_gone_id'");
    view = finder.findRequiredView(source, R.id.image_vip, "field 'image_vip'");
    target.image_vip = finder.castView(view, R.id.image_vip, "field 'image_vip'");
    // The pull-to-refresh container is bound last like the others. Lookup order only matters for
    // which fields are already set when a lookup fails.
    view = finder.findRequiredView(source, R.id.xrefreshview, "field 'xRefreshView'");
    target.xRefreshView = finder.castView(view, R.id.xrefreshview, "field 'xRefreshView'");
  }

  /**
   * This clears only the fragment's references. The click listeners set in bind stay on the view
   * objects, which the fragment no longer reaches.
   */
  @Override
  public void unbind(T target) {
    target.linlayTop = null;
    target.profileImage = null;
    target.linlayContent = null;
    target.linlayQmgx = null;
    target.linlayFx = null;
    target.linlayJf = null;
    target.linlayQd = null;
    target.linlayJy = null;
    target.linlayEdit = null;
    target.txName = null;
    target.tx_wdl = null;
    target.txId = null;
    target.txXb = null;
    target.txGxqm = null;
    target.txFuzhi = null;
    target.linlayDl = null;
    target.linlayXy = null;
    target.linlayMeizuxy = null;
    target.linlayMeizuzc = null;
    target.linlayItemtwo = null;
    target.linlayYyz = null;
    target.linlaySz = null;
    target.linlay_zhgm = null;
    target.txSshiyon = null;
    target.txWshiyon = null;
    target.imageSjzh = null;
    target.linlayVip = null;
    target.txVip = null;
    target.linlay_gone_id = null;
    target.image_vip = null;
    target.xRefreshView = null;
  }
}
