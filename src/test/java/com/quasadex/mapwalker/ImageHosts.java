package com.quasadex.mapwalker;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The host's part: the two image hosts that spawns name their icons on (src/test/hosts points
 * their names at this machine), answered over HTTPS on port 443 with a placeholder PNG for every
 * path. Its certificate is the one the test JVM trusts (pom.xml's argLine).
 */
final class ImageHosts {

    private static final char[] PASSWORD = "changeit".toCharArray();
    private static HttpsServer server;

    private ImageHosts() {
    }

    /** Starts the image hosts once. */
    static void start() throws Exception {
        // Later calls return at once, so the port is bound only once.
        if (server != null) {
            return;
        }
        // The same password opens the key store and its private key.
        KeyStore keys = KeyStore.getInstance("PKCS12");
        InputStream in = new FileInputStream("src/test/resources/host/image-hosts.p12");
        try {
            keys.load(in, PASSWORD);
        } finally {
            in.close();
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        // No trust managers are given, since this side only presents its certificate and verifies
        // no peer.
        tls.init(kmf.getKeyManagers(), null, null);

        // Every pixel is set to the same color, and the image is encoded once to bytes that every
        // request reuses.
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                image.setRGB(x, y, 0xFFE04040);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);

        // A backlog of 0 leaves the queue length to the system default.
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", new PngHandler(png.toByteArray()));
        server.start();
    }

    private static final class PngHandler implements HttpHandler {
        private final byte[] png;

        PngHandler(byte[] png) {
            this.png = png;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            // The exact content length is sent before the body, and closing the stream ends the
            // exchange.
            exchange.sendResponseHeaders(200, png.length);
            OutputStream out = exchange.getResponseBody();
            out.write(png);
            out.close();
        }
    }
}
