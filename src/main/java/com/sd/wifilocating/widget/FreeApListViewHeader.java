/*
 * List header that mirrors the current Wi-Fi connection held by the WifiConnectionManager
 * singleton. It inflates layout_online, registers a FreeApHeaderObserver with the manager while
 * attached, and unregisters it on detach; static helpers let other classes reach its private state
 * methods. showStateUi maps each connection state to a hidden panel, a connecting panel with a
 * step caption, or the connected panel. The connected panel splits into no internet, login
 * required and online, and when online it either starts an automatic share of the access point or
 * refreshes the share button. Clicks share the access point, open the speed-up screen, open a
 * browser page or ask the manager to retry.
 */
package com.sd.wifilocating.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sd.wifilocating.MainActivity;
import com.sd.wifilocating.R;
import com.sd.wifilocating.activity.RocketActivity;
import com.sd.wifilocating.view.RefreshListView;

import unnamed.AccessPoint;
import unnamed.ApShareCallback;
import unnamed.ApShareHelper;
import unnamed.CheckedChangeListener;
import unnamed.ConnectState;
import unnamed.ConnectionObserver;
import unnamed.Analytics;
import unnamed.FreeApHeaderObserver;
import unnamed.Logger;
import unnamed.NetworkStatus;
import unnamed.ShareState;
import unnamed.ShareType;
import unnamed.SpeedUpClickListener;
import unnamed.WifiConnectionManager;
import unnamed.WifiConnectionState;

public class FreeApListViewHeader extends RefreshListView.ListViewHeader
        implements View.OnClickListener, CheckedChangeListener {
    /**
     * Holds the result of the last updateShareStatus call; it starts as DEFAULT.
     */
    private ShareType shareType = ShareType.DEFAULT;
    private ViewGroup contentView;
    private Handler handler = new Handler();
    private View disconnectedView;
    private TextView detailText;
    private View loginRequiredView;
    private View retryView;
    private TextView statusText;
    private ImageView statusIcon;
    private WifiConnectionManager connectionManager;
    /**
     * The observer is bound to this header and is registered only while the header is attached to
     * a window.
     */
    private ConnectionObserver connectionObserver = new FreeApHeaderObserver(this);
    private ProgressBar progressBar;
    private ConnectState connectState = ConnectState.Idle;
    private TextView actionText;
    private MainActivity activity;
    private View loggedOutView;
    private View extraView;

    public FreeApListViewHeader(Context context) {
        super(context);
    }

    public FreeApListViewHeader(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        super.initView(context);
        // The header must be created with a MainActivity context; any other context makes this
        // cast throw ClassCastException.
        activity = ((MainActivity) getContext());
        // Inflated with a null root, so the layout params come from the addView call below: full
        // width and wrapped height.
        contentView = (ViewGroup) LayoutInflater.from(context).inflate(
                R.layout.layout_online,
                null);
        addView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        disconnectedView = contentView.findViewById(R.id.disconnected_view);
        loggedOutView = contentView.findViewById(R.id.logged_out_view);
        extraView = contentView.findViewById(R.id.extra_view);
        // These two views are looked up through the whole header tree rather than through
        // contentView.
        actionText = findViewById(R.id.tv_action);
        actionText.setOnClickListener(this);
        findViewById(R.id.bt_speed_up).setOnClickListener(this);
        loginRequiredView = loggedOutView.findViewById(R.id.login_require_view);
        retryView = loggedOutView.findViewById(R.id.retry_view);
        retryView.findViewById(R.id.bt_try_again).setOnClickListener(this);
        retryView.findViewById(R.id.bt_set_network).setOnClickListener(this);
        loginRequiredView.findViewById(R.id.bt_login).setOnClickListener(this);
        statusText = contentView.findViewById(R.id.status_text);
        statusIcon = contentView.findViewById(R.id.status_icon);
        progressBar = contentView.findViewById(R.id.progress_bar);
        detailText = contentView.findViewById(R.id.detail_text);
        // Only the manager reference is taken here; observer registration waits for
        // onAttachedToWindow.
        connectionManager = WifiConnectionManager.getInstance();
        // The header starts with the disconnected panel visible and every action view hidden.
        updateVisibility(true);
    }

    /**
     * Either branch clears the status icon's click listener, which showConnected puts back only in
     * the online case; true also hides the action views and shows the disconnected panel, while
     * false only hides that panel.
     */
    private void updateVisibility(boolean visibility) {
        statusIcon.setOnClickListener(null);
        if (visibility) {
            hideActions();
            disconnectedView.setVisibility(View.VISIBLE);
        } else {
            disconnectedView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.debug("FreeApListViewHeader", "registerObserver");
        if (connectionManager != null)
            connectionManager.registerObserver(connectionObserver);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.debug("FreeApListViewHeader", "unregisterObserver");
        if (connectionManager != null)
            connectionManager.unregisterObserver(connectionObserver);
    }

    public static void launchSpeedUp(FreeApListViewHeader header) {
        header.startSpeedUpActivity();
    }

    private void startSpeedUpActivity() {
        Analytics.track(activity, "net_improve_speed");
        activity.startActivity(new Intent(activity, RocketActivity.class));
    }

    /**
     * The switch handles sharing and speed-up; the block below handles the logged-out buttons,
     * where bt_try_again opens the browser when there is a current access point, and bt_login and
     * bt_set_network both call retryConnection.
     */
    @Override
    public void onClick(View view) {
        // tv_action shares the current access point.
        switch (view.getId()) {
        case R.id.tv_action:
            onApInfoChanged(connectionManager.getCurrentAccessPoint());
            break;
        case R.id.bt_speed_up:
            startSpeedUpActivity();
            break;
        }
        if ((view != disconnectedView)) {
            if (view.getId() == R.id.bt_try_again) {
                if (connectionManager.getCurrentAccessPoint() != null) {
                    openBrowser();
                }
            } else if (view.getId() == R.id.bt_login
                    || view.getId() == R.id.bt_set_network) {
                connectionManager.retryConnection();
            }
        }
    }

    /**
     * Returns without sharing when the access point is null, open (SECURITY_NONE) or EAP; any
     * other access point is passed to ApShareHelper with a callback bound to this header and that
     * access point.
     */
    public void onApInfoChanged(AccessPoint accessPoint) {
        if (accessPoint == null || accessPoint.getSecurityType() == AccessPoint.SECURITY_NONE
                || accessPoint.getSecurityType() == AccessPoint.SECURITY_EAP) {
            return;
        }
        ApShareHelper.share(accessPoint, 0, new ApShareCallback(this, accessPoint));
    }

    /**
     * Any exception from starting the activity, such as when no app handles the intent, is caught
     * and printed so the click does not crash the screen.
     */
    private void openBrowser() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.baidu.com/"));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCheckedChanged(View view, boolean checked) {
    }

    /**
     * The order of checks decides the result: EAP gives DISABLED before anything else, so an
     * access point that is both public and shared gives PUBLIC. A null access point gives null,
     * which updateShareStatus treats as hiding the button, and a share state whose unshared flag
     * is false counts as SHARED.
     */
    private ShareType getShareType(AccessPoint accessPoint, ShareState shareState) {
        if (accessPoint == null)
            return null;
        if (accessPoint.getSecurityType() == AccessPoint.SECURITY_EAP)
            return ShareType.DISABLED;
        if (accessPoint.isPublic())
            return ShareType.PUBLIC;
        if (accessPoint.isShared())
            return ShareType.SHARED;
        if ((shareState != null) && (!shareState.unshared))
            return ShareType.SHARED;
        return ShareType.DEFAULT;
    }

    private void showConnecting(String text) {
        Logger.debug("FreeApListViewHeader", "showConnecting: " + text);
        AccessPoint accessPoint = connectionManager.getCurrentAccessPoint();
        // With no current access point, the connecting panel falls back to hiding the content.
        if (accessPoint == null) {
            showIdle();
        } else {
            // Shows the lightning icon and the progress bar, puts the SSID in the title and the
            // step caption underneath.
            contentView.setVisibility(View.VISIBLE);
            hideActions();
            statusIcon.setImageResource(R.drawable.ic_lightening);
            progressBar.setVisibility(View.VISIBLE);
            statusText.setText(AccessPoint.formatSsid(accessPoint.getSsid()));
            detailText.setText(text);
        }
    }

    private void hideActions() {
        retryView.setVisibility(View.GONE);
        loginRequiredView.setVisibility(View.GONE);
        actionText.setVisibility(View.GONE);
    }

    public static void showIdleState(FreeApListViewHeader header) {
        header.showIdle();
    }

    private void showIdle() {
        Logger.debug("FreeApListViewHeader", "showIdle.");
        // Idle hides the whole content view, not just its action views.
        contentView.setVisibility(View.GONE);
    }

    private void showConnected() {
        Logger.debug("FreeApListViewHeader", "showConnected.");
        AccessPoint accessPoint = connectionManager.getCurrentAccessPoint();
        // status.code is read below with no null check, so the manager must return a non-null
        // status here.
        NetworkStatus status = connectionManager.getNetworkStatus();
        contentView.setVisibility(View.VISIBLE);
        String str = "";
        if (accessPoint != null) {
            // Signal level is computed over 101 levels, giving 0 to 100 as a percentage; with no
            // access point, the suffix stays empty and the title keeps its previous text.
            str = "，信号强度：" + accessPoint.calculateSignalLevel(101) + "%";
            statusText.setText(AccessPoint.formatSsid(accessPoint.getSsid()));
        }
        if (status.code == NetworkStatus.NO_INTERNET) {
            detailText.setText("无法上网" + str);
            retryView.setVisibility(View.GONE);
            loginRequiredView.setVisibility(View.VISIBLE);
            actionText.setVisibility(View.GONE);
        } else if (status.code == NetworkStatus.LOGIN_REQUIRED) {
            detailText.setText("需要登录" + str);
            retryView.setVisibility(View.VISIBLE);
            loginRequiredView.setVisibility(View.GONE);
            actionText.setVisibility(View.GONE);
        } else {
            // Only the online branch sets the connected icon and the speed-up click listener on
            // it.
            statusIcon.setImageResource(R.drawable.ic_connected);
            statusIcon.setOnClickListener(new SpeedUpClickListener(this));
            detailText.setText("已上网" + str);
            retryView.setVisibility(View.GONE);
            loginRequiredView.setVisibility(View.GONE);
            actionText.setVisibility(View.VISIBLE);
             // The share button is refreshed here only when no automatic share was started.
             if (!autoShareIfNeeded())
                 updateShareStatus();
        }
        // The progress bar is hidden whichever of the three branches ran.
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Returns true as soon as the current access point needs an automatic share, whether or not
     * onApInfoChanged goes on to share it.
     */
    private boolean autoShareIfNeeded() {
        AccessPoint accessPoint = connectionManager.getCurrentAccessPoint();
        if ((accessPoint != null) && (accessPoint.needsAutoShare())) {
            onApInfoChanged(accessPoint);
            return true;
        }
        return false;
    }

    /**
     * null, PUBLIC and DISABLED hide the button. SHARED shows the shared caption with a selected
     * checkbox icon, no background and zero left padding. DEFAULT shows the share caption on a
     * button background with an empty checkbox icon.
     */
    public void updateShareStatus() {
        shareType = getShareType(connectionManager.getCurrentAccessPoint(), connectionManager.getShareState());
        if (shareType == null) {
            actionText.setVisibility(View.GONE);
        } else if (shareType == ShareType.SHARED) {
            actionText.setVisibility(View.VISIBLE);
            actionText.setText(R.string.share_free_ap_title);
            actionText.setPadding(
                    0,
                    actionText.getPaddingTop(),
                    actionText.getPaddingRight(),
                    actionText.getPaddingBottom());
            actionText.setBackgroundResource(0);
            actionText.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.bg_checkbox_selected,
                    0,
                    0,
                    0);
        } else if (shareType == ShareType.DEFAULT) {
            actionText.setVisibility(View.VISIBLE);
            actionText.setText(R.string.share_ap_title);
            actionText.setBackgroundResource(R.drawable.bg_btn_connected_share_ap);
            actionText.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.bg_checkbox,
                    0,
                    0,
                    0);
        } else {
            actionText.setVisibility(View.GONE);
        }
    }

    public static void handleStateChange(FreeApListViewHeader header, WifiConnectionState state) {
        header.showStateUi(state);
    }

    private void showStateUi(WifiConnectionState state) {
        // The disconnected panel is hidden for every state; any state not listed below leaves the
        // remaining views as they were.
        updateVisibility(false);
        if ((state == WifiConnectionState.IDLE)
                || (state == WifiConnectionState.DISABLED)) {
            showIdle();
        } else if ((state == WifiConnectionState.WAITING_DISCONNECT_LAST)
                || (state == WifiConnectionState.OFFLINEING)) {
            showConnecting("下线中...");
        } else if (state == WifiConnectionState.WAITING_SERVER_CONFIRM) {
            showConnecting("获取时长...");
        } else if (state == WifiConnectionState.CONNECTING) {
            showConnecting("连接中...");
        } else if (state == WifiConnectionState.CONNECTING_AUTH) {
            showConnecting("身份验证...");
        } else if (state == WifiConnectionState.CONNECTING_IPADDR) {
            showConnecting("获取IP...");
        } else if (state == WifiConnectionState.LOGINING) {
            showConnecting("登录中...");
        } else if (state == WifiConnectionState.CHECKING) {
            showConnecting("安全检查...");
        } else if (state == WifiConnectionState.CONNECTED) {
            showConnected();
        }
    }

    public static void refreshState(FreeApListViewHeader header) {
        header.refreshCurrentState();
    }

    private void refreshCurrentState() {
        // Reads the manager's current state directly, so the header can be brought up to date
        // without waiting for a change event.
        showStateUi(connectionManager.getState());
    }
}
