/*
 * Stand-in server state: the in-memory data of one StubServer instance, loaded from seed.json (with
 * "{base}" replaced by the server's own base url), plus shared helpers for paging, stored files and
 * the placeholder PNGs and media bytes the server hands out.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class Store {
    final String base;
    /** The seed file as loaded; the read-only parts (news, TV, AMap, types) are read straight from it. */
    final JSONObject seed;

    // mutable state
    final List<JSONObject> members = new ArrayList<>();      // user centre members
    final List<JSONObject> pkPosts = new ArrayList<>();      // 随手拍 posts
    final List<JSONObject> wmMembers = new ArrayList<>();
    final List<JSONObject> certificates = new ArrayList<>();
    final List<JSONObject> scores = new ArrayList<>();
    final List<JSONObject> serviceTimes = new ArrayList<>();
    final List<JSONObject> wmPosts = new ArrayList<>();
    final Map<String, String[]> smsCodes = new HashMap<>();  // phone -> {code, sentAtMillis}
    final Map<String, Integer> wmTokens = new HashMap<>();   // token -> WM member id
    final Map<String, byte[]> files = new HashMap<>();       // uploaded files by name
    private int nextId = 5000;

    Store(String base) {
        this.base = base;
        String text = readResource("/stubserver/seed.json")
                .replace("{base}", base)
                .replace("{in3days}", time(System.currentTimeMillis() + 3L * 24 * 3600 * 1000));
        seed = JSON.parseObject(text);
        addAll(members, seed.getJSONArray("members"));
        addAll(pkPosts, seed.getJSONArray("pkPosts"));
        JSONObject wm = seed.getJSONObject("wm");
        addAll(wmMembers, wm.getJSONArray("members"));
        addAll(certificates, wm.getJSONArray("certificates"));
        addAll(scores, wm.getJSONArray("scores"));
        addAll(serviceTimes, wm.getJSONArray("serviceTimes"));
        addAll(wmPosts, wm.getJSONArray("posts"));
    }

    private static void addAll(List<JSONObject> to, JSONArray from) {
        if (from != null) {
            for (int i = 0; i < from.size(); i++) {
                to.add(from.getJSONObject(i));
            }
        }
    }

    synchronized int newId() {
        return nextId++;
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Pages 1-based; a page past the end is empty. */
    static JSONArray page(List<?> all, int page, int size) {
        JSONArray out = new JSONArray();
        int from = Math.max(0, (page - 1) * size);
        for (int i = from; i < all.size() && i < from + size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    static int totalPages(int count, int size) {
        return (count + size - 1) / size;
    }

    static List<Object> list(JSONArray a) {
        return a == null ? new ArrayList<>() : new ArrayList<>(a);
    }

    /** Keeps an uploaded file and returns its url on this server. */
    synchronized String saveFile(String ext, byte[] data) {
        String name = "u" + newId() + (ext == null || ext.isEmpty() ? "" : "." + ext);
        files.put(name, data);
        return base + "/files/" + name;
    }

    static String readResource(String path) {
        try (InputStream in = Store.class.getResourceAsStream(path)) {
            if (in == null) {
                throw new IllegalStateException("missing resource " + path);
            }
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A solid placeholder PNG with a darker border; the colour comes from the name's hash. */
    static byte[] png(String name, int w, int h) {
        int hash = name.hashCode();
        int r = 80 + ((hash >> 16) & 0x7f), g = 80 + ((hash >> 8) & 0x7f), b = 80 + (hash & 0x7f);
        byte[] raw = new byte[h * (1 + w * 3)];
        int p = 0;
        for (int y = 0; y < h; y++) {
            raw[p++] = 0;
            for (int x = 0; x < w; x++) {
                boolean edge = x < 3 || y < 3 || x >= w - 3 || y >= h - 3;
                raw[p++] = (byte) (edge ? r / 2 : r);
                raw[p++] = (byte) (edge ? g / 2 : g);
                raw[p++] = (byte) (edge ? b / 2 : b);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        byte[] ihdr = {0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    /** The update package: a small zip (an apk is a zip) with one text entry. */
    static byte[] apk() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(out);
            zip.putNextEntry(new ZipEntry("stub.txt"));
            zip.write("stand-in update package".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Any media bytes for video/audio urls: an mp4 "ftyp" box followed by filler. */
    static byte[] media() {
        byte[] b = new byte[1024];
        byte[] head = {0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        System.arraycopy(head, 0, b, 0, head.length);
        return b;
    }
}
