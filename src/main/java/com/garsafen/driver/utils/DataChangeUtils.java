/*
 * Holds one process-wide list position in a static field, which stays -1 until setRobOrderPosition
 * stores a value.
 */
package com.garsafen.driver.utils;

public class DataChangeUtils {
    public static int orderPosition = -1;

    public static void setRobOrderPosition(int position) {
        orderPosition = position;
    }

    public static int getRobOrderPosition() {
        return orderPosition;
    }
}
