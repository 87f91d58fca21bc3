/*
 * Shows the static points-rules layout and lets its back row close the screen. onCreate sets the
 * layout and binds views before initView attaches the click listener to linlay_back.
 */
package com.dalvavia.remind.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvavia.remind.R;

//积分规则
public class IntergralRulesActivity extends BaseActivity {

    @Bind(R.id.linlay_back)
    LinearLayout linlay_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intergal_rules);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        linlay_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
