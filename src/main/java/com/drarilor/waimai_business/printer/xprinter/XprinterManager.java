/*
 * Bluetooth print device that, once given a context, records whether the default Bluetooth adapter
 * is switched on and listens for adapter on/off broadcasts, logging each transition. init must run
 * before close, because close unregisters the receiver that init registered. isConnect and
 * getConnectCode only return stored fields.
 */
package com.drarilor.waimai_business.printer.xprinter;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.drarilor.waimai_business.printer.PrintDevice;
import com.drarilor.waimai_business.printer.PrintTask;

import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public  class XprinterManager implements PrintDevice {

    Dialog dialog;
    Context mContext;

    Dialog connectionDialog;

    LinkedBlockingQueue<PrintTask> waitTasks = new LinkedBlockingQueue<>();

    private BluetoothAdapter mBluetoothAdapter = null;
    private BluetoothDevice mBluetoothDevice = null;
    private BluetoothSocket mBluetoothSocket = null;
    private OutputStream mOutputStream = null;

    private String connectCode;
    private boolean connect;
    private List<String> connectCodes;

    @Override
    public void init(Context context) {
        mContext = context;
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // connect reflects the adapter's enabled flag at init time only; the receiver below just
        // logs, so later on/off changes do not update it.
        connect = mBluetoothAdapter.isEnabled();
        // This registration pairs with the unregister in close, and the filter from makeFilter
        // admits only adapter state-change broadcasts.
        mContext.registerReceiver(mReceiver, makeFilter());
    }

    @Override
    public void addPrintTask(PrintTask printTask) {

    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public void close() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // needs a prior init and should run once per init.
        mContext.unregisterReceiver(mReceiver);
    }

    public boolean isConnect() {
        return connect;
    }

    public String getConnectCode() {
        return connectCode;
    }

    private IntentFilter makeFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return intentFilter;
    }

    /** Logs Bluetooth adapter state changes. */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // A broadcast without the extra yields 0, which is not one of the adapter
                    // STATE_ values, so no case matches and nothing is logged.
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (blueState) {
                        case BluetoothAdapter.STATE_TURNING_ON:
                            Log.e("TAG","TURNING_ON");
                            break;
                        case BluetoothAdapter.STATE_ON:
                            Log.e("TAG","STATE_ON");
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            Log.e("TAG","STATE_TURNING_OFF");
                            break;
                        case BluetoothAdapter.STATE_OFF:
                            Log.e("TAG","STATE_OFF");
                            break;
                    }

                    break;
            }
        }
    };

}
