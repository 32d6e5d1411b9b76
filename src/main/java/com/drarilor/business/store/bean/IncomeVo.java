/*
 * Holds one income record as received, mostly as raw strings, and turns a few fields into display
 * values. getNumber formats the stored amount text and falls back to "0.00". getPayType maps the
 * payment code to a Chinese label and looks at status only when no code is set. getIconType maps
 * the same code to a drawable and uses status to choose between the normal and the disabled icon
 * sets. getUiType gives every instance row type 1 for the Model interface.
 */
package com.drarilor.business.store.bean;

import com.solvirio.salesman.R;
import com.solvirio.salesman.utils.Util;

import java.io.Serializable;

/**
 * 单笔收入明细
 *
 */
public class IncomeVo implements Model, Serializable {

    private String title;// 名称
    private String incomeType;//入账类型
    private String payType;//支付类型
    /**
     * Boxed so it can be absent; getPayType and getIconType check it for null before comparing it,
     * but getStatus unboxes it directly.
     */
    private Integer status;
    private String remark;//备注
    private String subRemark;//2级备注
    /**
     * Kept as raw text; only getNumber turns it into a formatted amount.
     */
    private String number;//入账金额
    private String createTime;//订单创建时间
    private String subCreateTime;//功能界面上显示的时间
    private String incomeTime;//入账时间
    private String orderNum;//订单号
    private String cashierName;//收银员名称
    private String icon;

    public String getSubCreateTime() {
        return subCreateTime;
    }

    public void setSubCreateTime(String subCreateTime) {
        this.subCreateTime = subCreateTime;
    }

    public String getCashierName() {
        return cashierName;
    }

    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIncomeType() {
        return incomeType;
    }

    public void setIncomeType(String incomeType) {
        this.incomeType = incomeType;
    }

    public String getNumber() {
        // Parses the stored text and formats it through Util.GetPrice. A null number makes
        // Double.parseDouble throw NullPointerException and non-numeric text throws
        // NumberFormatException, and the catch takes both, so null or "abc" yields "0.00".
        try {
            return Util.GetPrice(Double.parseDouble(number));
        } catch (Exception e) {
            return "0.00";
        }
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getIncomeTime() {
        return incomeTime;
    }

    public void setIncomeTime(String incomeTime) {
        this.incomeTime = incomeTime;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    /**
     * Stores the raw payment code; getPayType returns a label instead, so outside this class the
     * raw code appears only in toString.
     */
    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPayType() {
        // Codes are matched exactly and case-sensitively. "weixinpay" and "wft_pay" give the same
        // WeChat label, and any unknown non-null code gives the "其他付款" fallback.
        String str = "";
        if (this.payType != null) {
            if (this.payType.equals("tenpay")) {
                str = "财付通";
            } else if (this.payType.equals("weixinpay")) {
                str = "微信付款";
            } else if (this.payType.equals("unionpay")) {
                str = "银联付款";
            } else if (this.payType.equals("alipay")) {//支付宝
                str = "支付宝付款";
            } else if (this.payType.equals("merchantpay")) {
                str = "商家会员付款";
            } else if (this.payType.equals("balance")) {
                str = "平台会员付款";
            } else if (this.payType.equals("wft_pay")) {
                str = "微信付款";
            } else if (this.payType.equals("supermarkt_cash")) {
                str = "现金付款";
            } else if (this.payType.equals("supermarkt_alibarcode")) {
                str = "超市扫条形码支付宝付款";
            } else if (this.payType.equals("supermarkt_wxbarcode")) {
                str = "超市扫条形码微信付款";
            } else {
                str = "其他付款";
            }
        } else {
            // Without a code, status decides: null payType with status 0 gives "未结账", while status
            // 2 or a null status gives "其他付款".
            if (status != null && status==0) {
                str = "未结账";
            }
            else{
                str = "其他付款";
            }

        }
        return str;

    }

    /**
     * Always 1, whatever the field values, so Model.getUiType sees the same type for every
     * IncomeVo.
     */
    @Override
    public int getUiType() {
        return 1;
    }

    /**
     * Auto-unboxes status, so this throws NullPointerException while status is null; set status
     * before calling it.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSubRemark() {
        return subRemark;
    }

    public void setSubRemark(String subRemark) {
        this.subRemark = subRemark;
    }

    /**
     * 获取图标
     */
    public int getIconType(){
        // Starts from balance_pay, which is kept when payType is non-null but matches none of the
        // listed codes, in either branch below.
        int type= R.drawable.balance_pay;
        // A missing code gives the balance icon whatever the status, unlike getPayType, which does
        // check status in that case.
        if (payType == null) {
            type=R.drawable.balance;
        } else {
            // Statuses 0, 1 and 2 pick the normal icons; a null status or any other value picks
            // the disabled set. For example, "alipay" with status 1 gives alipay_pay, and with
            // status 3 gives iocn_alipay_disabled_pay.
            if(this.status != null && ((this.status == 1||this.status==2)||this.status==0)) {
                if (payType.equals("tenpay")) {
                    type=R.drawable.balance;
                } else if (payType.equals("weixinpay")) {
                    type=R.drawable.wechat_pay;
                } else if (payType.equals("unionpay")) {
                    type=R.drawable.balance;
                } else if (payType.equals("alipay")) {//支付宝
                    type=R.drawable.alipay_pay;
                } else if (payType.equals("merchantpay")) {
                    type=R.drawable.business_vip_pay;
                } else if (payType.equals("balance")) {
                    type=R.drawable.terrace_vip_pay;
                } else if (payType.equals("wft_pay")) {
                    type=R.drawable.wechat_pay;
                } else if (payType.equals("supermarkt_cash")) {
                    type=R.drawable.money_pay;
                } else if (payType.equals("supermarkt_alibarcode")) {
                    type=R.drawable.alipay_pay;
                } else if (payType.equals("supermarkt_wxbarcode")) {
                    type=R.drawable.wechat_pay;
                }
            }else {
                if (payType.equals("tenpay")) {
                    type=R.drawable.icon_balance_disabled_pay;
                } else if (payType.equals("weixinpay")) {
                    type=R.drawable.iocn_wechat_disabled_pay;
                } else if (payType.equals("unionpay")) {
                    type=R.drawable.icon_balance_disabled_pay;
                } else if (payType.equals("alipay")) {//支付宝
                    type=R.drawable.iocn_alipay_disabled_pay;
                } else if (payType.equals("merchantpay")) {
                    type=R.drawable.iocn_vip_disabled_pay;
                } else if (payType.equals("balance")) {
                    type=R.drawable.iocn_vip_disabled_pay;
                } else if (payType.equals("wft_pay")) {
                    type=R.drawable.iocn_wechat_disabled_pay;
                } else if (payType.equals("supermarkt_cash")) {
                    type=R.drawable.iocn_money_disabled_pay;
                } else if (payType.equals("supermarkt_alibarcode")) {
                    type=R.drawable.iocn_alipay_disabled_pay;
                } else if (payType.equals("supermarkt_wxbarcode")) {
                    type=R.drawable.iocn_wechat_disabled_pay;
                }
            }

        }

        return type;
    }

    @Override
    public String toString() {
        // Prints the raw number and payType, not the formatted values that getNumber and
        // getPayType return.
        return "IncomeVo{" +
                "title='" + title + '\'' +
                ", incomeType='" + incomeType + '\'' +
                ", payType='" + payType + '\'' +
                ", status=" + status +
                ", remark='" + remark + '\'' +
                ", subRemark='" + subRemark + '\'' +
                ", number='" + number + '\'' +
                ", createTime='" + createTime + '\'' +
                ", subCreateTime='" + subCreateTime + '\'' +
                ", incomeTime='" + incomeTime + '\'' +
                ", orderNum='" + orderNum + '\'' +
                ", cashierName='" + cashierName + '\'' +
                ", icon='" + icon + '\'' +
                '}';
    }
}
