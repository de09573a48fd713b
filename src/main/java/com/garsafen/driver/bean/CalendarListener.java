/*
 * One callback, onDaySelect, receives a DateBean and an int position.
 */
package com.garsafen.driver.bean;

public interface CalendarListener {
     void onDaySelect(DateBean day, int position);
   }
