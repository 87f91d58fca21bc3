package com.dalvavia.remind.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.android.tu.loadingdialog.LoadingDailog;

/**
 * Base of the app's screens: the screen as a context, a loading dialog and a shortcut to open
 * another screen.
 */
public class BaseActivity extends AppCompatActivity {
    protected Context context;
    private LoadingDailog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    public void showDialog(String message) {
        // Closes any dialog still showing before the field is replaced, so an earlier one is not
        // left on screen.
        showDismis();
        dialog = new LoadingDailog.Builder(this)
                .setMessage(message)
                .setCancelable(true)
                .setCancelOutside(true)
                .create();
        dialog.show();
    }

    public void showDismis() {
        // Does nothing when no dialog has been shown yet.
        if (dialog != null) dialog.dismiss();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }
}
