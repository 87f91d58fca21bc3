/*
 * A static rules screen: it inflates the sign_rules layout, binds its single back area with
 * ButterKnife, and closes itself when that area is tapped.
 */
package com.dalvavia.remind.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvavia.remind.R;

public class SignRulesActivity extends BaseActivity{

    @Bind(R.id.linlay_back)
    LinearLayout linlay_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_rules);
        ButterKnife.bind(this);
        initView();

    }
    private void initView(){
        // The click listener is set after ButterKnife.bind in onCreate, because linlay_back is
        // null until binding fills it.
        linlay_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
