package com.sd.wifilocating.widget;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A drop-down list shown under an anchor view.
 */
public class ListPopupWindow extends android.widget.ListPopupWindow {

    public ListPopupWindow(Context context) {
        super(context);
    }

    public void a(ListAdapter adapter) {
        setAdapter(adapter);
    }

    public void a(AdapterView.OnItemClickListener listener) {
        setOnItemClickListener(listener);
    }

    /** Shows the list under the anchor. */
    public void a(View anchor) {
        setAnchorView(anchor);
        show();
    }
}
