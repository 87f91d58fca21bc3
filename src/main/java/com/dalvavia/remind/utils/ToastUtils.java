package com.dalvavia.remind.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dalvavia.remind.app.BaseApplication;

/**
 * Short toasts on the application context; a call from another thread is posted to the main one.
 */
public class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(final String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    show(message);
                }
            });
            return;
        }
        Toast.makeText(BaseApplication.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
