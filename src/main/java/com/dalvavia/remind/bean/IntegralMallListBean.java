/*
 * Read-only view of a points mall: a head portrait, an int integral and a list of products, each
 * with an id, a name, an int price, two picture strings and a description.
 */
package com.dalvavia.remind.bean;

import java.util.List;

public class IntegralMallListBean {
    private String headPortrait;
    private int integral;
    private List<IntegralMallListModelsBean> integralMallListModels;

    public String getHeadPortrait() {
        return headPortrait;
    }

    public int getIntegral() {
        return integral;
    }

    /**
     * Returns the stored list itself, not a copy; null when no list was set.
     */
    public List<IntegralMallListModelsBean> getIntegralMallListModels() {
        return integralMallListModels;
    }

    public static class IntegralMallListModelsBean {
        private int id;
        private String name;
        /**
         * An int like integral, so the two compare with no conversion.
         */
        private int price;
        private String pictureSmall;
        private String pictureBig;
        private String productIntegralDescribe;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getPrice() {
            return price;
        }

        public String getPictureSmall() {
            return pictureSmall;
        }

        public String getPictureBig() {
            return pictureBig;
        }

        public String getProductIntegralDescribe() {
            return productIntegralDescribe;
        }
    }
}
