/*
 * Binds VIP product options to vip_listitem rows. A selectType of 2 marks the highlighted option
 * with white text and the img_vipbgs background, while other options use the viptitle and money
 * colours. The price shown is price times discount, computed with BigDecimal and cut to a whole
 * number by multiplication.
 */
package com.dalvavia.remind.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvavia.remind.R;
import com.dalvavia.remind.bean.VipBean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class VipAdapter extends BaseQuickAdapter<VipBean.JyProductVipModelsBean, BaseViewHolder> {

    public VipAdapter(@Nullable List<VipBean.JyProductVipModelsBean> data) {
        super(R.layout.vip_listitem, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipBean.JyProductVipModelsBean bean) {
        // A null bean skips all content, but the item_main click is still registered.
        if(bean!=null){
            if(bean.getSelectType() == 2){
                helper.setTextColor(R.id.tx_title, mContext.getResources().getColor(R.color.white));
                helper.setTextColor(R.id.tx_money, mContext.getResources().getColor(R.color.white));
                helper.setBackgroundRes(R.id.linlay_bg, R.drawable.img_vipbgs);
            }else{
                helper.setTextColor(R.id.tx_title, mContext.getResources().getColor(R.color.viptitle));
                helper.setTextColor(R.id.tx_money, mContext.getResources().getColor(R.color.money));
                helper.setBackgroundRes(R.id.linlay_bg, R.drawable.image_vipbgw);
            }
            // An empty or null discount label hides tx_yhq2 with INVISIBLE, so it keeps its space.
            if(TextUtils.isEmpty(bean.getDiscountLabel())){
                helper.setVisible(R.id.tx_yhq2,false);
            }else{
                helper.setText(R.id.tx_yhq2, bean.getDiscountLabel());

            }

            helper.setText(R.id.tx_title, bean.getTitle());
            // The displayed amount is a whole number: a price of 19.99 with discount 1 shows ￥19.
            helper.setText(R.id.tx_money, "￥" + multiplication(bean.getPrice(),bean.getDiscount()));
        }


        helper.addOnClickListener(R.id.item_main);

    }

    /**
     * 对2个double数进行相乘
     *
     * @param v1 相乘的数1
     * @param v2 相乘的数2
     * @return  相乘后保留两位小数再取整的结果
     */
    public static int multiplication(double v1, double v2) {
        // new BigDecimal(double) keeps the double's exact binary value, so 0.8 enters as a value
        // slightly above 0.8.
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        // Rounds the product half-up to two decimals, then intValue drops the fraction: 30 × 0.8
        // gives 24.00 and returns 24, while 19.99 × 1 gives 19.99 and returns 19.
        return b1.multiply(b2).setScale(2, RoundingMode.HALF_UP).intValue();
    }
}
