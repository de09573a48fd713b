/*
 * Logs into the chat SDK as driver ME against an in-process chat server and backend, then opens
 * ChatActivity pages and checks what they show and send. setUp resets the backend, starts the chat
 * server and fakes a connected Wi-Fi network. It then initializes the SDK, closes its database
 * stores and logs in with a token issued by Accounts. Setup waits for both the success callback
 * and the server seeing the driver online. Tests click views and then call until, which keeps the
 * main looper running while SDK and server threads do their work. Every activity opened is
 * recorded in opened and closed down in tearDown.
 */
package ctrip.android.imkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import backend.Backend;
import chat.Accounts;
import chat.ChatServer;
import push.PushGateway;

import com.garsafen.driver.activity.ServiceOrderActivity;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.config.IMSDKOptions;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.db.store.CTChatDbStoreTool;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imkit.utils.ShareUtils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The chat screens against the chat server and backend replacements, logged in as a driver. */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {
    private static final String ME = "drv1001";
    private static final String CUSTOMER = "cust90001";
    private ChatServer server;
    private Application app;
    /**
     * Controllers of the screens opened in the current test, closed in tearDown.
     */
    private final List<ActivityController<ChatActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Backend.start().reset();
        server = ChatServer.start();
        app = RuntimeEnvironment.getApplication();
        // A connected Wi-Fi network, so the SDK finds a network to log in over.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The type name is set through reflection so code reading getTypeName sees "WIFI".
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        IMSDK.init(app, new IMSDKOptions());
        // Closes database stores still open from an earlier test before this login.
        CTChatDbStoreTool.closeAll();
        // The login callback may come on another thread, so its error code is passed to the test
        // thread through a queue.
        final BlockingQueue<IMResultCallBack.ErrorCode> login = new LinkedBlockingQueue<>();
        String token = Accounts.issue(ME);
        IMSDK.getService(IMLoginService.class).login(new IMLoginInfo(ME, token, token), new IMResultCallBack() {
            @Override
            public void onResult(ErrorCode errorCode, Object result, Exception exception) {
                login.add(errorCode);
            }
        });
        assertEquals(IMResultCallBack.ErrorCode.SUCCESS, await(login));
        // Login success alone is not enough; the server must also list the driver online, waiting
        // at most 10 s.
        assertTrue(server.awaitOnline(ME, 10000));
    }

    /**
     * Up to 500 polls of 20 ms each, about 10 s in all; the main looper is idled every round
     * because the callback may be posted there.
     */
    private static <T> T await(BlockingQueue<T> q) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T t = q.poll(20, TimeUnit.MILLISECONDS);
            if (t != null) {
                return t;
            }
        }
        throw new AssertionError("timed out");
    }

    /** Lets the main looper run until cond holds (10 s at most). */
    private static void until(String what, Cond cond) throws Exception {
        // An exception thrown by cond is not caught and fails the test at once.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.holds()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    private interface Cond {
        boolean holds() throws Exception;
    }

    /** Texts of the TextViews with the given id in the list's rows. */
    private static List<String> texts(RecyclerView list, int id) {
        // Only rows currently attached to the RecyclerView are checked, and only a matching view
        // that is a TextView and shown counts.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v instanceof TextView && v.isShown()) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    private ActivityController<ChatActivity> open(Intent intent) {
        // Recorded so tearDown can close it.
        ActivityController<ChatActivity> c = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        opened.add(c);
        return c;
    }

    /** Closes the screens, so their presenters stop listening to the chat SDK. */
    @After
    public void tearDown() {
        for (ActivityController<ChatActivity> c : opened) {
            // pause, stop and destroy follow the lifecycle order; the idle afterwards runs what
            // that posted.
            c.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ActivityController<ChatActivity> openChatWithCustomer() {
        ChatActivity.startChatDetail(app, "5001", "90001", CUSTOMER, 0, ConversationType.CHAT);
        // startChatDetail starts the screen through the application, and Robolectric records that
        // intent instead of opening it, so it is taken here and built.
        return open(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theChatListShowsTheServersConversations() throws Exception {
        // The message is delivered before the list opens, so the list must load it from the
        // server.
        server.deliver(CUSTOMER, ME, "1104", "0", "th1", "Flight landed");
        // A push sent through the push gateway gives the system-message page an entry; the gateway
        // is closed at once.
        PushGateway push = new PushGateway(0, 30);
        push.push("onLine1001", "New order", "Order ORD1001 is yours", "{\"t\":\"2\",\"c\":\"ORD1001\",\"g\":\"\"}");
        push.close();
        // The list page's backend requests use the sid stored here.
        ShareUtils.saveString(app, "sid", "seed-sid-1001");
        ChatActivity.start(app, ChatActivity.PAGE.CHAT_LIST, "sid1");
        ActivityController<ChatActivity> c = open(shadowOf(app).getNextStartedActivity());
        final RecyclerView list = c.get().findViewById(R.id.chat_list_view);

        until("the customer's conversation", () -> texts(list, R.id.contact_last_msg).contains("Flight landed"));
        assertTrue(texts(list, R.id.contact_name).contains("Ms. Chen"));

        // the system messages: the pushes sent to the driver; a tap opens the pushed order
        c.get().findViewById(R.id.tv_syster_msg).performClick();
        // The message list exists only after the system-message page has opened, so the check
        // tests its type before reading its rows.
        until("the push", () -> c.get().findViewById(R.id.msg_list_view) instanceof RecyclerView msgs
                && texts(msgs, R.id.tv_content).contains("Order ORD1001 is yours"));
        ((RecyclerView) c.get().findViewById(R.id.msg_list_view)).getChildAt(1).findViewById(R.id.view_contain).performClick();
        assertEquals(ServiceOrderActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTypedMessageIsSentAndShownAsSent() throws Exception {
        ActivityController<ChatActivity> c = openChatWithCustomer();
        final ChatActivity a = c.get();
        final RecyclerView rows = a.findViewById(R.id.recycler);
        TextView input = a.findViewById(R.id.chat_input);
        input.setText("I am at gate 3");
        a.findViewById(R.id.chat_chat_send_button).performClick();

        // The last message on the server must carry the typed text.
        until("the message on the server", () -> {
            List<ChatServer.Msg> all = server.messages();
            return !all.isEmpty() && "I am at gate 3".equals(all.get(all.size() - 1).body());
        });
        assertEquals(CUSTOMER, server.messages().get(server.messages().size() - 1).to());
        // A sent row shows neither the progress spinner nor the status icon, so both must be GONE.
        until("the sent row", () -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i);
                TextView text = row.findViewById(R.id.chat_text);
                if (text != null && "I am at gate 3".equals(text.getText().toString())) {
                    return row.findViewById(R.id.chat_message_status_progress).getVisibility() == View.GONE
                            && row.findViewById(R.id.chat_message_status).getVisibility() == View.GONE;
                }
            }
            return false;
        });
        // Sending clears the input field.
        assertEquals("", input.getText().toString());

        File picked = new File(app.getCacheDir(), "picked.png");
        // A 40 by 30 picture to stand in for the one picked.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picked);
        // The write permission is granted before the picker is opened.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.chat_btn_more).performClick();
        a.findViewById(R.id.chat_picture).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Fakes the picker returning the file's URI to the screen.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // msgType "1" marks a picture message.
        until("the picture on the server", () -> "1".equals(server.messages().get(server.messages().size() - 1).msgType()));
        JSONObject sent = new JSONObject(server.messages().get(server.messages().size() - 1).body());
        String files = Backend.start().base() + "/image/files/";
        // Both links lie under the backend's file route, so the picture was uploaded to the
        // backend before sending.
        assertTrue(sent.getString("url").startsWith(files) && sent.getString("thumbUrl").startsWith(files));
        BufferedImage served = ImageIO.read(new URL(sent.getString("url")));
        // The served picture is fetched over HTTP; 40 times 30 = 1200 pixels, and the product also
        // passes if width and height are swapped.
        assertEquals(40 * 30, served.getWidth() * served.getHeight());
        until("the sent picture row", () -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i);
                if (row.findViewById(R.id.chat_message_image) != null) {
                    return row.findViewById(R.id.chat_message_status_progress).getVisibility() == View.GONE
                            && row.findViewById(R.id.chat_message_status).getVisibility() == View.GONE;
                }
            }
            return false;
        });
    }

    @Test
    public void aMessageFromTheCustomerArrivesAndShows() throws Exception {
        ActivityController<ChatActivity> c = openChatWithCustomer();
        final RecyclerView rows = c.get().findViewById(R.id.recycler);
        // This message arrives after the screen is open, so it must appear without a reload.
        server.deliver(CUSTOMER, ME, "1104", "0", "th1", "Where are you?");

        until("the customer's message", () -> texts(rows, R.id.chat_text).contains("Where are you?"));

        // a picture of the customer's, stored on the backend's chat upload route, shows in its row
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", png);
        // The picture is put straight into the backend's file map; the key "im/cust.png" is served
        // under /image/files/im/cust.png.
        Backend.start().state().files.put("im/cust.png", png.toByteArray());
        String url = Backend.start().base() + "/image/files/im/cust.png";
        server.deliver(CUSTOMER, ME, "1104", "1", "th1", new JSONObject().put("url", url).put("thumbUrl", url)
                .put("width", 80).put("height", 60).toString());
        // A loaded bitmap 80 px wide shows the real picture reached the row.
        until("the customer's picture", () -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (rows.getChildAt(i).findViewById(R.id.chat_message_image) instanceof ImageView image
                        && image.getDrawable() instanceof BitmapDrawable b && b.getBitmap().getWidth() == 80) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void anEmptyMessageIsNotSent() throws Exception {
        ActivityController<ChatActivity> c = openChatWithCustomer();
        ChatActivity a = c.get();
        // The server's message count before sending, so any new message would show up.
        int before = server.messages().size();
        ((TextView) a.findViewById(R.id.chat_input)).setText("   ");
        a.findViewById(R.id.chat_chat_send_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Gives the SDK threads time to send, so a message sent in spite of the check would be
        // counted.
        Thread.sleep(300);

        // A blank input shows the empty-message toast instead of sending.
        assertEquals(app.getString(R.string.imkit_send_message_empty_check), ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.messages().size());
    }
}
