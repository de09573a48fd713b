// Part of the backend replacement: one raw HTTP request as Routes see it.
package backend;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds a request's method, path, query (null becomes empty), headers and raw body, and reads them
 * on demand: header matches names ignoring case and takes the first value, json parses the body as
 * UTF-8 text, param URL-decodes the first matching query pair, and parts splits a multipart body
 * at the Content-Type boundary into name, filename, type and data.
 */
public class Req {
    public final String method, path, query;
    public final Map<String, List<String>> headers;
    public final byte[] body;

    Req(String method, String path, String query, Map<String, List<String>> headers, byte[] body) {
        this.method = method;
        this.path = path;
        this.query = query == null ? "" : query;
        this.headers = headers;
        this.body = body;
    }

    public String header(String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet())
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty())
                return e.getValue().get(0);
        return null;
    }

    public String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    public JSONObject json() throws Exception {
        return new JSONObject(text());
    }

    /** A query-string parameter (URL-decoded), or null. */
    public String param(String name) throws Exception {
        for (String kv : query.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0 && URLDecoder.decode(kv.substring(0, i), "UTF-8").equals(name))
                return URLDecoder.decode(kv.substring(i + 1), "UTF-8");
        }
        return null;
    }

    /** One part of a multipart/form-data body; filename is null for plain fields. */
    public static class Part {
        public String name, filename, type;
        public byte[] data;

        public String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    /** The parts of a multipart/form-data body. */
    public List<Part> parts() {
        List<Part> parts = new ArrayList<>();
        String ct = header("Content-Type");
        int b = ct == null ? -1 : ct.indexOf("boundary=");
        if (b < 0) return parts;
        byte[] delim = ("--" + ct.substring(b + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            Part p = new Part();
            for (String h : new String(body, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lh = h.toLowerCase();
                if (lh.startsWith("content-disposition:")) {
                    p.name = attr(h, "name");
                    p.filename = attr(h, "filename");
                } else if (lh.startsWith("content-type:")) {
                    p.type = h.substring(13).trim();
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(body, headEnd + 4, next - 2 - (headEnd + 4)); // minus CRLF before delimiter
            p.data = out.toByteArray();
            parts.add(p);
            pos = next;
        }
        return parts;
    }

    private static String attr(String header, String name) {
        int i = header.indexOf(" " + name + "=\"");
        if (i < 0) i = header.indexOf(";" + name + "=\"");
        if (i < 0) return null;
        int s = i + name.length() + 3;
        return header.substring(s, header.indexOf('"', s));
    }

    private static int indexOf(byte[] a, byte[] n, int from) {
        outer:
        for (int i = from; i <= a.length - n.length; i++) {
            for (int j = 0; j < n.length; j++) if (a[i + j] != n[j]) continue outer;
            return i;
        }
        return -1;
    }
}
