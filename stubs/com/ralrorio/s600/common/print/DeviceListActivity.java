/*
 * Stand-in for the Bluetooth printer base driver's device picker (com.ralrorio.s600.common.print.DeviceListActivity),
 * written from its caller (started for a result when no base is connected): lists the paired devices; a tap connects
 * to that device through BluetoothService and returns its address ("device_address").
 */
package com.ralrorio.s600.common.print;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class DeviceListActivity extends Activity {
    public static final String EXTRA_DEVICE_ADDRESS = "device_address";

    private final List<BluetoothDevice> devices = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择蓝牙打印机");
        setResult(RESULT_CANCELED);
        List<String> names = new ArrayList<>();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.getBondedDevices() != null) {
            for (BluetoothDevice d : adapter.getBondedDevices()) {
                devices.add(d);
                names.add(d.getName() + "\n" + d.getAddress());
            }
        }
        if (names.isEmpty()) {
            names.add("没有已配对的设备");
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position >= devices.size()) {
                    return;
                }
                BluetoothDevice device = devices.get(position);
                BluetoothService.connect(DeviceListActivity.this, device);
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_DEVICE_ADDRESS, device.getAddress()));
                finish();
            }
        });
        setContentView(list);
    }
}
