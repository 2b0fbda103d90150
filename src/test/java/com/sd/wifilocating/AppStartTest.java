/*
 * Robolectric tests of app start-up. They check that the Application sets itself up and starts
 * WifiService, that MainActivity binds the service and shows ConnectFragment, and that the welcome
 * screen gates the first start. They also cover the agreement page opened from the welcome screen.
 * startMain builds and resumes MainActivity, then drains the main looper so that posted work, such
 * as the bind and the fragment commit, has run before any assertion.
 */
package com.sd.wifilocating;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.webkit.WebView;

import com.sd.wifilocating.activity.WebActivity;
import com.sd.wifilocating.activity.WelcomeActivity;
import com.sd.wifilocating.fragment.ConnectFragment;
import com.sd.wifilocating.service.WifiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import unnamed.Preferences;
import unnamed.WifiConnectionManager;
import unnamed.WifiConnectionState;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void startSetsUpAndShowsConnectFragment() {
        Application app = Application.getInstance();
        assertNotNull(app.getComponent());
        // The Application starts WifiService before any activity exists, so it is already the
        // first started service.
        assertEquals(WifiService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(WifiConnectionState.IDLE, WifiConnectionManager.getInstance().getState());
        // Binding happens only when MainActivity starts, so the flag must flip between this
        // assertion and the next.
        assertFalse(app.isServiceBound());
        MainActivity main = startMain();
        assertTrue(app.isServiceBound());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ConnectFragment);
    }

    @Test
    public void welcomeGatesTheFirstStart() {
        MainActivity main = startMain();
        ShadowActivity.IntentForResult welcome = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(WelcomeActivity.class.getName(), welcome.intent.getComponent().getClassName());
        // MainActivity must start the welcome screen for a result, using request code 10.
        assertEquals(10, welcome.requestCode);

        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The agree button stays disabled until the checkbox is ticked.
        assertFalse(activity.findViewById(R.id.btnAgree).isEnabled());
        ((CheckBox) activity.findViewById(R.id.cbAgree)).setChecked(true);
        activity.findViewById(R.id.btnAgree).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // Agreeing stores welcome_show as 1. Because of this, the next MainActivity start launches
        // no welcome screen.
        assertEquals(1, Preferences.getInt(activity, "welcome_show", 0));
        assertNull(shadowOf(startMain()).getNextStartedActivityForResult());
    }

    @Test
    public void backOnWelcomeClosesMain() {
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        controller.get().onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(controller.get()).getResultCode());
        MainActivity main = startMain();
        // A cancelled result for the welcome request must finish MainActivity, so backing out of
        // the welcome screen closes the app.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(main.isFinishing());
    }

    @Test
    public void agreementOpensAndCloses() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Both the button and the text link must open WebActivity.
        for (int id : new int[]{R.id.btAgreement, R.id.tvAgreement}) {
            welcome.findViewById(id).performClick();
            Intent next = shadowOf(welcome).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        }
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        WebView view = web.webView;
        // The agreement is loaded as inline data, so a fragment of its expected text is looked for
        // in what was passed to loadDataWithBaseURL.
        assertTrue(shadowOf(view).getLastLoadDataWithBaseURL().data.contains("免责声明"));
        web.findViewById(R.id.btnBack).performClick();
        assertTrue(web.isFinishing());
    }
}
