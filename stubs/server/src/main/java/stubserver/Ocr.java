// Stands in for the app's backend: photo and handwriting recognition (handed on to tesseract) and the pictures and recordings it serves.
package stubserver;

import static stubserver.Main.*;

import java.awt.*;
import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import java.util.List;
import java.util.concurrent.TimeUnit;
import javax.imageio.ImageIO;
import javax.sound.sampled.*;

class Ocr {
    /** Routes that run outside the server's lock (tesseract takes a while). */
    interface Slow extends H {}

    static void routes() {
        ROUTES.put("find/cameraTextDetect", (Slow) r -> {
            if (r.file == null || r.file.length == 0) throw new Fail(500, "没有图片 (no picture)");
            String type = Users.sniff(r.file);
            if (type == null || !type.startsWith("image/")) throw new Fail(500, "不是图片 (not a picture)");
            List<String> found = read(r.file, type.substring(6), "6");
            return found.isEmpty() ? read(r.file, type.substring(6), "10") : found;
        });
        ROUTES.put("find/handwritingTextDetect", (Slow) r -> {
            String[] xs = r.s("xaxis", "").split(","), ys = r.s("yaxis", "").split(",");
            int n = Math.min(xs.length, ys.length);
            if (n < 2 || xs[0].isBlank()) return List.of();
            float[] x = new float[n], y = new float[n];
            for (int i = 0; i < n; i++) { x[i] = Float.parseFloat(xs[i].trim()); y[i] = Float.parseFloat(ys[i].trim()); }
            byte[] png = draw(x, y);
            List<String> found = read(png, "png", "10");
            return found.isEmpty() ? read(png, "png", "8") : found;
        });
        ROUTES.put("img/", r -> {
            String name = r.path.substring(4).replaceAll("\\.(png|gif)$", "");
            if (name.startsWith("pos/")) return new Raw("image/png", position(name.substring(4)));
            if (name.startsWith("t/")) return new Raw("image/png", tile(name.substring(2), 96, 96, false));
            String[] k = name.split("/", 2);
            if (k[0].equals("write")) return new Raw("image/gif", picture(k[1], 0xFFF59D, 240, 240, "gif"));
            if (KINDS.containsKey(k[0])) return new Raw("image/png", picture(k[1], KINDS.get(k[0]), 440, 242, "png"));
            throw new Fail(404, "no such picture");
        });
        ROUTES.put("audio/", r -> {
            String[] k = r.path.substring(6).replaceAll("\\.wav$", "").split("/", 2);
            if (k.length < 2 || !k[0].matches("man|woman")) throw new Fail(404, "no such recording");
            return new Raw("audio/wav", tones(k[1], k[0].equals("man") ? 110 : 220));
        });
    }

    /** Runs tesseract on the picture; answers the Han characters found, once each, in reading order. */
    static List<String> read(byte[] img, String ext, String psm) throws Exception {
        File f = File.createTempFile("ocr", "." + ext);
        try {
            Files.write(f.toPath(), img);
            Process p = new ProcessBuilder("tesseract", f.getPath(), "stdout", "-l", "chi_sim", "--psm", psm).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String text = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (!p.waitFor(30, TimeUnit.SECONDS)) p.destroyForcibly();
            Set<String> out = new LinkedHashSet<>();
            text.codePoints().filter(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN).forEach(c -> out.add(Character.toString(c)));
            return new ArrayList<>(out);
        } finally {
            f.delete();
        }
    }

    /** Draws the pad's points (no stroke breaks are sent: a long jump starts a new stroke) as black ink on white. */
    static byte[] draw(float[] x, float[] y) throws IOException {
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (int i = 0; i < x.length; i++) { minX = Math.min(minX, x[i]); maxX = Math.max(maxX, x[i]); minY = Math.min(minY, y[i]); maxY = Math.max(maxY, y[i]); }
        float size = Math.max(Math.max(maxX - minX, maxY - minY), 1), scale = 200 / size;
        float ox = 60 + (200 - (maxX - minX) * scale) / 2, oy = 60 + (200 - (maxY - minY) * scale) / 2;
        BufferedImage im = new BufferedImage(320, 320, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = im.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 320, 320);
        g.setColor(Color.BLACK);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setStroke(new BasicStroke(14, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        Path2D.Float path = new Path2D.Float();
        for (int i = 0; i < x.length; i++) {
            float px = ox + (x[i] - minX) * scale, py = oy + (y[i] - minY) * scale;
            if (i == 0 || Math.hypot(x[i] - x[i - 1], y[i] - y[i - 1]) > 0.12 * size) path.moveTo(px, py);
            path.lineTo(px, py);
        }
        g.draw(path);
        return png(im);
    }

    /** A diagram of where a component sits (L R T B O I W), or of a structure (S1 left-right, S2 top-bottom, S3 enclosed, S4 single). */
    static byte[] position(String p) throws IOException {
        BufferedImage im = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = im.createGraphics();
        g.setColor(new Color(0xE53935));
        switch (p) {
            case "L" -> g.fillRect(6, 6, 26, 52);
            case "R" -> g.fillRect(32, 6, 26, 52);
            case "T" -> g.fillRect(6, 6, 52, 26);
            case "B" -> g.fillRect(6, 32, 52, 26);
            case "O" -> { g.fillRect(6, 6, 52, 52); g.setColor(Color.WHITE); g.fillRect(18, 18, 28, 28); }
            case "I" -> g.fillRect(18, 18, 28, 28);
            case "W" -> g.fillRect(6, 6, 52, 52);
            default -> {}
        }
        g.setColor(Color.DARK_GRAY);
        g.setStroke(new BasicStroke(3));
        g.drawRect(6, 6, 52, 52);
        switch (p) {
            case "S1" -> g.drawLine(32, 6, 32, 58);
            case "S2" -> g.drawLine(6, 32, 58, 32);
            case "S3" -> g.drawRect(18, 18, 28, 28);
            default -> {}
        }
        return png(im);
    }

    /** The colours of an entry's pictures: scene, cartoon, real (photo) and video cover. */
    static final Map<String, Integer> KINDS = Map.of("scene", 0xA5D6A7, "cartoon", 0xFFCC80, "real", 0x90CAF9, "cover", 0xCE93D8);

    /** An entry's placeholder picture (and its stroke-order GIF, one frame): its word on one solid colour. */
    static byte[] picture(String text, int rgb, int w, int h, String format) throws IOException {
        BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = im.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, w, h);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, h / 3));
        g.setFont(g.getFont().deriveFont(Math.min(h / 3f, h / 3f * w * 0.85f / g.getFontMetrics().stringWidth(text))));
        FontMetrics fm = g.getFontMetrics();
        g.setColor(new Color(0x333333));
        g.drawString(text, (w - fm.stringWidth(text)) / 2, (h - fm.getHeight()) / 2 + fm.getAscent());
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(im, format, b);
        return b.toByteArray();
    }

    /** A recording's stand-in (no speech): per syllable a tone whose pitch follows the syllable's tone, as 8 kHz WAV. */
    static byte[] tones(String pinyin, double pitch) throws IOException {
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        double phase = 0;
        for (String syl : pinyin.split(" ")) {
            int tone = Dict.tone(syl), n = tone == 5 ? 1600 : 2800;
            for (int i = 0; i < n + 400; i++) {
                double t = (double) i / n;
                phase += 2 * Math.PI * pitch / 8000 * switch (tone) {
                    case 1 -> 1.3;
                    case 2 -> 0.9 + 0.4 * t;
                    case 3 -> 0.9 - 0.3 * Math.sin(Math.PI * t) + 0.2 * t;
                    case 4 -> 1.4 - 0.6 * t;
                    default -> 0.9;
                };
                pcm.write(i < n ? (int) (128 + 100 * Math.sin(Math.PI * t) * Math.sin(phase)) : 128);
            }
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm.toByteArray()), new AudioFormat(8000, 8, 1, false, false), pcm.size()), AudioFileFormat.Type.WAVE, b);
        return b.toByteArray();
    }

    /** A coloured tile with a short text: captchas, avatars, logos and covers. */
    static byte[] tile(String text, int w, int h, boolean noise) throws IOException {
        BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = im.createGraphics();
        g.setColor(Color.getHSBColor((text.hashCode() & 0xff) / 255f, 0.35f, 0.95f));
        g.fillRect(0, 0, w, h);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        Random rnd = new Random(text.hashCode());
        if (noise) for (int i = 0; i < 6; i++) {
            g.setColor(new Color(rnd.nextInt(0xffffff)));
            g.drawLine(rnd.nextInt(w), rnd.nextInt(h), rnd.nextInt(w), rnd.nextInt(h));
        }
        String t = text.length() > 12 ? text.substring(0, 12) : text;
        int size = Math.min(h * 2 / 3, w * 3 / 2 / Math.max(1, t.length()));
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, size));
        FontMetrics fm = g.getFontMetrics();
        g.setColor(new Color(0x333333));
        g.drawString(t, (w - fm.stringWidth(t)) / 2, (h - fm.getHeight()) / 2 + fm.getAscent());
        return png(im);
    }

    static byte[] png(BufferedImage im) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(im, "png", b);
        return b.toByteArray();
    }
}
