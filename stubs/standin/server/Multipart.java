// Stand-in backend: a small multipart/form-data body parser (text parts become params, file parts uploads).
package standin.server;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;

final class Multipart {
    private Multipart() {
    }

    static void parse(byte[] body, String contentType, Map<String, String> params, Map<String, Req.Upload> files) {
        String boundary = boundaryOf(contentType);
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            // "--" after the delimiter closes the body
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') return;
            start = skipLineEnd(body, start);
            int next = indexOf(body, delim, start);
            if (next < 0) return;
            int end = next;
            // the CRLF before the next delimiter belongs to the delimiter
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            else if (end >= 1 && body[end - 1] == '\n') end -= 1;
            part(body, start, end, params, files);
            pos = next;
        }
    }

    private static void part(byte[] body, int start, int end, Map<String, String> params, Map<String, Req.Upload> files) {
        int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
        int bodyStart;
        if (headerEnd < 0 || headerEnd > end) {
            headerEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > end) return;
            bodyStart = headerEnd + 2;
        } else {
            bodyStart = headerEnd + 4;
        }
        String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
        String name = null;
        String fileName = null;
        String type = null;
        for (String line : headers.split("\r?\n")) {
            String lower = line.toLowerCase(Locale.ROOT);
            if (lower.startsWith("content-disposition:")) {
                name = attribute(line, "name");
                fileName = attribute(line, "filename");
            } else if (lower.startsWith("content-type:")) {
                type = line.substring(line.indexOf(':') + 1).trim();
            }
        }
        if (name == null) return;
        int len = Math.max(0, end - bodyStart);
        byte[] data = new byte[len];
        System.arraycopy(body, bodyStart, data, 0, len);
        if (fileName != null) {
            files.put(name, new Req.Upload(fileName, type, data));
        } else {
            params.put(name, new String(data, StandardCharsets.UTF_8));
        }
    }

    private static String attribute(String header, String attr) {
        // matches  name="x"  but not  filename="x"  when asking for name
        String lower = header.toLowerCase(Locale.ROOT);
        int from = 0;
        while (true) {
            int i = lower.indexOf(attr + "=", from);
            if (i < 0) return null;
            char before = i == 0 ? ' ' : lower.charAt(i - 1);
            if (before == ' ' || before == ';' || before == '\t') {
                int v = i + attr.length() + 1;
                if (v < header.length() && header.charAt(v) == '"') {
                    int close = header.indexOf('"', v + 1);
                    return close < 0 ? header.substring(v + 1) : header.substring(v + 1, close);
                }
                int semi = header.indexOf(';', v);
                return (semi < 0 ? header.substring(v) : header.substring(v, semi)).trim();
            }
            from = i + 1;
        }
    }

    private static String boundaryOf(String contentType) {
        for (String piece : contentType.split(";")) {
            String p = piece.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                String b = p.substring("boundary=".length());
                if (b.startsWith("\"") && b.endsWith("\"") && b.length() >= 2) b = b.substring(1, b.length() - 1);
                return b;
            }
        }
        return null;
    }

    private static int skipLineEnd(byte[] b, int i) {
        if (i < b.length && b[i] == '\r') i++;
        if (i < b.length && b[i] == '\n') i++;
        return i;
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
