/*
 * Stand-in for the news API at www.newsportal.example (core/UrlGenerator), which can't be reached
 * here. A small HTTP server that computes every answer from its own data file, news.json beside
 * this folder, and serves the images that the data names from images/. The app is pointed at it by
 * Java's http.proxyHost and http.proxyPort, which HttpURLConnection honours, so UrlGenerator's
 * addresses stay as they are; the server sees the absolute URI and answers by its path.
 *
 * On its own: java -cp <gson jar> stubs/newsapi/src/newsapi/NewsApiServer.java [port [data folder]]
 */
package newsapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class NewsApiServer {

    static final int PAGE_SIZE = 5;
    static final int SECTION_SIZE = 4;
    static final int SORT_MOST_VIEWED = 2;

    private final Path dir;
    private final JsonObject data;
    private final HttpServer server;

    /** Serves dir/news.json and dir/images on 127.0.0.1:port (0 takes a free port). */
    public NewsApiServer(Path dir, int port) throws IOException {
        this.dir = dir;
        try (Reader reader = Files.newBufferedReader(dir.resolve("news.json"))) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
        JsonElement answer = null;
        try {
            if (path.length == 2 && path[0].equals("images")) {
                Path image = dir.resolve("images").resolve(path[1]);
                if (Files.isRegularFile(image)) {
                    send(exchange, 200, "image/png", Files.readAllBytes(image));
                    return;
                }
            } else if (path[0].equals("api")) {
                String route = path.length > 1 ? path[1] : "";
                if (path.length == 1) {
                    answer = mainPage();
                } else if (route.equals("categories") && path.length == 2) {
                    answer = data.get("categories");
                } else if (route.equals("programmes") && path.length == 2) {
                    answer = data.get("programmes");
                } else if (route.equals("list") && path.length == 5) {
                    answer = categoryList(Integer.parseInt(path[2]), Integer.parseInt(path[3]), Integer.parseInt(path[4]));
                } else if (route.equals("detail") && path.length == 3) {
                    answer = detail(Integer.parseInt(path[2]));
                }
            }
        } catch (NumberFormatException e) {
            answer = null;
        }
        if (answer == null) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** breaking_news: the breaking items, newest first; main_news: a section per category with its newest items. */
    private JsonObject mainPage() {
        JsonArray breaking = new JsonArray();
        for (JsonObject news : newest(allNews())) {
            if (news.get("breaking").getAsBoolean()) {
                JsonObject item = new JsonObject();
                item.add("id", news.get("id"));
                item.add("title", news.get("title"));
                breaking.add(item);
            }
        }
        JsonArray sections = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("categories")) {
            JsonObject category = element.getAsJsonObject();
            List<JsonObject> news = newest(inCategory(category.get("id").getAsInt()));
            if (!news.isEmpty()) {
                JsonObject section = new JsonObject();
                section.add("id", category.get("id"));
                section.add("title", category.get("title"));
                section.add("news_list", summaries(news.subList(0, Math.min(SECTION_SIZE, news.size()))));
                sections.add(section);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("breaking_news", breaking);
        answer.add("main_news", sections);
        return answer;
    }

    /** featured_news of the category and page (from 0) of its news_list; null for an unknown category. */
    private JsonObject categoryList(int categoryId, int sort, int page) {
        if (category(categoryId) == null) {
            return null;
        }
        List<JsonObject> news = inCategory(categoryId);
        news.sort(sort == SORT_MOST_VIEWED
                ? Comparator.comparingInt((JsonObject n) -> n.get("num_views").getAsInt()).reversed()
                : Comparator.comparing((JsonObject n) -> n.get("pub_time").getAsString()).reversed());
        List<JsonObject> featured = news.stream().filter(n -> n.get("featured").getAsBoolean()).collect(Collectors.toList());
        int from = Math.min(Math.max(page, 0) * PAGE_SIZE, news.size());
        JsonObject answer = new JsonObject();
        answer.add("featured_news", summaries(featured));
        answer.add("news_list", summaries(news.subList(from, Math.min(from + PAGE_SIZE, news.size()))));
        return answer;
    }

    /** The whole item, with its gallery and comments; null for an unknown id. */
    private JsonObject detail(int id) {
        for (JsonObject news : allNews()) {
            if (news.get("id").getAsInt() == id) {
                JsonObject answer = summary(news);
                for (String field : new String[]{"full_txt", "video_url", "youtube", "gallery", "comments"}) {
                    answer.add(field, news.get(field));
                }
                return answer;
            }
        }
        return null;
    }

    private List<JsonObject> allNews() {
        List<JsonObject> news = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("news")) {
            news.add(element.getAsJsonObject());
        }
        return news;
    }

    private JsonObject category(int id) {
        for (JsonElement element : data.getAsJsonArray("categories")) {
            JsonObject category = element.getAsJsonObject();
            if (category.get("id").getAsInt() == id) {
                return category;
            }
            for (JsonElement sub : category.getAsJsonArray("sub_list")) {
                if (sub.getAsJsonObject().get("id").getAsInt() == id) {
                    return sub.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The news of a category and of its sub-categories. */
    private List<JsonObject> inCategory(int categoryId) {
        List<Integer> ids = new ArrayList<>();
        ids.add(categoryId);
        JsonObject category = category(categoryId);
        if (category.has("sub_list")) {
            for (JsonElement sub : category.getAsJsonArray("sub_list")) {
                ids.add(sub.getAsJsonObject().get("id").getAsInt());
            }
        }
        return allNews().stream().filter(n -> ids.contains(n.get("category").getAsInt())).collect(Collectors.toList());
    }

    private static List<JsonObject> newest(List<JsonObject> news) {
        news.sort(Comparator.comparing((JsonObject n) -> n.get("pub_time").getAsString()).reversed());
        return news;
    }

    private static JsonArray summaries(List<JsonObject> news) {
        JsonArray array = new JsonArray();
        news.forEach(n -> array.add(summary(n)));
        return array;
    }

    /** The fields of a list item; has_video and num_comments are worked out from the item. */
    private static JsonObject summary(JsonObject news) {
        JsonObject item = new JsonObject();
        for (String field : new String[]{"id", "title", "brief", "image", "num_views", "pub_time"}) {
            item.add(field, news.get(field));
        }
        item.addProperty("has_video", !news.get("video_url").getAsString().isEmpty() || !news.get("youtube").getAsString().isEmpty());
        item.addProperty("absolute_url", "http://www.newsportal.example/news/" + news.get("id").getAsInt());
        item.addProperty("num_comments", news.getAsJsonArray("comments").size());
        return item;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        NewsApiServer server = new NewsApiServer(Paths.get(args.length > 1 ? args[1] : "stubs/newsapi"), port);
        System.out.println("News API stand-in on 127.0.0.1:" + server.getPort()
                + "; point the app at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.getPort());
    }
}
