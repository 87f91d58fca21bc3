package com.dalvavia.remind.bean;

import java.util.List;

/**
 * List of notes. Each entry takes all its fields from AddWebEditBean, the same shape as the
 * entries in EditWebListBean.
 */
public class BijiListBean {
    private List<DataBean> data;

    /** A note, as the server sends it. */
    public static class DataBean extends AddWebEditBean {
    }
}
