/*
 * Full-screen rocket animation. onCreate binds views and makes the rocket visible; each onStart
 * starts the frame animation, launches the fly animation with FlyAnimationListener and shows the
 * smoke. triggerFadeOut lets outside code start a one-second fade of the whole container, which
 * FadeOutAnimationListener follows. Static getters expose the rocket and smoke views to code
 * outside the class.
 */
package com.sd.wifilocating.activity;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sd.wifilocating.R;

import unnamed.FadeOutAnimationListener;
import unnamed.FlyAnimationListener;

public class RocketActivity extends Activity {
    private ImageView rocketView;
	private ImageView smokeLeft;
	private ImageView smokeRight;
    private AnimationDrawable rocketAnimation;
    private RelativeLayout container;

    public static ImageView getRocketView(RocketActivity activity) {
        return activity.rocketView;
    }

    public static ImageView getSmokeLeft(RocketActivity activity) {
        return activity.smokeLeft;
    }

    public static ImageView getSmokeRight(RocketActivity activity) {
        return activity.smokeRight;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rocket);
        bindViews();
        prepareRocket();
	}

    private void bindViews() {
        this.rocketView = this.findViewById(R.id.image_rocket);
        this.smokeLeft = this.findViewById(R.id.image_smoke_left);
        this.smokeRight = this.findViewById(R.id.image_smoke_right);
        this.container = this.findViewById(R.id.container);
    }

    private void prepareRocket() {
        rocketView.setPressed(true);
        rocketView.setFocusable(true);
        rocketView.setVisibility(View.VISIBLE);
    }


	@Override
	protected void onStart() {
		super.onStart();
        // Set in onStart, not onCreate, so the frame and fly animations start again each time the
        // activity becomes visible. The cast below needs anim_rocket to be a frame-animation
        // drawable, or it throws ClassCastException.
        rocketView.setBackgroundResource(R.drawable.anim_rocket);
        rocketAnimation = (AnimationDrawable) rocketView.getBackground();
        rocketAnimation.start();
        flyRocket();
	}

    private void flyRocket() {
        Log.e("RocketActivity", "fly....");
        Animation translateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rocket_fly);
        // Fill-after keeps the rocket where the fly animation ends instead of jumping back to its
        // start.
        translateAnimation.setFillAfter(true);
        translateAnimation.setAnimationListener(new FlyAnimationListener(this));
        rocketView.startAnimation(translateAnimation);
        showSmoke();
    }

    private void showSmoke() {
        smokeLeft.setVisibility(View.VISIBLE);
        smokeRight.setVisibility(View.VISIBLE);
    }

    public static void triggerFadeOut(RocketActivity activity) {
        activity.fadeOut();
    }

    /**
     * Fades the container from fully visible to fully transparent over 1000 ms, easing in and out,
     * and fill-after keeps it transparent when the animation ends.
     */
    private void fadeOut() {
        AlphaAnimation anim = new AlphaAnimation(1.f, 0.f);
        anim.setDuration(1000);
        anim.setFillAfter(true);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());

        anim.setAnimationListener(new FadeOutAnimationListener(this));

        container.startAnimation(anim);
    }

}
