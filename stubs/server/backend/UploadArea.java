// Part of the backend replacement: the image/log upload host and the files it serves.
package backend;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UploadArea implements Area {
    @Override
    public void register(Backend b) {
        b.route("/image/upload", this::upload);
        b.route("/image/files/*", (req, st) -> {
            byte[] f = st.files.get(req.path.substring("/image/files/".length()));
            return f == null ? Reply.status(404) : Reply.bytes(f, type(req.path));
        });
        // the static pages of common_queryStaticUrls; a .png there is a plain placeholder picture
        b.route("/static/*", (req, st) -> req.path.endsWith(".png") ? Reply.bytes(MapArea.picture(360, 640, 0x263238, 0xFFC107, 150), "image/png")
                : Reply.bytes(("<html><body><h1>" + req.path.substring(8)
                + "</h1></body></html>").getBytes(StandardCharsets.UTF_8), "text/html;charset=UTF-8"));
    }

    /**
     * Multipart form: fields of netbean UploadImage and the file(s). sign must be
     * MD5(uploadType + bucketTye + userDriverId + timestamp + image key).
     */
    private Reply upload(Req req, State st) throws Exception {
        Map<String, String> fields = new HashMap<>();
        String path = null;
        for (Req.Part p : req.parts()) {
            if (p.filename == null) {
                fields.put(p.name, p.text());
            } else {
                String ext = p.filename.contains(".") ? p.filename.substring(p.filename.lastIndexOf('.')) : "";
                path = fields.getOrDefault("uploadType", "file") + "/" + UUID.randomUUID().toString().replace("-", "") + ext;
                st.files.put(path, p.data);
            }
        }
        String key = System.getProperty("backend.imgKey", "IMG_KEY_PLACEHOLDER");
        String sign = Backend.md5(fields.get("uploadType") + fields.get("bucketTye") + fields.get("userDriverId") + fields.get("timestamp") + key);
        if (path == null || !sign.equalsIgnoreCase(fields.get("sign"))) {
            if (path != null) st.files.remove(path);
            return Reply.json(new JSONObject().put("status", 1).put("userMsg", path == null ? "no file" : "bad sign"));
        }
        return Reply.json(new JSONObject().put("status", 0).put("urlProfix", st.base + "/image/files/").put("imagePath", path));
    }

    private static String type(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".zip")) return "application/zip";
        return "application/octet-stream";
    }
}
