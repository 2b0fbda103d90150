/*
 * Checks the app's custom views inside a plain Activity, with native graphics so drawn pixels can
 * be read back. WaveView is tested for attribute clamping, drawing, stopping its animation once
 * detached, and saving state through a Parcel. The other tests cover the toggles of ApOptionButton
 * and CheckItemView, the item views' setters, and BaseTabActivity through Tabs, which supplies two
 * fragments and records the checked radio id.
 */
package com.sd.wifilocating.widget;

import static com.sd.wifilocating.R.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.*;
import android.os.*;
import android.support.v4.app.Fragment;
import android.view.*;
import android.widget.*;
import com.sd.wifilocating.activity.BaseTabActivity;
import com.sd.wifilocating.view.WaveView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import unnamed.WaveSavedState;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {
    Activity a = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Moves the main looper clock forward by ms, so animation frames posted in that window run.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static Bitmap draw(View v) {
        var b = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    static int res(View v, int id) {
        // Compares drawables by the resource id they were created from.
        return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static String txt(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test public void waveView() {
        var at = Robolectric.buildAttributeSet().addAttribute(attr.waveFrontColor, "#ff0000ff")
                .addAttribute(attr.waveBackColor, "#ff00ff00").addAttribute(attr.waveProgress, "150").build();
        var w = new WaveView(a, at);
        // A waveProgress of 150 in the attributes is clamped to 100.
        assertEquals(100, WaveView.getProgress(w));
        w.setProgress(40);
        a.setContentView(w, new ViewGroup.LayoutParams(200, 100));
        ((View) w.getParent()).setPadding(50, 0, 0, 0);
        idle(100);
        var b = draw(w);
        // Near the bottom, both wave colours show through, blue from the front and green from the
        // back. At 40% of a 100-pixel height the water starts near y 60, so y 25 stays fully
        // transparent.
        var p = b.getPixel(5, 95);
        assertTrue(Color.blue(p) > 0 && Color.green(p) > 0);
        assertEquals(0, b.getPixel(100, 25));
        idle(60);
        // A frame drawn 60 ms later differs, so the wave is still animating.
        assertFalse(b.sameAs(draw(w)));
        // Replacing the content view detaches w; after that, frames 200 ms apart are identical.
        a.setContentView(new View(a));
        b = draw(w);
        idle(200);
        assertTrue(b.sameAs(draw(w)));
        var pc = Parcel.obtain();
        w.onSaveInstanceState().writeToParcel(pc, 0);
        // The parcel is rewound before it is read back into a new view, which must end with
        // progress 40.
        pc.setDataPosition(0);
        w = new WaveView(a, at);
        w.onRestoreInstanceState(WaveSavedState.CREATOR.createFromParcel(pc));
        assertEquals(40, WaveView.getProgress(w));
    }

    @Test public void apOptionButton() {
        var b = new ApOptionButton(a, null);
        View icon = b.findViewById(id.check_icon), c = b.getChildAt(0);
        // Clicking child 0 toggles the button; the check icon follows, visible then GONE.
        c.performClick();
        assertTrue(b.isChecked());
        assertEquals(View.VISIBLE, icon.getVisibility());
        c.performClick();
        assertEquals(View.GONE, icon.getVisibility());
    }

    @Test public void checkItemView() {
        var v = new CheckItemView(a, null);
        v.setState("T", true);
        assertEquals("T", txt(v, id.check_item_text));
        assertTrue(((Checkable) v.findViewById(id.check_item_text)).isChecked());
        assertEquals(drawable.ic_checkbox_checked, res(v, id.check_item_icon));
        v.setState("T", false);
        assertEquals(drawable.ic_checkbox_default, res(v, id.check_item_icon));
    }

    @Test public void itemViews() {
        assertNotNull(new HorizontalItemView(a, null).findViewById(id.horizontal_title));
        var v = new LabbyItemView(a, null);
        v.setIcon(drawable.icon_about);
        v.setTitle(string.about_title);
        v.setSubtitle("S");
        assertEquals(drawable.icon_about, res(v, id.labby_icon));
        assertEquals("关于", txt(v, id.labby_title));
        assertEquals("S", txt(v, id.labby_subtitle));
    }

    public static class Tabs extends BaseTabActivity {
        final Fragment[] f = {new Fragment(), new Fragment()};
        int checked;
        public Fragment getFragment(int i) { return f[i]; }
        public int getTabCount() { return 2; }
        public void onTabChecked(RadioGroup g, int id) { checked = id; }
    }

    @Test public void baseTabActivity() {
        var t = Robolectric.buildActivity(Tabs.class).setup().get();
        idle(100);
        assertTrue(t.f[0].isAdded() && t.f[1].isAdded());
        var r = new RadioButton(t);
        // Any id works; onTabChecked must receive the id of the added button.
        r.setId(7);
        ((RadioGroup) t.findViewById(id.group_tabs)).addView(r);
        r.performClick();
        assertEquals(7, t.checked);
    }
}
