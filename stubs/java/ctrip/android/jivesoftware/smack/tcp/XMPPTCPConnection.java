// Stands in for Smack's XMPPTCPConnection as repackaged in the chat SDK: a thin layer over Smack 4.2's
// XMPPTCPConnection (stream, SASL login, resource binding, IQs, ping), whose message stanzas are
// read and written in the chat server's dialect by this layer's Message.
package ctrip.android.jivesoftware.smack.tcp;

import ctrip.android.jivesoftware.smack.ConnectionListener;
import ctrip.android.jivesoftware.smack.SmackException;
import ctrip.android.jivesoftware.smack.StanzaListener;
import ctrip.android.jivesoftware.smack.XMPPConnection;
import ctrip.android.jivesoftware.smack.XMPPException;
import ctrip.android.jivesoftware.smack.filter.StanzaFilter;
import ctrip.android.jivesoftware.smack.packet.Message;
import ctrip.android.jivesoftware.smack.packet.Presence;
import ctrip.android.jivesoftware.smack.packet.Stanza;
import ctrip.android.jxmpp.jid.Jid;
import ctrip.android.jxmpp.jid.parts.Resourcepart;

import java.io.IOException;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jivesoftware.smack.packet.Nonza;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;

public class XMPPTCPConnection implements XMPPConnection {
    private static final Logger LOG = Logger.getLogger(XMPPTCPConnection.class.getName());
    private final Conn conn;
    private final Set<ConnectionListener> listeners = new CopyOnWriteArraySet<>();

    public XMPPTCPConnection(XMPPTCPConnectionConfiguration config) {
        conn = new Conn(config.smack);
    }

    public static void setUseStreamManagementDefault(boolean use) {
        org.jivesoftware.smack.tcp.XMPPTCPConnection.setUseStreamManagementDefault(use);
    }

    public static void setUseStreamManagementResumptionDefault(boolean use) {
        org.jivesoftware.smack.tcp.XMPPTCPConnection.setUseStreamManagementResumptionDefault(use);
    }

    /** The Smack connection underneath (for the ping manager). */
    public org.jivesoftware.smack.XMPPConnection smack() {
        return conn;
    }

    public void addConnectionListener(final ConnectionListener l) {
        listeners.add(l);
        final XMPPTCPConnection self = this;
        conn.addConnectionListener(new org.jivesoftware.smack.AbstractConnectionListener() {
            @Override
            public void connected(org.jivesoftware.smack.XMPPConnection c) {
                l.connected(self);
            }

            @Override
            public void authenticated(org.jivesoftware.smack.XMPPConnection c, boolean resumed) {
                l.authenticated(self, resumed);
            }

            @Override
            public void connectionClosed() {
                l.connectionClosed();
            }

            @Override
            public void connectionClosedOnError(Exception e) {
                l.connectionClosedOnError(convert(e));
            }
        });
    }

    /** Hands the reconnection events of ReconnectionManager to this connection's listeners. */
    public void callConnectionListeners(java.util.function.Consumer<ConnectionListener> event) {
        for (ConnectionListener l : listeners) event.accept(l);
    }

    /** l gets every received message that filter accepts, in order, on one background thread. */
    public void addSyncStanzaListener(StanzaListener l, StanzaFilter filter) {
        conn.listeners.add(new Object[]{l, filter});
    }

    public void connect() throws SmackException, IOException, XMPPException, InterruptedException {
        try {
            conn.connect();
        } catch (org.jivesoftware.smack.SmackException e) {
            throw SmackException.from(e);
        } catch (org.jivesoftware.smack.XMPPException e) {
            throw XMPPException.from(e);
        }
    }

    /** Logs in with the configuration's user name, password and resource. */
    public void login() throws SmackException, IOException, XMPPException, InterruptedException {
        try {
            conn.login();
        } catch (org.jivesoftware.smack.SmackException e) {
            throw SmackException.from(e);
        } catch (org.jivesoftware.smack.XMPPException e) {
            throw XMPPException.from(e);
        }
    }

    public void login(CharSequence username, String password, Resourcepart resource)
            throws SmackException, IOException, XMPPException, InterruptedException {
        try {
            conn.login(username, password, resource.part);
        } catch (org.jivesoftware.smack.SmackException e) {
            throw SmackException.from(e);
        } catch (org.jivesoftware.smack.XMPPException e) {
            throw XMPPException.from(e);
        }
    }

    public boolean isConnected() {
        return conn.isConnected();
    }

    public boolean isAuthenticated() {
        return conn.isAuthenticated();
    }

    public void disconnect() {
        conn.disconnect();
    }

    @Override
    public void sendStanza(Stanza stanza) throws SmackException.NotConnectedException, InterruptedException {
        if (!conn.isConnected()) throw new SmackException.NotConnectedException();
        try {
            if (stanza instanceof Message) {
                conn.sendNonza(new Wire((Message) stanza));
            } else {
                conn.sendStanza(new org.jivesoftware.smack.packet.Presence(
                        org.jivesoftware.smack.packet.Presence.Type.valueOf(((Presence) stanza).getType().name())));
            }
        } catch (org.jivesoftware.smack.SmackException.NotConnectedException e) {
            throw new SmackException.NotConnectedException();
        }
    }

    public Jid getXMPPServiceDomain() {
        return new Jid(conn.getXMPPServiceDomain());
    }

    /**
     * Lowers the preference of the server port in use after failed sends. This connection has a single
     * configured host and port, so there is no other port to prefer: nothing changes.
     */
    public void downPortWeight() {
    }

    private static Exception convert(Exception e) {
        if (e instanceof org.jivesoftware.smack.XMPPException) return XMPPException.from((org.jivesoftware.smack.XMPPException) e);
        if (e instanceof org.jivesoftware.smack.SmackException) return SmackException.from((org.jivesoftware.smack.SmackException) e);
        return e;
    }

    /**
     * Smack's connection. Smack's Message is final and knows only the standard types, so message
     * elements are read here with this layer's Message and handed to this layer's listeners;
     * everything else (stream, SASL, bind, IQs, presence) stays Smack's.
     */
    private static final class Conn extends org.jivesoftware.smack.tcp.XMPPTCPConnection {
        final List<Object[]> listeners = new CopyOnWriteArrayList<>();
        private final ExecutorService dispatcher = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "xmpp-message-listeners");
            t.setDaemon(true);
            return t;
        });

        Conn(org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration config) {
            super(config);
        }

        @Override
        protected void parseAndProcessStanza(XmlPullParser parser) throws Exception {
            if (!"message".equals(parser.getName())) {
                super.parseAndProcessStanza(parser);
                return;
            }
            final Message message = Message.parse(parser);
            dispatcher.execute(() -> {
                for (Object[] lf : listeners) {
                    if (!((StanzaFilter) lf[1]).accept(message)) continue;
                    try {
                        ((StanzaListener) lf[0]).processPacket(message);
                    } catch (Exception e) {
                        LOG.log(Level.WARNING, "message listener failed", e);
                    }
                }
            });
        }
    }

    /** A dialect Message written to the stream as it is (Smack's sendStanza takes only its own types). */
    private static final class Wire implements Nonza {
        private final Message message;

        Wire(Message message) {
            this.message = message;
        }

        @Override
        public String getElementName() {
            return "message";
        }

        @Override
        public String getNamespace() {
            return "jabber:client";
        }

        @Override
        public XmlStringBuilder toXML() {
            return message.toXML();
        }
    }
}
