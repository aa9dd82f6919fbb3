package quizapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the quiz web API the app reads through net.caltetix.quizapp.http.ApiInterface
 * (BuildConfig.BASE_URL). It serves on 127.0.0.1 at the root, so the app's base URL is
 * http://127.0.0.1:PORT/ (set with the JVM system property quizapp.base_url). Every answer is
 * computed from a JSON data file; posted reports and questions are kept in memory.
 *
 * Run: java quizapi.QuizApiServer DATA_FILE PORT (port 0 picks a free one). In tests:
 * QuizApiServer.start(dataFile, 0), then port(), posted(kind) and stop().
 *
 * Data file: {"main_categories": [MAIN...]}
 *   MAIN     = the main category's fields as the app reads them (id, slug, title, title_hindi,
 *              icon_path, ...) plus "categories": [ITEM...]
 *   ITEM     = {"type": "CATEGORY", id, slug, title, title_hindi, ..., "categories": [ITEM...]}
 *            | {"type": "SECTION", "question_type": "MCQ"|"PDF"|"ESSAY"|"ONE_LINER", id, slug,
 *               title, title_hindi, ..., "items": [QUESTION...]}
 *   QUESTION = one record as the app reads it for the section's question type: an MCQ (id, title,
 *              option_a .. option_e with _hindi variants, explanation, correct_answer as lower-case
 *              letters joined by commas, e.g. "a" or "a,c"), a PDF (id, title, description, link),
 *              an essay (id, title, essay HTML) or a one-liner (id, title, answer).
 * Slugs are unique across the file. Answers leave out "categories" and "items" and add
 * "breadcrumbs" ([{"title", "slug"}] from the main category down to the item's parent, or down to
 * the section itself for questions) and "category_id" (the section's id) on questions.
 *
 * Paths:
 *   GET  main-categories                              -> [MAIN...]
 *   GET  main-categories/{slug}/categories?page=N     -> page of the main category's items
 *   GET  categories/{slug}/categories?page=N          -> page of a CATEGORY's items
 *        a page: {"current_page", "last_page", "per_page", "total", "data": [ITEM...]},
 *        PAGE_SIZE items a page, page 1 when absent; a page past the end has empty data
 *   GET  quiz/random                                  -> {"slug"} of a random MCQ section
 *   GET  quiz/{slug}                                  -> [MCQ...] of an MCQ section
 *   GET  quiz/{slug}/next                             -> {"slug"} of the MCQ section after it in
 *                                                        file order; 404 when there is none
 *   GET  pdfs/{slug}, essays/{slug}, one-liners/{slug} -> the section's items
 *   POST asked-questions, report-mistakes, report-explanations (JSON body)
 *                                                     -> kept; {"success": true, "message"}
 * Anything else, or a slug that names nothing of that kind, is 404.
 */
public final class QuizApiServer {
  static final int PAGE_SIZE = 5;

  private static final Gson GSON = new Gson();

  private final HttpServer server;
  private final JsonArray mainCategories = new JsonArray();
  private final Map<String, JsonArray> mainCategoryItems = new HashMap<>();
  private final Map<String, JsonArray> categoryItems = new HashMap<>();
  private final Map<String, String> sectionTypes = new HashMap<>();
  private final Map<String, JsonArray> sectionItems = new HashMap<>();
  private final List<String> mcqSlugs = new ArrayList<>();
  private final Map<String, List<JsonObject>> posted = new HashMap<>();
  private final Random random = new Random();

  private QuizApiServer(JsonObject data, int port) throws IOException {
    for (JsonElement element : data.getAsJsonArray("main_categories")) {
      JsonObject main = element.getAsJsonObject();
      String slug = main.get("slug").getAsString();
      mainCategories.add(view(main));
      JsonArray crumbs = new JsonArray();
      crumbs.add(crumb(main));
      mainCategoryItems.put(slug, readItems(main, crumbs));
    }
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", this::handle);
    server.start();
  }

  public static QuizApiServer start(Path dataFile, int port) throws IOException {
    try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
      return new QuizApiServer(GSON.fromJson(reader, JsonObject.class), port);
    }
  }

  public int port() {
    return server.getAddress().getPort();
  }

  public void stop() {
    server.stop(0);
  }

  /** The bodies posted so far to asked-questions, report-mistakes or report-explanations. */
  public synchronized List<JsonObject> posted(String kind) {
    return new ArrayList<>(posted.getOrDefault(kind, new ArrayList<>()));
  }

  /** Indexes the items under a main category or CATEGORY, whose crumbs lead down to it. */
  private JsonArray readItems(JsonObject parent, JsonArray crumbs) {
    JsonArray items = new JsonArray();
    if (!parent.has("categories")) {
      return items;
    }
    for (JsonElement element : parent.getAsJsonArray("categories")) {
      JsonObject item = element.getAsJsonObject();
      String slug = item.get("slug").getAsString();
      JsonObject view = view(item);
      view.add("breadcrumbs", crumbs.deepCopy());
      items.add(view);
      JsonArray below = crumbs.deepCopy();
      below.add(crumb(item));
      if ("CATEGORY".equals(item.get("type").getAsString())) {
        categoryItems.put(slug, readItems(item, below));
      } else {
        String questionType = item.get("question_type").getAsString();
        sectionTypes.put(slug, questionType);
        if ("MCQ".equals(questionType)) {
          mcqSlugs.add(slug);
        }
        JsonArray questions = new JsonArray();
        for (JsonElement question : item.getAsJsonArray("items")) {
          JsonObject copy = question.getAsJsonObject().deepCopy();
          copy.add("category_id", item.get("id"));
          copy.add("breadcrumbs", below.deepCopy());
          questions.add(copy);
        }
        sectionItems.put(slug, questions);
      }
    }
    return items;
  }

  private static JsonObject view(JsonObject item) {
    JsonObject view = item.deepCopy();
    view.remove("categories");
    view.remove("items");
    return view;
  }

  private static JsonObject crumb(JsonObject item) {
    JsonObject crumb = new JsonObject();
    crumb.add("title", item.get("title"));
    crumb.add("slug", item.get("slug"));
    return crumb;
  }

  private void handle(HttpExchange exchange) throws IOException {
    try {
      String[] p = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
      String method = exchange.getRequestMethod();
      JsonElement answer = null;
      if ("GET".equals(method)) {
        answer = get(p, page(exchange.getRequestURI().getQuery()));
      } else if ("POST".equals(method) && p.length == 1
          && (p[0].equals("asked-questions") || p[0].equals("report-mistakes")
              || p[0].equals("report-explanations"))) {
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
          JsonObject body = GSON.fromJson(reader, JsonObject.class);
          synchronized (this) {
            posted.computeIfAbsent(p[0], k -> new ArrayList<>()).add(body);
          }
        }
        JsonObject ack = new JsonObject();
        ack.addProperty("success", true);
        ack.addProperty("message", "Stored");
        answer = ack;
      }
      if (answer == null) {
        JsonObject notFound = new JsonObject();
        notFound.addProperty("message", "Not Found");
        send(exchange, 404, notFound);
      } else {
        send(exchange, 200, answer);
      }
    } finally {
      exchange.close();
    }
  }

  /** The answer to a GET, or null for 404. */
  private JsonElement get(String[] p, int page) {
    if (p.length == 1 && p[0].equals("main-categories")) {
      return mainCategories;
    }
    if (p.length == 3 && p[0].equals("main-categories") && p[2].equals("categories")) {
      return paged(mainCategoryItems.get(p[1]), page);
    }
    if (p.length == 3 && p[0].equals("categories") && p[2].equals("categories")) {
      return paged(categoryItems.get(p[1]), page);
    }
    if (p.length == 2 && p[0].equals("quiz") && p[1].equals("random")) {
      return mcqSlugs.isEmpty() ? null : slug(mcqSlugs.get(random.nextInt(mcqSlugs.size())));
    }
    if (p.length == 3 && p[0].equals("quiz") && p[2].equals("next")) {
      int index = mcqSlugs.indexOf(p[1]);
      return index < 0 || index + 1 >= mcqSlugs.size() ? null : slug(mcqSlugs.get(index + 1));
    }
    if (p.length == 2) {
      String questionType = p[0].equals("quiz") ? "MCQ"
          : p[0].equals("pdfs") ? "PDF"
          : p[0].equals("essays") ? "ESSAY"
          : p[0].equals("one-liners") ? "ONE_LINER" : null;
      if (questionType != null && questionType.equals(sectionTypes.get(p[1]))) {
        return sectionItems.get(p[1]);
      }
    }
    return null;
  }

  private static JsonObject paged(JsonArray items, int page) {
    if (items == null) {
      return null;
    }
    JsonArray data = new JsonArray();
    for (int i = (page - 1) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, items.size()); i++) {
      data.add(items.get(i));
    }
    JsonObject answer = new JsonObject();
    answer.addProperty("current_page", page);
    answer.addProperty("last_page", Math.max(1, (items.size() + PAGE_SIZE - 1) / PAGE_SIZE));
    answer.addProperty("per_page", PAGE_SIZE);
    answer.addProperty("total", items.size());
    answer.add("data", data);
    return answer;
  }

  private static JsonObject slug(String slug) {
    JsonObject answer = new JsonObject();
    answer.addProperty("slug", slug);
    return answer;
  }

  /** The page query parameter, 1 when absent or not a positive number. */
  private static int page(String query) {
    if (query != null) {
      for (String pair : query.split("&")) {
        if (pair.startsWith("page=") && pair.substring(5).matches("[1-9][0-9]{0,8}")) {
          return Integer.parseInt(pair.substring(5));
        }
      }
    }
    return 1;
  }

  private static void send(HttpExchange exchange, int status, JsonElement body) throws IOException {
    byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  public static void main(String[] args) throws IOException {
    QuizApiServer server = start(Paths.get(args[0]), Integer.parseInt(args[1]));
    System.out.println("Quiz API stand-in on http://127.0.0.1:" + server.port() + "/");
  }
}
