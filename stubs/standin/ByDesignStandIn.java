// Stand-in for the SAP ByDesign server, which can't be had here: one HTTPS server on localhost
// that serves the services of its own model file (model.json beside this file) as OData: the list
// of services under each service path, each service's $metadata (with its function imports),
// computed from the model, and its entity sets and functions (Data). It checks the Basic
// credentials of the model's users, or a bearer token that its ByDesign token endpoint issued.
// The sign-in services are in Tokens. Not part of the library: it builds as test sources only.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import org.json.JSONArray;
import org.json.JSONObject;

public final class ByDesignStandIn {
    private static final String PASSWORD = "changeit";
    private static final String[][] PATHS = {
        {"cust", "/sap/byd/odata/cust/v1/"}, {"ds", "/sap/byd/odata/analytics/ds/"}, {"analytics", "/sap/byd/odata/"}};
    private static HttpsServer server;
    static JSONObject model;

    /** Starts the server once, on the port of the setting standin.port (443 when unset). */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        model = new JSONObject(Files.readString(Paths.get("stubs/standin/model.json")));
        File dir = new File("target/standin");
        File keystore = new File(dir, "server.p12");
        File truststore = new File(dir, "trust.p12");
        if (!truststore.exists()) {
            dir.mkdirs();
            keytool("-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=localhost",
                "-ext", "SAN=dns:localhost", "-validity", "365", "-storetype", "PKCS12", "-keystore", keystore.getPath(),
                "-storepass", PASSWORD, "-keypass", PASSWORD);
            keytool("-exportcert", "-alias", "standin", "-rfc", "-file", new File(dir, "server.pem").getPath(),
                "-keystore", keystore.getPath(), "-storepass", PASSWORD);
            keytool("-importcert", "-noprompt", "-alias", "standin", "-file", new File(dir, "server.pem").getPath(),
                "-storetype", "PKCS12", "-keystore", truststore.getPath(), "-storepass", PASSWORD);
        }
        // The client trusts the certificate through the standard setting.
        System.setProperty("javax.net.ssl.trustStore", truststore.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress("localhost", Integer.getInteger("standin.port", 443)), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", ByDesignStandIn::handle);
        server.start();
    }

    /** Sets how long the ByDesign tokens last, in seconds; 0 leaves expires_in out of the answer. */
    public static void setTokenLifetime(int seconds) {
        model.put("tokenLifetime", seconds);
    }

    private static void keytool(String... args) throws Exception {
        String[] command = new String[args.length + 1];
        command[0] = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
        System.arraycopy(args, 0, command, 1, args.length);
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IOException("keytool failed: " + output);
        }
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static boolean authorized(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header != null && header.startsWith("Bearer ")) {
            return Tokens.accessTokens.contains(header.substring(7));
        } else if (header == null || !header.startsWith("Basic ")) {
            return false;
        }
        String[] user = new String(Base64.getDecoder().decode(header.substring(6)), StandardCharsets.UTF_8).split(":", 2);
        return user.length == 2 && user[1].equals(model.getJSONObject("users").optString(user[0], null));
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/ias/oauth2/token")) {
                Tokens.ias(exchange);
                return;
            } else if (path.matches("/azure/[^/]+/oauth2/v2.0/token")) {
                Tokens.azure(exchange);
                return;
            } else if (path.equals("/sap/bc/sec/oauth2/token")) {
                Tokens.byDesign(exchange);
                return;
            }
            if (!authorized(exchange)) {
                send(exchange, 401, "text/plain", "Unauthorized");
                return;
            }
            for (String[] kind : PATHS) {
                if (path.startsWith(kind[1])) {
                    serve(exchange, kind[0], path.substring(kind[1].length()));
                    return;
                }
            }
            send(exchange, 404, "text/plain", "No such path");
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    private static String base(String kind) {
        for (String[] path : PATHS) {
            if (path[0].equals(kind)) {
                return path[1].substring(1);
            }
        }
        return "";
    }

    private static void serve(HttpExchange exchange, String kind, String rest) throws IOException {
        JSONObject services = model.getJSONObject("services").getJSONObject(kind);
        if (rest.isEmpty()) {
            JSONArray names = new JSONArray();
            services.keySet().stream().sorted().forEach(names::put);
            send(exchange, 200, "application/json", new JSONObject().put("d", new JSONObject().put("EntitySets", names)).toString());
            return;
        }
        String[] parts = rest.split("/", 2);
        JSONObject service = services.optJSONObject(parts[0]);
        if (service == null) {
            send(exchange, 404, "text/plain", "No such service: " + parts[0]);
        } else if (service.optBoolean("broken")) {
            send(exchange, 500, "text/plain", "Service " + parts[0] + " is unavailable");
        } else if (parts.length > 1 && parts[1].equals("$metadata")) {
            send(exchange, 200, "application/xml", Metadata.of(service, query(exchange).get("entityset")));
        } else if (parts.length > 1) {
            Data.serve(exchange, service, exchange.getHttpContext().getPath() + base(kind) + parts[0] + "/", parts[1]);
        } else {
            send(exchange, 404, "text/plain", "No such resource: " + rest);
        }
    }
}
