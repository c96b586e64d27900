// Stand-in backend: lets one port answer both https:// and http:// (the app builds a few plain-http URLs on
// the same host:port, e.g. the captcha image); it peeks at the first byte of each connection and relays the
// connection to the internal HTTPS or HTTP listener.
package standin.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

final class PortMux {
    private final ServerSocket server;
    private final int httpsPort;
    private final int httpPort;
    private final Thread acceptor;
    private volatile boolean running = true;

    PortMux(int port, int httpsPort, int httpPort) throws IOException {
        this.httpsPort = httpsPort;
        this.httpPort = httpPort;
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 100);
        acceptor = new Thread(this::acceptLoop, "standin-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    int port() {
        return server.getLocalPort();
    }

    void close() {
        running = false;
        try {
            server.close();
        } catch (IOException ignored) {
            // closing anyway
        }
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket client = server.accept();
                Thread t = new Thread(() -> route(client), "standin-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (running) System.err.println("[standin] accept failed: " + e);
            }
        }
    }

    private void route(Socket client) {
        try {
            InputStream in = client.getInputStream();
            int first = in.read();
            if (first < 0) {
                client.close();
                return;
            }
            // A TLS connection starts with a handshake record (0x16); anything else is plain HTTP.
            int target = first == 0x16 ? httpsPort : httpPort;
            Socket inner = new Socket(InetAddress.getLoopbackAddress(), target);
            inner.getOutputStream().write(first);
            AtomicInteger open = new AtomicInteger(2);
            Thread back = new Thread(() -> pipe(inner, client, open), "standin-pipe");
            back.setDaemon(true);
            back.start();
            pipe(client, inner, open);
        } catch (IOException e) {
            closeQuietly(client);
        }
    }

    /** Copies one direction; a clean end half-closes, an error closes both; the last one out closes both. */
    private static void pipe(Socket from, Socket to, AtomicInteger open) {
        byte[] buf = new byte[16384];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = in.read(buf)) >= 0) {
                out.write(buf, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException e) {
            closeQuietly(from);
            closeQuietly(to);
        }
        if (open.decrementAndGet() == 0) {
            closeQuietly(from);
            closeQuietly(to);
        }
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
