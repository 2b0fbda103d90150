/*
 * Adds to the platform ListPopupWindow a show that takes its anchor in the same call.
 */
package com.sd.wifilocating.widget;

import android.content.Context;
import android.view.View;

/**
 * A drop-down list shown under an anchor view.
 */
public class ListPopupWindow extends android.widget.ListPopupWindow {

    public ListPopupWindow(Context context) {
        super(context);
    }

    /** Shows the list under the anchor. */
    public void show(View anchor) {
        // The anchor stays set, so later plain show calls reuse it.
        setAnchorView(anchor);
        show();
    }
}
