// Stand-in for FlycoAnimation's SlideExit.SlideTopExit: slides out upwards.
package com.flyco.animation.SlideExit;

import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class SlideTopExit extends BaseAnimatorSet {

    @Override
    public void setAnimation(View view) {
        float d = 250 * view.getResources().getDisplayMetrics().density;
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationY", 0, -d),
                ObjectAnimator.ofFloat(view, "alpha", 1, 0));
    }
}
