// Part of the backend replacement: a handler for one HTTP path other than requestJson.
package backend;

/** Answers a raw HTTP request on a path (Ctrip host, amap, SBC lookup, uploads, files...). */
public interface Route {
    Reply handle(Req req, State st) throws Exception;
}
