/*
 * Stand-in of the app's server (not the real service): the small data set it ships and the work
 * each endpoint does on it (paging, filtering, search, comments, version rule, video availability,
 * device tokens). StandInServer serves it over HTTP(S). All times are epoch seconds.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.function.Predicate;

/**
 * Builds a fixed data set in the constructor, with timestamps counted back or forward from the
 * second the object was made: a two-level news category tree, 72 articles spread over categories
 * 22 to 27 plus 24 radio news articles, six teams, comments on articles 1001 to 1003, radio and
 * web TV categories and shows, and episodes, galleries and top tracks. Most endpoint methods wrap
 * their result with success(), which sets "Success" to true. Article lists go through page(),
 * which skips the first (page - 1) * pageSize matches, deep-copies the rest and adds a
 * commentsTotal counted from the shared comments list. That list is read newest first and is
 * appended to by postComment under the object's lock. Schedules are worked out in the system
 * default time zone, with shows rotating by epoch day. The version thresholds, liveAllowed and
 * deviceTokens are fields that other threads may read or change while requests are being served.
 */
public class StandInData {
    static final String API = "https://www.tvstation.example";
    static final String IMAGES = "https://www.media-portal.example/images/";
    static final int RADIO_NEWS = 51;
    static final int NEWS_FEED = -8;
    /** Minutes of each slot of the radio and web TV schedules. */
    static final int SLOT = 120;

    private final long now = System.currentTimeMillis() / 1000L;
    final Map<Integer, JsonObject> categories = new LinkedHashMap<>();
    final List<JsonObject> articles = new ArrayList<>();
    final Map<Integer, Integer> teamOfArticle = new LinkedHashMap<>();
    final List<JsonObject> comments = new ArrayList<>();
    final List<JsonObject> teams = new ArrayList<>();
    final List<JsonObject> radioCategories = new ArrayList<>();
    final List<JsonObject> radioShows = new ArrayList<>();
    final List<JsonObject> top = new ArrayList<>();
    final List<JsonObject> webTvCategories = new ArrayList<>();
    final List<JsonObject> webTvShows = new ArrayList<>();
    final Map<Integer, JsonArray> episodes = new LinkedHashMap<>();
    final Map<Integer, JsonArray> galleries = new LinkedHashMap<>();
    public final Set<String> deviceTokens = new CopyOnWriteArraySet<>();
    private int nextCommentId = 9001;

    /** Builds at or above latest pass, at or above lowest are warned, below lowest must update. */
    public volatile int latestBuild = 32;
    public volatile int lowestBuild = 30;
    /** Whether the current live broadcast may be shown here. */
    public volatile boolean liveAllowed = true;

    StandInData() {
        String[][] tree = {{"19", "News", "0"}, {"20", "Sports", "0"}, {"21", "Life", "0"},
                {"22", "Greece", "19"}, {"23", "World", "19"}, {"24", "Football", "20"},
                {"25", "Basketball", "20"}, {"26", "Culture", "21"}, {"27", "Health", "21"}};
        for (int i = 0; i < tree.length; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("id", Integer.parseInt(tree[i][0]));
            c.addProperty("name", tree[i][1]);
            c.addProperty("parent_id", Integer.parseInt(tree[i][2]));
            c.addProperty("order", i + 1);
            categories.put(Integer.parseInt(tree[i][0]), c);
        }
        String[] topics = {"elections", "economy", "weather", "transport", "football cup", "league final",
                "basketball derby", "transfer news", "film festival", "theatre season", "healthy food", "running"};
        for (int i = 0; i < 72; i++) {
            int category = 22 + (i % 6);
            String topic = topics[(category - 22) * 2 + (i / 6) % 2];
            JsonObject a = article(1001 + i, category, "Story " + (i + 1) + " about " + topic,
                    "What happened with " + topic + " today, part " + (i + 1) + ".", i % 5 == 0);
            articles.add(a);
            if (category == 24 || category == 25) teamOfArticle.put(1001 + i, 1 + (i / 6) % 2);
        }
        for (int i = 0; i < 24; i++) {
            articles.add(article(2001 + i, RADIO_NEWS, "Music news " + (i + 1), "New songs and concerts, part " + (i + 1) + ".", false));
        }
        String[] names = {"Lions", "Eagles", "Sharks", "Wolves", "Bears", "Falcons"};
        int[] points = {40, 52, 31, 47, 28, 36};
        for (int i = 0; i < names.length; i++) {
            JsonObject t = new JsonObject();
            t.addProperty("id", i + 1);
            t.addProperty("name", names[i]);
            t.addProperty("logo", IMAGES + "team" + (i + 1) + ".png");
            t.addProperty("matches", 20 + i % 2);
            t.addProperty("ranking", points[i]);
            int position = 1;
            for (int p : points) if (p > points[i]) position++;
            t.addProperty("position", position);
            teams.add(t);
        }
        for (int a = 1001; a <= 1003; a++) {
            for (int i = 0; i < (a == 1001 ? 25 : 2); i++) {
                addComment(a, "Reader " + (i + 1), "reader" + (i + 1) + "@mail.example", "Comment " + (i + 1) + " on this story.", now - (25 - i) * 600L);
            }
        }
        String[] radioCategoryNames = {"Music", "Talk", "Sports radio"};
        String[] webCategoryNames = {"Series", "Entertainment", "News shows"};
        for (int i = 0; i < 3; i++) {
            radioCategories.add(category(101 + i, radioCategoryNames[i]));
            webTvCategories.add(category(201 + i, webCategoryNames[i]));
            for (int s = 0; s < 3; s++) {
                radioShows.add(show(301 + i * 3 + s, 101 + i, "Radio show " + (i * 3 + s + 1)));
                webTvShows.add(show(401 + i * 3 + s, 201 + i, "TV show " + (i * 3 + s + 1)));
            }
        }
        for (JsonObject show : webTvShows) {
            int id = show.get("id").getAsInt();
            JsonArray list = new JsonArray();
            for (int e = 1; e <= (id == 409 ? 0 : 4); e++) {
                JsonObject episode = new JsonObject();
                episode.addProperty("id", id * 100 + e);
                episode.addProperty("season", 1);
                episode.addProperty("number", e);
                episode.addProperty("description", "Episode " + e);
                episode.addProperty("firstAirDate", now - (5 - e) * 7 * 86400L);
                // Episode 4 has no video; episode 3's stream is not available on demand.
                episode.addProperty("videoStreamingID", id * 1000 + e);
                JsonArray video = new JsonArray();
                if (e != 4) {
                    JsonObject v = new JsonObject();
                    v.addProperty("videoID", id * 10 + e);
                    video.add(v);
                }
                episode.add("video", video);
                list.add(episode);
            }
            episodes.put(id, list);
            JsonArray photos = new JsonArray();
            for (int p = 1; p <= (id == 409 ? 0 : 3); p++) {
                JsonObject photo = new JsonObject();
                photo.addProperty("showId", id);
                photo.addProperty("image", IMAGES + "show" + id + "-" + p + ".jpg");
                photos.add(photo);
            }
            galleries.put(id, photos);
        }
        String[] artists = {"The Rivers", "Anna K", "North Lights", "Mira", "Blue Harbour"};
        for (int i = 0; i < 10; i++) {
            JsonObject track = new JsonObject();
            track.addProperty("position", i + 1);
            track.addProperty("title", "Song " + (i + 1));
            track.addProperty("artist", artists[i % artists.length]);
            track.addProperty("file", API + "/audio/track" + (i + 1) + ".mp3");
            top.add(track);
        }
    }

    private JsonObject article(int id, int categoryId, String title, String summary, boolean video) {
        JsonObject a = new JsonObject();
        a.addProperty("id", id);
        a.addProperty("title", title);
        a.addProperty("subtitle", "");
        a.addProperty("summary", summary);
        a.addProperty("photo", IMAGES + "article" + id + ".jpg");
        a.addProperty("content", "<p>" + summary + "</p>");
        a.addProperty("caption", "Photo of story " + id);
        a.addProperty("author", "Newsroom");
        a.addProperty("public_url", API + "/article/" + id);
        a.addProperty("webViewUrl", API + "/articles/" + id + ".html");
        a.addProperty("video", video ? API + "/video/" + id + ".mp4" : "");
        JsonArray list = new JsonArray();
        if (categories.containsKey(categoryId)) {
            JsonObject c = categories.get(categoryId).deepCopy();
            c.add("parent", categories.get(c.get("parent_id").getAsInt()).deepCopy());
            list.add(c);
        }
        a.add("categories", list);
        a.addProperty("timestamp", now - (id % 1000) * 1800L);
        a.addProperty("modified_timestamp", now - (id % 1000) * 1800L);
        return a;
    }

    private JsonObject category(int id, String name) {
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("name", name);
        c.addProperty("icon", IMAGES + "category " + id + ".png");
        return c;
    }

    private JsonObject show(int id, int categoryId, String name) {
        JsonObject s = new JsonObject();
        s.addProperty("id", id);
        s.addProperty("categoryId", categoryId);
        s.addProperty("name", name);
        s.addProperty("content", "<p>All about " + name + ".</p>");
        s.addProperty("mainImage", IMAGES + "show" + id + ".jpg");
        s.addProperty("replay", id % 2 == 0);
        s.addProperty("nextShowDate", now + (id % 10) * 3600L);
        return s;
    }

    // ---------------------------------------------------------------- news

    JsonObject categoriesPage() {
        JsonArray list = new JsonArray();
        categories.values().forEach(c -> list.add(c.deepCopy()));
        return success("categories", list);
    }

    JsonObject leads() {
        JsonObject o = success(null, null);
        o.add("carousel", page(a -> parentOf(a) == 19, 1, 5));
        o.add("main", page(a -> parentOf(a) == 19, 2, 4));
        o.add("sports", page(a -> parentOf(a) == 20, 1, 4));
        o.add("life", page(a -> parentOf(a) == 21, 1, 4));
        return o;
    }

    /** Articles of a category: -8 all news, a parent id its children's, 51 the radio news. */
    JsonObject articlesOf(int categoryId, int page, int pageSize) {
        Predicate<JsonObject> filter = categoryId == NEWS_FEED ? a -> categoryOf(a) != RADIO_NEWS
                : a -> categoryOf(a) == categoryId || parentOf(a) == categoryId;
        return success("articles", page(filter, page, pageSize));
    }

    JsonObject teamArticles(int teamId, int page, int pageSize) {
        return success("articles", page(a -> Integer.valueOf(teamId).equals(teamOfArticle.get(id(a))), page, pageSize));
    }

    JsonObject search(String term, int page, int pageSize) {
        String t = term == null ? "" : term.trim().toLowerCase(Locale.ROOT);
        return success("articles", page(a -> !t.isEmpty() && (a.get("title").getAsString().toLowerCase(Locale.ROOT).contains(t)
                || a.get("summary").getAsString().toLowerCase(Locale.ROOT).contains(t)), page, pageSize));
    }

    /** The pushed article, or an empty list when no article has that id. */
    JsonObject pushedArticle(int id) {
        return success("articles", page(a -> id(a) == id, 1, 1));
    }

    /** The web page of an article, or null when no article has that id. */
    String articlePage(int id) {
        for (JsonObject a : articles) {
            if (id(a) == id) {
                return "<html><body><h1>" + a.get("title").getAsString() + "</h1>" + a.get("content").getAsString() + "</body></html>";
            }
        }
        return null;
    }

    private JsonArray page(Predicate<JsonObject> filter, int page, int pageSize) {
        JsonArray result = new JsonArray();
        int skip = Math.max(0, page - 1) * pageSize;
        for (JsonObject a : articles) {
            if (!filter.test(a)) continue;
            if (skip-- > 0) continue;
            if (result.size() == pageSize) break;
            JsonObject copy = a.deepCopy();
            copy.addProperty("commentsTotal", commentsOf(id(a)).size());
            result.add(copy);
        }
        return result;
    }

    private static int id(JsonObject a) {
        return a.get("id").getAsInt();
    }

    private static int categoryOf(JsonObject a) {
        JsonArray c = a.getAsJsonArray("categories");
        return c.size() == 0 ? RADIO_NEWS : c.get(0).getAsJsonObject().get("id").getAsInt();
    }

    private static int parentOf(JsonObject a) {
        JsonArray c = a.getAsJsonArray("categories");
        return c.size() == 0 ? 0 : c.get(0).getAsJsonObject().get("parent_id").getAsInt();
    }

    // ---------------------------------------------------------------- comments

    private synchronized List<JsonObject> commentsOf(int articleId) {
        List<JsonObject> list = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            if (comments.get(i).get("artCommentArticleID").getAsInt() == articleId) list.add(comments.get(i));
        }
        return list;
    }

    synchronized JsonObject commentsPage(int articleId, int page, int pageSize) {
        List<JsonObject> all = commentsOf(articleId);
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, page - 1) * pageSize; i < all.size() && list.size() < pageSize; i++) list.add(all.get(i));
        return success("comments", list);
    }

    private synchronized void addComment(int articleId, String name, String email, String text, long date) {
        JsonObject c = new JsonObject();
        c.addProperty("artCommentID", nextCommentId++);
        c.addProperty("artCommentParentID", 0);
        c.addProperty("artCommentArticleID", articleId);
        c.addProperty("artCommentDate", date);
        c.addProperty("artCommentName", name);
        c.addProperty("artCommentUserName", name);
        c.addProperty("artCommentEmail", email);
        c.addProperty("artComment", text);
        comments.add(c);
    }

    /** Stores a posted comment; returns null when it is accepted, else what is wrong with it. */
    String postComment(String json) {
        JsonObject body = new Gson().fromJson(json, JsonObject.class);
        String articleId = text(body, "articleId"), name = text(body, "username"), email = text(body, "email"), comment = text(body, "comment");
        int id;
        try {
            id = Integer.parseInt(articleId);
        } catch (NumberFormatException e) {
            return "Unknown article";
        }
        if (articles.stream().noneMatch(a -> id(a) == id)) return "Unknown article";
        if (name.isEmpty()) return "The name is missing";
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return "The e-mail is not valid";
        if (comment.isEmpty()) return "The comment is empty";
        addComment(id, name, email, comment, System.currentTimeMillis() / 1000L);
        return null;
    }

    private static String text(JsonObject body, String key) {
        return body == null || !body.has(key) || body.get(key).isJsonNull() ? "" : body.get(key).getAsString().trim();
    }

    // ---------------------------------------------------------------- teams

    JsonObject teamList() {
        JsonArray list = new JsonArray();
        teams.forEach(list::add);
        return success("teams", list);
    }

    // ---------------------------------------------------------------- radio and web TV

    JsonObject categoryList(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return success("shows", array);
    }

    /** Shows of a category; radio and web TV categories have ids of their own. */
    JsonObject showsOf(int categoryId) {
        JsonArray array = new JsonArray();
        for (JsonObject s : categoryId < 200 ? radioShows : webTvShows) {
            if (s.get("categoryId").getAsInt() == categoryId) array.add(s);
        }
        return success("shows", array);
    }

    /** The schedule of the day holding the given second: one slot of SLOT minutes after another. */
    JsonArray schedule(List<JsonObject> shows, long second) {
        ZoneId zone = ZoneId.systemDefault();
        LocalDate day = java.time.Instant.ofEpochSecond(second).atZone(zone).toLocalDate();
        long start = day.atStartOfDay(zone).toEpochSecond();
        long current = System.currentTimeMillis() / 1000L;
        JsonArray array = new JsonArray();
        for (int slot = 0; slot < 24 * 60 / SLOT; slot++) {
            JsonObject show = shows.get((int) ((day.toEpochDay() + slot) % shows.size()));
            long from = start + slot * SLOT * 60L;
            JsonObject entry = new JsonObject();
            entry.addProperty("showID", show.get("id").getAsInt());
            entry.addProperty("date", from);
            entry.addProperty("duration", SLOT);
            entry.addProperty("current", from <= current && current < from + SLOT * 60L);
            entry.addProperty("isReplay", show.get("replay").getAsBoolean());
            entry.addProperty("season", 1);
            entry.addProperty("number", 1 + slot);
            entry.addProperty("name", show.get("name").getAsString());
            entry.addProperty("title", show.get("name").getAsString() + " on " + day);
            entry.addProperty("suitability", "K");
            entry.addProperty("image", show.get("mainImage").getAsString());
            array.add(entry);
        }
        return array;
    }

    JsonObject scheduleOf(List<JsonObject> shows, long second) {
        return success("schedule", schedule(shows, second));
    }

    /** The current slot and the one after it. */
    private JsonArray nowAndNext(List<JsonObject> shows) {
        long current = System.currentTimeMillis() / 1000L;
        JsonArray today = schedule(shows, current), tomorrow = schedule(shows, current + 86400L), result = new JsonArray();
        JsonArray both = new JsonArray();
        both.addAll(today);
        both.addAll(tomorrow);
        for (int i = 0; i < both.size() - 1; i++) {
            if (both.get(i).getAsJsonObject().get("current").getAsBoolean()) {
                result.add(both.get(i));
                result.add(both.get(i + 1));
                break;
            }
        }
        return result;
    }

    JsonObject radioLeads() {
        JsonObject o = success("schedule", nowAndNext(radioShows));
        JsonArray shows = new JsonArray();
        radioShows.subList(0, 5).forEach(shows::add);
        o.add("shows", shows);
        JsonArray tracks = new JsonArray();
        top.forEach(tracks::add);
        o.add("top", tracks);
        o.add("news", page(a -> categoryOf(a) == RADIO_NEWS, 1, 10));
        return o;
    }

    JsonObject webTvLeads() {
        JsonObject o = success("schedule", nowAndNext(webTvShows));
        JsonArray shows = new JsonArray();
        webTvShows.subList(0, 5).forEach(shows::add);
        o.add("shows", shows);
        return o;
    }

    JsonObject showDetails(int showId) {
        JsonObject show = new JsonObject();
        show.add("episodes", episodes.getOrDefault(showId, new JsonArray()));
        show.add("gallery", galleries.getOrDefault(showId, new JsonArray()));
        return success("show", show);
    }

    /** Episode 3 of every show is not available on demand; unknown ids are not either. */
    JsonObject availability(long videoStreamingId) {
        boolean known = episodes.values().stream().flatMap(a -> java.util.stream.StreamSupport.stream(a.spliterator(), false))
                .anyMatch(e -> e.getAsJsonObject().get("videoStreamingID").getAsLong() == videoStreamingId);
        JsonObject o = success(null, null);
        o.addProperty("current", known && videoStreamingId % 1000 != 3);
        return o;
    }

    /** A URL with a token for a known video id, else an empty one. */
    JsonObject tokenizedUrl(long videoId) {
        boolean known = webTvShows.stream().anyMatch(s -> videoId / 10 == s.get("id").getAsInt() && videoId % 10 >= 1 && videoId % 10 <= 3);
        JsonObject o = new JsonObject();
        o.addProperty("current", known ? API + "/vod/" + videoId + ".mp4?token=" + Long.toHexString(videoId * 2654435761L) : "");
        return o;
    }

    JsonObject liveRight() {
        long current = System.currentTimeMillis() / 1000L;
        JsonObject live = new JsonObject();
        live.addProperty("mode", liveAllowed);
        live.addProperty("file", API + "/live/stream.m3u8");
        live.addProperty("end", current - current % (SLOT * 60L) + SLOT * 60L);
        JsonObject o = success(null, null);
        o.add("current", live);
        return o;
    }

    // ---------------------------------------------------------------- version and devices

    JsonObject version(int buildNumber) {
        int status = buildNumber >= latestBuild ? 0 : buildNumber >= lowestBuild ? 1 : 2;
        String[] messages = {"The app is up to date.", "A new version is available.", "This version is no longer supported; please update."};
        JsonObject response = new JsonObject();
        response.addProperty("status", status);
        response.addProperty("message", messages[status]);
        response.addProperty("numberOfTimes", status == 0 ? 0 : 1);
        response.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000L));
        JsonObject result = new JsonObject();
        result.add("response", response);
        JsonObject o = new JsonObject();
        o.add("result", result);
        return o;
    }

    JsonObject registerDevice(String token) {
        boolean stored = token != null && !token.isEmpty();
        if (stored) deviceTokens.add(token);
        JsonObject o = success(null, null);
        o.addProperty("success", stored);
        return o;
    }

    static JsonObject success(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.addProperty("Success", true);
        if (key != null) o.add(key, value);
        return o;
    }
}
