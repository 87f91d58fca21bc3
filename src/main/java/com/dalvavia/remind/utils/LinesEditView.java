package com.dalvavia.remind.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A multi-line text box with an "n/max" counter under it; input stops at max characters.
 */
public class LinesEditView extends LinearLayout {
    private static final int MAX_COUNT = 50;
    private final EditText editText;
    private final TextView countText;

    public LinesEditView(Context context) {
        this(context, null);
    }

    public LinesEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        editText = new EditText(context);
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setMinLines(4);
        editText.setBackground(null);
        editText.setTextSize(14);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_COUNT)});
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        countText = new TextView(context);
        countText.setGravity(Gravity.END);
        countText.setTextColor(Color.GRAY);
        countText.setTextSize(12);
        addView(countText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCount();
            }
        });
        updateCount();
    }

    private void updateCount() {
        countText.setText(editText.length() + "/" + MAX_COUNT);
    }

    /** Shows the text (null shows nothing), cut to the maximum length. */
    public void setContentText(String content) {
        editText.setText(content == null ? "" : content);
        editText.setSelection(editText.length());
    }

    public String getContentText() {
        return editText.getText().toString();
    }
}
