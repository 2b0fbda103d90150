/*
 * Shows a dialog listing details of one access point and connects to it. displayWith shows the
 * dialog and records the access point. When the access point has a bssid, displayWith also copies
 * a password found in the stored access point records onto it. initTitle and initContent then
 * build the title and a list backed by AccessPointAdapter, whose item clicks go to an
 * AccessPointItemClickListener holding this dialog. Static helpers expose private state to outside
 * code and start either a connect by saved network id or a ConnectTask.
 */
package com.sd.wifilocating.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.sd.wifilocating.R;

import unnamed.AccessPoint;
import unnamed.AccessPointAdapter;
import unnamed.AccessPointCursor;
import unnamed.AccessPointItemClickListener;
import unnamed.AccessPointQuery;
import unnamed.AlertDialog;
import unnamed.ConnectTask;
import unnamed.Logger;
import unnamed.StorageType;
import unnamed.ToastUtil;
import unnamed.WifiConnectionManager;

public class AccessPointDialog extends DialogFragment {

    private static final String TAG = AccessPointDialog.class.getSimpleName();

    private ConnectFragment connectFragment;
    private AccessPoint accessPoint;
    private AccessPointAdapter adapter;
    /**
     * Built by the field initializer, so the listener holds this instance from construction
     * onward.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AccessPointItemClickListener(
            this);

    public static AccessPoint getAccessPoint(AccessPointDialog dialog) {
        return dialog.accessPoint;
    }

    public static AccessPointAdapter getAdapter(AccessPointDialog dialog) {
        return dialog.adapter;
    }

    public static ConnectFragment getConnectFragment(AccessPointDialog dialog) {
        return dialog.connectFragment;
    }

    public AccessPointDialog() {
    }

    public AccessPointDialog(ConnectFragment connectFragment) {
        this.connectFragment = connectFragment;
    }

    public static void doConnect(AccessPointDialog dialog) {
        dialog.connect();
    }

    /**
     * A negative network id means there is no saved configuration, so nothing is connected and
     * only the failure toast shows. For id 0 or above, the success toast shows as soon as connect
     * returns.
     */
    private void connect() {
        if (accessPoint.getNetworkId() >= 0) {
            WifiConnectionManager.getInstance().connect(accessPoint.getNetworkId());
            ToastUtil.show(getActivity(), R.string.connectNetwork_connected, Toast.LENGTH_SHORT);
        } else {
            ToastUtil.show(getActivity(), R.string.connectNetwork_failed, Toast.LENGTH_SHORT);
        }
    }

    public static AccessPointDialog newInstance(ConnectFragment connectFragment) {
        return new AccessPointDialog(connectFragment);
    }

    public AccessPointDialog displayWith(Context context, FragmentManager fm,
                                         AccessPoint accessPoint) {

        // A null access point shows nothing, and the method still returns this. An empty bssid
        // skips the lookup. The cursor is closed whenever it is non-null, even when it has no
        // rows. Anything thrown while reading the first row is dropped, which leaves the password
        // as it was.
        if (null != accessPoint) {
            super.show(fm);
            this.accessPoint = accessPoint;
            if (!TextUtils.isEmpty(accessPoint.getBssid())) {
                // look up the stored record of this access point by its bssid
                AccessPointCursor cursor = queryCursor(context, accessPoint.getBssid());
                if (null != cursor && cursor.getCount() > 0) {
                    try {
                        cursor.moveToFirst();
                        this.accessPoint.setPassword(cursor.getPassword(), StorageType.DATABASE);
                    } catch (Throwable t) {

                    }
                }
                if (null != cursor) {
                    cursor.close();
                }
            }
        }
        return this;
    }

    private AccessPointCursor queryCursor(Context context, String bssid) {
        Logger.debug(TAG, "rjv683 enter query");
        Logger.debug(TAG, "rjv683 before query");
        // The bssid is bound to the ? placeholder as a selection argument rather than spliced into
        // the selection text.
        AccessPointCursor cursor = new AccessPointQuery().query(context.getContentResolver(), null,
                "bssid=?", new String[]{bssid}, null);
        Logger.debug(TAG, "rjv683 after query");
        return cursor;
    }

    public static void runConnectTask(AccessPointDialog dialog) {
        dialog.startConnectTask();
    }

    private void startConnectTask() {
        ConnectTask.create(getActivity(), accessPoint, 10).execute();
    }

    @Override
    public boolean isShowing() {
        // Counts the fragment as showing once it is added, even before its dialog exists.
        return isAdded() || (getDialog() != null && getDialog().isShowing());
    }

    @Override
    protected void initTitle(AlertDialog dialog) {
        super.initTitle(dialog);
        if (accessPoint != null) {
            dialog.setTitle(accessPoint.getSsid());
        }
    }

    @Override
    protected void initContent(AlertDialog dialog) {
        // Without an access point or an attached activity, no view is set. Each call builds a new
        // ListView and replaces adapter. The transparent selector hides the pressed-row highlight.
        if (accessPoint != null && getActivity() != null) {
            ListView listView = new ListView(getActivity());
            adapter = AccessPointAdapter.create(getActivity(), accessPoint);
            listView.setAdapter(adapter);
            listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            listView.setOnItemClickListener(itemClickListener);
            dialog.setView(listView);
        }
    }
}
