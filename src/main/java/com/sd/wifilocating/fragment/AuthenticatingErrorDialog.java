/*
 * Reuses the password dialog to report a failed authentication. The title shows the ssid followed
 * by an error text, and the top row gets a disabled-looking background. The access point's saved
 * configuration is also cleared and its network id updated.
 */
package com.sd.wifilocating.fragment;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.sd.wifilocating.R;

import unnamed.AlertDialog;

public class AuthenticatingErrorDialog extends ConnectAccessPointDialog {

    @Override
    protected void initTitle(AlertDialog dialog) {
        dialog.setTitle(buildErrorTitle());
    }

    @Override
    protected void initContent(AlertDialog dialog) {
        super.initContent(dialog);
        View layout = dialog.getView().findViewById(R.id.upper_layout);
        // Padding is read before setBackgroundResource, because a new background drawable can
        // replace the view's padding. It is restored right after.
        int left = layout.getPaddingLeft();
        int top = layout.getPaddingTop();
        int right = layout.getPaddingRight();
        int bottom = layout.getPaddingBottom();

        layout.setBackgroundResource(R.drawable.list_selector_disabled_holo_light);
        layout.setPadding(left, top, right, bottom);

        // reset wifiConfiguration.
        if (null != accessPoint) {
            accessPoint.setConfig(null);
            accessPoint.updateNetworkId();
        }
    }

    CharSequence buildErrorTitle() {
        String ssid = (null != accessPoint) ? accessPoint.getSsid() : "";
        String finalStr = ssid + ' ' + getString(R.string.connectNetwork_error);
        SpannableString text = new SpannableString(finalStr);
        // The span runs from the end of the ssid to the end of the text, so the space and the
        // error text are colored. For example, ssid Home with error text Err gives "Home Err",
        // colored from 4 to 8.
        text.setSpan(new ForegroundColorSpan(0xFFFF7B05),
                accessPoint.getSsid().length(), finalStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

}
