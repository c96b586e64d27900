// Stand-in backend: the services' non-JSON answers — the update package that /api/update.php
// points at (built from the store's release), and the buttons of the event pages, which call the
// app's JS bridge ("router") as the store's banners say.
package standin.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class ServicePages {
    private ServicePages() {
    }

    /** A banner's "links" as buttons whose onclick is the bridge call the banner names. */
    static String links(com.google.gson.JsonObject banner) {
        if (!banner.has("links")) return "";
        StringBuilder sb = new StringBuilder("<p>");
        for (com.google.gson.JsonElement e : banner.getAsJsonArray("links")) {
            com.google.gson.JsonObject link = e.getAsJsonObject();
            sb.append("<button onclick=\"").append(Pages.esc(Store.strOf(link, "call", ""))).append("\">")
                    .append(Pages.esc(Store.strOf(link, "text", ""))).append("</button> ");
        }
        return sb.append("</p>").toString();
    }

    /**
     * The store's release package at its own path (update.url): a zip, as a package is, that
     * holds the release's version, name and notes. Any other path under /download/ is not found.
     */
    static Pages.Body download(Store store, Req r) throws IOException {
        String url = Store.strOf(store.update, "url", "");
        if (url.isEmpty() || !url.equals(r.path)) {
            return new Pages.Body(404, "text/plain; charset=utf-8", ("no package " + r.path).getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("release.txt"));
            String text = "versionCode=" + Store.intOf(store.update, "version", 0) + "\n"
                    + "versionName=" + Store.strOf(store.update, "name", "") + "\n"
                    + "notes=" + Store.strOf(store.update, "content", "") + "\n";
            zip.write(text.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return new Pages.Body(200, "application/vnd.android.package-archive", bytes.toByteArray());
    }
}
