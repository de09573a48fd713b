/*
 * A Robolectric test that points the SBC lookup URL system property at the base URL of the backend
 * from Backend.start(), once per class. It then checks that a known SIP id yields one server with
 * its IP, delay and timing settings, and that an unknown id yields null.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import backend.Backend;

import com.ctrip.basebiz.phonesdk.wrap.model.SBCServerInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The SBC server lookup a phone login without proxy makes, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class HttpHandlerTest {

    @BeforeClass
    public static void pointAtBackend() throws Exception {
        // Set in @BeforeClass, so the property is in place before any test method calls
        // HttpHandler.
        System.setProperty("phonesdk.sbcUrl", Backend.start().base() + "/restapi/soa2/14183/bjjson/getSbcServerInfo");
    }

    @Test
    public void theLookupListsTheServersAndTheirTimingForAKnownSipId() throws Exception {
        Backend.start().reset();
        List<SBCServerInfo> servers = HttpHandler.getSBCServerInfo("sip1001", "voip.example", "LOGIN");

        assertEquals(1, servers.size());
        SBCServerInfo sbc = servers.get(0);
        assertEquals("127.0.0.1", sbc.getPublicIp());
        assertEquals(1000, sbc.delaytime);
        // registerInterval sets the registration lifetime, registerExpire the signal timeout
        assertEquals(60, sbc.getSdkTimeConfig().getRegisterExpire());
        assertEquals(6000, sbc.getSdkTimeConfig().getRegisterSignalTimeout());
        assertEquals(50, sbc.getSdkTimeConfig().getTcpKeepAliveInterval());

        // An unknown SIP id gives null rather than an empty list.
        assertNull(HttpHandler.getSBCServerInfo("sip9999", "voip.example", "LOGIN"));
    }
}
