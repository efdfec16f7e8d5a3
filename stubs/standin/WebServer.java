// Stand-in for the web services the app calls (its settings/update server, PKGet, Poke Radar and the Google Directions API), answering from a data folder.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebServer {

    // What a Poke Radar prediction carries; anything else is a user's submission.
    private static final String PREDICTION_TRAINER = "(Poke Radar Prediction)";
    private static final String PREDICTION_USER = "13661365";
    private static final String SUBMITTER_USER = "4242";
    // A Poke Radar entry expires this many seconds after it was created.
    private static final int RADAR_LIFETIME = 900;

    private static final Pattern SITE = Pattern.compile("(\"site\"\\s*:\\s*)\"[^\"]*\"");
    private static final Pattern UPDATE = Pattern.compile("/MapWalker-[^/]+\\.apk");
    private static final double WALK_METRES_PER_SECOND = 5000.0 / 3600;
    private static final int STEPS = 3;
    private static final int POINTS_PER_STEP = 5;

    private final HttpServer server;
    private final File dataDir;

    private WebServer(HttpServer server, File dataDir) {
        this.server = server;
        this.dataDir = dataDir;
    }

    public static WebServer start(int port, File dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        WebServer web = new WebServer(server, dataDir);
        server.createContext("/", web.new Router());
        server.start();
        return web;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dir = new File(args.length > 1 ? args[1] : "stubs/data");
        System.out.println("Serving " + dir + " at " + start(port, dir).url());
    }

    private class Router implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            try {
                if (path.equals("/settings")) {
                    sendJson(exchange, settings());
                } else if (path.equals("/items")) {
                    sendJson(exchange, read("items.json"));
                } else if (path.equals("/api/spawns")) {
                    sendJson(exchange, pkget(query));
                } else if (path.equals("/api/v1/submissions")) {
                    sendJson(exchange, pokeRadar(query));
                } else if (path.equals("/maps/api/directions/json")) {
                    sendJson(exchange, directions(query));
                } else if (UPDATE.matcher(path).matches() && new File(dataDir, "updates" + path).isFile()) {
                    sendFile(exchange, new File(dataDir, "updates" + path));
                } else {
                    send(exchange, 404, "text/plain", "Not found".getBytes("UTF-8"));
                }
            } catch (RuntimeException e) {
                // A missing or malformed bounds parameter.
                send(exchange, 400, "text/plain", ("Bad request: " + e).getBytes("UTF-8"));
            }
        }
    }

    /** The settings file with every site pointing back at this server. */
    private String settings() throws IOException {
        Matcher m = SITE.matcher(read("settings.json"));
        return m.replaceAll("$1\"" + Matcher.quoteReplacement(url()) + "\"");
    }

    /** PKGet's list, ending with the stray comma the real service sends. */
    private String pkget(Map<String, String> query) throws IOException {
        long now = System.currentTimeMillis();
        StringBuilder json = new StringBuilder("{\"pk123\":[\n");
        for (String[] row : spawns("pkget", query.get("swLat"), query.get("neLat"), query.get("swLng"), query.get("neLng"))) {
            json.append("{\"d1\":").append(row[1])
                    .append(",\"d2\":").append(quote(row[5]))
                    .append(",\"d3\":").append(now + Long.parseLong(row[4]) * 1000)
                    .append(",\"d4\":").append(row[2])
                    .append(",\"d5\":").append(row[3]);
            if (row.length > 7) {
                json.append(",\"d6\":").append(quote(row[7]));
            }
            json.append(",\"d7\":").append(quote(row[6])).append("} ,\n");
        }
        return json.append("]}").toString();
    }

    /** Poke Radar's submissions of the asked pokemonId ("0": all). */
    private String pokeRadar(Map<String, String> query) throws IOException {
        long now = System.currentTimeMillis() / 1000;
        String pokemonId = query.get("pokemonId");
        List<String[]> rows = spawns("radar", query.get("minLatitude"), query.get("maxLatitude"),
                query.get("minLongitude"), query.get("maxLongitude"));
        rows.addAll(spawns("radar-user", query.get("minLatitude"), query.get("maxLatitude"),
                query.get("minLongitude"), query.get("maxLongitude")));
        StringBuilder json = new StringBuilder("{\"success\":true,\"data\":[");
        String separator = "";
        for (String[] row : rows) {
            if (!pokemonId.equals("0") && !pokemonId.equals(row[1])) {
                continue;
            }
            boolean prediction = row[0].equals("radar");
            json.append(separator)
                    .append("{\"id\":").append(quote(row[5]))
                    .append(",\"created\":").append(now + Long.parseLong(row[4]) - RADAR_LIFETIME)
                    .append(",\"latitude\":").append(row[2])
                    .append(",\"longitude\":").append(row[3])
                    .append(",\"pokemonId\":").append(row[1])
                    .append(",\"trainerName\":").append(quote(prediction ? PREDICTION_TRAINER : row[7]))
                    .append(",\"userId\":").append(quote(prediction ? PREDICTION_USER : SUBMITTER_USER))
                    .append("}");
            separator = ",";
        }
        return json.append("]}").toString();
    }

    /** The rows of one source inside the bounds. */
    private List<String[]> spawns(String source, String south, String north, String west, String east)
            throws IOException {
        double s = Double.parseDouble(south);
        double n = Double.parseDouble(north);
        double w = Double.parseDouble(west);
        double e = Double.parseDouble(east);
        List<String[]> rows = new ArrayList<String[]>();
        for (String line : read("spawns.tsv").split("\n")) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] row = line.split("\t");
            double lat = Double.parseDouble(row[2]);
            double lng = Double.parseDouble(row[3]);
            if (row[0].equals(source) && lat >= s && lat <= n && lng >= w && lng <= e) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** A walking route along the straight line, in three equal steps. */
    private String directions(Map<String, String> query) {
        // No API key is read or required, whereas the Directions API answers a request without one
        // with REQUEST_DENIED.
        double[] from = parsePoint(query.get("origin"));
        double[] to = parsePoint(query.get("destination"));
        // Only "lat,lng" pairs work here, so a place name or address gives INVALID_REQUEST, while
        // the Directions API geocodes such text.
        if (from == null || to == null) {
            return "{\"status\":\"INVALID_REQUEST\"}";
        }
        StringBuilder steps = new StringBuilder();
        List<double[]> overview = new ArrayList<double[]>();
        // The route is the straight line cut into equal steps and timed at 5 km/h, whereas the
        // Directions API follows roads and paths.
        for (int i = 0; i < STEPS; i++) {
            List<double[]> points = new ArrayList<double[]>();
            for (int k = 0; k < POINTS_PER_STEP; k++) {
                points.add(along(from, to, (i + (double) k / (POINTS_PER_STEP - 1)) / STEPS));
            }
            overview.addAll(i == 0 ? points : points.subList(1, points.size()));
            double[] start = points.get(0);
            double[] end = points.get(points.size() - 1);
            long metres = Math.round(distance(start, end));
            long seconds = Math.round(metres / WALK_METRES_PER_SECOND);
            long minutes = Math.max(1, (seconds + 59) / 60);
            // Every step is WALKING whatever mode the query names, while the Directions API uses
            // driving when no mode is given.
            steps.append(i == 0 ? "" : ",")
                    .append("{\"distance\":{\"text\":").append(quote(metres + " m")).append(",\"value\":").append(metres)
                    .append("},\"duration\":{\"text\":").append(quote(minutes + (minutes == 1 ? " min" : " mins")))
                    .append(",\"value\":").append(seconds)
                    .append("},\"start_location\":").append(location(start))
                    .append(",\"end_location\":").append(location(end))
                    .append(",\"html_instructions\":").append(quote(String.format(Locale.US,
                            "Walk to <b>%.5f, %.5f</b>", end[0], end[1])))
                    .append(",\"polyline\":{\"points\":").append(quote(encode(points)))
                    .append("},\"travel_mode\":\"WALKING\"}");
        }
        // The leg carries no total distance, duration or addresses, and the route has no bounds or
        // summary, all of which the Directions API includes.
        return "{\"status\":\"OK\",\"routes\":[{\"overview_polyline\":{\"points\":" + quote(encode(overview))
                + "},\"legs\":[{\"start_location\":" + location(from) + ",\"end_location\":" + location(to)
                + ",\"steps\":[" + steps + "]}]}]}";
    }

    /** "lat,lng" as two numbers on the globe, or null. */
    private static double[] parsePoint(String text) {
        if (text == null) {
            return null;
        }
        String[] parts = text.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            double lat = Double.parseDouble(parts[0].trim());
            double lng = Double.parseDouble(parts[1].trim());
            // Written so that NaN fails too.
            if (!(Math.abs(lat) <= 90 && Math.abs(lng) <= 180)) {
                return null;
            }
            return new double[] {lat, lng};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double[] along(double[] from, double[] to, double fraction) {
        return new double[] {from[0] + (to[0] - from[0]) * fraction, from[1] + (to[1] - from[1]) * fraction};
    }

    /** Great-circle distance in metres. */
    private static double distance(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a[0]))
                * Math.cos(Math.toRadians(b[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static String location(double[] point) {
        return "{\"lat\":" + point[0] + ",\"lng\":" + point[1] + "}";
    }

    /** Google's encoded polyline: each coordinate at 1e5 precision as a delta from the previous point. */
    private static String encode(List<double[]> points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (double[] point : points) {
            long lat = Math.round(point[0] * 1e5);
            long lng = Math.round(point[1] * 1e5);
            encodeValue(lat - lastLat, out);
            encodeValue(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void encodeValue(long delta, StringBuilder out) {
        long value = delta < 0 ? ~(delta << 1) : delta << 1;
        while (value >= 0x20) {
            out.append((char) ((0x20 | (value & 0x1f)) + 63));
            value >>= 5;
        }
        out.append((char) (value + 63));
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return query;
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, name).toPath()), "UTF-8");
    }

    private static void sendJson(HttpExchange exchange, String json) throws IOException {
        send(exchange, 200, "application/json; charset=UTF-8", json.getBytes("UTF-8"));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static void sendFile(HttpExchange exchange, File file) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(200, file.length());
        OutputStream out = exchange.getResponseBody();
        Files.copy(file.toPath(), out);
        out.close();
    }
}
