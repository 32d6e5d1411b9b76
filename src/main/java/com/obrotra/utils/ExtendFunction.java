package com.obrotra.utils;

/**
 * 扩展功能接口
 *
 */
@SuppressWarnings("JniMissingFunction")
public class ExtendFunction {

    static {
        // A load failure is only printed, so the class still initializes. The first native call
        // then throws UnsatisfiedLinkError. The HMC_* codes are instance fields, so reading them
        // needs an object. The packaged library must be named libExtendFunctionJni-1.1.so, since
        // System.loadLibrary adds the lib prefix and .so suffix.
        try {
            System.loadLibrary("ExtendFunctionJni-1.1");
        } catch (UnsatisfiedLinkError e) {
            // The message leaves out the "-1.1" suffix of the name actually requested.
            System.err
                    .println("WARNING: Could not load library ExtendFunctionJni!");
        }
    }

    /**
     * 底层函数调用成功
     */
    public final int HMC_Sucess = 0x00;
    /**
     * 底层磁头错误
     */
    public final int HMC_MagcardError = 0x01;
    /**
     * 读取超时
     */
    public final int HMC_ReadDataTimeOut = 0x02;
    /**
     * 获取底层ID失败
     */
    public final int HMC_GetIdError = 0x03;
    /**
     * 系统错误
     */
    public final int HMC_SysError = 0x04;

    /**
     * 参数初始化
     *
     * @return 0成功，非零失败
     */
    public native int native_ExtendFunctionInit();

    /**
     * 走纸
     *
     * @param pass_line 走纸行
     * @return 0成功，非零失败
     */
    public native int native_stepPass(int pass_line);

    /**
     * 打印机初始化
     *
     * @return 0成功，非零失败
     */
    public native int native_printerInit();

    /**
     * 设置对齐状态
     *
     * @param nMode 0--默认, 左对齐; 1--右对齐; 2--居中
     * @return 0成功，非零失败
     */
    public native int native_PrinterSetLineAlign(int nMode);

    /**
     * 设置字体加粗
     *
     * @param nMode 0--默认,不加粗 1--加粗
     * @return 0成功，非零失败
     */
    public native int native_PrinterSetOverstriking(int nMode);

    /**
     * 设置字体是否有下划线
     *
     * @param nMode 0--默认,不下划线;1--有下划线
     * @return 0成功，非零失败
     */
    public native int native_PrinterSetUnderline(int nMode);

    /**
     * 打印字符串
     *
     * @param pContent
     * @param nLen
     * @return 0成功，非零失败
     */
    public native int native_printerChar(byte[] pContent, int nLen);

    /**
     * 打印一二位码(仅适用24点阵打印机)
     *
     * @param pOneDemCode
     * @param nLen
     * @return 0成功，非零失败
     */
    public native int native_printerOneDemChar(byte[] pOneDemCode, int nLen);

    /**
     * 打印二维码
     *
     * @param pTwoDemCode
     * @param nLen
     * @return 0成功，非零失败
     */
    public native int native_printerTwoDemChar(byte[] pTwoDemCode, int nLen);

    /**
     * 打印位图
     *
     * @param width           位图的像素点宽度(48cm字符是48，32cm是32,可以此类推)
     * @param pBitMapRudeData 位图生成的原始数据数组
     * @param dataSize        数组长度
     * @return 0成功 ， 非零失败
     */
    public native int native_printerBitmap(int width, byte[] pBitMapRudeData,
                                           int dataSize);

    /**
     * 打印一段命令包
     *
     * @param pCmd : 打印指令字符串
     *             数组的第一个字节为命令型,例如打印bmp图片,数组的第一个字节为0x10 1.打印机初始化指令(0x00);
     *             2.纸移动指令(CmdTransmitInfo结构体的0x01);
     *             3.设置行对齐指令(CmdTransmitInfo结构体的0x02); 4.24点阵图片打印指令(CmdTransmitInfo结构体的0x03)
     *             5.文本字符打印指令(CmdTransmitInfo结构体的0x04); 6.给打印机缓存中添加一个空行(CmdTransmitInfo结构体的0x05)
     *             7.二维码打印指令(CmdTransmitInfo结构体的0x06); 8.一二位码打印指令(CmdTransmitInfo结构体的0x07) 9.设置字间距指令(CmdTransmitInfo结构体的0x08)
     *             10.设置年月日间距指令(CmdTransmitInfo结构体的0x09); 11.设置行距(CmdTransmitInfo结构体的0x0a)
     *             12.打印机切纸指令(CmdTransmitInfo的0x0b) 打印指令示例: bmp图片打印:
     *             pCmdPackage[0] = 0x03; pCmdPackage[1] = 0x24; pCmdPackage[2] =
     *             light; memcpy(pCmdPackage+3,pBmpInfo,26);
     *             printer_cmd_transmit(pCmdPackage,29);
     *             pBmpInfo为
     *             从bmp图片文件中获得的(26= 24+2,24为24点阵,2为生成图片的左右两边的空点阵，存放图片的左右两边空间较大,故如此设置,(点阵不同时,2也会随之变化))
     * @param nLen : 打印指令的长度
     * @return 0成功，非零失败
     */
    public native int native_printerCmdTransmit(byte[] pCmd, int nLen);

    /**
     * 给打印机的缓存中添加数据(24点阵的bmp位图打印)
     *
     * @param pBmpData 打印点阵图片的原始数据
     * @param dataSize 原始数据长度
     * @return 0成功, 非零失败
     */
    public native int native_PrinterBMPRudeData(byte[] pBmpData, int dataSize);

    /**
     * 给打印机缓存中添加一个空行
     *
     * @return 0成功 ，非零失败
     */
    public native int native_printerNewLine();

    /**
     * 设置一般文本行距
     *
     * @param nLineSpacingPixel 0--40像素，1--30像素，2--24像素
     * @return 0成功，非零失败
     */
    public native int native_setLineSpace(int nLineSpacingPixel);

    /**
     * 设置段落间距
     *
     * @param nLen      段落间距
     * @return 0成功，非零失败
     */
    public native int native_setSectionSpace(int nLen);

    /**
     * 设置一般文本行距为默认行距
     *
     * @return 0成功，非零失败
     */
    public native int native_setLineSpaceDefault();

    /**
     * 设置ASCII字母倍宽打印
     *
     * @return 0成功，非零失败
     */
    public native int native_setCharDoubleWidth();

    /**
     * 设置ASCII字母倍高打印
     *
     * @return 0成功，非零失败
     */
    public native int native_setCharDoubleHeight();

    /**
     * 设置ASCII字母正常大小打印
     *
     * @return 0成功，非零失败
     */
    public native int native_setCharFormatNormal();

    /**
     * 蓝牙打印机24点阵图片数据封装
     *
     * @param pSrcBmpData :原位图数据
     * @param nDataLen    :原位图数据长度
     * @param pToSendData :发送数据包
     * @return 实际数据包大小
     */
    public native int native_BlueXprinter24BmpPack(byte[] pSrcBmpData,
                                                   int nDataLen, byte[] pToSendData);

    /**
     * 蓝牙打印机二维码数据封装
     *
     * @param pSrcPicData :原图数据
     * @param nDataLen    水平数据长度 ：例 64
     * @param pToSendData :发送数据包
     * @return 数据大小
     */
    public native int native_BlueXprinterTwoDemPack(byte[] pSrcPicData,
                                                    int nDataLen, byte[] pToSendData);

}
