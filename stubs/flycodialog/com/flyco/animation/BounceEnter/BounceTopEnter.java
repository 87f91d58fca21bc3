// Stand-in for FlycoAnimation's BounceEnter.BounceTopEnter: drops in from above and bounces.
package com.flyco.animation.BounceEnter;

import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class BounceTopEnter extends BaseAnimatorSet {

    @Override
    public void setAnimation(View view) {
        float d = 250 * view.getResources().getDisplayMetrics().density;
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationY", -d, 30, -10, 0),
                ObjectAnimator.ofFloat(view, "alpha", 0, 1, 1, 1));
    }
}
