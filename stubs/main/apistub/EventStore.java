// Part of the API stand-in (see ApiServer): the event data of the store and the calls that read and change it.
package apistub;

import static apistub.ApiServer.error;
import static apistub.ApiServer.obj;
import static apistub.ApiServer.ok;
import static apistub.ApiServer.v1;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class EventStore {

    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private final ApiServer api;

    EventStore(ApiServer api) {
        this.api = api;
    }

    private JsonObject store() {
        return api.store;
    }

    private JsonObject section(String name) {
        if (!store().has(name)) store().add(name, new JsonObject());
        return store().getAsJsonObject(name);
    }

    private JsonArray list(String name) {
        if (!store().has(name)) store().add(name, new JsonArray());
        return store().getAsJsonArray(name);
    }

    private JsonArray list(JsonObject parent, String name) {
        if (!parent.has(name)) parent.add(name, new JsonArray());
        return parent.getAsJsonArray(name);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String now() {
        return LocalDateTime.now().format(STAMP);
    }

    private int nextId(String counter) {
        int id = store().has(counter) ? store().get(counter).getAsInt() : 1;
        store().addProperty(counter, id + 1);
        return id;
    }

    /** The seed's "extraVisitors" become that many registered visitors of the event. */
    void seedVisitors() {
        for (Map.Entry<String, JsonElement> extra : section("extraVisitors").entrySet()) {
            for (int i = 1; i <= extra.getValue().getAsInt(); i++) {
                String id = String.valueOf(3000 + i);
                list("users").add(obj("id", id, "email", "visitor" + i + "@example.com", "encodeuser", "k" + id, "name", "Visitor " + i,
                        "designation", "Engineer", "userCompany", "Company " + i, "city", "11", "country", "22", "cityName", "Berlin",
                        "countryName", i % 3 == 0 ? "France" : "Germany", "about", "", "profilepicture", "https://img.events.example/u" + id + ".png", "phone", ""));
                api.registrations(extra.getKey()).add(id, obj("visitorId", String.valueOf(6000 + i), "badge", "REG-" + id,
                        "checkIn", "0", "atLocation", "0"));
            }
        }
    }

    JsonObject detailOf(String eventId) {
        return section("eventDetails").getAsJsonObject(eventId);
    }

    /** What a user follows, bookmarks and is reminded of; reading it stores nothing. */
    private JsonObject follows(String userId) {
        JsonObject stored = section("follows").getAsJsonObject(userId);
        return stored != null ? stored
                : obj("speakers", new JsonArray(), "exhibitors", new JsonArray(), "meetings", new JsonArray(), "agenda", new JsonObject());
    }

    /** The same, kept in the store so that a change stays. */
    private JsonObject storedFollows(String userId) {
        if (!section("follows").has(userId)) section("follows").add(userId, follows(userId));
        return section("follows").getAsJsonObject(userId);
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) if (e.getAsString().equals(value)) return true;
        return false;
    }

    private static void remove(JsonArray array, String value) {
        for (int i = array.size() - 1; i >= 0; i--) if (array.get(i).getAsString().equals(value)) array.remove(i);
    }

    // ---------------------------------------------------------------- v1/event/detail

    JsonElement detail(Map<String, String> p) {
        String eventId = p.get("id");
        JsonObject source = detailOf(eventId);
        String infoType = p.getOrDefault("infoType", "");
        if (infoType.equals("stats")) {
            int local = 0, international = 0;
            String country = str(source.getAsJsonObject("location"), "countryName");
            for (String userId : api.registrations(eventId).keySet()) {
                JsonObject user = api.userById(userId);
                if (user != null && str(user, "countryName").equals(country)) local++;
                else international++;
            }
            return v1(obj("Local", String.valueOf(local), "International", String.valueOf(international)));
        } else if (infoType.equals("products")) {
            return v1(source.get("products"));
        } else if (infoType.equals("documents")) {
            return v1(source.get("documents"));
        }
        String userId = p.get("user");
        JsonObject data = source.deepCopy();
        for (String internal : new String[]{"products", "documents", "organizerContacts", "sponsors", "questions", "statsBase"}) data.remove(internal);
        JsonObject registrations = api.registrations(eventId);
        JsonObject registration = userId == null ? null : registrations.getAsJsonObject(userId);
        JsonObject stats = source.getAsJsonObject("statsBase").deepCopy();
        String visitors = String.valueOf(registrations.size());
        String exhibitors = String.valueOf(list(section("exhibitors"), eventId).size());
        String speakers = String.valueOf(eventSpeakers(eventId).size());
        stats.addProperty("visitors", visitors);
        stats.addProperty("exhibitors", exhibitors);
        stats.addProperty("speakers", speakers);
        stats.add("visitor", obj("total_count", visitors));
        stats.add("exhibitor", obj("total_count", exhibitors));
        stats.add("speaker", obj("total_count", speakers));
        stats.addProperty("userAction", registration != null ? "Attend" : userId == null ? "" : "Interested");
        stats.addProperty("userRegistrationId", registration != null ? str(registration, "visitorId") : "");
        stats.addProperty("atLocation", registration != null ? str(registration, "atLocation") : "0");
        stats.addProperty("userCheckInStatus", registration != null && str(registration, "checkIn").equals("1") ? 1 : 0);
        data.add("stats", stats);
        JsonArray faces = new JsonArray();
        for (String visitorId : registrations.keySet()) {
            JsonObject visitor = api.userById(visitorId);
            if (faces.size() < 7 && visitor != null) faces.add(obj("id", visitorId, "profilePicture", str(visitor, "profilepicture")));
        }
        data.add("visitors", faces);
        data.add("schedule", schedule(eventId, userId));
        JsonObject feedback = section("feedbacks").getAsJsonObject(eventId + "/" + userId);
        JsonArray userFeedback = new JsonArray();
        if (feedback != null) userFeedback.add(feedback);
        data.add("feedback", obj("userFeedback", userFeedback));
        return v1(data);
    }

    private JsonArray schedule(String eventId, String userId) {
        JsonArray sessions = new JsonArray();
        JsonObject reminders = userId == null ? new JsonObject() : follows(userId).getAsJsonObject("agenda");
        for (JsonElement e : list(section("schedule"), eventId)) {
            JsonObject session = e.getAsJsonObject().deepCopy();
            JsonArray delegates = new JsonArray();
            for (JsonElement speakerId : session.getAsJsonArray("speakers")) {
                JsonObject speaker = speakerById(speakerId.getAsString());
                delegates.add(obj("id", str(speaker, "id"), "image", str(speaker, "profilePicture"), "name", str(speaker, "name"),
                        "title", str(speaker, "title"), "website", str(speaker, "website"), "facebook", str(speaker, "facebookProfile"),
                        "linkedIn", str(speaker, "linkedinProfile"), "about", str(speaker, "about"),
                        "location", obj("city", str(speaker, "cityName"), "country", str(speaker, "countryName"))));
            }
            session.remove("speakers");
            session.add("delegate", delegates);
            session.addProperty("tab", "");
            JsonObject reminder = reminders.getAsJsonObject(str(session, "id"));
            session.add("follow", reminder != null ? reminder.deepCopy() : obj("status", "0", "setBefore", "", "alertTime", "", "rating", ""));
            sessions.add(session);
        }
        return sessions;
    }

    private JsonObject speakerById(String id) {
        for (JsonElement s : list("speakers")) if (str(s.getAsJsonObject(), "id").equals(id)) return s.getAsJsonObject();
        return new JsonObject();
    }

    private List<JsonObject> eventSpeakers(String eventId) {
        List<JsonObject> speakers = new ArrayList<>();
        for (JsonElement session : list(section("schedule"), eventId)) {
            for (JsonElement id : session.getAsJsonObject().getAsJsonArray("speakers")) {
                JsonObject speaker = speakerById(id.getAsString());
                if (!speakers.contains(speaker)) speakers.add(speaker);
            }
        }
        return speakers;
    }

    JsonElement speakers(Map<String, String> p) {
        String eventId = p.get("id"), userId = p.getOrDefault("user", "");
        JsonArray result = new JsonArray();
        for (JsonObject speaker : eventSpeakers(eventId)) {
            JsonObject s = speaker.deepCopy();
            s.add("location", obj("cityName", str(speaker, "cityName"), "countryName", str(speaker, "countryName")));
            s.addProperty("isFollowing", contains(follows(userId).getAsJsonArray("speakers"), str(speaker, "id")) ? "1" : "0");
            JsonArray agenda = new JsonArray();
            for (JsonElement session : list(section("schedule"), eventId)) {
                JsonObject o = session.getAsJsonObject();
                if (contains(o.getAsJsonArray("speakers"), str(speaker, "id"))) {
                    agenda.add(obj("id", str(o, "id"), "title", str(o, "title"), "description", str(o, "description"), "startTime", str(o, "Start_time"),
                            "endTime", str(o, "end_time"), "type", str(o, "type"), "color", str(o, "color"), "hall", str(o, "hall"), "days", str(o, "days")));
                }
            }
            s.add("agenda", agenda);
            result.add(s);
        }
        return v1(obj("speakers", result, "stats", obj("nextPage", "")));
    }

    JsonElement editions(String eventId) {
        JsonArray data = new JsonArray();
        for (JsonElement e : list("events")) {
            JsonObject event = e.getAsJsonObject();
            if (str(event, "event_id").equals(eventId)) {
                data.add(obj("id", Integer.parseInt(str(event, "edition_id")), "speakerCount", eventSpeakers(eventId).size(),
                        "exhibitorCount", list(section("exhibitors"), eventId).size()));
            }
        }
        JsonObject answer = v1(data);
        answer.add("dataList", data);
        return answer;
    }

    JsonElement questions(String eventId, String userId) {
        JsonArray result = new JsonArray();
        JsonObject answers = section("answers").getAsJsonObject(eventId + "/" + userId);
        for (JsonElement q : list(detailOf(eventId), "questions")) {
            JsonObject question = q.getAsJsonObject().deepCopy();
            if (answers != null && answers.has(str(question, "id"))) question.add("userAnswer", obj("answer", answers.get(str(question, "id"))));
            result.add(question);
        }
        return v1(result);
    }

    JsonElement visitorAnswer(Map<String, String> p) {
        JsonObject answers = section("answers").getAsJsonObject(p.get("event") + "/" + p.get("user"));
        if (answers == null) {
            answers = new JsonObject();
            section("answers").add(p.get("event") + "/" + p.get("user"), answers);
        }
        for (Map.Entry<String, JsonElement> answer : com.google.gson.JsonParser.parseString(p.get("answers")).getAsJsonObject().entrySet()) {
            answers.add(answer.getKey(), answer.getValue());
        }
        return obj("data", obj("status", obj("code", 1)));
    }

    JsonElement products(String eventId) {
        JsonArray result = new JsonArray();
        for (JsonElement e : detailOf(eventId).getAsJsonArray("products")) {
            JsonObject product = e.getAsJsonObject();
            int count = 0;
            for (JsonElement x : list(section("exhibitors"), eventId)) {
                if (str(x.getAsJsonObject(), "products").toLowerCase().contains(str(product, "name").toLowerCase())) count++;
            }
            result.add(obj("id", str(product, "id"), "name", str(product, "name"), "exhibitor_count", String.valueOf(count)));
        }
        return result;
    }

    // ---------------------------------------------------------------- feeds

    JsonElement feeds(Map<String, String> p) {
        String userId = p.getOrDefault("user", "");
        JsonArray all = list(section("feeds"), p.get("id"));
        int offset = Integer.parseInt(p.getOrDefault("offset", "0")), max = Integer.parseInt(p.getOrDefault("max", "30"));
        JsonArray page = new JsonArray();
        for (int i = all.size() - 1 - offset; i >= 0 && page.size() < max; i--) {
            JsonObject feed = all.get(i).getAsJsonObject();
            JsonObject author = api.userById(str(feed, "userId"));
            page.add(obj("id", feed.get("id").getAsInt(), "userId", feed.get("userId").getAsInt(), "userName", str(author, "name"), "source", "app",
                    "profilePicture", str(author, "profilepicture"), "comment", str(feed, "comment"), "media", feed.get("media"),
                    "likes", feed.getAsJsonArray("likes").size(), "comments", feed.getAsJsonArray("comments").size(), "created", str(feed, "created"),
                    "userAction", obj("like", contains(feed.getAsJsonArray("likes"), userId) ? 1 : 0)));
        }
        return v1(page);
    }

    private JsonObject feedById(String id) {
        for (Map.Entry<String, JsonElement> event : section("feeds").entrySet()) {
            for (JsonElement feed : event.getValue().getAsJsonArray()) {
                if (str(feed.getAsJsonObject(), "id").equals(id)) return feed.getAsJsonObject();
            }
        }
        return null;
    }

    JsonElement writeFeed(Map<String, String> p) {
        if ("-1".equals(p.get("published"))) {
            for (Map.Entry<String, JsonElement> event : section("feeds").entrySet()) {
                JsonArray feeds = event.getValue().getAsJsonArray();
                for (int i = feeds.size() - 1; i >= 0; i--) {
                    if (str(feeds.get(i).getAsJsonObject(), "id").equals(p.get("id"))) feeds.remove(i);
                }
            }
            return v1(new JsonObject());
        }
        if (p.getOrDefault("comment", "").trim().isEmpty() && p.getOrDefault("media[]", "").isEmpty()) {
            return obj("status", obj("code", 0, "message", new JsonArray()));
        }
        JsonArray media = new JsonArray();
        if (!p.getOrDefault("media[]", "").isEmpty()) media.add("https://img.events.example/feed" + store().get("nextFeedId").getAsInt() + ".png");
        list(section("feeds"), p.get("event")).add(obj("id", nextId("nextFeedId"), "userId", Integer.parseInt(p.get("user")), "comment", p.get("comment"),
                "media", media, "created", now(), "likes", new JsonArray(), "comments", new JsonArray()));
        return v1(new JsonObject());
    }

    JsonElement feedResponse(Map<String, String> p) {
        JsonObject feed = feedById(p.get("feedId"));
        if (feed == null) return obj("status", obj("code", 0));
        String userId = p.get("user").replaceFirst("^encode_", "").replaceFirst("_.*$", "");
        switch (p.getOrDefault("type", "")) {
            case "like":
                if (!contains(feed.getAsJsonArray("likes"), userId)) feed.getAsJsonArray("likes").add(userId);
                break;
            case "dislike":
                remove(feed.getAsJsonArray("likes"), userId);
                break;
            case "comment":
                feed.getAsJsonArray("comments").add(obj("id", nextId("nextCommentId"), "userId", Integer.parseInt(userId), "comment", p.get("comment"), "created", now()));
                break;
        }
        return v1(new JsonObject());
    }

    JsonElement feedComments(String feedId) {
        JsonObject feed = feedById(feedId);
        JsonArray likes = new JsonArray(), comments = new JsonArray();
        if (feed != null) {
            for (JsonElement like : feed.getAsJsonArray("likes")) likes.add(obj("id", likes.size() + 1, "userId", like.getAsString()));
            for (JsonElement c : feed.getAsJsonArray("comments")) {
                JsonObject comment = c.getAsJsonObject().deepCopy();
                JsonObject author = api.userById(str(comment, "userId"));
                comment.addProperty("feedId", Integer.parseInt(feedId));
                comment.addProperty("profilePicture", str(author, "profilepicture"));
                comment.addProperty("userName", str(author, "name"));
                comments.add(comment);
            }
        }
        return obj("data", obj("likes", likes, "comments", comments, "status", obj("code", 1)));
    }

    // ---------------------------------------------------------------- people

    /** The connection between two users, or null. */
    private JsonObject connection(String a, String b) {
        for (JsonElement e : list("connections")) {
            JsonObject c = e.getAsJsonObject();
            if ((str(c, "from").equals(a) && str(c, "to").equals(b)) || (str(c, "from").equals(b) && str(c, "to").equals(a))) return c;
        }
        return null;
    }

    private JsonObject connectionById(String id) {
        for (JsonElement e : list("connections")) if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    /** As the viewer sees it: friend, pending (they sent it), approval (the other sent it), Self or "". */
    private String connectStatus(String viewer, String other) {
        if (viewer.equals(other)) return "Self";
        JsonObject c = connection(viewer, other);
        if (c == null) return "";
        if (str(c, "status").equals("friend")) return "friend";
        return str(c, "from").equals(viewer) ? "pending" : "approval";
    }

    JsonElement visitors(Map<String, String> p) {
        String eventId = p.get("id"), viewer = p.getOrDefault("user", "");
        String q = p.getOrDefault("q", "").replace('+', ' ').trim().toLowerCase(Locale.ROOT);
        int page = Integer.parseInt(p.getOrDefault("page", "1")), max = Integer.parseInt(p.getOrDefault("max", "30"));
        List<JsonObject> matches = new ArrayList<>();
        for (Map.Entry<String, JsonElement> registration : api.registrations(eventId).entrySet()) {
            JsonObject user = api.userById(registration.getKey());
            if (user != null && (q.isEmpty() || str(user, "name").toLowerCase(Locale.ROOT).contains(q))) {
                JsonObject r = registration.getValue().getAsJsonObject();
                JsonObject c = connection(viewer, registration.getKey());
                String title = str(user, "designation").isEmpty() ? str(user, "userCompany") : str(user, "designation") + " at " + str(user, "userCompany");
                matches.add(obj("userId", str(user, "id"), "connectionId", c == null ? "" : str(c, "id"), "name", str(user, "name"), "title", title,
                        "profilePicture", str(user, "profilepicture"), "location", obj("cityId", str(user, "city"), "cityName", str(user, "cityName"),
                                "countryId", str(user, "country"), "countryName", str(user, "countryName")),
                        "connectStatus", connectStatus(viewer, registration.getKey()), "checkIn", str(r, "checkIn"),
                        "checkInTime", str(r, "checkIn").equals("1") ? now() : "", "atLocation", str(r, "atLocation")));
            }
        }
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * max; i < matches.size() && i < page * max; i++) data.add(matches.get(i));
        return obj("status", obj("code", data.size() > 0 ? "1" : "0"), "data", data);
    }

    JsonElement userData(JsonObject user) {
        JsonObject userData = user.deepCopy();
        userData.remove("encodeuser");
        userData.addProperty("title", str(user, "designation"));
        userData.addProperty("facebookid", "");
        userData.addProperty("linkedinid", "");
        JsonObject answer = ok();
        answer.add("userData", userData);
        return answer;
    }

    JsonElement profile(String otherId, String viewer) {
        JsonObject user = api.userById(otherId);
        if (user == null) return obj("status", "0");
        String status = connectStatus(viewer == null ? "" : viewer, otherId);
        JsonObject basicInfo = obj("id", otherId, "name", str(user, "name"), "profilepicture", str(user, "profilepicture"), "userCompany", str(user, "userCompany"),
                "designation", str(user, "designation"), "about", str(user, "about"), "countryName", str(user, "countryName"), "cityName", str(user, "cityName"),
                "connectStatus", status.equals("friend") ? "connected" : status.isEmpty() ? "not connected" : "pending");
        return obj("status", "1", "data", obj("profile", obj("basic_info", basicInfo)));
    }

    JsonElement get(Map<String, String> p) {
        String userId = p.get("id");
        if ("true".equals(p.get("badge"))) {
            JsonArray tickets = new JsonArray();
            for (Map.Entry<String, JsonElement> event : section("attendees").entrySet()) {
                JsonObject registration = event.getValue().getAsJsonObject().getAsJsonObject(userId);
                if (registration != null && event.getKey().equals(p.get("event_id"))) {
                    String badge = str(registration, "badge");
                    tickets.add(obj("badge_id", badge, "qr_code", "https://img.events.example/qr-" + badge + ".png",
                            "barcode", "https://img.events.example/bar-" + badge + ".png"));
                }
            }
            return obj("data", obj("ticket_detail", tickets));
        }
        String connect = p.getOrDefault("connect", "");
        if (connect.equals("chat")) {
            JsonArray messages = new JsonArray();
            for (JsonElement m : list("messages")) {
                JsonObject message = m.getAsJsonObject();
                boolean isPrivate = str(message, "isPrivate").equals("1");
                if (str(message, "connectionId").equals(p.get("connectionId")) && isPrivate == "1".equals(p.get("isPrivate"))
                        && (!isPrivate || str(message, "senderId").equals(userId))) {
                    JsonObject copy = message.deepCopy();
                    copy.addProperty("senderPicture", str(api.userById(str(message, "senderId")), "profilepicture"));
                    messages.add(copy);
                }
            }
            return obj("data", obj("status", "true", "messages", messages));
        }
        if (connect.equals("pending")) {
            JsonArray detail = new JsonArray();
            for (JsonElement e : list("connections")) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "to").equals(userId) && str(c, "status").equals("pending")) {
                    JsonObject sender = api.userById(str(c, "from"));
                    detail.add(obj("connect_id", str(c, "id"), "id", str(sender, "id"), "name", str(sender, "name"), "last_message_date", str(c, "created"),
                            "last_message", str(c, "message"), "profile_picture", str(sender, "profilepicture"),
                            "title", str(sender, "designation") + " at " + str(sender, "userCompany")));
                }
            }
            return obj("data", obj("status", "true", "connections", obj("pending", obj("sender", obj("next_page", "", "detail", detail)))));
        }
        JsonArray friends = new JsonArray(), privateNotes = new JsonArray();
        String appContact = String.valueOf(store().getAsJsonObject("app").getAsJsonObject("appContact").get("id").getAsInt());
        for (JsonElement e : list("connections")) {
            JsonObject c = e.getAsJsonObject();
            if (!str(c, "status").equals("friend") || !(str(c, "from").equals(userId) || str(c, "to").equals(userId))) continue;
            JsonObject other = api.userById(str(c, "from").equals(userId) ? str(c, "to") : str(c, "from"));
            JsonObject last = null;
            int unseen = 0;
            JsonArray notes = new JsonArray();
            for (JsonElement m : list("messages")) {
                JsonObject message = m.getAsJsonObject();
                if (!str(message, "connectionId").equals(str(c, "id"))) continue;
                if (str(message, "isPrivate").equals("1")) {
                    if (str(message, "senderId").equals(userId)) notes.add(str(message, "message"));
                } else {
                    last = message;
                    if (!str(message, "senderId").equals(userId) && !str(message, "seen").equals("1")) unseen++;
                }
            }
            friends.add(obj("id", str(other, "id"), "connect_id", str(c, "id"), "name", str(other, "name"),
                    "title", str(other, "designation") + " at " + str(other, "userCompany"), "company", str(other, "userCompany"),
                    "designation", str(other, "designation"), "last_message_date", last == null ? str(c, "created") : str(last, "created"),
                    "last_message", last == null ? str(c, "message") : str(last, "message"), "unseen_message", String.valueOf(unseen),
                    "profile_picture", str(other, "profilepicture"), "email", str(other, "email"), "phone", str(other, "phone"),
                    "city", str(other, "cityName"), "country", str(other, "countryName"), "source", "app",
                    "isAppContact", str(other, "id").equals(appContact) ? 1 : 0));
            if (notes.size() > 0) {
                privateNotes.add(obj("id", str(other, "id"), "connectionId", str(c, "id"), "name", str(other, "name"), "company", str(other, "userCompany"),
                        "title", str(other, "designation"), "phone", str(other, "phone"), "emailId", str(other, "email"), "designation", str(other, "designation"),
                        "source", "app", "countryName", str(other, "countryName"), "cityName", str(other, "cityName"),
                        "profilePicture", str(other, "profilepicture"), "note", notes));
            }
        }
        return obj("data", obj("status", "true", "connections", obj("friends", obj("next_page", "", "detail", friends)),
                "basic_info", obj("facebookid", "", "linkedinid", "", "showProfile", "1", "numberValid", "1"), "privateNotesUser", privateNotes));
    }

    // ---------------------------------------------------------------- exhibitors

    private JsonObject exhibitorView(JsonObject exhibitor, String userId) {
        JsonObject view = exhibitor.deepCopy();
        view.addProperty("connectStatus", contains(follows(userId).getAsJsonArray("exhibitors"), str(exhibitor, "id")) ? "1" : "0");
        return view;
    }

    JsonElement exhibitors(Map<String, String> p) {
        String userId = p.getOrDefault("user", "");
        int page = Integer.parseInt(p.getOrDefault("page", "1")), max = Integer.parseInt(p.getOrDefault("max", "30"));
        List<JsonObject> matches = new ArrayList<>();
        for (JsonElement e : list(section("exhibitors"), p.get("id"))) {
            JsonObject exhibitor = e.getAsJsonObject();
            if (p.containsKey("exhibitor") && !str(exhibitor, "id").equals(p.get("exhibitor"))) continue;
            if ("true".equals(p.get("bookmarkedOnly")) && !contains(follows(userId).getAsJsonArray("exhibitors"), str(exhibitor, "id"))) continue;
            if (p.containsKey("product") && !productNames(p.get("id"), p.get("product")).isEmpty()
                    && !str(exhibitor, "products").toLowerCase().contains(productNames(p.get("id"), p.get("product")))) continue;
            matches.add(exhibitorView(exhibitor, userId));
        }
        JsonArray data = new JsonArray();
        for (int i = Math.max(page - 1, 0) * max; i < matches.size() && i < Math.max(page, 1) * max; i++) data.add(matches.get(i));
        return obj("data", data);
    }

    private String productNames(String eventId, String productId) {
        for (JsonElement e : detailOf(eventId).getAsJsonArray("products")) {
            if (str(e.getAsJsonObject(), "id").equals(productId)) return str(e.getAsJsonObject(), "name").toLowerCase();
        }
        return "";
    }

    JsonElement searchExhibitors(String eventId, String search) {
        JsonArray data = new JsonArray();
        for (JsonElement e : list(section("exhibitors"), eventId)) {
            JsonObject x = e.getAsJsonObject();
            if (str(x, "name").toLowerCase().contains(search.toLowerCase())) {
                JsonObject location = x.getAsJsonObject("location");
                data.add(obj("exhibitor_id", str(x, "id"), "exhibitor_website", str(x, "website"), "exhibitor_name", str(x, "name"),
                        "exhibitor_city", str(location, "cityName"), "exhibitor_booth_no", str(x, "boothNo"), "exhibitor_country", str(location, "countryName"),
                        "exhibitor_logo", str(x, "logo"), "connect_status", "0"));
            }
        }
        return obj("data", data);
    }

    JsonElement bookmarks(String userId, String eventId) {
        JsonObject follows = follows(userId);
        JsonArray exhibitors = new JsonArray(), speakers = new JsonArray(), agenda = new JsonArray();
        for (JsonElement e : list(section("exhibitors"), eventId)) {
            if (contains(follows.getAsJsonArray("exhibitors"), str(e.getAsJsonObject(), "id"))) {
                JsonObject x = exhibitorView(e.getAsJsonObject(), userId);
                x.addProperty("bookmarkId", str(x, "id"));
                exhibitors.add(x);
            }
        }
        for (JsonObject speaker : eventSpeakers(eventId)) {
            if (contains(follows.getAsJsonArray("speakers"), str(speaker, "id"))) {
                JsonObject s = speaker.deepCopy();
                s.add("location", obj("cityName", str(speaker, "cityName"), "countryName", str(speaker, "countryName")));
                s.addProperty("isSpeaker", "1");
                speakers.add(s);
            }
        }
        for (JsonElement e : schedule(eventId, userId)) {
            JsonObject session = e.getAsJsonObject();
            JsonObject follow = session.getAsJsonObject("follow");
            if (str(follow, "status").equals("1")) {
                agenda.add(obj("id", str(session, "id"), "title", str(session, "title"), "description", str(session, "description"), "days", str(session, "days"),
                        "startTime", str(session, "Start_time"), "endTime", str(session, "end_time"), "hall", str(session, "hall"), "color", str(session, "color"),
                        "setBefore", str(follow, "setBefore"), "alertTime", str(follow, "alertTime"), "bookmarkId", str(session, "id"), "type", str(session, "type")));
            }
        }
        return obj("status", obj("code", "1"), "data", obj("exhibitors", exhibitors, "speakers", speakers, "agenda", agenda));
    }

    // ---------------------------------------------------------------- sessions and notes

    JsonElement agendaFollowers(String agendaId) {
        JsonArray data = new JsonArray();
        JsonObject checkins = section("agendaCheckins").getAsJsonObject(agendaId);
        if (checkins != null) {
            for (Map.Entry<String, JsonElement> checkin : checkins.entrySet()) {
                data.add(obj("followerId", checkin.getKey(), "checkinTime", checkin.getValue().getAsString(),
                        "followerData", obj("profilePicture", str(api.userById(checkin.getKey()), "profilepicture"))));
            }
        }
        return v1(data);
    }

    JsonElement notes(boolean write, Map<String, String> p) {
        String userId = p.get("user"), eventId = p.get("event");
        if (write) {
            list("notes").add(obj("id", nextId("nextNoteId"), "userId", userId, "eventId", eventId, "entityId", Integer.parseInt(p.get("entityId")),
                    "entityType", "agenda", "created", now(), "modified", now(), "published", "1", "note", p.get("note")));
            return v1(new JsonObject());
        }
        JsonArray notes = new JsonArray();
        for (JsonElement e : list("notes")) {
            JsonObject note = e.getAsJsonObject();
            if (str(note, "userId").equals(userId) && str(note, "eventId").equals(eventId)) notes.add(note);
        }
        JsonObject data = new JsonObject();
        if (notes.size() > 0) data.add(eventId, obj("notes", notes));
        return v1(data);
    }

    JsonElement userActions(String userId) {
        JsonObject eventActions = new JsonObject(), following = new JsonObject(), agenda = new JsonObject();
        for (Map.Entry<String, JsonElement> event : section("attendees").entrySet()) {
            if (event.getValue().getAsJsonObject().has(userId)) eventActions.addProperty(event.getKey(), "going");
        }
        for (JsonElement speaker : follows(userId).getAsJsonArray("speakers")) following.addProperty(speaker.getAsString(), 1);
        for (Map.Entry<String, JsonElement> reminder : follows(userId).getAsJsonObject("agenda").entrySet()) {
            JsonObject r = reminder.getValue().getAsJsonObject();
            if (str(r, "status").equals("1")) agenda.add(reminder.getKey(), obj("setBefore", str(r, "setBefore"), "alertTime", str(r, "alertTime")));
        }
        return v1(obj("eventActions", eventActions, "following", following, "agenda", agenda));
    }

    JsonElement cities(String q) {
        JsonArray data = new JsonArray();
        for (JsonElement e : list("cities")) {
            if (str(e.getAsJsonObject(), "name").toLowerCase().startsWith(q == null ? "" : q.toLowerCase())) data.add(e);
        }
        return obj("data", data);
    }

    // ---------------------------------------------------------------- v2/auth actions

    JsonElement act(JsonObject user, String action, Map<String, String> p) {
        String userId = str(user, "id");
        JsonObject follows = storedFollows(userId);
        switch (action) {
            case "updateAttend": {
                JsonObject registration = api.registrations(p.get("event_id")).getAsJsonObject(userId);
                if (registration == null) return error("user", "Not Permitted");
                if (p.containsKey("checkIn")) registration.addProperty("checkIn", p.get("checkIn"));
                if (p.containsKey("atLocation")) registration.addProperty("atLocation", p.get("atLocation"));
                return ok();
            }
            case "connect": {
                String receiver = p.containsKey("receiverBadge") ? userByBadge(p.get("receiverBadge")) : p.get("receiver");
                if (receiver == null) return error("badge", "Invalid badge for this event");
                if (api.userById(receiver) == null) return error("receiver", "unknown");
                JsonObject c = connection(userId, receiver);
                if (c == null) {
                    c = obj("id", String.valueOf(nextId("nextConnectionId")), "from", userId, "to", receiver,
                            "status", "1".equals(p.get("connectStatus")) ? "friend" : "pending", "message", p.getOrDefault("message", ""), "created", now());
                    list("connections").add(c);
                } else if ("1".equals(p.get("connectStatus"))) {
                    c.addProperty("status", "friend");
                }
                JsonObject answer = ok();
                answer.addProperty("connectRelation", str(c, "status").equals("friend") ? "friend" : "request-sent");
                answer.addProperty("receiver_id", receiver);
                answer.addProperty("connect_id", str(c, "id"));
                return answer;
            }
            case "connect_response": {
                JsonObject c = connectionById(p.get("connection_id"));
                if (c == null || !str(c, "to").equals(userId)) return error("connection", "unknown");
                if ("1".equals(p.get("status"))) c.addProperty("status", "friend");
                else list("connections").remove(c);
                return ok();
            }
            case "message": {
                JsonObject c = connectionById(p.get("connection_id"));
                if (c == null) return error("connection", "unknown");
                list("messages").add(obj("connectionId", str(c, "id"), "senderId", userId, "message", p.get("message"),
                        "created", now(), "isPrivate", p.getOrDefault("isPrivate", "0")));
                return ok();
            }
            case "speaker":
                if ("2".equals(p.get("status"))) remove(follows.getAsJsonArray("speakers"), p.get("speaker_id"));
                else if (!contains(follows.getAsJsonArray("speakers"), p.get("speaker_id"))) follows.getAsJsonArray("speakers").add(p.get("speaker_id"));
                return ok();
            case "exhibitorconnect":
            case "":
                if (p.containsKey("meeting")) {
                    follows.getAsJsonArray("meetings").add(obj("exhibitor", p.getOrDefault("exhibitor", ""), "meeting", p.get("meeting"), "time", p.get("time")));
                } else if ("0".equals(p.get("status"))) {
                    remove(follows.getAsJsonArray("exhibitors"), p.get("exhibitor"));
                } else if (!contains(follows.getAsJsonArray("exhibitors"), p.get("exhibitor"))) {
                    follows.getAsJsonArray("exhibitors").add(p.get("exhibitor"));
                }
                return ok();
            case "agenda_follow": {
                String agendaId = p.get("entity").replaceFirst("^agenda_", "");
                if ("1".equals(p.get("checkin"))) {
                    if (!section("agendaCheckins").has(agendaId)) section("agendaCheckins").add(agendaId, new JsonObject());
                    section("agendaCheckins").getAsJsonObject(agendaId).addProperty(userId, now());
                    return ok();
                }
                JsonObject reminders = follows.getAsJsonObject("agenda");
                if (!reminders.has(agendaId)) reminders.add(agendaId, obj("status", "0", "setBefore", "", "alertTime", "", "rating", ""));
                JsonObject reminder = reminders.getAsJsonObject(agendaId);
                if (p.containsKey("rating")) {
                    reminder.addProperty("rating", p.get("rating"));
                } else if ("2".equals(p.get("status"))) {
                    reminders.add(agendaId, obj("status", "0", "setBefore", "", "alertTime", "", "rating", str(reminder, "rating")));
                } else if (p.containsKey("alert_time")) {
                    reminders.add(agendaId, obj("setBefore", setBefore(agendaId, p.get("alert_time")), "alertTime", p.get("alert_time"),
                            "rating", str(reminder, "rating"), "status", "1"));
                }
                return ok();
            }
            case "enquiry":
                list("enquiries").add(obj("user", userId, "entity_id", p.get("entity_id"), "message", p.get("message")));
                return ok();
            case "feedback":
                section("feedbacks").add(p.get("event_id") + "/" + userId, obj("rating", p.get("rating"), "feedback", p.get("feedback")));
                return ok();
        }
        return ok();
    }

    private String userByBadge(String badge) {
        for (Map.Entry<String, JsonElement> event : section("attendees").entrySet()) {
            for (Map.Entry<String, JsonElement> registration : event.getValue().getAsJsonObject().entrySet()) {
                if (str(registration.getValue().getAsJsonObject(), "badge").equals(badge)) return registration.getKey();
            }
        }
        return null;
    }

    /** "10 minutes", "30 minutes" or "60 minutes": how long before the session's start the alert is. */
    private String setBefore(String agendaId, String alertTime) {
        for (Map.Entry<String, JsonElement> event : section("schedule").entrySet()) {
            for (JsonElement e : event.getValue().getAsJsonArray()) {
                JsonObject session = e.getAsJsonObject();
                if (str(session, "id").equals(agendaId)) {
                    LocalDateTime start = LocalDate.parse(str(session, "days")).atTime(LocalTime.parse(str(session, "Start_time"),
                            DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH)));
                    long minutes = java.time.Duration.between(LocalDateTime.parse(alertTime, STAMP), start).toMinutes();
                    return minutes + " minutes";
                }
            }
        }
        return "";
    }
}
