// The API stand-in: a small HTTP server on 127.0.0.1 that answers the app's backend calls from its own store,
// seeded from stubs/data/api-seed.json, and changes that store on the app's writes. The real API hosts can't be
// reached; HostRouter sends the app's *.example URLs here.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class ApiServer {

    private static ApiServer instance;
    private static final int[] PLACEHOLDER_COLOURS = {0x1E88E5, 0x43A047, 0xF57C00, 0x8E24AA, 0xE53935, 0x00897B, 0x6D4C41, 0x3949AB};

    /** The stand-in's data; tests and the start read it to see what the app wrote. */
    public JsonObject store;
    private final HttpServer server;
    private final Random random = new Random();
    final EventStore events = new EventStore(this);

    private ApiServer() throws IOException {
        reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        HostRouter.route(server.getAddress().getPort());
    }

    /** Starts the stand-in once and routes the app's hosts to it. */
    public static synchronized ApiServer start() throws IOException {
        if (instance == null) {
            instance = new ApiServer();
        }
        return instance;
    }

    /** Puts the store back to the seed; dates written as {today+N} are days from today. */
    public synchronized void reset() throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("/api-seed.json")) {
            String seed = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("\\{today([+-]\\d+)?\\}").matcher(seed);
            StringBuffer out = new StringBuffer();
            while (m.find()) {
                m.appendReplacement(out, LocalDate.now().plusDays(m.group(1) == null ? 0 : Integer.parseInt(m.group(1))).toString());
            }
            m.appendTail(out);
            store = JsonParser.parseString(out.toString()).getAsJsonObject();
        }
        events.seedVisitors();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = ("/" + exchange.getRequestURI().getRawPath()).replaceAll("/+", "/").replaceFirst("^/index\\.php", "").replaceAll("/$", "");
        Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
        if (exchange.getRequestMethod().equals("POST")) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            exchange.getRequestBody().transferTo(body);
            params.putAll(form(body.toString(StandardCharsets.UTF_8)));
        }
        if (path.matches(".*\\.(png|jpg|jpeg)")) {
            // images (logos, photos, QR codes) are placeholders: one square in a colour that the image's name picks
            int[] pixels = new int[96 * 96];
            Arrays.fill(pixels, PLACEHOLDER_COLOURS[Math.floorMod(path.hashCode(), PLACEHOLDER_COLOURS.length)]);
            BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            image.setRGB(0, 0, 96, 96, pixels, 0, 96);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                png.writeTo(out);
            }
            return;
        }
        System.out.println("[api stand-in] " + exchange.getRequestMethod() + " " + path);
        JsonElement answer;
        try {
            answer = answer(exchange.getRequestMethod(), path, params);
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = error("request", String.valueOf(e.getMessage()));
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw == null) {
            return values;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private JsonElement answer(String method, String path, Map<String, String> p) {
        String[] parts = path.substring(1).split("/");
        String route = parts.length > 1 ? parts[0] + "/" + parts[1] : parts[0];
        boolean post = method.equals("POST");
        switch (route) {
            case "v2/auth":
                return auth(p);
            case "v2/app_events": {
                JsonObject app = store.getAsJsonObject("app").deepCopy();
                app.add("events", store.get("events"));
                app.add("tabs", store.get("tabs"));
                return app;
            }
            case "v2/get":
                return events.get(p);
            case "v2/profile":
                return events.profile(p.get("id"), p.get("user_id"));
            case "v2/sendStallMail":
                store.getAsJsonArray("stallMails").add(JsonParser.parseString(new com.google.gson.Gson().toJson(p)));
                return obj("success", "true");
            case "v1/user":
                return parts[2].equals("actions") ? events.userActions(p.get("id"))
                        : parts[2].equals("bookmarks") ? events.bookmarks(p.get("id"), p.get("event"))
                        : parts[2].equals("notes") ? events.notes(post, p)
                        : events.visitorAnswer(p);
            case "v1/event":
                switch (parts[2]) {
                    case "detail":
                        return events.detail(p);
                    case "feeds":
                        return post ? events.writeFeed(p) : events.feeds(p);
                    case "feedResponse":
                        return post ? events.feedResponse(p) : events.feedComments(p.get("feedId"));
                    case "visitors":
                        return events.visitors(p);
                    case "exhibitors":
                        return events.exhibitors(p);
                    case "editions":
                        return events.editions(p.get("id"));
                    case "sponsors":
                        return v1(events.detailOf(p.get("id")).get("sponsors"));
                    case "speakers":
                        return events.speakers(p);
                    case "questions":
                        return events.questions(p.get("id"), p.get("user"));
                }
                break;
            case "v1/agenda":
                return events.agendaFollowers(p.get("agendaId"));
            case "v1/city":
                return events.cities(p.get("q"));
            case "v1/others":
                store.getAsJsonArray("devices").add(JsonParser.parseString(new com.google.gson.Gson().toJson(p)));
                return v1(new JsonObject());
            case "listing/organizer_contacts":
                return events.detailOf(p.get("event")).get("organizerContacts");
            case "listing/products":
                return events.products(p.get("event"));
            case "listing/event_exhibitors":
                return events.searchExhibitors(p.get("event"), p.getOrDefault("search", ""));
        }
        return error("path", "unknown " + path);
    }

    // ---------------------------------------------------------------- v2/auth

    private JsonElement auth(Map<String, String> p) {
        String loginMethod = p.getOrDefault("loginMethod", "");
        String action = p.getOrDefault("action", "");
        String userField = p.getOrDefault("user", "");
        switch (loginMethod) {
            case "SignUp":
                return sendOtp(userField.replaceFirst("^em_", ""));
            case "OTP":
            case "Login": {
                String credentials = userField.replaceFirst("^emp_", "");
                int split = credentials.lastIndexOf("_ps_");
                String email = split < 0 ? credentials : credentials.substring(0, split);
                String code = split < 0 ? "" : credentials.substring(split + 4);
                JsonElement expected = store.getAsJsonObject("otps").get(email.toLowerCase());
                if (expected == null || !expected.getAsString().equals(code)) {
                    return error("Password", "wrong code");
                }
                store.getAsJsonObject("otps").remove(email.toLowerCase());
                return signedIn(userByEmail(email, true));
            }
            case "Gmail":
                return signedIn(userByEmail(userField.replaceFirst("^em_", ""), true));
        }
        if (userField.startsWith("em_") && action.equals("attend")) {
            // an event open to registered e-mails only: a registered visitor is signed in
            JsonObject registered = userByEmail(userField.substring(3), false);
            if (registered == null || !registrations(p.get("event_id")).has(registered.get("id").getAsString())) {
                return error("user", "Not Permitted");
            }
            return signedIn(registered);
        }
        JsonObject user = userFromToken(userField);
        if (user == null) {
            return error("user", "Not Permitted");
        }
        if (action.isEmpty() && !p.containsKey("meeting")) {
            return events.userData(user);
        }
        switch (action) {
            case "attend":
                return attend(user, p.get("event_id"));
            case "updateProfile":
                for (String[] field : new String[][]{{"name", "name"}, {"designation", "designation"}, {"company", "userCompany"},
                        {"city", "cityName"}, {"country", "countryName"}}) {
                    user.addProperty(field[1], p.get(field[0]));
                }
                if (p.containsKey("picture")) {
                    user.addProperty("profilepicture", "https://img.events.example/u" + user.get("id").getAsString() + "-" + random.nextInt(1000) + ".png");
                }
                return signedIn(user);
        }
        return events.act(user, action, p);
    }

    private JsonElement sendOtp(String email) {
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return error("Email", "invalid");
        }
        String code = String.format("%04d", random.nextInt(10000));
        store.getAsJsonObject("otps").addProperty(email.toLowerCase(), code);
        System.out.println("[api stand-in] one-time code for " + email + ": " + code);
        JsonObject userData = new JsonObject();
        userData.addProperty("userExists", userByEmail(email, false) == null ? 0 : 1);
        userData.addProperty("mail_send", "otp");
        JsonObject answer = ok();
        answer.add("userData", userData);
        return answer;
    }

    private JsonObject userByEmail(String email, boolean create) {
        for (JsonElement user : store.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(email)) {
                return user.getAsJsonObject();
            }
        }
        if (!create) {
            return null;
        }
        int id = store.get("nextUserId").getAsInt();
        store.addProperty("nextUserId", id + 1);
        JsonObject user = new JsonObject();
        user.addProperty("id", String.valueOf(id));
        user.addProperty("email", email);
        user.addProperty("encodeuser", "k" + Integer.toHexString(random.nextInt()));
        for (String field : new String[]{"name", "designation", "userCompany", "city", "country", "cityName", "countryName", "about", "phone"}) {
            user.addProperty(field, "");
        }
        user.addProperty("profilepicture", "https://img.events.example/avatar.png");
        store.getAsJsonArray("users").add(user);
        return user;
    }

    /** The user named by a "encode_<id>_<key>" field (or "encode_<id>" / "id_<id>"). */
    JsonObject userFromToken(String userField) {
        String id = userField.replaceFirst("^(encode|id)_", "").replaceFirst("_.*$", "");
        return userById(id);
    }

    public JsonObject userById(String id) {
        for (JsonElement user : store.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("id").getAsString().equals(id)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonElement signedIn(JsonObject user) {
        JsonObject answer = ok();
        answer.addProperty("encodeuser", user.get("encodeuser").getAsString());
        JsonObject userData = user.deepCopy();
        userData.remove("encodeuser");
        answer.add("userData", userData);
        return answer;
    }

    private JsonElement attend(JsonObject user, String eventId) {
        if (user == null) {
            return error("user", "Not Permitted");
        }
        if (user.get("cityName").getAsString().isEmpty() || user.get("countryName").getAsString().isEmpty()) {
            return error(user.get("cityName").getAsString().isEmpty() ? "city" : "country", "missing");
        }
        JsonObject registration = registrations(eventId).getAsJsonObject(user.get("id").getAsString());
        if (registration == null) {
            registration = new JsonObject();
            registration.addProperty("visitorId", String.valueOf(5000 + store.getAsJsonArray("users").size() * 10 + registrations(eventId).size()));
            registration.addProperty("badge", "REG-" + user.get("id").getAsString() + "-" + eventId);
            registration.addProperty("checkIn", "0");
            registration.addProperty("atLocation", "0");
            registrations(eventId).add(user.get("id").getAsString(), registration);
        }
        JsonObject answer = ok();
        answer.addProperty("badge", registration.get("badge").getAsString());
        answer.addProperty("visitor_id", registration.get("visitorId").getAsString());
        return answer;
    }

    /** The registrations of an event: user id to {visitorId, badge, checkIn, atLocation}. */
    public JsonObject registrations(String eventId) {
        JsonObject all = store.getAsJsonObject("attendees");
        if (!all.has(eventId)) {
            all.add(eventId, new JsonObject());
        }
        return all.getAsJsonObject(eventId);
    }

    // ---------------------------------------------------------------- envelopes

    static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "1");
        return answer;
    }

    static JsonObject error(String what, String why) {
        JsonObject invalid = new JsonObject();
        invalid.addProperty("what", what);
        invalid.addProperty("why", why);
        JsonArray list = new JsonArray();
        list.add(invalid);
        JsonObject error = new JsonObject();
        error.add("invalidData", list);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "0");
        answer.add("error", error);
        return answer;
    }

    /** An object of key/value pairs; values are strings, numbers, booleans or JSON elements. */
    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            if (v instanceof JsonElement) o.add((String) keyValues[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) keyValues[i], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) keyValues[i], (Boolean) v);
            else o.addProperty((String) keyValues[i], v == null ? null : v.toString());
        }
        return o;
    }

    static JsonObject v1(JsonElement data) {
        JsonObject status = new JsonObject();
        status.addProperty("code", 1);
        JsonObject answer = new JsonObject();
        answer.add("status", status);
        answer.add("data", data);
        return answer;
    }
}
