/*
 * Holds a topic thread's fields behind plain getters and setters. createThread in IMChatService
 * sends the subject, links, extend and partnerId to the service and fills threadId from its reply.
 */
package ctrip.android.imlib.sdk.model;

/**
 * A topic thread inside a chat (an order, a hotel): subject, links to open it, and its extend JSON.
 */
public class IMThreadInfo {

    /**
     * Stays unset until the service returns an id; createThread treats a missing or empty threadId
     * in the reply as a failure.
     */
    private String threadId;
    private String partnerId;
    private String subject;
    /**
     * The three links are passed on unchanged; nothing here checks their form.
     */
    private String nativeLink;
    private String hybridLink;
    private String h5Link;
    private String extend;

    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getNativeLink() {
        return nativeLink;
    }

    public void setNativeLink(String nativeLink) {
        this.nativeLink = nativeLink;
    }

    public String getHybridLink() {
        return hybridLink;
    }

    public void setHybridLink(String hybridLink) {
        this.hybridLink = hybridLink;
    }

    public String getH5Link() {
        return h5Link;
    }

    public void setH5Link(String h5Link) {
        this.h5Link = h5Link;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }
}
