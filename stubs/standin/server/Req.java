// Stand-in backend: one parsed request (path, parameters from the query and the body, uploaded files).
package standin.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

final class Req {
    final String method;
    final String path;
    final String scheme;
    final String host;
    /** The client's address as this server sees it. */
    String remote = "";
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, Upload> files = new LinkedHashMap<>();

    /** A file part of a multipart body. */
    static final class Upload {
        final String fileName;
        final String contentType;
        final byte[] bytes;

        Upload(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private Req(String method, String path, String scheme, String host) {
        this.method = method;
        this.path = path;
        this.scheme = scheme;
        this.host = host;
    }

    static Req read(HttpExchange ex, String scheme) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) {
            host = "127.0.0.1:" + ex.getLocalAddress().getPort();
        }
        Req r = new Req(ex.getRequestMethod(), ex.getRequestURI().getPath(), scheme, host);
        r.remote = ex.getRemoteAddress().getAddress().getHostAddress();
        parseUrlEncoded(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = readAll(ex.getRequestBody());
        if (body.length > 0) {
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            String lower = type == null ? "" : type.toLowerCase(Locale.ROOT);
            if (lower.startsWith("multipart/")) {
                Multipart.parse(body, type, r.params, r.files);
            } else if (lower.startsWith("application/x-www-form-urlencoded") || lower.isEmpty()) {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8), r.params);
            } else if (lower.contains("json")) {
                JsonParams.into(new String(body, StandardCharsets.UTF_8), r.params);
            }
        }
        return r;
    }

    /** A request-less base for building URLs (Views) outside an HTTP exchange, e.g. in room socket pushes. */
    static Req local(String scheme, String host) {
        return new Req("", "", scheme, host);
    }

    /** Parses "a=1&b=x+y"; also the app's "?&k=v" form, whose empty first pair is skipped. */
    static void parseUrlEncoded(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            return s;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---- parameter access ----

    String str(String key) {
        String v = params.get(key);
        return v == null ? "" : v.trim();
    }

    /** The first non-empty value among the given keys. */
    String first(String... keys) {
        for (String k : keys) {
            String v = str(k);
            if (!v.isEmpty()) return v;
        }
        return "";
    }

    boolean has(String key) {
        return !str(key).isEmpty();
    }

    int integer(String key, int fallback) {
        try {
            return Integer.parseInt(str(key));
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(str(key));
            } catch (NumberFormatException e2) {
                return fallback;
            }
        }
    }

    boolean flag(String key) {
        String v = str(key);
        return v.equals("1") || v.equalsIgnoreCase("true");
    }

    /** Base URL of this server as the client reached it, e.g. "https://127.0.0.1:8443". */
    String base() {
        return scheme + "://" + host;
    }

    /** Request line for the log, with password values masked. */
    String describe() {
        StringBuilder sb = new StringBuilder();
        sb.append(method).append(' ').append(path);
        for (Map.Entry<String, String> e : params.entrySet()) {
            String k = e.getKey();
            String v = e.getValue();
            if (k.toLowerCase(Locale.ROOT).contains("pass")) v = "***";
            if (v.length() > 80) v = v.substring(0, 77) + "...";
            sb.append(' ').append(k).append('=').append(v);
        }
        for (Map.Entry<String, Upload> e : files.entrySet()) {
            sb.append(' ').append(e.getKey()).append("=<file ").append(e.getValue().fileName)
                    .append(", ").append(e.getValue().bytes.length).append(" bytes>");
        }
        return sb.toString();
    }
}
