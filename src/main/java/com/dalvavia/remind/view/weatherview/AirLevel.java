package com.dalvavia.remind.view.weatherview;

/**
 * Declared from least to most polluted; reordering changes ordinal() and compareTo results.
 */
public enum AirLevel {
    /**
     * 优
     */
    EXCELLENT,
    /**
     * 良
     */
    GOOD,
    /**
     * 轻度污染
     */
    LIGHT,
    /**
     * 中度污染
     */
    MIDDLE,
    /**
     * 重度污染
     */
    HIGH,
    /**
     * 严重污染
     */
    POISONOUS
}
