/*
 * Groups one day's income: a formatted total, an entry count, the day label and that day's
 * IncomeVo entries.
 */
package com.drarilor.business.store.bean;

import com.drarilor.business.supply.bean.ShopCart;

import java.util.LinkedList;
import java.util.List;

/**
 * 每天入账明细
 *
 */
public class TheDayIncomeContentVo {

    private String theDayIncome;//入账金额
    private Integer theDayNum;//入账笔数
    /**
     * Starts as an empty list, so getList returns a list before any setList call; setList replaces
     * it with whatever it is given, null included.
     */
    private List<IncomeVo> list=new LinkedList<>();
    private String dayTime;

    public String getTheDayIncome() {
        // Formats through ShopCart.getTowDouble; null or non-numeric text ends in the catch and
        // yields "0.00".
        try{
            return ShopCart.getTowDouble(Double.parseDouble(theDayIncome));
        }catch (Exception e){
            return "0.00";
        }

    }

    public void setTheDayIncome(String theDayIncome) {
        this.theDayIncome = theDayIncome;
    }

    public Integer getTheDayNum() {
        return theDayNum;
    }

    public void setTheDayNum(Integer theDayNum) {
        this.theDayNum = theDayNum;
    }

    public List<IncomeVo> getList() {
        return list;
    }

    public void setList(List<IncomeVo> list) {
        this.list = list;
    }

    public String getDayTime() {
        return dayTime;
    }

    public void setDayTime(String dayTime) {
        this.dayTime = dayTime;
    }

    @Override
    public String toString() {
        return "TheDayIncomeContentVo [dayTime=" + dayTime + ", theDayIncome=" + theDayIncome + ", theDayNum=" +
                theDayNum + ", list=" + list + "]";
    }


}
