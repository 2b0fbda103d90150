/*
 * Shows the pointing connect dialog in an error state. The top row gets a disabled-looking
 * background and the access point's saved configuration is cleared. The remember checkbox is then
 * made visible and reused as an error label, with its own left drawable and fixed colored text.
 */
package com.sd.wifilocating.fragment;

import android.text.Html;
import android.view.View;

import com.sd.wifilocating.R;

import unnamed.AlertDialog;

public class AuthenticatingErrorDialogSecond extends ConnectAccessPointingDialog {

    public static AuthenticatingErrorDialogSecond newErrorDialog() {
        return new AuthenticatingErrorDialogSecond();
    }

    @Override
    protected void initTitle(AlertDialog dialog) {
        super.initTitle(dialog);
    }

    @Override
    protected void initContent(AlertDialog dialog) {
        super.initContent(dialog);

        View layout = dialog.getView().findViewById(R.id.upper_layout);
        // Padding is saved and reapplied, because setting a background drawable can overwrite it.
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

        rememberCheck.setVisibility(View.VISIBLE);
        rememberCheck.setBackgroundDrawable(null);
        rememberCheck.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_blue_cuoshu_style, 0, 0, 0);

        rememberCheck.setText(Html.fromHtml("<font color=\"#FF7B05\">密码错误</font>"));
    }

}
