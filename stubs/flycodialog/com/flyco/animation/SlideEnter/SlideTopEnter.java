// Stand-in for FlycoAnimation's SlideEnter.SlideTopEnter: slides in from above.
package com.flyco.animation.SlideEnter;

import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class SlideTopEnter extends BaseAnimatorSet {

    @Override
    public void setAnimation(View view) {
        float d = 250 * view.getResources().getDisplayMetrics().density;
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationY", -d, 0),
                ObjectAnimator.ofFloat(view, "alpha", 0.2f, 1));
    }
}
