// Part of the backend replacement: an HTTP answer of a Route.
package backend;

import java.nio.charset.StandardCharsets;

/**
 * Status, content type and body bytes; json and bytes give 200.
 */
public class Reply {
    public final int code;
    public final String type;
    public final byte[] body;

    public Reply(int code, String type, byte[] body) {
        this.code = code;
        this.type = type;
        this.body = body;
    }

    public static Reply json(Object json) {
        return new Reply(200, "application/json;charset=UTF-8", String.valueOf(json).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply bytes(byte[] data, String type) {
        return new Reply(200, type, data);
    }

    public static Reply status(int code) {
        return new Reply(code, "text/plain", new byte[0]);
    }
}
