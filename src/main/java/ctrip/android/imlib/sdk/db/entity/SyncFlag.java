package ctrip.android.imlib.sdk.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * When a kind of data was last synced from the server (table SYNC_FLAG). Written in the form greenDAO generates.
 */
@Entity
public class SyncFlag {

    @Id(autoincrement = true)
    private Long id;
    private String syncKey;
    private long syncTime;

    public SyncFlag() {
    }

    public SyncFlag(Long id, String syncKey, long syncTime) {
        this.id = id;
        this.syncKey = syncKey;
        this.syncTime = syncTime;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSyncKey() {
        return this.syncKey;
    }

    public void setSyncKey(String syncKey) {
        this.syncKey = syncKey;
    }

    public long getSyncTime() {
        return this.syncTime;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }
}
