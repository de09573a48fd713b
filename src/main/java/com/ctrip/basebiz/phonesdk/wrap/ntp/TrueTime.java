/*
 * Asks an NTP server for the time with one UDP exchange and shifts the local clock by the measured
 * offset. The host and timeout are set through the builder methods before getTimeNow is called.
 * Any IOException, timeouts and unknown hosts included, makes getTimeNow return
 * System.currentTimeMillis instead.
 */
package com.ctrip.basebiz.phonesdk.wrap.ntp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Network time by one SNTP (RFC 4330) query. Without an answer the device clock is taken.
 */
public class TrueTime {

    /** Seconds from 1900, where NTP time starts, to 1970. */
    private static final long NTP_TO_UNIX_SECONDS = 2208988800L;

    private String ntpHost;

    private int connectionTimeout;

    public static TrueTime build() {
        return new TrueTime();
    }

    public TrueTime withNtpHost(String ntpHost) {
        this.ntpHost = ntpHost;
        return this;
    }

    public TrueTime withConnectionTimeout(int timeoutMillis) {
        this.connectionTimeout = timeoutMillis;
        return this;
    }

    /**
     * Now in epoch milliseconds, corrected by the server's clock offset.
     */
    public long getTimeNow() {
        try (DatagramSocket socket = new DatagramSocket()) {
            // Left at 0 by the builder, setSoTimeout makes receive wait for the answer without
            // limit.
            socket.setSoTimeout(connectionTimeout);
            byte[] buf = new byte[48];
            buf[0] = 0x1B; // version 3, client mode
            long sent = System.currentTimeMillis();
            socket.send(new DatagramPacket(buf, buf.length, InetAddress.getByName(ntpHost), 123));
            socket.receive(new DatagramPacket(buf, buf.length));
            long received = System.currentTimeMillis();
            // SNTP offset from the server's receive stamp (byte 32) and transmit stamp (byte 40):
            // sent 1000, server 1500 and 1502, received 1010 gives (500 + 492) / 2 = 496, so 1506
            // is returned.
            long offset = ((timestamp(buf, 32) - sent) + (timestamp(buf, 40) - received)) / 2;
            return received + offset;
        } catch (IOException e) {
            return System.currentTimeMillis();
        }
    }

    private static long timestamp(byte[] b, int off) {
        long seconds = read32(b, off);
        long fraction = read32(b, off + 4);
        // The fraction counts units of 2^-32 s, so 0x80000000 adds 500 ms; fraction * 1000 stays
        // well within a long.
        return (seconds - NTP_TO_UNIX_SECONDS) * 1000 + fraction * 1000 / 0x100000000L;
    }

    private static long read32(byte[] b, int off) {
        return ((b[off] & 0xffL) << 24) | ((b[off + 1] & 0xffL) << 16) | ((b[off + 2] & 0xffL) << 8) | (b[off + 3] & 0xffL);
    }
}
