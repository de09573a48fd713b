/*
 * Robolectric tests that drive PhoneClient through login and its call actions, checking the result
 * codes and the client's call state. Before each test, setUp points the phonesdk.sbcUrl system
 * property at the base URL of the backend started by Backend.start(), then creates a new client
 * for the test application. Each asynchronous action goes through await, which hands the action a
 * callback and blocks on a latch until onResult has filled in a Result, for at most five seconds.
 * Most tests also check that the state reported by getCallState is still CLIENT_NOLOGIN
 * afterwards.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import backend.Backend;

import com.ctrip.basebiz.phonesdk.wrap.callback.ResultCallBack;
import com.ctrip.basebiz.phonesdk.wrap.model.AccountInfo;
import com.ctrip.basebiz.phonesdk.wrap.model.ConfigInfo;
import com.ctrip.basebiz.phonesdk.wrap.model.PhoneCallInfo;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallState;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallStateEnum;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientEnvironment;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientResultCode;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.UBTModeType;
import com.ctrip.basebiz.phonesdk.wrap.utils.DeviceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/** PhoneClient's login and its call actions as SDKManager calls them, with the app-key check in force. */
@RunWith(RobolectricTestRunner.class)
public class PhoneClientTest {
    // the key pair BaseActivity.doLoginPhone hands to login
    private static final String APP_KEY = "3I5f+DtdxI/Lvht94ScCpHsqxwNMo8rXE4L8fOAyNm/mBsS5H/tg/94IEppHLiRU";
    private static final String APP_SECRET = "q9ZDpA1zinY=";

    /**
     * Both fields are set again by setUp before every test, so no client or call state carries
     * from one test to the next.
     */
    private Application app;
    private PhoneClient client;

    /**
     * A system property lives for the whole JVM, so this value stays set after the test; it is
     * written again here before each test.
     */
    @Before
    public void setUp() throws Exception {
        // a login past the check would look up SBC servers: at the backend replacement
        System.setProperty("phonesdk.sbcUrl", Backend.start().base() + "/restapi/soa2/14183/bjjson/getSbcServerInfo");
        // The application Robolectric builds for the test run; PhoneClient.create gets it as its
        // context.
        app = RuntimeEnvironment.getApplication();
        client = PhoneClient.create(app);
    }

    /**
     * Only the domain varies between tests; config("") gives the empty domain that login rejects
     * as PARAM_ERROR.
     */
    private static ConfigInfo config(String domain) {
        return new ConfigInfo("", domain, null, null, UBTModeType.NOUSEUBT, ClientEnvironment.RELEASE);
    }

    /**
     * The callback writes into this holder and the test reads it once await returns; the latch's
     * countDown happens-before its await returns, so the test thread sees the written fields.
     */
    private static class Result {
        ClientResultCode code;
        PhoneCallInfo info;
    }

    /** Runs an asynchronous action and waits for its callback. */
    private static Result await(Consumer<ResultCallBack<PhoneCallInfo>> action) throws InterruptedException {
        // A count of one means the first callback releases the wait; a second callback would still
        // overwrite r's fields, but countDown on a zero latch does nothing.
        CountDownLatch done = new CountDownLatch(1);
        Result r = new Result();
        action.accept(new ResultCallBack<>("") {
            @Override
            public void onResult(Object tag, ClientResultCode code, PhoneCallInfo info, String msg) {
                r.code = code;
                r.info = info;
                done.countDown();
            }
        });
        // If the action calls back synchronously, the latch is already at zero and await returns
        // at once. If no callback comes within five seconds, await returns false and the assertion
        // fails.
        assertTrue("no callback", done.await(5, TimeUnit.SECONDS));
        return r;
    }

    /**
     * The client's state enum, read through its getCallState wrapper; it is used to show that a
     * refused action left the state unchanged.
     */
    private ClientCallStateEnum state() {
        return client.getCallState().getCallState();
    }

    @Test
    public void theAppKeyCheckRefusesTheLoginAndNothingRegisters() {
        // the check compares the key's app id with the name of this process
        assertEquals(app.getPackageName(), DeviceUtils.getProcessName(app));

        // login answers synchronously with a result code, so it needs no await.
        ClientResultCode code = client.login(new AccountInfo("sip1001", "sippw1001"), config("voip.example"), APP_KEY, APP_SECRET);

        assertEquals(ClientResultCode.OTHER_FAILED, code);
        assertEquals(ClientCallStateEnum.CLIENT_NOLOGIN, state());
    }

    @Test
    public void loginWithoutAccountDomainOrKeyIsAParamError() {
        AccountInfo account = new AccountInfo("sip1001", "sippw1001");
        // Each call leaves all arguments valid but one: a null account, a null config, an empty
        // key, a null secret, an empty account name, an empty password, then an empty domain.
        assertEquals(ClientResultCode.PARAM_ERROR, client.login(null, config("voip.example"), APP_KEY, APP_SECRET));
        assertEquals(ClientResultCode.PARAM_ERROR, client.login(account, null, APP_KEY, APP_SECRET));
        assertEquals(ClientResultCode.PARAM_ERROR, client.login(account, config("voip.example"), "", APP_SECRET));
        assertEquals(ClientResultCode.PARAM_ERROR, client.login(account, config("voip.example"), APP_KEY, null));
        assertEquals(ClientResultCode.PARAM_ERROR, client.login(new AccountInfo("", "sippw1001"), config("voip.example"), APP_KEY, APP_SECRET));
        assertEquals(ClientResultCode.PARAM_ERROR, client.login(new AccountInfo("sip1001", ""), config("voip.example"), APP_KEY, APP_SECRET));
        assertEquals(ClientResultCode.PARAM_ERROR, client.login(account, config(""), APP_KEY, APP_SECRET));
        // Seven refused logins leave the client exactly as create made it.
        assertEquals(ClientCallStateEnum.CLIENT_NOLOGIN, state());
    }

    @Test
    public void aClientThatIsNotLoggedInRefusesEveryCallAction() throws Exception {
        Result call = await(cb -> client.makeCall("sip1002", "", cb));
        assertEquals(ClientResultCode.ILLEGAL_OPERATION, call.code);
        // the refused call still comes back as call info, which CallActivity drops on the failure code
        assertEquals(ClientCallState.ALERTING, call.info.getCallState());
        assertEquals("sip1002", call.info.getCalledNumber());

        // client::answer fits the Consumer because answer takes only the callback.
        assertEquals(ClientResultCode.ILLEGAL_OPERATION, await(client::answer).code);
        assertEquals(ClientResultCode.ILLEGAL_OPERATION, await(cb -> client.hangup("call-1", cb)).code);
        assertEquals(ClientResultCode.ILLEGAL_OPERATION, await(cb -> client.hold("call-1", cb)).code);
        // setMute and sendDTMF return their codes directly instead of through a callback.
        assertEquals(ClientResultCode.ILLEGAL_OPERATION, client.setMute(true));
        assertEquals(ClientResultCode.ILLEGAL_OPERATION, client.sendDTMF("call-1", "1"));
        assertEquals(ClientCallStateEnum.CLIENT_NOLOGIN, state());
    }

    @Test
    public void callArgumentsAreCheckedBeforeTheState() throws Exception {
        // The client is not logged in here, so PARAM_ERROR rather than ILLEGAL_OPERATION shows
        // that an empty number is caught before the state is checked.
        assertEquals(ClientResultCode.PARAM_ERROR, await(cb -> client.makeCall("", "", cb)).code);
        // an encoded UUI is limited in its hex form: 100 characters make 200 hex digits, too many;
        // sent as is, the same text passes and reaches the state machine
        String uui = "x".repeat(100);
        assertEquals(ClientResultCode.PARAM_ERROR, await(cb -> client.makeCall("sip1002", uui, cb)).code);
        // The overload with false sends the UUI unencoded, so the same 100 characters pass the
        // length check and fail only on the state.
        assertEquals(ClientResultCode.ILLEGAL_OPERATION, await(cb -> client.makeCall("sip1002", uui, false, cb)).code);
        // An empty call id for hangup and empty digits for sendDTMF are caught first in the same
        // way.
        assertEquals(ClientResultCode.PARAM_ERROR, await(cb -> client.hangup("", cb)).code);
        assertEquals(ClientResultCode.PARAM_ERROR, client.sendDTMF("call-1", ""));
    }
}
