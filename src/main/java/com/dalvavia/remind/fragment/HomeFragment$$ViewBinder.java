/*
 * Copies each view of the home layout into the matching field of a HomeFragment, and later clears
 * those fields. bind looks up every id under the given source, casts the view to the field's
 * declared type and stores it. unbind sets the same sixteen fields back to null, so code that
 * checks a field for null can tell the view has been released. ButterKnife calls bind when
 * HomeFragment binds its inflated view, and calls unbind from ButterKnife.unbind in onDestroyView.
 */
package com.dalvavia.remind.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvavia.remind.R;
import com.youth.banner.Banner;

/**
 * The class sits in HomeFragment's package because it writes that class's package-private fields
 * directly. T is bounded to HomeFragment so those fields are reachable on the target.
 */
public class HomeFragment$$ViewBinder<T extends com.dalvavia.remind.fragment.HomeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception naming the quoted field if the id is absent from
        // source. A layout missing any of these ids therefore stops binding at the first gap
        // instead of leaving a field null.
        view = finder.findRequiredView(source, R.id.relay_bg, "field 'relayBg'");
        // castView converts the found View to the field's type; if the view is of another type,
        // the same quoted name appears in its error.
        target.relayBg = finder.castView(view, R.id.relay_bg, "field 'relayBg'");
        view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
        target.banner = finder.castView(view, R.id.banner, "field 'banner'");
        // Ids and field names differ here and below: orderListTab fills tabLayout, mViewPager
        // fills viewpager and imageAdd fills image_add.
        view = finder.findRequiredView(source, R.id.orderListTab, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.orderListTab, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.mViewPager, "field 'viewpager'");
        target.viewpager = finder.castView(view, R.id.mViewPager, "field 'viewpager'");
        view = finder.findRequiredView(source, R.id.tab_item_name1, "field 'tab_item_name1'");
        target.tab_item_name1 = finder.castView(view, R.id.tab_item_name1, "field 'tab_item_name1'");
        view = finder.findRequiredView(source, R.id.tab_item_name2, "field 'tab_item_name2'");
        target.tab_item_name2 = finder.castView(view, R.id.tab_item_name2, "field 'tab_item_name2'");
        view = finder.findRequiredView(source, R.id.imageAdd, "field 'image_add'");
        target.image_add = finder.castView(view, R.id.imageAdd, "field 'image_add'");
        view = finder.findRequiredView(source, R.id.image_wztx, "field 'image_wztx'");
        target.image_wztx = finder.castView(view, R.id.image_wztx, "field 'image_wztx'");
        view = finder.findRequiredView(source, R.id.image_yybb, "field 'image_yybb'");
        target.image_yybb = finder.castView(view, R.id.image_yybb, "field 'image_yybb'");
        view = finder.findRequiredView(source, R.id.image_bj, "field 'image_bj'");
        target.image_bj = finder.castView(view, R.id.image_bj, "field 'image_bj'");
        view = finder.findRequiredView(source, R.id.tx_wekk, "field 'tx_wekk'");
        target.tx_wekk = finder.castView(view, R.id.tx_wekk, "field 'tx_wekk'");
        view = finder.findRequiredView(source, R.id.linlay_right, "field 'linlay_right'");
        target.linlay_right = finder.castView(view, R.id.linlay_right, "field 'linlay_right'");
        view = finder.findRequiredView(source, R.id.image_list, "field 'image_list'");
        target.image_list = finder.castView(view, R.id.image_list, "field 'image_list'");
        view = finder.findRequiredView(source, R.id.image_tq, "field 'image_tq'");
        target.image_tq = finder.castView(view, R.id.image_tq, "field 'image_tq'");
        view = finder.findRequiredView(source, R.id.image_hd, "field 'image_hd'");
        target.image_hd = finder.castView(view, R.id.image_hd, "field 'image_hd'");
        view = finder.findRequiredView(source, R.id.tx_weahter, "field 'tx_weahter'");
        target.tx_weahter = finder.castView(view, R.id.tx_weahter, "field 'tx_weahter'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field drops the fragment's references to its old views once its view is
        // destroyed. This is what makes the null checks in HomeFragment's network callbacks take
        // effect.
        target.relayBg = null;
        target.banner = null;
        target.tabLayout = null;
        target.viewpager = null;
        target.tab_item_name1 = null;
        target.tab_item_name2 = null;
        target.image_add = null;
        target.image_wztx = null;
        target.image_yybb = null;
        target.image_bj = null;
        target.tx_wekk = null;
        target.linlay_right = null;
        target.image_list = null;
        target.image_tq = null;
        target.image_hd = null;
        target.tx_weahter = null;
    }
}
