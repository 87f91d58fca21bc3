/*
 * Read-only profile values plus a list of products, each with an id, a title, a price, a discount,
 * a label and a settable selectType.
 */
package com.dalvavia.remind.bean;

import java.util.List;

public class VipBean {
    private String name;
    private String headPortrait;
    private String roleyType;
    private String endTime;
    private List<JyProductVipModelsBean> jyProductVipModels;

    public String getName() {
        return name;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getRoleyType() {
        return roleyType;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Returns the stored list itself, not a copy; null when no list was set.
     */
    public List<JyProductVipModelsBean> getJyProductVipModels() {
        return jyProductVipModels;
    }

    public static class JyProductVipModelsBean {
        private int id;
        private String title;
        /**
         * price and discount are doubles, so a value like 0.1 is not stored exactly; 0.1 + 0.2
         * gives 0.30000000000000004, so display needs rounding.
         */
        private double price;
        private double discount;
        private String discountLabel;
        /**
         * The only mutable field: it starts at 0, and setSelectType stores any int unchecked.
         */
        private int selectType;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public double getPrice() {
            return price;
        }

        public double getDiscount() {
            return discount;
        }

        public String getDiscountLabel() {
            return discountLabel;
        }

        public int getSelectType() {
            return selectType;
        }

        public void setSelectType(int selectType) {
            this.selectType = selectType;
        }
    }
}
