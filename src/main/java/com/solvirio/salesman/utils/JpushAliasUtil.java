/*
 * Registers a JPush alias for the device by sending each request through a Handler. setAlias posts
 * a message, and handleMessage calls setAliasAndTags with no tags and with mAliasCallback. That
 * callback logs the outcome. On code 6002 it reposts the same alias after 60 seconds if
 * ExampleUtil reports a connection, so retries repeat until a different code comes back or the
 * network is down.
 */
package com.solvirio.salesman.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

/**
 * 别名工具类
 */
public class JpushAliasUtil {
    private static String TAG = JpushAliasUtil.class.getSimpleName();
    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_TAGS = 1002;
    private Context mContext;

    public JpushAliasUtil(Context mContext) {

        this.mContext = mContext;
    }

    /**
     * 设置别名
     */
    public void setAlias(String alis) {
        // The alias travels as the message object and is cast back to String in handleMessage.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alis));
    }

    /**
     * 别名回调
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    String logs = "Set tag and alias success " + alias;
                    Log.i(TAG, logs);
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    if (ExampleUtil.isConnected(mContext)) {
                        // 1000 * 60 = 60000 ms, so the retry runs one minute later through the
                        // same handler path.
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    } else {
                        Log.i(TAG, "No network");
                    }
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }

        }
    };
    /**
     * The no-argument Handler binds to the Looper of the thread that creates this object, so
     * construction needs a thread with a Looper, such as the main thread.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler " + msg.obj.toString());
                    // Passing null tags changes only the alias.
                    JPushInterface.setAliasAndTags(mContext, (String) msg.obj, null, mAliasCallback);
                    break;
                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };
}
