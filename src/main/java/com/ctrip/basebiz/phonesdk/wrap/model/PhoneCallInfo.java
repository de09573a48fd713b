/*
 * Holds one call's identity, state, numbers, display name and UUI, and flattens them into a Parcel
 * and back. The fields are written and read in the same fixed order, and the state travels as its
 * enum ordinal.
 */
package com.ctrip.basebiz.phonesdk.wrap.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallState;

/**
 * One call as the app sees it. Parcelable so it can travel in an Intent to the call screen.
 */
public class PhoneCallInfo implements Parcelable {

    private String callId;

    private ClientCallState callState;

    private String callingNumber;

    private String calledNumber;

    private String displayName;

    private String uui;

    public PhoneCallInfo() {
    }

    /**
     * The reads must follow writeToParcel's order exactly; swapping two reads would put one string
     * into the other's field.
     */
    protected PhoneCallInfo(Parcel in) {
        callId = in.readString();
        int state = in.readInt();
        // -1 stands for a null state. Any other value is used as an index into values(), so a
        // parcel with an ordinal the enum does not have would throw.
        callState = state < 0 ? null : ClientCallState.values()[state];
        callingNumber = in.readString();
        calledNumber = in.readString();
        displayName = in.readString();
        uui = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor above; there is no field tag, only
        // position.
        dest.writeString(callId);
        dest.writeInt(callState == null ? -1 : callState.ordinal());
        dest.writeString(callingNumber);
        dest.writeString(calledNumber);
        dest.writeString(displayName);
        dest.writeString(uui);
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * The Parcelable machinery finds this static field to rebuild instances and arrays of
     * PhoneCallInfo.
     */
    public static final Creator<PhoneCallInfo> CREATOR = new Creator<PhoneCallInfo>() {
        @Override
        public PhoneCallInfo createFromParcel(Parcel in) {
            return new PhoneCallInfo(in);
        }

        @Override
        public PhoneCallInfo[] newArray(int size) {
            return new PhoneCallInfo[size];
        }
    };

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public ClientCallState getCallState() {
        return callState;
    }

    public void setCallState(ClientCallState callState) {
        this.callState = callState;
    }

    public String getCallingNumber() {
        return callingNumber;
    }

    public void setCallingNumber(String callingNumber) {
        this.callingNumber = callingNumber;
    }

    public String getCalledNumber() {
        return calledNumber;
    }

    public void setCalledNumber(String calledNumber) {
        this.calledNumber = calledNumber;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getUui() {
        return uui;
    }

    public void setUui(String uui) {
        this.uui = uui;
    }
}
