/*
 * Drives one print job through a printer link as a chain of request and reply steps. Each command
 * goes out through mService.write tagged with a MESSAGE_* code. PrintStatusChange takes that code
 * plus the reply bytes, reads the status byte and writes the next command. The print path goes:
 * battery query, open, then status query and data chunk in turns until every chunk is sent, then
 * one buffer request, a completion command, result polling and a stop. offset, firstPrint, isPrint
 * and errMsg carry the job's progress between replies, and results reach the caller as Handler
 * messages.
 */
package com.ralrorio.s600.common.print.util;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;

import org.join.image.util.JoinImage;

/**
 * 热敏打印机数据通信交互管理类
 */
public class ReceiptPrintManager implements onPrintStatusListener{

    /**
     * Codes that tag each write, come back as the `what` of PrintStatusChange, and label the
     * Handler messages sent to the caller (MESSAGE_PRINT_ERR, MESSAGE_CLOSE, MESSAGE_VERSION,
     * MESSAGE_RECIVE_TIMEOUT).
     */
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_WRITE = 3;
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_TOAST = 5;
    public static final int MESSAGE_OPEN = 7;
    public static final int MESSAGE_REQ_SEND = 8;
    public static final int MESSAGE_SEND = 9;
    public static final int MESSAGE_SEND_FINISH = 10;
    public static final int MESSAGE_APPLAY = 11;
    public static final int MESSAGE_VERSION = 12;
    public static final int MESSAGE_PRINT_ERR = 13;
    public static final int MESSAGE_RECIVE_TIMEOUT = 14;
    public static final int MESSAGE_QUERY_PRINT_RET = 15;
    public static final int MESSAGE_BASE_BAT_INFO = 24;
    public static final int MESSAGE_CLOSE = -1;

    /**
     * Offsets into a reply array: the length byte is at 5, the status byte every case checks is at
     * 7, and version text starts at 8.
     */
    public static final int BACK_MESSAGE_LEN_INDEX = 5;
    public static final int BACK_MESSAGE_BODY_INDEX = 7;
    public static final byte BACK_MESSAGE_VERSION_START_INDEX = 8;

    /**
     * Values matched against backStatus[BACK_MESSAGE_BODY_INDEX].
     */
    public static final byte MESSAGE_REQ_OK = 0x00;
    public static final byte MESSAGE_REQ_COM_ERR = 0x01;
    public static final byte MESSAGE_REQ_NOT_READY = (byte) 0xFF;
    public static final byte MESSAGE_REQ_PRINT_BUSY = 0x00;
    public static final byte MESSAGE_REQ_NO_PAPER = (byte) 0xAA;
    public static final byte MESSAGE_REQ_OVER_TEM = (byte) 0xBB;
    public static final byte MESSAGE_REQ_COMPLETE = (byte) 0x88;

    private static final int MESSAGE_ERR = 0;

    /**
     * Delay in milliseconds used by TimeOutTask for each post.
     */
    public static final long TIME = 2000;


    private static final String TAG = ReceiptPrintManager.class.getSimpleName();

    /**
     * Command frames are always passed through DataPrintUtils.getCheckBytes before being written.
     * Only the formatted data chunks are written as they stand.
     */
    public static byte[] PRINT_START_COM = { 0x5A, 0x5A, 0x5A, (byte) 0xBF,
            0x00, 0x02, (byte) 0xF0, 0x01, (byte) 0xA5 };// 打开打印机
    public static byte[] PRINT_STOP_COM = { 0x5A, 0x5A, 0x5A, (byte) 0xBF,
            0x00, 0x02, (byte) 0xF0, 0x00, (byte) 0xA5 };// 停止打印机

    public static byte[] PRINT_QUERY_STATUS_COM = { 0x5A, 0x5A, 0x5A,
            (byte) 0xBF, 0x00, 0x01, (byte) 0xF1, (byte) 0xA5 };// 查询打印工作状态是否空闲
    public static byte[] PRINT_APPLY_COM = { 0x5A, 0x5A, 0x5A, (byte) 0xBF,
            0x00, 0x01, (byte) 0xF9, (byte) 0xA5 };// 申请打印缓存
    public static byte[] PRINT_QUERY_RET_COM = { 0x5A, 0x5A, 0x5A, (byte) 0xBF, 0x00, 0x01, (byte) 0xFA, (byte) 0xA5 };// 查询打印返回值
    public static byte[] PRINT_QUERY_VERSION_COM = { 0x5A, 0x5A, 0x5A,
            (byte) 0xBF, 0x00, 0x01, (byte) 0xFF, (byte) 0xA5 };// 查询打印机固件版本
    public static byte[] PRINT_TEST_COM = { 0x5A, 0x5A, 0x5A, (byte) 0xBF,
            0x00, 0x01, (byte) 0xFE, (byte) 0xA5 };// 打印测试页
    public static byte[] PRINT_COMPLETE_COM = { 0x5A, 0x5A, 0x5A, (byte) 0xBF,
            0x00, 0x01, (byte) 0xF3, (byte) 0xA5 };// 数据发送完成，开始打印
    public static byte[] PRINT_FEED_PAPER_COM = { 0x5A, 0x5A, 0x5A,
            (byte) 0xBF, 0x00, 0x01, (byte) 0xF3, (byte) 0xA5 };// 走纸
    public static byte[] BASE_BATTERY_INFO = { 0x5A, 0x5A, 0x5A, (byte) 0xBF,
            0x00, 0x01, (byte) 0xFB, (byte) 0xA5 };// 查询底座电池状态有关的消息

    /**
     * Chunks built from the dot data by JoinImage.formatData. offset is the index of the next
     * chunk to send.
     */
    private ArrayList<byte[]> mFormatData;
    private PrintThread mService = null;
    private Context mContext;
    private Handler mHandler;
    /**
     * A failing branch sets this before it writes the stop command. The MESSAGE_CLOSE reply then
     * reads it to choose between reporting an error and reporting success, and clears it.
     */
    private String errMsg = "";
    private String successMsg = "";
    private TimeOutTask timeOutTask = new TimeOutTask();
    private boolean isStopPrint = false;
    /**
     * Tells the battery reply whether to go on and open the printer, or to end the exchange there.
     */
    private boolean isPrint = false;

    /**
     * The handler receives every result, and printThread carries every write. Both must be set
     * before print or any status handling runs.
     */
    public ReceiptPrintManager(Context context, PrintThread printThread,
                           Handler handler) {
        mService = printThread;
        mContext = context;
        mHandler = handler;
    }

    /**
     * Leaves mService and mHandler null, so only TimeOutTask.run tolerates an object built this
     * way.
     */
    public ReceiptPrintManager() {
    }

    /**
     * 打印
     * @param DotData
     */
    public void print(byte[] DotData) {
        // Resets the per-job state so the chain starts from the first chunk and requests the print
        // buffer once.
        firstPrint = true;
        offset = 0;
        // Chunking is done up front. The later steps only index into this list.
        mFormatData = JoinImage.formatData(DotData);
        isPrint = true;
        //打印发送前先检查打印机电池状态
        mService.write(DataPrintUtils.getCheckBytes(BASE_BATTERY_INFO), MESSAGE_BASE_BAT_INFO);
    }

    /**
     * 获取打印机固件版本
     */
    public void queryPrintVersion() {
        mService.write(DataPrintUtils.getCheckBytes(PRINT_QUERY_VERSION_COM), MESSAGE_VERSION);
    }

    /**
     * 打印走纸
     */
    public void FeedPrintPaper(byte feedSteps) {
        byte[] cmd = new byte[1];
        cmd[0] = feedSteps;
    }

    /**
     * 查询底座电池状态
     */
    public void getBatteryInfo(boolean isCheckPrint) {
        // Starts the same battery step as print but leaves firstPrint and mFormatData alone. With
        // isCheckPrint false, the battery reply ends the exchange instead of opening the printer.
        isPrint = isCheckPrint;
        isStopPrint = false;
        offset = 0;
        mService.write(DataPrintUtils.getCheckBytes(BASE_BATTERY_INFO), MESSAGE_BASE_BAT_INFO);
    }

    /**
     * Repeats a stored command: once run fires, it reposts itself every TIME ms until cancle
     * removes it. schedule, reset and cancle need a non-null mHandler, but run checks for one.
     */
    public class TimeOutTask implements Runnable {
        private int whichCom = 0;
        public void setWhichCom(int whichCom) {
            this.whichCom = whichCom;
        }
        public int getWhichCom() {
            return whichCom;
        }
        private byte[] comm;
        public void setData(byte[] comm){
            this.comm = comm;
        }
        @Override
        public void run() {
            if(mHandler!=null && mService != null){
                // The repost comes before the write, so the next retry is already queued even if
                // this write does not get a reply.
                mHandler.postDelayed(this, TIME);
                mService.write(comm, whichCom);
            }
        }

        /**
         * Posts one delayed run without removing an earlier pending one, so two calls leave two
         * runs queued.
         */
        public void schedule(int what, byte[] comm) {
            whichCom = what;
            this.comm = comm;
            mHandler.postDelayed(this, TIME);
        }

        /**
         * Removes any pending run first, so only one retry timer is active for the new command.
         */
        public void reset(int what, byte[] comm) {
            mHandler.removeCallbacks(this);
            whichCom = what;
            this.comm = comm;
            mHandler.postDelayed(this, TIME);
        }

        public void cancle() {
            mHandler.removeCallbacks(this);
        }
    }

    /**
     * After posting, it sends a single MESSAGE_RECIVE_TIMEOUT to the handler, with the stored
     * command code as arg1, and does not repeat.
     */
    public class TimeOutRunnable implements Runnable {
        private int whichCom = 0;
        public void setWhichCom(int whichCom) {
            this.whichCom = whichCom;
        }
        public int getWhichCom() {
            return whichCom;
        }
        @Override
        public void run() {
            mHandler.obtainMessage(MESSAGE_RECIVE_TIMEOUT, whichCom, 0)
                    .sendToTarget();
        }

    }

    /**
     * offset counts the chunks already written. firstPrint stays true until the MESSAGE_APPLAY
     * reply, and it is set back to true on MESSAGE_CLOSE and by print.
     */
    int offset = 0;
    boolean firstPrint = true;

    /**
     * Each case handles the reply to the command written with that code and writes the next
     * command, so exactly one write is in flight along the chain. Every failure path sets errMsg
     * and writes PRINT_STOP_COM tagged MESSAGE_CLOSE.
     */
    @Override
    public void PrintStatusChange(int what, byte backStatus[]) {
        switch (what) {
            case MESSAGE_SEND_FINISH://打印数据发送完成，查询打印结果
                // The completion command was accepted, so result polling starts.
                if (backStatus[BACK_MESSAGE_BODY_INDEX] == MESSAGE_REQ_OK) {
                    mService.write(
                            DataPrintUtils.getCheckBytes(PRINT_QUERY_RET_COM), MESSAGE_QUERY_PRINT_RET);

                } else {
                    errMsg = "打印失败，发送命令有误！";
                    //停止打印
                    mService.write(
                            DataPrintUtils.getCheckBytes(PRINT_STOP_COM), MESSAGE_CLOSE);
                }
                break;

            case MESSAGE_CLOSE://关闭打印机
                // Final step of every chain that reaches the stop command. firstPrint is restored
                // here so a later job requests the buffer again.
                firstPrint = true;
                // With errMsg still empty, the job is reported as completed.
                if(StringUtil.isNotEmpty(errMsg)){
                    mHandler.obtainMessage(MESSAGE_PRINT_ERR, errMsg).sendToTarget();
                    errMsg = "";
                }else{//如果没有错误，则认为是打印完成
                    successMsg = "打印完成！";
                    mHandler.obtainMessage(MESSAGE_CLOSE, successMsg).sendToTarget();
                }
                break;

            // On a bad status, errMsg is set and the printer is stopped, so the chain ends with
            // the error reported on close.
            case MESSAGE_OPEN://打开打印机
                if (backStatus[BACK_MESSAGE_BODY_INDEX] == MESSAGE_REQ_OK) {
                    //查询当前打印机的打印工作状态是否空闲
                    mService.write(DataPrintUtils.getCheckBytes(PRINT_QUERY_STATUS_COM), MESSAGE_REQ_SEND);


                } else {
                    errMsg = "打印失败，命令有错！";
                    //停止打印
                    mService.write(
                            DataPrintUtils.getCheckBytes(PRINT_STOP_COM), MESSAGE_CLOSE);
                }
                break;

            case MESSAGE_REQ_SEND: //查询当前打印机的打印工作状态是否空闲
                //打印机空闲时发送下一段打印数据
                if (backStatus[BACK_MESSAGE_BODY_INDEX] == MESSAGE_REQ_OK) {
                    // Writes chunk number offset, then advances it. For example, with three
                    // chunks, offset goes 0→1→2→3, and the MESSAGE_SEND reply sees offset == 3 ==
                    // size.
                    mService.write(mFormatData.get(offset++), MESSAGE_SEND);

                }
                //打印机未就绪：首次先申请打印缓存，否则继续查询
                else if (backStatus[BACK_MESSAGE_BODY_INDEX] ==
                        MESSAGE_REQ_NOT_READY) {
                    // A not-ready status before the buffer was requested triggers that request.
                    // After it, the manager just polls the status again.
                    if(firstPrint){
                        mService.write(DataPrintUtils.getCheckBytes(PRINT_APPLY_COM), MESSAGE_APPLAY);
                    }else{
                        //查询当前打印机的打印工作状态是否空闲
                        mService.write(
                                DataPrintUtils.getCheckBytes(PRINT_QUERY_STATUS_COM), MESSAGE_REQ_SEND);
                    }

                } else if (backStatus[BACK_MESSAGE_BODY_INDEX] ==
                        MESSAGE_REQ_NO_PAPER) {
                    errMsg = "打印失败，蓝牙底座缺纸！";
                    //停止打印
                    mService.write(DataPrintUtils.getCheckBytes(PRINT_STOP_COM), MESSAGE_CLOSE);
                } else if (backStatus[BACK_MESSAGE_BODY_INDEX] ==
                        MESSAGE_REQ_OVER_TEM) {
                    errMsg = "打印失败，蓝牙底座温度过高！";
                    //停止打印
                    mService.write(DataPrintUtils.getCheckBytes(PRINT_STOP_COM), MESSAGE_CLOSE);
                } else if (backStatus[BACK_MESSAGE_BODY_INDEX] ==
                        MESSAGE_REQ_OK) {
                    Log.w(TAG, "开始打印 MESSAGE_REQ_SEND。。。。。。。");
                    //查询当前打印机的打印工作状态是否空闲
                    mService.write(DataPrintUtils.getCheckBytes(PRINT_QUERY_STATUS_COM), MESSAGE_REQ_SEND);


                } else if (backStatus[BACK_MESSAGE_BODY_INDEX] ==
                        MESSAGE_REQ_COM_ERR) {
                    errMsg = "打印失败，命令有错！";
                    //停止打印
                    mService.write(
                            DataPrintUtils.getCheckBytes(PRINT_STOP_COM), MESSAGE_CLOSE);
                }
                break;

            case MESSAGE_SEND:// 打印数据
                if (backStatus[BACK_MESSAGE_BODY_INDEX] == MESSAGE_REQ_OK) {
                    // All chunks are written. The first time this is reached, the buffer request
                    // goes out. Otherwise offset is reset and the completion command goes out.
                    if(offset == mFormatData.size()){
                        if(firstPrint){
                            mService.write(DataPrintUtils.getCheckBytes(PRINT_APPLY_COM), MESSAGE_APPLAY);
                        }else{
                            offset = 0;
                            mService.write(DataPrintUtils.getCheckBytes(PRINT_COMPLETE_COM), MESSAGE_SEND_FINISH);
                        }
                        Log.w(TAG, "开始打印 MESSAGE_SEND。。。。。。。");
                    }else{
                        //查询当前打印机的打印工作状态是否空闲
                        mService.write(
                                DataPrintUtils.getCheckBytes(PRINT_QUERY_STATUS_COM), MESSAGE_REQ_SEND);
                    }
                } else {
                    errMsg = "打印失败，发送命令有误！";
                    //停止打印
                    mService.write(DataPrintUtils.getCheckBytes(PRINT_STOP_COM), MESSAGE_CLOSE);

                }
                break;

            case MESSAGE_APPLAY:
                // Cleared whatever the status, so the buffer is requested at most once per job.
                firstPrint = false;
                Log.e(TAG, "MESSAGE_SEND backStatus[BACK_MESSAGE_BODY_INDEX] = " + backStatus[BACK_MESSAGE_BODY_INDEX]);

                Log.e(TAG, "offset =" + offset);
                if (backStatus[BACK_MESSAGE_BODY_INDEX] == MESSAGE_REQ_OK) {
                    // If the request came after all chunks were written, completion follows at
                    // once. If it came from a not-ready status in mid-send, polling resumes and
                    // sending continues.
                    if(offset == mFormatData.size()){
                        offset = 0;
                        mService.write(DataPrintUtils.getCheckBytes(PRINT_COMPLETE_COM), MESSAGE_SEND_FINISH);
                    }else{
                        //查询当前打印机的打印工作状态是否空闲
                        mService.write(
                                DataPrintUtils.getCheckBytes(PRINT_QUERY_STATUS_COM), MESSAGE_REQ_SEND);
                    }
                } else {
                    errMsg = "打印失败，申请打印命令有误！";
                    //停止打印
                    mService.write(DataPrintUtils.getCheckBytes(PRINT_STOP_COM), MESSAGE_CLOSE);

                }
                break;

            case MESSAGE_VERSION: //版本号
                // 获取连接设备的版本号
                String mVersionsInfo = "";
                // The length byte is signed, so a value of 0x80 or above reads as negative and the
                // scan below does not run.
                int msgLen = backStatus[BACK_MESSAGE_LEN_INDEX];
                for (int j = 0; j < msgLen -  1; j++) {
                    // Finds the first zero byte within msgLen - 1 bytes from index 8. The text is
                    // the bytes before it, decoded with the platform charset. For example, bytes
                    // "V1.2" then 0x00 give j = 4 and the string "V1.2". If no zero byte is found,
                    // the initial value is posted.
                    if(backStatus[BACK_MESSAGE_VERSION_START_INDEX + j] == 0x00){
                        mVersionsInfo = new String(backStatus, BACK_MESSAGE_VERSION_START_INDEX, j);
                        Log.e(TAG, "Printer Version : " + mVersionsInfo + " i +8 = " + (j + 8));
                        break;
                    }
                }
                mHandler.obtainMessage(MESSAGE_VERSION, mVersionsInfo).sendToTarget();
                break;

            case MESSAGE_QUERY_PRINT_RET:
                // On completion or on a paper or temperature fault, the printer is stopped. On
                // MESSAGE_REQ_OK, the same query is written again to keep polling.
                if(backStatus[BACK_MESSAGE_BODY_INDEX] == MESSAGE_REQ_COMPLETE){
                    mService.write(DataPrintUtils.getCheckBytes(PRINT_STOP_COM), MESSAGE_CLOSE);
                } else if(backStatus[BACK_MESSAGE_BODY_INDEX] == MESSAGE_REQ_NO_PAPER) {
                    mService.write(DataPrintUtils.getCheckBytes(PRINT_STOP_COM), MESSAGE_CLOSE);
                    errMsg = "打印失败，蓝牙底座缺纸！";
                } else if (backStatus[BACK_MESSAGE_BODY_INDEX] == MESSAGE_REQ_OVER_TEM){
                    mService.write(DataPrintUtils.getCheckBytes(PRINT_STOP_COM), MESSAGE_CLOSE);
                    errMsg = "打印失败，蓝牙底座温度过高！";
                } else if (backStatus[BACK_MESSAGE_BODY_INDEX]
                        == MESSAGE_REQ_OK) {
                    mService.write(DataPrintUtils.getCheckBytes(PRINT_QUERY_RET_COM), MESSAGE_QUERY_PRINT_RET);
                }
                break;

            case MESSAGE_BASE_BAT_INFO:
                BaseBatInfo batInfo = new BaseBatInfo();
                // If the battery reply's status is not OK, the printer is opened without any
                // voltage check.
                if (backStatus[BACK_MESSAGE_BODY_INDEX] ==
                        MESSAGE_REQ_OK) {
                    // Voltages are two bytes, low byte first, each masked to 0–255. For example,
                    // bytes 0x58 and 0x1B give 0x1B58 = 7000, which is not above the threshold, so
                    // the job stops with the low-voltage message.
                    batInfo.extVoltage = (backStatus[BACK_MESSAGE_BODY_INDEX + 1] &
                            0xFF) | ((backStatus[BACK_MESSAGE_BODY_INDEX + 2] & 0xFF) << 8);
                    batInfo.handheldPowerSwitch =
                            backStatus[BACK_MESSAGE_BODY_INDEX + 3];
                    batInfo.basePowerSwitch =
                            backStatus[BACK_MESSAGE_BODY_INDEX + 4];
                    batInfo.baseChargStatus =
                            backStatus[BACK_MESSAGE_BODY_INDEX + 5];
                    batInfo.reserve = backStatus[BACK_MESSAGE_BODY_INDEX + 6];
                    batInfo.baseVoltage = (backStatus[BACK_MESSAGE_BODY_INDEX + 7] &
                            0xFF) | ((backStatus[BACK_MESSAGE_BODY_INDEX + 8] & 0xFF) << 8);
                    // Printing continues only when a job is pending and the base voltage is
                    // strictly above 7000.
                    if (isPrint && batInfo.baseVoltage > 7000) {
                        //打开打印机
                        mService.write(DataPrintUtils.getCheckBytes(PRINT_START_COM), MESSAGE_OPEN);
                    } else {
                        if (isPrint) {
                            batInfo.errMsg = "底座电压过低，请充电！";
                        }
                        // Reached both when no job was pending and when the voltage is too low.
                        // Either way the chain ends and batInfo.errMsg is posted as
                        // MESSAGE_PRINT_ERR.
                        isPrint = false;
                        mHandler.obtainMessage(MESSAGE_PRINT_ERR, batInfo.errMsg).sendToTarget();
                        errMsg = null;
                    }

                } else {
                    //打开打印机
                    mService.write(DataPrintUtils.getCheckBytes(PRINT_START_COM), MESSAGE_OPEN);
                }

                break;


        }
    }

    @Override
    public void printFail(String msg) {
    }

    @Override
    public void printFinish() {

    }
}
