/*
 * Offers a back button, an about entry and one switch; the switch reads its state from SpSetting
 * and writes back each change.
 */
package com.dalvavia.remind.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.dalvavia.remind.R;
import com.dalvavia.remind.utils.sp.SpSetting;

/**
 * Settings: the voice message hands-free flag and the way to the about screen.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.linlay_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.linlay_gy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, AboutActivity.class));
            }
        });
        Switch handFree = findViewById(R.id.switch_handfree);
        // The state is set before the listener is attached, so loading it does not write it back.
        handFree.setChecked(SpSetting.isVoiceMsgHandFreeEnable(this));
        handFree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every toggle is saved at once; there is no separate save step.
                SpSetting.setVoiceMsgHandFreeEnable(SettingActivity.this, isChecked);
            }
        });
    }
}
