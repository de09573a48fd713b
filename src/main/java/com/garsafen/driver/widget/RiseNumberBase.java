/*
 * Chained setters for number and duration, an end callback, then start().
 */
package com.garsafen.driver.widget;

public interface RiseNumberBase {

    RiseNumberTextView withNumber(int number);

    RiseNumberTextView withNumber(float number);

    RiseNumberTextView setDuration(long duration);

    void setOnEnd(RiseNumberTextView.EndListener callback);

    void start();
}
