/*
 * Stand-in for the SDK's own backend (ad config, player sign check, gift codes, event logs,
 * protocol config, legal texts), which cannot be reached here. A plain local server on 127.0.0.1
 * (the JDK's built-in HttpServer); HttpUtils points the app's requests at it when the system
 * property sdk.backend.url is set, so it dispatches by path only.
 *
 * Data: the ad config JSON file and the gift code table (one "code<TAB>type<TAB>giftName" per
 * line) it is given; protocol-config.json and legal.txt (one "method<TAB>text" per line) are read
 * from the ad config file's directory.
 */
package local.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    /** Result the SDK takes as "code valid" (GiftExchangeManager); the other two it refuses. */
    private static final int GIFT_OK = 1002;
    private static final int GIFT_UNKNOWN = 1001;
    private static final int GIFT_USED = 1003;

    private final HttpServer server;
    private final File adConfig;
    private final Map<String, String[]> giftCodes;
    private final Set<String> usedCodes = new HashSet<>();
    private final List<String> events = new ArrayList<>();

    private BackendServer(int port, File adConfig, File giftCodes) throws IOException {
        this.adConfig = adConfig;
        this.giftCodes = readTable(giftCodes);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port). */
    public static BackendServer start(int port, File adConfig, File giftCodes) throws IOException {
        BackendServer backend = new BackendServer(port, adConfig, giftCodes);
        backend.server.start();
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The bodies of the event reports received so far, in order. */
    public List<String> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    /** Args: port, ad config JSON file, gift code table file. */
    public static void main(String[] args) throws IOException {
        BackendServer backend = start(Integer.parseInt(args[0]), new File(args[1]), new File(args[2]));
        System.out.println("BackendServer listening on http://127.0.0.1:" + backend.port());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String[] parts = path.split("/");
        String last = parts[parts.length - 1];
        System.out.println("BackendServer " + exchange.getRequestMethod() + " " + path);
        if (path.startsWith("/adview-api/ads/getConf/v4/")) {
            reply(exchange, 200, envelope(read(adConfig)));
        } else if (path.equals("/adview-api/fcm/checkHwPlayerSign")) {
            String sign = field(body, "playerSign");
            String rtnCode = sign == null || sign.isEmpty() ? "1" : "0";
            String ts = field(body, "signTs");
            reply(exchange, 200, envelope("{\"rtnCode\":\"" + rtnCode + "\",\"ts\":\"" + (ts == null ? "" : ts) + "\"}"));
        } else if (path.startsWith("/adview-api/giftExchange/queryExchangeCode/")) {
            reply(exchange, 200, envelope(giftAnswer(last, false)));
        } else if (path.equals("/adview-api/giftExchange/exchange")) {
            reply(exchange, 200, envelope(giftAnswer(field(body, "code"), true)));
        } else if (path.equals("/track/hw/v1/report") || path.equals("/eventLog/v1/messageEvent")) {
            System.out.println("BackendServer event " + path + " " + body);
            synchronized (events) {
                events.add(body);
            }
            reply(exchange, 200, envelope(""));
        } else if (path.equals("/config/protocol_config.json")) {
            File file = new File(adConfig.getAbsoluteFile().getParentFile(), "protocol-config.json");
            if (file.isFile()) {
                reply(exchange, 200, read(file));
            } else {
                reply(exchange, 404, "");
            }
        } else if (path.startsWith("/api/legal/") && parts.length > 3) {
            File file = new File(adConfig.getAbsoluteFile().getParentFile(), "legal.txt");
            String[] text = file.isFile() ? readTable(file).get(parts[3]) : null;
            if (text != null) {
                reply(exchange, 200, envelope("{\"content\":\"" + text[0].replace("\\", "\\\\").replace("\"", "\\\"") + "\"}"));
            } else {
                reply(exchange, 404, "");
            }
        } else {
            reply(exchange, 404, "");
        }
    }

    /** The query (use=false) or the exchange (use=true, marks the code used) of a gift code. */
    private synchronized String giftAnswer(String code, boolean use) {
        String[] gift = code == null ? null : giftCodes.get(code);
        if (gift == null) {
            return "{\"result\":" + GIFT_UNKNOWN + ",\"message\":\"unknown code\"}";
        }
        if (usedCodes.contains(code)) {
            return "{\"result\":" + GIFT_USED + ",\"message\":\"code already used\"}";
        }
        if (use) {
            usedCodes.add(code);
        }
        return "{\"result\":" + GIFT_OK + ",\"exchangeCodeType\":" + gift[0] + ",\"giftCode\":\"" + code
                + "\",\"giftName\":\"" + gift[1] + "\"}";
    }

    /** The answer envelope; data is the URL-encoded JSON text, as the SDK URL-decodes it. */
    private static String envelope(String data) {
        return "{\"code\":200,\"message\":\"\",\"data\":\"" + URLEncoder.encode(data, StandardCharsets.UTF_8) + "\"}";
    }

    /** A string field of a JSON body, or null when it is not there. */
    private static String field(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    /** Lines "key<TAB>value<TAB>..." as key -> values. */
    private static Map<String, String[]> readTable(File file) throws IOException {
        Map<String, String[]> table = new HashMap<>();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            String[] cols = line.split("\t");
            if (cols.length > 1) {
                String[] values = new String[cols.length - 1];
                System.arraycopy(cols, 1, values, 0, values.length);
                table.put(cols[0], values);
            }
        }
        return table;
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
