// Stand-in for ShareSDK's OnekeyShare: show() opens the system share sheet (Intent.ACTION_SEND
// chooser) with the title, text and link, after the customize callback has adjusted them for the
// Platform.SYSTEM target, then reports onComplete (onError if no sheet opens) on the main thread.
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * Fills one ShareParams, lets the customize callback edit it for a single Platform.SYSTEM target,
 * then opens Android's plain-text ACTION_SEND chooser; unlike ShareSDK, which shows its own grid
 * of platforms, the image URL is never sent and onComplete only means the chooser opened.
 */
public class OnekeyShare {
    private final Platform.ShareParams params = new Platform.ShareParams();
    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        params.setTitle(title);
    }

    public void setTitleUrl(String titleUrl) {
        params.setTitleUrl(titleUrl);
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void setImageUrl(String imageUrl) {
        params.setImageUrl(imageUrl);
    }

    public void setUrl(String url) {
        params.setUrl(url);
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        customizeCallback = callback;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        final Platform platform = new Platform(Platform.SYSTEM);
        if (customizeCallback != null) customizeCallback.onShare(platform, params);
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{params.getText(), params.getUrl() != null ? params.getUrl() : params.getTitleUrl()}) {
            if (!TextUtils.isEmpty(part)) text.append(text.length() > 0 ? "\n" : "").append(part);
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        if (!TextUtils.isEmpty(params.getTitle())) send.putExtra(Intent.EXTRA_SUBJECT, params.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        Intent chooser = Intent.createChooser(send, params.getTitle());
        if (!(context instanceof Activity)) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Throwable failure = null;
        try {
            context.startActivity(chooser);
        } catch (RuntimeException e) {
            failure = e;
        }
        final PlatformActionListener l = callback;
        final Throwable error = failure;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (error == null) l.onComplete(platform, Platform.ACTION_SHARE, new HashMap<String, Object>());
                else l.onError(platform, Platform.ACTION_SHARE, error);
            }
        });
    }
}
