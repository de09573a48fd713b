package ctrip.android.imlib.utils;

import android.os.Parcel;

/**
 * Reads and writes the legacy models' fields; values (nulls included) and ints must be read back
 * in the order written.
 */
public class ParcelUtils {

	public static void writeToParcel(Parcel dest, Object value) {
		dest.writeValue(value);
	}

	public static void writeToParcel(Parcel dest, int value) {
		dest.writeInt(value);
	}

	public static Object readFromParcel(Parcel in) {
		return in.readValue(ParcelUtils.class.getClassLoader());
	}

	public static int readIntFromParcel(Parcel in) {
		return in.readInt();
	}
}
