package ctrip.android.imkit.viewmodel;

/**
 * Service status of a service-staff chat partner, as the server reports it.
 */
public class ChatOPStatusModel {

    /**
     * Status values and the icon shown for each on the chat list.
     */
    public enum OPStatus {
        ONLINE("online", android.R.drawable.presence_online),
        BUSY("busy", android.R.drawable.presence_busy),
        AWAY("away", android.R.drawable.presence_away),
        OFFLINE("offline", android.R.drawable.presence_offline),
        UNKNOWN("", 0);

        private final String status;
        private final int resID;

        OPStatus(String status, int resID) {
            this.status = status;
            this.resID = resID;
        }

        public String getStatus() {
            return status;
        }

        public int getResID() {
            return resID;
        }
    }

    private String partnerID;
    private OPStatus status = OPStatus.UNKNOWN;
    private ChatOPCategory category = ChatOPCategory.UNKNOWN;

    public String getPartnerID() {
        return partnerID;
    }

    public void setPartnerID(String partnerID) {
        this.partnerID = partnerID;
    }

    public OPStatus getStatus() {
        return status;
    }

    /**
     * Unknown values give UNKNOWN; case is ignored.
     */
    public void setStatus(String status) {
        this.status = OPStatus.UNKNOWN;
        for (OPStatus s : OPStatus.values()) {
            if (s.getStatus().equalsIgnoreCase(status)) {
                this.status = s;
            }
        }
    }

    public ChatOPCategory getCategory() {
        return category;
    }

    /**
     * identity is the server's identity value; unknown ones give UNKNOWN, case is ignored.
     */
    public void setCategory(String identity) {
        this.category = ChatOPCategory.UNKNOWN;
        for (ChatOPCategory c : ChatOPCategory.values()) {
            if (c.identity.equalsIgnoreCase(identity)) {
                this.category = c;
            }
        }
    }
}
