/*
 * Holds one day cell with text and numeric forms of its date, its grid position and a Calendar.
 * Every field except the last two tags has a setter, and nothing keeps the string, numeric and
 * Calendar forms in step.
 */
package com.garsafen.driver.bean;

import java.util.Calendar;

/**
 * One day cell of the date picker; date is "yyyy-M-d".
 */
public class DateBean {
    /**
     * Set apart from year, month and day, so setting one of them leaves this string unchanged; a
     * caller must update both forms together.
     */
    private String date;
    private String shownDay;
    private String nongliDay;
    private int year;
    private int month;
    private int day;
    private int dayOfWeek;
    private boolean canSelect;
    /**
     * Both indexes default to 0, so an unset cell and a cell really placed at index 0 look the
     * same.
     */
    private int groupIndex;
    private int childIndex;
    /**
     * Calendar is mutable and stored by reference, so a caller that changes the returned object
     * changes this cell's calendar too; clone it before editing if the cell must stay as it is.
     */
    private Calendar saverCalendar;
    private String fomartTag;
    private String specialDayTag;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getShownDay() {
        return shownDay;
    }

    public void setShownDay(String shownDay) {
        this.shownDay = shownDay;
    }

    public String getNongliDay() {
        return nongliDay;
    }

    public void setNongliDay(String nongliDay) {
        this.nongliDay = nongliDay;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public boolean isCanSelect() {
        return canSelect;
    }

    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public int getChildIndex() {
        return childIndex;
    }

    public void setChildIndex(int childIndex) {
        this.childIndex = childIndex;
    }

    public Calendar getSaverCalendar() {
        return saverCalendar;
    }

    public void setSaverCalendar(Calendar saverCalendar) {
        this.saverCalendar = saverCalendar;
    }

    /**
     * This and specialDayTag have only getters, so code outside the class can read them but not
     * set them directly.
     */
    public String getFomartTag() {
        return fomartTag;
    }

    public String getSpecialDayTag() {
        return specialDayTag;
    }
}
