package com.dalvavia.remind.utils;

import android.content.Context;

import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * Opens the one-key share panel for a link: type "0" shares the app, "1" a city's weather.
 */
public class ShareUtil {

    public void showShare(Context context, String type, String url) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle("见言app");
        oks.setTitleUrl(url);
        oks.setText("1".equals(type) ? "见言天气，看看今天的天气" : "见言提醒您，您有一个待办事项");
        oks.setImageUrl("http://www.remind-site.example/resources/img/logo.png");
        oks.setUrl(url);
        oks.show(context);
    }
}
