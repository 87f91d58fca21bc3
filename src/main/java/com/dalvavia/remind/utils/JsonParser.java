package com.dalvavia.remind.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns one iFlytek dictation result, {"ws":[{"cw":[{"w":"..."}]}]}, into its text.
 */
public class JsonParser {

    public static String parseIatResult(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // Each word's first candidate is the best one.
                JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                text.append(candidates.getJSONObject(0).getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text.toString();
    }
}
