package com.dalvavia.remind.view.linechatview.hellocharts.util;

/**
 * Helper object for AxisAutoValues generation, extracted to separate class for easier parameters passing.
 */
public class AxisAutoValues {
    public int decimals;
    /**
     * Starts as an empty array, so readers never see null here.
     */
    public float[] values = new float[0];
    public int valuesNumber;
}
