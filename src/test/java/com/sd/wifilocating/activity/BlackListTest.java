/*
 * Tests the blacklist screen against rows written through BlackListDao. It covers paging, removing
 * a row, the count shown in WiFi settings, and the empty state. start runs AsyncTasks inline and
 * drains the looper, so the list is loaded by the time it returns.
 */
package com.sd.wifilocating.activity;

import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.widget.TextView;
import com.sd.wifilocating.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import unnamed.BlackListDao;

@RunWith(RobolectricTestRunner.class)
public class BlackListTest {
    static BlackListActivity start() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        var a = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        idleMainLooper();
        return a;
    }

    @Test public void blackList() {
        var dao = new BlackListDao();
        var r = getApplication().getContentResolver();
        // 25 rows exceed the first page of 20. Clicking the last list row, as done below, loads
        // the other 5.
        for (int i = 0; i < 25; i++) dao.add(r, "N" + i, "b" + i);
        var a = start();
        assertEquals(20, a.adapter.getCount());
        assertEquals(GONE, a.emptyLayout.getVisibility());
        var l = a.listView;
        l.getAdapter().getView(l.getCount() - 1, null, l).performClick();
        idleMainLooper();
        assertEquals(25, a.adapter.getCount());
        var row = a.adapter.getView(0, null, l);
        String ssid = a.adapter.getItem(0).ssid;
        assertEquals(ssid, ((TextView) row.findViewById(R.id.text_ssid)).getText().toString());
        row.findViewById(R.id.btn_remove).performClick();
        idleMainLooper();
        // Removing the first row must bring a different entry to position 0.
        assertNotEquals(ssid, a.adapter.getItem(0).ssid);
        var s = Robolectric.buildActivity(WiFiSettingActivity.class).setup().get().findViewById(R.id.mItemBlackList);
        // The settings entry must show the remaining count: 25 minus the one removed.
        assertEquals("24", ((TextView) s.findViewById(R.id.mine_subtitle)).getText().toString());
        // With the table cleared, a fresh screen must show the empty layout.
        for (int i = 0; i < 25; i++) dao.remove(r, "b" + i);
        assertEquals(VISIBLE, start().emptyLayout.getVisibility());
    }
}
