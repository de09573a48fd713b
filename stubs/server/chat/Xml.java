// Part of the chat server replacement: a small XML reader for an XMPP stream (top-level elements as trees)
// and escaping for the writer.
package chat;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Xml {
    /** An element with its attributes (qualified names as written), children and text. */
    static final class El {
        final String name;
        final Map<String, String> attrs = new LinkedHashMap<>();
        final List<El> children = new ArrayList<>();
        final StringBuilder text = new StringBuilder();
        boolean empty;

        El(String name) {
            this.name = name;
        }

        String attr(String n) {
            return attrs.get(n);
        }

        El child(String n) {
            for (El c : children) if (c.name.equals(n)) return c;
            return null;
        }

        String text() {
            return text.toString();
        }
    }

    private final Reader in;

    Xml(Reader in) {
        this.in = in;
    }

    /**
     * The next thing at the top of the stream: a stream:stream opening (an El without children), a
     * complete first-level element, or null when the client closes the stream or the connection.
     */
    El next() throws IOException {
        while (true) {
            int c = skipTo('<');
            if (c < 0) return null;
            El tag = tag();
            if (tag == null) continue; // declaration or comment
            if (tag.name.startsWith("/")) {
                if (tag.name.equals("/stream:stream")) return null;
                continue;
            }
            if (tag.name.equals("stream:stream") || tag.empty) return tag;
            return body(tag);
        }
    }

    private El body(El el) throws IOException {
        while (true) {
            int c;
            while ((c = in.read()) != '<') {
                if (c < 0) throw new IOException("stream ended inside <" + el.name + ">");
                el.text.append((char) c);
            }
            El tag = tag();
            if (tag == null) continue;
            if (tag.name.startsWith("/")) {
                String t = unescape(el.text.toString());
                el.text.setLength(0);
                el.text.append(t);
                return el;
            }
            el.children.add(tag.empty ? tag : body(tag));
        }
    }

    /** Reads a tag after '<': null for <?..?> and <!..>, "/name" for an end tag. */
    private El tag() throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        char quote = 0;
        while ((c = in.read()) >= 0) {
            if (quote != 0) {
                if (c == quote) quote = 0;
            } else if (c == '"' || c == '\'') {
                quote = (char) c;
            } else if (c == '>') {
                break;
            }
            sb.append((char) c);
        }
        if (c < 0) throw new IOException("stream ended inside a tag");
        String s = sb.toString().trim();
        if (s.startsWith("?") || s.startsWith("!")) return null;
        boolean empty = s.endsWith("/");
        if (empty) s = s.substring(0, s.length() - 1).trim();
        int i = 0;
        while (i < s.length() && !Character.isWhitespace(s.charAt(i))) i++;
        El el = new El(s.substring(0, i));
        el.empty = empty;
        while (i < s.length()) {
            int eq = s.indexOf('=', i);
            if (eq < 0) break;
            String name = s.substring(i, eq).trim();
            char q = s.charAt(eq + 1);
            int end = s.indexOf(q, eq + 2);
            el.attrs.put(name, unescape(s.substring(eq + 2, end)));
            i = end + 1;
        }
        return el;
    }

    private int skipTo(char t) throws IOException {
        int c;
        while ((c = in.read()) >= 0 && c != t) {
            // text between top-level elements (whitespace keep-alives)
        }
        return c;
    }

    static String unescape(String s) {
        if (s.indexOf('&') < 0) return s;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            int semi = c == '&' ? s.indexOf(';', i) : -1;
            if (semi < 0) {
                sb.append(c);
                continue;
            }
            String e = s.substring(i + 1, semi);
            switch (e) {
                case "lt": sb.append('<'); break;
                case "gt": sb.append('>'); break;
                case "amp": sb.append('&'); break;
                case "quot": sb.append('"'); break;
                case "apos": sb.append('\''); break;
                // Unknown named entity references stay in the text as written, where a conforming
                // XML parser would instead report an undefined entity as a well-formedness error.
                default:
                    if (e.startsWith("#x")) sb.appendCodePoint(Integer.parseInt(e.substring(2), 16));
                    else if (e.startsWith("#")) sb.appendCodePoint(Integer.parseInt(e.substring(1)));
                    else sb.append('&').append(e).append(';');
            }
            i = semi;
        }
        return sb.toString();
    }

    static String esc(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
    }
}
