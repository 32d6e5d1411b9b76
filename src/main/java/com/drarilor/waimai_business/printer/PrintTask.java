/*
 * Contract for one print job: it reports its order id and can render itself as raw bytes for lf,
 * through PrintUtils, or via IWoyouService with a callback.
 */
package com.drarilor.waimai_business.printer;

import com.obrotra.common.PrintUtils;

import woyou.aidlservice.jiuiv5.ICallback;
import woyou.aidlservice.jiuiv5.IWoyouService;

public interface PrintTask {

    public String getOrderId();

    public byte[] onLifengPrint();

    public void onLeposPrint(PrintUtils printUtils);

    public void onSunmiPrint(IWoyouService printer, ICallback callback);



}
