// Replacement for the apps' API server, which can't be had here. JDK only: it answers on 127.0.0.1,
// port 80 (http) and 443 (https, with the self-signed stubs/api.p12), the apps' own paths from the
// data files in stubs/data: the ad-id lists from keyadids.json, the hot-app list from hotapp.json,
// and the icons under /icons/. Settings point the apps' host names here (stubs/hosts).
// Run alone: java -cp <module>/target/test-classes -Dstubs.dir=stubs stubs.ApiServer
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class ApiServer {

    static final File DATA = new File(System.getProperty("stubs.dir", "stubs"), "data");
    private static boolean started;

    /** Starts the server before the tests of a module run (surefire's listener). */
    public static class Starter extends RunListener {
        @Override
        public void testRunStarted(Description description) throws Exception {
            start();
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("API replacement serving " + DATA.getAbsolutePath() + " on 127.0.0.1:80 and :443");
    }

    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
        char[] password = "stubpass".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(DATA.getParentFile(), "api.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(factory.getKeyManagers(), null, null);
        ssl.createSSLEngine();
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer server : new HttpServer[] {http, https}) {
            server.createContext("/", ApiServer::answer);
            server.start();
        }
        started = true;
    }

    static void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.startsWith("/public/api/alladids") ? "keyadids.json"
                : path.equals("/public/api/allhotappimage") ? "hotapp.json"
                : path.startsWith("/icons/") && !path.contains("..") ? path.substring(1) : "";
        File file = new File(DATA, name);
        if (name.isEmpty() || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", name.endsWith(".json") ? "application/json" : "image/png");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
