/*
 * Binds one calendar day per row from a LunarBean, filling the lunar date, the getTiangandizhi
 * year, month and day values with their suffixes, the getYi and getJi texts and several other
 * lunar fields. When the bean carries reminders, a nested vertical RecyclerView in the row gets a
 * fresh LunBwListAdapter over that list, and that adapter draws and opens each reminder. A fixed
 * set of child views is registered so the host's item-child click listener receives taps on them.
 */
package com.dalvavia.remind.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvavia.remind.R;
import com.dalvavia.remind.bean.LunarBean;

import java.util.List;

/**
 * 看日历适配器
 */
public class LunAdapter extends BaseQuickAdapter<LunarBean, BaseViewHolder> {


    /**
     * Holds the nested list of whichever row was bound last, because each bind overwrites it; it
     * cannot be used to reach a particular row's list.
     */
    private RecyclerView rv_list_item;

    public LunAdapter(@Nullable List<LunarBean> data) {
        super(R.layout.simple_list_item_1, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, LunarBean bean) {

        if (bean != null) {

            helper.setText(R.id.tx_rq, bean.getLunar().getLmonth() + bean.getLunar().getLday());
            helper.setText(R.id.tx_nf, bean.getLunar().getTiangandizhiyear() + "年  " + bean.getLunar().getTiangandizhimonth()
                    + "月  " + bean.getLunar().getTiangandizhiday() + "日  ");
            // Each dot in the text becomes four spaces, so "a.b" shows as "a    b".
            helper.setText(R.id.tx_yi, bean.getLunar().getYi().replace(".", "    "));
            helper.setText(R.id.tx_ji, bean.getLunar().getJi().replace(".", "    "));

            helper.setText(R.id.tx_zhushen, bean.getLunar().getShenwei());
            helper.setText(R.id.tx_taishen, bean.getLunar().getTaishen());
            helper.setText(R.id.tx_cs, bean.getLunar().getChong() + "");
            helper.setText(R.id.tx_wx, bean.getLunar().getWuxingnayear() + "  " + bean.getLunar().getWuxingnamonth() + "  "
                    + bean.getLunar().getWuxingnaday());
            helper.setText(R.id.tx_pzbj, bean.getLunar().getPengzu() + "");
            if (bean.getRemind() != null) {
                if (bean.getRemind().size() > 0) {
                    // The reminder container is shown, and a new layout manager and adapter are
                    // built on every bind, so a recycled row never keeps the previous day's
                    // reminders.
                    helper.setGone(R.id.linlay_list_gone, true);
                    rv_list_item = helper.getView(R.id.rv_list_item);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                    layoutManager.setOrientation(OrientationHelper.VERTICAL);
                    rv_list_item.setLayoutManager(layoutManager);

                    LunBwListAdapter lunBwListAdapter = new LunBwListAdapter(bean.getRemind());
                    rv_list_item.setAdapter(lunBwListAdapter);
                    lunBwListAdapter.notifyDataSetChanged();

                } else {
                    helper.setGone(R.id.linlay_list_gone, false);
                }
            } else {
                helper.setGone(R.id.linlay_list_gone, false);
            }

            // Rows whose lunar data reports isInreview hide linlay_open, and all other rows show
            // it.
            if (bean.getLunar().isInreview()) {
                helper.setGone(R.id.linlay_open, false);
            } else {
                helper.setGone(R.id.linlay_open, true);
            }
        }
        // These are registered even when bean is null, so the row's buttons still report clicks.
        helper.addOnClickListener(R.id.linlay_bzln, R.id.linlay_sndy, R.id.linlay_yscy, R.id.linlay_bzhh, R.id.linlay_bbqm, R.id.linlay_xzys, R.id.linlay_zdyy);


    }
}
