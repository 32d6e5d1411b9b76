/*
 * Holds one period's points data: the period, a points total, a cleared-points value and a list of
 * point adjustment entries. The entry class LIntegralListBean is a non-static inner class, so each
 * entry is tied to an enclosing LIntegralBean and must be created through one, as in outer.new
 * LIntegralListBean(). This class implements no serialization interface.
 */
package com.solvirio.salesman.bean;

import java.util.List;

public class LIntegralBean {
    /**
     * The list reference is stored as given, not copied, and is null until set.
     */
    private List<LIntegralListBean> list;
    /**
     * The outer businessDate is separate from each entry's businessDate; setting one does not
     * change the others.
     */
    private String businessDate;
    private String integral;
    private String clearIntegral;


    public List<LIntegralListBean> getList() {
        return list;
    }

    public void setList(List<LIntegralListBean> list) {
        this.list = list;
    }

    public String getBusinessDate() {
        return businessDate;
    }

    public void setBusinessDate(String businessDate) {
        this.businessDate = businessDate;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getClearIntegral() {
        return clearIntegral;
    }

    public void setClearIntegral(String clearIntegral) {
        this.clearIntegral = clearIntegral;
    }

    public class LIntegralListBean {
        /**
         * 终端代码
         * terCode
         */
        private String terCode;

        /**
         * 积分来源
         * describeType
         */
        private String describeType;

        /**
         * 时间
         * time
         */
        private String time;

        /**
         * 积分调整多少
         * adjustNum
         */
        private String adjustNum;

        /**
         * id
         * id
         */
        private int id;

        /**
         * 账期
         * businessDate
         */
        private String businessDate;

        /**
         * 是否自增
         */
        private String isAdd;

        /**
         * isAdd is kept as text, not a boolean, so its meaning depends on the string values
         * callers compare against.
         */
        public String getIsAdd() {
            return isAdd;
        }

        public void setIsAdd(String isAdd) {
            this.isAdd = isAdd;
        }

        public String getBusinessDate() {
            return businessDate;
        }

        public void setBusinessDate(String businessDate) {
            this.businessDate = businessDate;
        }

        /**
         * id is a primitive int, so an entry without one reads 0 rather than null, unlike the
         * String fields.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getTerCode() {
            return terCode;
        }

        public void setTerCode(String terCode) {
            this.terCode = terCode;
        }

        public String getAdjustNum() {
            return adjustNum;
        }

        public void setAdjustNum(String adjustNum) {
            this.adjustNum = adjustNum;
        }

        public String getDescribeType() {
            return describeType;
        }

        public void setDescribeType(String describeType) {
            this.describeType = describeType;
        }
    }
}
