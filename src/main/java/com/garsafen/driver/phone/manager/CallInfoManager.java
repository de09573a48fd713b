/*
 * Helpers that sort and label PhoneCallInfo records from the phone SDK, plus one shared list of
 * calls keyed by call id. The label helpers compare the saved account name from CommonInfo with
 * the calling number to tell whether the local user placed a call. The finder methods walk a list
 * the caller passes in and return the first match, so list order decides which call wins when
 * several qualify. addCallInfo and removeCallInfo lock on the shared list, and getPhoneCallInfos
 * hands out that same list.
 */
package com.garsafen.driver.phone.manager;

import android.text.TextUtils;

import com.ctrip.basebiz.phonesdk.wrap.model.PhoneCallInfo;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CallInfoManager {

    /**
     * getInstance sets this on first use. That method is synchronized, so concurrent first calls
     * get one instance.
     */
    public static CallInfoManager manager;

    private List<PhoneCallInfo> phoneCallInfos = new ArrayList<>();

    public static synchronized CallInfoManager getInstance() {
        if (manager == null) {
            manager = new CallInfoManager();
        }
        return manager;
    }

    private CallInfoManager() {
    }

    /**
     * True when the calling number equals the saved account name, which means this account placed
     * the call.
     */
    public boolean isUAC(PhoneCallInfo phoneCallInfo) {
        return TextUtils.equals(CommonInfo.getAccountName(), phoneCallInfo.getCallingNumber());
    }

    /**
     * A non-empty display name wins. Otherwise it returns the far end: the called number when our
     * account is the caller, else the calling number. Example: account 1001 calls 2002 with no
     * display name, and the result is 2002.
     */
    public String getPartnerNumber(PhoneCallInfo phoneCallInfo) {
        if (!TextUtils.isEmpty(phoneCallInfo.getDisplayName())) {
            return phoneCallInfo.getDisplayName();
        }
        return TextUtils.equals(CommonInfo.getAccountName(), phoneCallInfo.getCallingNumber()) ? phoneCallInfo.getCalledNumber() : phoneCallInfo.getCallingNumber();
    }

    /**
     * A null state is checked first and gives the no-state text. Each state then gets its own
     * label, for example HELD gives 保持中.
     */
    public String getCallState(PhoneCallInfo phoneCallInfo) {
        ClientCallState state = phoneCallInfo.getCallState();
        if (state == null) {
            return "无状态";
        } else {
            switch (state) {
                case ORIGINATED:
                    return "呼出";
                case INCOMING:
                    return "呼入";
                case ALERTING:
                    return "振铃中";
                case ANSWERED:
                    return "通话中";
                case HELD:
                    return "保持中";
                case HANGUP:
                    return "电话已挂断";
                default:
                    return "无状态";
            }
        }
    }

    /**
     * Copies five fields into a new object. The display name is not among them, so
     * getPartnerNumber on a copy falls back to the numbers.
     */
    public PhoneCallInfo cloneCallInfo(PhoneCallInfo phoneCallInfo) {
        PhoneCallInfo copy = new PhoneCallInfo();
        copy.setCalledNumber(phoneCallInfo.getCalledNumber());
        copy.setCallingNumber(phoneCallInfo.getCallingNumber());
        copy.setUui(phoneCallInfo.getUui());
        copy.setCallId(phoneCallInfo.getCallId());
        copy.setCallState(phoneCallInfo.getCallState());
        return copy;
    }

    /**
     * A null list gives null, not an empty list. Otherwise each element is copied through
     * cloneCallInfo, in order.
     */
    public List<PhoneCallInfo> cloneCallInfoList(List<PhoneCallInfo> phoneCallInfos) {
        if (phoneCallInfos != null) {
            List<PhoneCallInfo> list = new ArrayList<>();
            for (PhoneCallInfo phoneCallInfo : phoneCallInfos) {
                PhoneCallInfo copy = cloneCallInfo(phoneCallInfo);
                list.add(copy);
            }
            return list;
        }
        return null;
    }

    /**
     * Returns the first call that is neither held nor hung up. Example: [HELD A, ALERTING B,
     * ANSWERED C] gives B. A call with a null state counts as active.
     */
    public PhoneCallInfo getActiveCall(List<PhoneCallInfo> phoneCallInfos) {
        if (phoneCallInfos == null) {
            return null;
        }

        for (PhoneCallInfo phoneCallInfo : phoneCallInfos) {
            if (phoneCallInfo.getCallState() == ClientCallState.HELD || phoneCallInfo.getCallState() == ClientCallState.HANGUP) {
                continue;
            }
            return phoneCallInfo;
        }
        return null;
    }

    /**
     * Returns only an ANSWERED call and skips ringing and held ones. SDKManager.sendDTMF uses this
     * to pick the call that receives the tones.
     */
    public PhoneCallInfo getConnectedCall(List<PhoneCallInfo> phoneCallInfos) {
        if (phoneCallInfos == null) {
            return null;
        }

        for (PhoneCallInfo phoneCallInfo : phoneCallInfos) {
            if (phoneCallInfo.getCallState() == ClientCallState.ANSWERED) {
                return phoneCallInfo;
            }
        }
        return null;
    }

    /**
     * Returns every held call in list order. The result is an empty list, not null, when no call
     * is held.
     */
    public List<PhoneCallInfo> getHoldCall(List<PhoneCallInfo> phoneCallInfos) {
        if (phoneCallInfos == null) {
            return null;
        }

        List<PhoneCallInfo> list = new ArrayList<>();
        for (PhoneCallInfo phoneCallInfo : phoneCallInfos) {
            if (phoneCallInfo.getCallState() == ClientCallState.HELD) {
                list.add(phoneCallInfo);
            }
        }

        return list;
    }

    /**
     * Updates by call id or adds. A known id gets only its state overwritten and keeps its other
     * fields. A new id appends the passed object itself, not a copy. The search and the append run
     * under one lock, so removeCallInfo cannot run between them.
     */
    public void addCallInfo(PhoneCallInfo phoneCallInfo) {
        if (phoneCallInfo != null) {
            PhoneCallInfo temp = null;
            synchronized (phoneCallInfos) {
                for (PhoneCallInfo info : phoneCallInfos) {
                    if (TextUtils.equals(info.getCallId(), phoneCallInfo.getCallId())) {
                        temp = info;
                        break;
                    }
                }
                if (temp == null) {
                    phoneCallInfos.add(phoneCallInfo);
                } else {
                    temp.setCallState(phoneCallInfo.getCallState());
                }
            }
        }
    }

    /**
     * Drops every entry whose id matches, not just the first. Removing through the iterator avoids
     * ConcurrentModificationException inside the loop.
     */
    public void removeCallInfo(PhoneCallInfo phoneCallInfo) {
        if (phoneCallInfo != null) {
            synchronized (phoneCallInfos) {
                for (Iterator<PhoneCallInfo> iterator = phoneCallInfos.iterator(); iterator.hasNext(); ) {
                    PhoneCallInfo info = iterator.next();
                    if (TextUtils.equals(info.getCallId(), phoneCallInfo.getCallId())) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Returns the live shared list, the same object the two mutators lock on.
     */
    public List<PhoneCallInfo> getPhoneCallInfos() {
        return phoneCallInfos;
    }
}
