/*
 * Acts only when the flight animation ends, reaching the rocket screen's views and its fade-out
 * through RocketActivity's static accessors; start and repeat do nothing.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.sd.wifilocating.activity.RocketActivity;

/**
 * The rocket's flight: when it ends the rocket and its smoke are gone and the screen fades out.
 */
public class FlyAnimationListener implements Animation.AnimationListener {
    private final RocketActivity activity;

    public FlyAnimationListener(RocketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        RocketActivity.getRocketView(activity).setVisibility(View.INVISIBLE);
        RocketActivity.getSmokeLeft(activity).setVisibility(View.INVISIBLE);
        RocketActivity.getSmokeRight(activity).setVisibility(View.INVISIBLE);
        // The fade-out starts only after the rocket and both smoke views are hidden, so none of
        // them is visible while it runs.
        RocketActivity.triggerFadeOut(activity);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
