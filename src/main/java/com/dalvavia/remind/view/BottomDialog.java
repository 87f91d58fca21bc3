package com.dalvavia.remind.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;

/**
 * A bottom sheet dialog; its content view sits in the design library's design_bottom_sheet.
 */
public class BottomDialog extends BottomSheetDialog {

    /**
     * @param theme      the dialog theme, 0 for the default bottom sheet theme
     * @param cancelable whether back and a touch outside close the dialog
     */
    public BottomDialog(@NonNull Context context, int theme, boolean cancelable) {
        super(context, theme);
        // One flag drives both, so a dialog that back cannot close cannot be closed by a touch
        // outside either.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }
}
