// Stand-in backend: draws the PNG images it serves (captcha codes, avatars, covers, icons) with java.awt.
package standin.server;

import javax.imageio.ImageIO;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;

final class Images {
    private Images() {
    }

    static {
        System.setProperty("java.awt.headless", "true");
    }

    /** The captcha picture: the digits on a light background with a few lines across. */
    static byte[] captcha(String code) throws IOException {
        int w = 120, h = 44;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(0xF3F6FA));
        g.fillRect(0, 0, w, h);
        Random rnd = new Random();
        g.setStroke(new BasicStroke(1.2f));
        for (int i = 0; i < 5; i++) {
            g.setColor(new Color(150 + rnd.nextInt(80), 150 + rnd.nextInt(80), 150 + rnd.nextInt(80)));
            g.drawLine(rnd.nextInt(w), rnd.nextInt(h), rnd.nextInt(w), rnd.nextInt(h));
        }
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 30));
        for (int i = 0; i < code.length(); i++) {
            g.setColor(new Color(rnd.nextInt(120), rnd.nextInt(120), 80 + rnd.nextInt(120)));
            g.drawString(String.valueOf(code.charAt(i)), 10 + i * 27, 32 + rnd.nextInt(6) - 3);
        }
        g.dispose();
        return png(img);
    }

    /** A square tile in a colour derived from the key, with a short label in the middle. */
    static byte[] tile(String key, String label, int w, int h) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        float hue = (Math.abs(key.hashCode()) % 360) / 360f;
        g.setColor(Color.getHSBColor(hue, 0.45f, 0.85f));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.getHSBColor(hue, 0.55f, 0.65f));
        g.fillOval(w / 8, h / 8, w * 3 / 4, h * 3 / 4);
        String text = label == null || label.isEmpty() ? "?" : label;
        String family = familyFor(text);
        if (family == null) {
            // no installed font has these glyphs (e.g. no CJK font): show the Latin part, or the key
            text = asciiPart(text);
            if (text.isEmpty()) text = key.substring(key.lastIndexOf('/') + 1);
            family = Font.SANS_SERIF;
        }
        int size = Math.max(10, Math.min(w, h) / (text.length() > 2 ? text.length() : 2));
        g.setFont(new Font(family, Font.BOLD, size));
        FontMetrics fm = g.getFontMetrics();
        g.setColor(Color.WHITE);
        g.drawString(text, (w - fm.stringWidth(text)) / 2, (h - fm.getHeight()) / 2 + fm.getAscent());
        g.dispose();
        return png(img);
    }

    private static Font[] installed;

    /** A font family that can draw the text, or null when none can. */
    private static synchronized String familyFor(String text) {
        if (new Font(Font.SANS_SERIF, Font.BOLD, 12).canDisplayUpTo(text) == -1) return Font.SANS_SERIF;
        if (installed == null) {
            installed = GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();
        }
        for (Font f : installed) {
            if (f.canDisplayUpTo(text) == -1) return f.getFamily();
        }
        return null;
    }

    static boolean canDraw(String text) {
        return familyFor(text) != null;
    }

    static String asciiPart(String text) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c < 128 && Character.isLetterOrDigit(c)) sb.append(c);
        }
        return sb.length() > 6 ? sb.substring(0, 6) : sb.toString();
    }

    static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
