/*
 * Loopback stand-in for the feedback server of the feedback SDK (com.welvalor.sdk.api.FeedbackApi,
 * "https://feedback.example"), which cannot be reached from here. It keeps the feedback that each
 * device commits (POST /api/feedback/commit, multipart with text fields and "images" files), lists a
 * device's feedback newest first (GET /api/feedback/list?device&page&pageSize; "page" in the answer
 * is the next page, 0 when there is no more), serves the uploaded pictures
 * (GET /api/feedback/image/<id>) and takes a device's vote on a reply (POST /api/feedback/vote).
 * Replies are given by the operator through reply(id, name, content).
 *
 * Start: String base = appservers.FeedbackServer.start(); it also sets the system property
 * feedback.server.url (unless already set), which FeedbackApi reads when it is first loaded.
 */
package appservers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class FeedbackServer {

    public static final String PROPERTY = "feedback.server.url";

    private static final class Item {
        final long id;
        final String device;
        final String content;
        final String contact;
        final String publishTime;
        final List<Long> pictureIds = new ArrayList<>();
        String replyName;
        String replyContent;
        String replyTime;
        int type = 1;
        int helpVote = -1;

        Item(long id, String device, String content, String contact, String publishTime) {
            this.id = id;
            this.device = device;
            this.content = content;
            this.contact = contact;
            this.publishTime = publishTime;
        }
    }

    private static HttpServer server;
    private static String baseUrl;
    private static final List<Item> items = new ArrayList<>();
    private static final List<byte[]> pictures = new ArrayList<>();

    private FeedbackServer() {
    }

    public static synchronized String start() throws IOException {
        if (server == null) {
            server = StandInHttp.create();
            server.createContext("/api/feedback/commit", FeedbackServer::commit);
            server.createContext("/api/feedback/list", FeedbackServer::list);
            server.createContext("/api/feedback/vote", FeedbackServer::vote);
            server.createContext("/api/feedback/image/", FeedbackServer::image);
            server.start();
            baseUrl = StandInHttp.baseUrl(server);
        }
        StandInHttp.pointClientAt(PROPERTY, baseUrl);
        return baseUrl;
    }

    /** The operator answers a feedback; the device can then vote on the reply. */
    public static synchronized boolean reply(long id, String name, String content) {
        for (Item item : items) {
            if (item.id == id) {
                item.replyName = name;
                item.replyContent = content;
                item.replyTime = now();
                item.type = 2;
                return true;
            }
        }
        return false;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static void commit(HttpExchange exchange) throws IOException {
        List<StandInHttp.Part> parts = StandInHttp.parseMultipart(
                exchange.getRequestHeaders().getFirst("Content-Type"), StandInHttp.readBody(exchange));
        String device = null;
        String content = null;
        String contact = "";
        List<byte[]> images = new ArrayList<>();
        for (StandInHttp.Part part : parts) {
            if ("images".equals(part.name) && part.fileName != null) {
                images.add(part.data);
            } else if ("device".equals(part.name)) {
                device = part.text();
            } else if ("feedback_content".equals(part.name)) {
                content = part.text();
            } else if ("feedback_contact".equals(part.name)) {
                contact = part.text();
            }
        }
        if (device == null || device.isEmpty() || content == null || content.trim().isEmpty()) {
            StandInHttp.sendJson(exchange, "{\"code\":400,\"msg\":\"反馈内容不能为空\"}");
            return;
        }
        long id;
        synchronized (FeedbackServer.class) {
            id = items.size() + 1;
            Item item = new Item(id, device, content, contact, now());
            for (byte[] image : images) {
                pictures.add(image);
                item.pictureIds.add((long) pictures.size());
            }
            items.add(item);
        }
        StandInHttp.sendJson(exchange, "{\"code\":200,\"msg\":\"提交成功\",\"data\":{\"id\":" + id + "}}");
    }

    private static void list(HttpExchange exchange) throws IOException {
        Map<String, String> query = StandInHttp.query(exchange);
        String device = query.getOrDefault("device", "");
        int page = parse(query.get("page"), 1);
        int pageSize = parse(query.get("pageSize"), 10);
        if (page < 1) {
            page = 1;
        }
        if (pageSize < 1) {
            pageSize = 10;
        }
        List<Item> mine = new ArrayList<>();
        synchronized (FeedbackServer.class) {
            for (int i = items.size() - 1; i >= 0; i--) {
                if (items.get(i).device.equals(device)) {
                    mine.add(items.get(i));
                }
            }
        }
        int from = (page - 1) * pageSize;
        int to = Math.min(mine.size(), from + pageSize);
        StringBuilder list = new StringBuilder("[");
        for (int i = from; i < to; i++) {
            list.append(i > from ? "," : "").append(toJson(mine.get(i)));
        }
        list.append("]");
        int next = to < mine.size() ? page + 1 : 0;
        StandInHttp.sendJson(exchange, "{\"code\":200,\"data\":{\"page\":" + next + ",\"list\":" + list + "}}");
    }

    private static String toJson(Item item) {
        StringBuilder pictureUrls = new StringBuilder("[");
        for (Long pictureId : item.pictureIds) {
            pictureUrls.append(pictureUrls.length() > 1 ? "," : "").append(StandInHttp.q(baseUrl + "/api/feedback/image/" + pictureId));
        }
        pictureUrls.append("]");
        return "{\"id\":" + item.id + ",\"type\":" + item.type
                + ",\"title\":" + StandInHttp.q(item.contact.isEmpty() ? "我的反馈" : item.contact)
                + ",\"content\":" + StandInHttp.q(item.content)
                + ",\"publish_time\":" + StandInHttp.q(item.publishTime)
                + ",\"pictures\":" + pictureUrls + ",\"original_pictures\":" + pictureUrls
                + ",\"reply_name\":" + StandInHttp.q(item.replyName)
                + ",\"reply_time\":" + StandInHttp.q(item.replyTime)
                + ",\"reply_content\":" + StandInHttp.q(item.replyContent)
                + ",\"helpable\":" + (item.replyContent != null)
                + ",\"help_vote\":" + item.helpVote + "}";
    }

    private static void vote(HttpExchange exchange) throws IOException {
        Map<String, String> form = StandInHttp.parseForm(new String(StandInHttp.readBody(exchange), StandardCharsets.UTF_8));
        long id = parse(form.get("id"), -1);
        int vote = parse(form.get("vote"), -1);
        String device = form.getOrDefault("device", "");
        synchronized (FeedbackServer.class) {
            for (Item item : items) {
                if (item.id == id && item.device.equals(device) && item.type == 2 && (vote == 0 || vote == 1)) {
                    item.helpVote = vote;
                    item.type = 1;
                    StandInHttp.sendJson(exchange, "{\"code\":200,\"msg\":\"感谢您的评价\"}");
                    return;
                }
            }
        }
        StandInHttp.sendJson(exchange, "{\"code\":400,\"msg\":\"该回复不能评价\"}");
    }

    private static void image(HttpExchange exchange) throws IOException {
        int index = parse(exchange.getRequestURI().getPath().substring("/api/feedback/image/".length()), 0);
        byte[] data = null;
        synchronized (FeedbackServer.class) {
            if (index >= 1 && index <= pictures.size()) {
                data = pictures.get(index - 1);
            }
        }
        if (data == null) {
            StandInHttp.send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            StandInHttp.send(exchange, 200, "image/*", data);
        }
    }

    private static int parse(String value, int defaultValue) {
        try {
            return value == null ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
