/*
 * Closes RocketActivity when the animation it listens to ends; the start and repeat callbacks do
 * nothing.
 */
package unnamed;

import android.view.animation.Animation;

import com.sd.wifilocating.activity.RocketActivity;

/**
 * When the fade-out ends the rocket screen closes.
 */
public class FadeOutAnimationListener implements Animation.AnimationListener {
    private final RocketActivity activity;

    public FadeOutAnimationListener(RocketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Called once the animation finishes, so the screen stays open until the fade has played.
        activity.finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
