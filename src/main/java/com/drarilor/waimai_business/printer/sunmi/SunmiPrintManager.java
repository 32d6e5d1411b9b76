/*
 * Prints through the woyou AIDL print service. init starts and binds the service, and the
 * ServiceConnection starts one worker thread once the binder arrives. addPrintTask only queues;
 * the worker blocks on the queue and hands each task the service and a callback. A disconnection
 * or close clears the running flag and interrupts the worker, whose blocked take then throws and
 * ends the loop.
 */
package com.drarilor.waimai_business.printer.sunmi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.drarilor.waimai_business.printer.PrintDevice;
import com.drarilor.waimai_business.printer.PrintTask;
import com.solvirio.salesman.activity.MainActivity;

import java.util.concurrent.LinkedBlockingQueue;

import woyou.aidlservice.jiuiv5.ICallback;
import woyou.aidlservice.jiuiv5.IWoyouService;

public class SunmiPrintManager implements PrintDevice, Runnable {
    private IWoyouService prienterService;
    private Context context;
    private Thread thread = null;
    private boolean runing;
    /**
     * True once start and bind were issued without an exception; close unbinds only in that case.
     */
    private boolean sunmi_init_bool = false;

    @Override
    public void init(Context context) {
        this.context = context;
        initSunmi();
    }

    private void initSunmi(){
        try {
            Intent intent = new Intent();
            // Setting the package makes the intent explicit, which bindService requires for
            // services from Android 5.0 on.
            intent.setPackage("woyou.aidlservice.jiuiv5");
            intent.setAction("woyou.aidlservice.jiuiv5.IWoyouService");
            context.startService(intent);
            context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
            sunmi_init_bool = true;
        }catch (Exception e){
            sunmi_init_bool = false;
            e.printStackTrace();
            Log.e("cqjf","无法初始化打印服务!");
        }
    }


    private LinkedBlockingQueue<PrintTask> waitTasks = new LinkedBlockingQueue<PrintTask>();

    @Override
    public void addPrintTask(PrintTask task) {
        waitTasks.offer(task);

        // A task offered while the service is not connected stays queued and is printed once
        // onServiceConnected starts the worker. The error is still reported to MainActivity at
        // once, with the task's order id.
        if (!runing) {
            MainActivity.getThis().subitmPrintError(task.getOrderId(),"商米打印异常，商米打印服务已被断开");
        }
    }

    @Override
    public void run() {
        while (runing) {
            PrintTask task;
            try {
                // take blocks until a task arrives. The interrupt from close or
                // onServiceDisconnected makes it throw, which ends the loop, since runing is only
                // checked between tasks.
                task = waitTasks.take();
            } catch (Throwable e) {
                break;
            }
            if (task == null) {
                continue;
            }
            Log.e("sumi","开始打印！！！");
            // Runs on the worker thread, one task at a time, in queue order.
            task.onSunmiPrint(prienterService, callback);
        }
    }

    @Override
    public void close() {
        runing = false;
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
        if (sunmi_init_bool && context != null) {
            context.unbindService(conn);
            sunmi_init_bool = false;
        }
    }

    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            prienterService = null;
            runing = false;
            if (thread != null) {
                thread.interrupt();
                thread = null;
            }
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            prienterService = IWoyouService.Stub.asInterface(service);
            // This guard keeps a single worker when the service connects again without a
            // disconnect in between.
            if (!runing) {
                runing = true;
                thread = new Thread(SunmiPrintManager.this);
                thread.start();
                Log.e("cqjf","thread start");
            }
        }
    };

    private ICallback callback = new ICallback.Stub() {

        @Override
        public void onRunResult(boolean isSuccess) throws RemoteException {

        }

        @Override
        public void onReturnString(String result) throws RemoteException {

        }

        @Override
        public void onRaiseException(int code, String msg) throws RemoteException {

        }
    };
}
