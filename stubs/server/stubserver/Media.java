/*
 * Answers media requests on every host with generated content: a fixed three-segment HLS playlist,
 * MPEG-TS segments, a small MP4 and solid-colour 16x16 PNGs, each derived from a hash of a key
 * taken from the request path, so the same key always yields the same bytes. Uploads go through
 * store, which sanitises the file name and keeps the part in a shared in-memory map under a
 * numbered path; the file route later serves it from that map by that exact path, or answers 404.
 * Stored files and MP4s go through ranged, which honours a single byte range.
 */
package stubserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/** Generated video/image payloads and uploaded files, served on every host. */
class Media {
    static final String WWW = "http://www.eduportal.example";
    /** Upload URLs carry ".com" before the path: the comment flow keeps only what follows it. */
    static final String FILES = "/files.com";
    private static final Map<String, StubServer.Part> stored = new ConcurrentHashMap<>();
    private static final AtomicInteger seq = new AtomicInteger(1);

    static String img(String key) {
        return WWW + "/img/" + key + ".png";
    }

    static String video(String key) {
        return WWW + "/video/" + key;
    }

    static void register(StubServer s) {
        s.route("*", "GET", "(/.*)/dest\\.m3u8", r -> new StubServer.Raw(200, "application/vnd.apple.mpegurl",
                playlist().getBytes(StandardCharsets.UTF_8)));
        s.route("*", "GET", "(/.*)/dest(\\d+)\\.ts", r -> new StubServer.Raw(200, "video/mp2t", ts(r.g[0])));
        s.route("*", "GET", "(/.*)/dest\\.mp4", r -> ranged(r, "video/mp4", mp4(r.g[1])));
        s.route("*", "GET", "/img/(.+)\\.png", r -> new StubServer.Raw(200, "image/png", png(r.g[1])));
        s.route("*", "GET", "(" + FILES + "/.+|/avatars/.+)", r -> {
            StubServer.Part p = stored.get(r.g[1]);
            return p == null ? new StubServer.Raw(404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8))
                    : ranged(r, p.type, p.data);
        });
    }

    /** Stores an upload under dir ("/files.com" or "/avatars") and returns its path. */
    static String store(String dir, StubServer.Part p) {
        String name = p.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        if (name.isEmpty() || name.startsWith(".")) name = "f" + name;
        String path = dir + "/" + seq.getAndIncrement() + "-" + name;
        stored.put(path, p);
        return path;
    }

    /** Crops an uploaded image to (x, y, w, h) when it can be decoded; keeps it as sent otherwise. */
    static StubServer.Part crop(StubServer.Part p, int x, int y, int w, int h) {
        try {
            BufferedImage src = ImageIO.read(new ByteArrayInputStream(p.data));
            if (src == null || w <= 0 || h <= 0) return p;
            x = Math.min(Math.max(x, 0), src.getWidth() - 1);
            y = Math.min(Math.max(y, 0), src.getHeight() - 1);
            BufferedImage out = src.getSubimage(x, y, Math.min(w, src.getWidth() - x), Math.min(h, src.getHeight() - y));
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ImageIO.write(toRgb(out), "jpg", bos);
            return new StubServer.Part(p.name, p.filename, "image/jpeg", bos.toByteArray());
        } catch (IOException | RuntimeException e) {
            return p;
        }
    }

    private static BufferedImage toRgb(BufferedImage in) {
        BufferedImage rgb = new BufferedImage(in.getWidth(), in.getHeight(), BufferedImage.TYPE_INT_RGB);
        rgb.getGraphics().drawImage(in, 0, 0, null);
        return rgb;
    }

    private static String playlist() {
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n");
        for (int i = 0; i < 3; i++) sb.append("#EXTINF:10.0,\ndest").append(i).append(".ts\n");
        return sb.append("#EXT-X-ENDLIST\n").toString();
    }

    /** MPEG-TS packets: sync byte, PID 0x100, payload from a seeded generator. */
    private static byte[] ts(String key) {
        Random rnd = new Random(key.hashCode());
        byte[] out = new byte[188 * 16];
        for (int k = 0; k < 16; k++) {
            int o = k * 188;
            byte[] payload = new byte[184];
            rnd.nextBytes(payload);
            out[o] = 0x47;
            out[o + 1] = (byte) (k == 0 ? 0x41 : 0x01);
            out[o + 2] = 0x00;
            out[o + 3] = (byte) (0x10 | (k & 0x0f));
            System.arraycopy(payload, 0, out, o + 4, 184);
        }
        return out;
    }

    /** An ftyp box followed by an mdat box of seeded bytes; a few KB. */
    static byte[] mp4(String key) {
        Random rnd = new Random(key.hashCode());
        int total = 4096 + (key.hashCode() & 1023);
        byte[] out = new byte[total];
        byte[] ftyp = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        System.arraycopy(ftyp, 0, out, 0, 24);
        int m = total - 24;
        out[24] = (byte) (m >>> 24);
        out[25] = (byte) (m >>> 16);
        out[26] = (byte) (m >>> 8);
        out[27] = (byte) m;
        out[28] = 'm';
        out[29] = 'd';
        out[30] = 'a';
        out[31] = 't';
        byte[] data = new byte[total - 32];
        rnd.nextBytes(data);
        System.arraycopy(data, 0, out, 32, data.length);
        return out;
    }

    private static byte[] png(String key) throws IOException {
        BufferedImage im = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        int c = new Color(key.hashCode() & 0xffffff).getRGB();
        for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) im.setRGB(x, y, c);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageIO.write(im, "png", bos);
        return bos.toByteArray();
    }

    /** Answers a Range request (single range) with 206, otherwise the whole body. */
    static StubServer.Raw ranged(StubServer.Req r, String type, byte[] all) {
        String range = r.header("Range");
        StubServer.Raw raw;
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range.trim());
        if (m != null && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
            int n = all.length, start, end;
            if (m.group(1).isEmpty()) {
                start = Math.max(0, n - Integer.parseInt(m.group(2)));
                end = n - 1;
            } else {
                start = Integer.parseInt(m.group(1));
                end = m.group(2).isEmpty() ? n - 1 : Math.min(n - 1, Integer.parseInt(m.group(2)));
            }
            if (start >= n || start > end) {
                raw = new StubServer.Raw(416, type, new byte[0]);
                raw.headers.put("Content-Range", "bytes */" + n);
            } else {
                byte[] part = new byte[end - start + 1];
                System.arraycopy(all, start, part, 0, part.length);
                raw = new StubServer.Raw(206, type, part);
                raw.headers.put("Content-Range", "bytes " + start + "-" + end + "/" + n);
            }
        } else {
            raw = new StubServer.Raw(200, type, all);
        }
        raw.headers.put("Accept-Ranges", "bytes");
        return raw;
    }
}
