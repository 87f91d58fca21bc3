// Stand-in for FlycoDialog's OnBtnClickL: a dialog button was clicked.
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
