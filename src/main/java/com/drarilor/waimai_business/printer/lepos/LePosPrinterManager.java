/*
 * Drives the printer on a LePos device through PrintUtils. Tasks wait in a blocking queue, and a
 * single background thread checks the printer status once a second, printing one task whenever the
 * status reads 0. addPrintTask powers the printer on and starts the thread after the first
 * successful power-on. close stops the loop, wakes the thread with an empty task and powers off.
 * Other statuses are passed to a Handler, which logs them; init must run before addPrintTask or
 * close because it creates the print and power helpers.
 */
package com.drarilor.waimai_business.printer.lepos;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.drarilor.waimai_business.printer.PrintDevice;
import com.drarilor.waimai_business.printer.PrintTask;
import com.obrotra.common.PrintPowerOnAndOffUtils;
import com.obrotra.common.PrintUtils;
import com.obrotra.common.init.InitExtendFunction;

import java.util.concurrent.LinkedBlockingQueue;

import woyou.aidlservice.jiuiv5.ICallback;
import woyou.aidlservice.jiuiv5.IWoyouService;

/**
 *
 *LePos 系统的打印机管理类
 */
public class LePosPrinterManager implements PrintDevice{
    public static boolean LE_POS_OPEN = true;
    private final int CHECK_PRINTSTATUS_RES=101;
    private final int POWER_ON_RES=110;
    private final int POWER_OFF_RES=111;

    private LinkedBlockingQueue<PrintTask> waitTasks = new LinkedBlockingQueue<PrintTask>();
    /**
     * Loop flag for printThread: set just before start in addPrintTask and cleared in close.
     */
    private boolean printRuning=false;
    private Thread printThread=new Thread(){
        @Override
        public void run() {
            while(printRuning){
                try {
                    int status=mPrintUtils.detectionPrinter();
                    if(status==0){
                        //正常状态
                        Log.e("99","取任务进行打印：：：：：");
                        // take blocks until a task is queued, so with a ready printer the thread
                        // waits here rather than polling; it never returns null, because a
                        // LinkedBlockingQueue rejects null elements.
                        PrintTask printTask=waitTasks.take();
                        if(printTask==null){
                            continue;
                        }
                        printTask.onLeposPrint(mPrintUtils);
                        // Skips the one-second sleep, so queued tasks print back to back while the
                        // status stays 0.
                        continue;
                    }else{
                        if(status == -1){
                            // -1 is the code printStatus logs as an uninitialised native layer, so
                            // initialisation is retried here; anything it throws, including
                            // Errors, is swallowed so that the loop keeps running.
                            try{
                                InitExtendFunction.extendFunctionInit();
                            }catch(Throwable e){
                            }
                        }else {
                            // The code is handed over through a field rather than in the message,
                            // so a later status can overwrite it before the Handler reads it.
                            printStatus=status;
                            mHandler.sendEmptyMessage(CHECK_PRINTSTATUS_RES);
                        }
                    }
                    try {
                        Thread.sleep(1000);//1秒

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    // Any exception from detection, from take (for example an interrupt) or from
                    // printing ends the thread; an exception from the sleep is caught inside the
                    // loop and does not.
                    e.printStackTrace();
                    break;
                }
            }
        }
    };

    private Context mContext;
    private PrintUtils mPrintUtils;
    private PrintPowerOnAndOffUtils mPrintPowerOnAndOffUtils;
    private int printStatus;
    public LePosPrinterManager(){
    }

    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that creates
     * this manager.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case CHECK_PRINTSTATUS_RES:
                    printStatus(printStatus);
                    break;
                case POWER_ON_RES:
                    // arg1 carries the return code; any non-zero value is logged in hex.
                    if(msg.arg1!=0){
                        Log.e("999","上电失败 ret = "+ Integer.toHexString(msg.arg1));
                    }
                    break;
                case POWER_OFF_RES:
                    if(msg.arg1!=0){
                        Log.e("999","下电失败 ret = "+ Integer.toHexString(msg.arg1));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void init(Context context) {
        this.mContext=context;
        // If either helper constructor throws, the error is only printed and the helpers from that
        // point on stay null.
        try{
            mPrintUtils=new PrintUtils(mContext);
            mPrintPowerOnAndOffUtils=new PrintPowerOnAndOffUtils(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void addPrintTask(PrintTask printTask) {
        try {
            // The task is queued even if the power-on below fails; it then waits until the thread
            // is running and the status reads 0.
            waitTasks.put(printTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(mPrintPowerOnAndOffUtils.powerOn()==0){
            // The thread is started only after a successful power-on and only while printRuning is
            // false.
            if(!printRuning){
                printRuning=true;
                printThread.start();
            }
            Log.e("999","上电成功");
        }else{
            Log.e("999","上电失败");
        }
    }
    /**
     * Empty sentinel task: close queues it so that a thread blocked in take wakes up, runs its
     * no-op onLeposPrint, then sees printRuning as false and leaves the loop.
     */
    PrintTask clostPrintTask=new PrintTask() {
        @Override
        public void onSunmiPrint(IWoyouService prienterService, ICallback callback) {
        }

        @Override
        public void onLeposPrint(PrintUtils printUtils) {
        }

        @Override
        public String getOrderId() {
            return "";
        }

        @Override
        public byte[] onLifengPrint() {
            return new byte[0];
        }
    };
    @Override
    public void close() {
        // Cleared before the sentinel is queued, so the thread handles at most the one task it
        // takes next and then exits; any other tasks stay in waitTasks.
        printRuning=false;
        try {
            waitTasks.put(clostPrintTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int ret=mPrintPowerOnAndOffUtils.powerOff();
        if(ret==0){
            Log.e("999","下电成功");
        }else{
            Log.e("999","下电失败 ret = "+ret);
        }
    }


    /**
     * Only logs a text for each status code; values not listed are logged as the raw number.
     */
    private void printStatus(int status) {
        switch (status) {
            case 0:
                Log.e("999","打印机正常");
                break;
            case 1:
                Log.e("999","打印机有故障");
                break;
            case 2:
                Log.e("999","打印机缺纸");
                break;
            case 3:
                Log.e("999","打印机过热");
                break;
            case 4:
                Log.e("999","打印机未就绪, 请稍后重试!");
                break;
            case 5:
                Log.e("999","通讯异常!");
                break;
            case -1:
                Log.e("999","底层库没有进行初始化");
                break;
            case -2:
                Log.e("999","串口通信失败");
                break;
            default:
                Log.e("999","未知  ret = "+status);
                break;
        }
    }

}
