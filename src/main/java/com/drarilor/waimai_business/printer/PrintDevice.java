package com.drarilor.waimai_business.printer;

import android.content.Context;

public interface PrintDevice {

    /**
     * 初始化打印设备
     * @param context
     */
    void init(Context context);

    /**
     * 关闭，释放相关资源
     */
    void close();

    /**
     * 添加打印任务
     * @param print_task
     */
    void addPrintTask(PrintTask print_task);

}
