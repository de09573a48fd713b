/*
 * Links an order id to a thread id, one pair per row. Nothing is declared unique, so one order or
 * one thread can appear in several rows.
 */
package ctrip.android.imlib.sdk.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Which chat thread belongs to which order (table THREAD_ID_AND_ORDER_ID). Written in the form greenDAO generates.
 */
@Entity
public class ThreadIdAndOrderId {

    /**
     * Null on a new object; SQLite assigns it on insert.
     */
    @Id(autoincrement = true)
    private Long id;
    private String orderId;
    private String threadId;

    public ThreadIdAndOrderId() {
    }

    /**
     * Both ids are Strings taken in the order orderId, threadId, so passing them swapped compiles
     * and stores the pair backwards.
     */
    public ThreadIdAndOrderId(Long id, String orderId, String threadId) {
        this.id = id;
        this.orderId = orderId;
        this.threadId = threadId;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getThreadId() {
        return this.threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }
}
