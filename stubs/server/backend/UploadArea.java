// Part of the backend replacement: the image/log upload host and the files it serves.
package backend;

import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class UploadArea implements Area {
    @Override
    public void register(Backend b) {
        b.route("/image/upload", this::upload);
        b.route("/image/files/*", (req, st) -> {
            byte[] f = st.files.get(req.path.substring("/image/files/".length()));
            return f == null ? Reply.status(404) : Reply.bytes(f, type(req.path));
        });
        // the static pages of common_queryStaticUrls; a .png there is a plain placeholder picture
        b.route("/static/*", (req, st) -> req.path.endsWith(".png") ? Reply.bytes(placeholder(), "image/png")
                : Reply.bytes(("<html><body><h1>" + req.path.substring(8)
                + "</h1></body></html>").getBytes(StandardCharsets.UTF_8), "text/html;charset=UTF-8"));
    }

    /** One solid circle on a plain ground, 360 x 640. */
    private static byte[] placeholder() throws Exception {
        BufferedImage img = new BufferedImage(360, 640, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x263238));
        g.fillRect(0, 0, 360, 640);
        g.setColor(new Color(0xFFC107));
        g.fillOval(105, 245, 150, 150);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /**
     * Multipart form: fields of netbean UploadImage and the file(s). sign must be
     * MD5(uploadType + bucketTye + userDriverId + timestamp + image key).
     */
    private Reply upload(Req req, State st) throws Exception {
        Map<String, String> f = new HashMap<>();
        String path = null;
        for (Req.Part p : req.parts()) {
            if (p.filename == null) {
                f.put(p.name, p.text());
            } else {
                String ext = p.filename.contains(".") ? p.filename.substring(p.filename.lastIndexOf('.')) : "";
                path = f.getOrDefault("uploadType", "file") + "/" + UUID.randomUUID().toString().replace("-", "") + ext;
                st.files.put(path, p.data);
            }
        }
        String key = System.getProperty("backend.imgKey", "IMG_KEY_PLACEHOLDER");
        String sign = Backend.md5(f.get("uploadType") + f.get("bucketTye") + f.get("userDriverId") + f.get("timestamp") + key);
        if (path == null || !sign.equalsIgnoreCase(f.get("sign"))) {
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
