package com.drarilor.business.store.bean;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The title row of one day in the bill list: the day (yyyy-MM-dd), its weekday, its income and number of entries.
 */
public class TheDayTitle implements Model {
    private final String dayTime;
    private final String theDayIncome;
    private final Integer theDayNum;

    public TheDayTitle(String dayTime, String theDayIncome, Integer theDayNum) {
        this.dayTime = dayTime;
        this.theDayIncome = theDayIncome;
        this.theDayNum = theDayNum;
    }

    public String getDayTime() {
        return dayTime;
    }

    /** 星期一..星期日 of dayTime, or null when it is not a date. */
    public String getWeekDate() {
        try {
            return new SimpleDateFormat("EEEE", Locale.CHINA).format(new SimpleDateFormat("yyyy-MM-dd").parse(dayTime));
        } catch (Exception e) {
            return null;
        }
    }

    public String getTheDayIncome() {
        return theDayIncome;
    }

    public Integer getTheDayNum() {
        return theDayNum;
    }

    @Override
    public int getUiType() {
        return 0;
    }
}
