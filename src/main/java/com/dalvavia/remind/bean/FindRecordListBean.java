/*
 * Read-only product record: id, name, int price, picture string and a status string.
 */
package com.dalvavia.remind.bean;

public class FindRecordListBean {
    private int id;
    private String productName;
    /**
     * An int, so only whole units are kept; no fractional part survives.
     */
    private int productPrice;
    private String productPicture;
    private String status;

    public int getId() {
        return id;
    }

    public String getProductName() {
        return productName;
    }

    public int getProductPrice() {
        return productPrice;
    }

    public String getProductPicture() {
        return productPicture;
    }

    public String getStatus() {
        return status;
    }
}
