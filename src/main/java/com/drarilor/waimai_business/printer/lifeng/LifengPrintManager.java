/*
 * Drives a Bluetooth receipt printer. Queued tasks are turned into bytes and sent through
 * PrintThread. addPrintTask queues a task and then does one of three things: asks the user to turn
 * on Bluetooth, opens DeviceListActivity to pick a device, or prints at once when BluetoothService
 * already reports a connection. Connection and print states arrive as broadcasts on
 * BluetoothService.PRINT_BROAD, and the inner receiver turns them into toasts, the shared waiting
 * dialog and further handlerPrint calls. init must run before addPrintTask, because it sets the
 * activity, the adapter and the receiver, and close unregisters that receiver.
 */
package com.drarilor.waimai_business.printer.lifeng;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.widget.Button;

import com.drarilor.waimai_business.printer.PrintDevice;
import com.drarilor.waimai_business.printer.PrintTask;
import com.ralrorio.s600.common.print.BluetoothService;
import com.ralrorio.s600.common.print.DeviceListActivity;
import com.ralrorio.s600.common.print.WaitingDialog;
import com.ralrorio.s600.common.print.util.PrintThread;
import com.ralrorio.s600.common.print.util.ToastMakeUtils;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;

import java.util.concurrent.LinkedBlockingQueue;

public class LifengPrintManager implements PrintDevice {


    /**
     * Created only after a state-3 broadcast, so it is null when printing starts from addPrintTask
     * on a printer that is already connected; that is why every dismiss is guarded by a null
     * check.
     */
    private Dialog dialog;//打印弹框
    private Dialog connectionDialog;//链接弹框
    private Button button1;
    /**
     * Tasks wait here until a print pass runs. Each handlerPrint call removes at most one, so a
     * second queued task prints only on a later pass, such as the delayed one scheduled for state
     * -1.
     */
    private LinkedBlockingQueue<PrintTask> waitTasks = new LinkedBlockingQueue<>();
    private Activity activity;
    private BluetoothAdapter mBluetoothAdapter = null;    // 本地蓝牙适配器
    private boolean isAgain = false;
    /**
     * False from addPrintTask until the first state -1 has been handled; that broadcast sets it,
     * and the next state -1 reports completion and clears it.
     */
    private boolean isPrintFinish = false;//是否打印完成
    private MyBroadcastReceiver broadcastReceiver;
    @Override
    public void init(Context context) {
        // The context must be an Activity, because it starts the enable and device picker screens;
        // any other Context makes init throw ClassCastException.
        activity = (Activity) context;
        mBluetoothAdapter =  BluetoothAdapter.getDefaultAdapter();
        broadcastReceiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter(BluetoothService.PRINT_BROAD);
        // The receiver stays registered until close, and every connection and print state reaches
        // this object only through it.
        context.registerReceiver(broadcastReceiver, filter);

    }

    @Override
    public void addPrintTask(PrintTask task) {
        // Reset so that the next state -1 broadcast schedules another print pass instead of
        // showing the finish toast.
        isPrintFinish = false;
        waitTasks.offer(task);
        // 蓝牙打印
        bluetoothPrint();
    }

    // 从队列中获取数据并打印
    void handlerPrint() {
        try {
            // take() blocks until a task is queued, so return first when nothing is waiting.
            // Each call consumes at most one task.
            if (waitTasks.isEmpty()) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
            PrintTask task = waitTasks.take();

            // onLifengPrint turns the task into raw printer bytes. A null result, which
            // JPsWaimaiPrintTask always returns, drops the task with a toast naming its class.
            byte[] datas = task.onLifengPrint();
            if (datas == null) {
                ToastUtil.show(activity, "无法打印，没有数据 " + task.getClass().getName(), false);
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
            // The dialog is dismissed as soon as PrintThread.print returns.
            PrintThread.print(datas);
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    // 蓝牙打印
    private void bluetoothPrint() {
        // 如果没有开启蓝牙，就开启蓝牙
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // Request code 31 is used for the enable prompt and 30 for the device picker. In both
            // cases the task stays queued and is printed only when handlerPrint runs again, for
            // example after a state-3 broadcast.
            activity.startActivityForResult(enableIntent, 31);
        } else {
            // 如果已经连接上了
            if (BluetoothService.isConnected()) {
                handlerPrint();
            } else {
                // 尝试连接
                Intent serverIntent = new Intent(activity, DeviceListActivity.class);
                activity.startActivityForResult(serverIntent, 30);
            }
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
    @Override
    public void close() {
        // The null check and reset let close be called more than once; unregistering an already
        // removed receiver would throw IllegalArgumentException.
        if (broadcastReceiver != null) {
            activity.unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

    private class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            if (connectionDialog != null) {
                connectionDialog.dismiss();
                connectionDialog = null;
            }
            if (intent == null) {
                return;
            }
            // A missing state extra defaults to 0 and is handled like a dropped connection.
            int state = intent.getIntExtra("state", 0);
            switch (state) {
                // 连接中断
                case 0:
                    ToastMakeUtils.showToast((Activity) context, context.getString(R.string.blue_base_connect_dis));
                    break;
                // 连接失败
                case 4:
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    ToastMakeUtils.showToast((Activity) context, context.getString(R.string.blue_base_connect_fail));
                    break;
                // 连接成功
                case 3:
                    String deviceName = intent.getStringExtra("device_name");
                    String msg = context.getString(R.string.blutooth_base)+deviceName + context.getString(R.string.blue_base_connected_to);
                    ToastMakeUtils.showToast((Activity) context, msg);
                    // A receiver registered without a scheduler runs on the main thread, so this
                    // Handler posts to the main looper. The waiting dialog and the print pass
                    // start two seconds after the connection toast.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String msg = context.getString(R.string.printing);
                            dialog = new WaitingDialog(context,R.style.CustomProgressDialog,msg);
                            dialog.show();
                            handlerPrint();
                        }
                    },2000);
                    break;
                case 13:
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }

                    // The failure text shown is taken as-is from the broadcast's message extra.
                    String failMsg = intent.getStringExtra("message");
                    ToastMakeUtils.showToast((Activity) context, failMsg);
                    break;
                // With isPrintFinish false, this case waits two seconds, sets the flag and runs a
                // print pass. That pass prints the next queued task, or only dismisses the dialog
                // when the queue is empty. The next -1 then shows the finish toast. Example: with
                // one task already printed, the first -1 runs an empty pass and the second -1
                // shows the toast.
                case -1:

                    if (isPrintFinish) {
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog = null;
                        }
                        ToastMakeUtils.showToast((Activity) context, context.getString(R.string.print_finish));
                        isPrintFinish = false;
                        isAgain = true;

                    }else{
                        Handler handler1 = new Handler();
                        handler1.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isPrintFinish = true;
                                handlerPrint();
                            }
                        },2000);
                    }
                    break;
            }
        }
    }


}
