package weatherserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Part of the weather server stand-in (see WeatherServer): the home page's weather background.
 * The home answer names a Lottie animation for the weather of the hour (field homeBg: its url and
 * the background colour that goes with it); the server hands out that animation as a zip holding
 * its JSON, as the app's Lottie cache expects. Each kind of weather has its own picture: a sun,
 * drifting clouds, falling rain or snow, a band of fog.
 */
final class Backgrounds {

    /** The animation's size, that of the home page's header, and its length (3 s at 30 fps). */
    private static final int WIDTH = 360;
    private static final int HEIGHT = 440;
    private static final int FRAMES = 90;

    private Backgrounds() {
    }

    /** The homeBg of the home answer for the weather code of the hour. */
    static JsonObject homeBg(String base, String code) {
        JsonObject o = new JsonObject();
        o.addProperty("url", base + "/bg/" + kind(code) + ".zip");
        o.addProperty("bgColor", color(kind(code)));
        return o;
    }

    /** The zip of the animation at the path /bg/<kind>.zip, or null for an unknown kind. */
    static byte[] zip(String path) throws IOException {
        String kind = path.substring("/bg/".length()).replace(".zip", "");
        JsonArray layers = layers(kind);
        if (layers == null) {
            return null;
        }
        JsonObject animation = new JsonObject();
        animation.addProperty("v", "5.5.2");
        animation.addProperty("fr", 30);
        animation.addProperty("ip", 0);
        animation.addProperty("op", FRAMES);
        animation.addProperty("w", WIDTH);
        animation.addProperty("h", HEIGHT);
        animation.addProperty("nm", kind);
        animation.addProperty("ddd", 0);
        animation.add("assets", new JsonArray());
        animation.add("layers", layers);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(kind + ".json"));
            zip.write(new Gson().toJson(animation).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    private static String kind(String code) {
        switch (code) {
            case ForecastModel.SUNNY:
                return "sunny";
            case ForecastModel.CLOUDY:
            case ForecastModel.OVERCAST:
                return "cloudy";
            case ForecastModel.LIGHT_SNOW:
            case ForecastModel.SNOW:
            case ForecastModel.HEAVY_SNOW:
                return "snow";
            case ForecastModel.FOG:
            case ForecastModel.HAZE:
                return "fog";
            default:
                return "rain";
        }
    }

    private static String color(String kind) {
        switch (kind) {
            case "sunny":
                return "#4A90E2";
            case "cloudy":
                return "#6E89A6";
            case "snow":
                return "#8FA6BD";
            case "fog":
                return "#9A9FA6";
            default:
                return "#4F6378";
        }
    }

    private static JsonArray layers(String kind) {
        JsonArray layers = new JsonArray();
        switch (kind) {
            case "sunny":
                layers.add(ellipse(1, 90, new float[]{1f, 0.85f, 0.3f}, 80, new int[]{280, 90}, new int[]{288, 98}));
                break;
            case "cloudy":
                layers.add(ellipse(1, 90, new float[]{0.93f, 0.95f, 0.97f}, 140, new int[]{80, 110}, new int[]{120, 110}));
                layers.add(ellipse(2, 80, new float[]{0.85f, 0.88f, 0.92f}, 110, new int[]{260, 160}, new int[]{230, 160}));
                break;
            case "snow":
            case "rain":
                float[] drop = "snow".equals(kind) ? new float[]{1f, 1f, 1f} : new float[]{0.7f, 0.82f, 0.95f};
                int size = "snow".equals(kind) ? 10 : 6;
                for (int i = 0; i < 6; i++) {
                    int x = 30 + i * 60;
                    layers.add(ellipse(i + 1, 90, drop, size, new int[]{x, -20 - i * 40}, new int[]{x - 20, HEIGHT}));
                }
                break;
            case "fog":
                layers.add(ellipse(1, 50, new float[]{0.9f, 0.9f, 0.9f}, 300, new int[]{120, 300}, new int[]{240, 300}));
                break;
            default:
                return null;
        }
        return layers;
    }

    /** A shape layer: a filled circle that moves from one point to another and back. */
    private static JsonObject ellipse(int index, int opacity, float[] rgb, int diameter, int[] from, int[] to) {
        JsonObject layer = new JsonObject();
        layer.addProperty("ddd", 0);
        layer.addProperty("ind", index);
        layer.addProperty("ty", 4);
        layer.addProperty("nm", "shape" + index);
        layer.addProperty("sr", 1);
        JsonObject transform = new JsonObject();
        transform.add("o", value(number(opacity)));
        transform.add("r", value(number(0)));
        JsonArray keyframes = new JsonArray();
        keyframes.add(keyframe(0, from));
        keyframes.add(keyframe(FRAMES / 2, to));
        keyframes.add(keyframe(FRAMES, from));
        JsonObject position = new JsonObject();
        position.addProperty("a", 1);
        position.add("k", keyframes);
        transform.add("p", position);
        transform.add("a", value(array(0, 0, 0)));
        transform.add("s", value(array(100, 100, 100)));
        layer.add("ks", transform);
        layer.addProperty("ao", 0);

        JsonArray items = new JsonArray();
        JsonObject shape = new JsonObject();
        shape.addProperty("ty", "el");
        shape.add("p", value(array(0, 0)));
        shape.add("s", value(array(diameter, diameter)));
        shape.addProperty("d", 1);
        items.add(shape);
        JsonObject fill = new JsonObject();
        fill.addProperty("ty", "fl");
        JsonArray color = new JsonArray();
        color.add(rgb[0]);
        color.add(rgb[1]);
        color.add(rgb[2]);
        color.add(1);
        fill.add("c", value(color));
        fill.add("o", value(number(100)));
        fill.addProperty("r", 1);
        items.add(fill);
        JsonObject groupTransform = new JsonObject();
        groupTransform.addProperty("ty", "tr");
        groupTransform.add("p", value(array(0, 0)));
        groupTransform.add("a", value(array(0, 0)));
        groupTransform.add("s", value(array(100, 100)));
        groupTransform.add("r", value(number(0)));
        groupTransform.add("o", value(number(100)));
        items.add(groupTransform);
        JsonObject group = new JsonObject();
        group.addProperty("ty", "gr");
        group.add("it", items);
        JsonArray shapes = new JsonArray();
        shapes.add(group);
        layer.add("shapes", shapes);
        layer.addProperty("ip", 0);
        layer.addProperty("op", FRAMES);
        layer.addProperty("st", 0);
        layer.addProperty("bm", 0);
        return layer;
    }

    private static JsonObject keyframe(int frame, int[] point) {
        JsonObject o = new JsonObject();
        o.addProperty("t", frame);
        o.add("s", array(point[0], point[1], 0));
        JsonObject in = new JsonObject();
        in.addProperty("x", 0.5);
        in.addProperty("y", 0.5);
        o.add("i", in);
        JsonObject out = new JsonObject();
        out.addProperty("x", 0.5);
        out.addProperty("y", 0.5);
        o.add("o", out);
        return o;
    }

    private static JsonObject value(com.google.gson.JsonElement k) {
        JsonObject o = new JsonObject();
        o.addProperty("a", 0);
        o.add("k", k);
        return o;
    }

    private static com.google.gson.JsonPrimitive number(int n) {
        return new com.google.gson.JsonPrimitive(n);
    }

    private static JsonArray array(int... values) {
        JsonArray a = new JsonArray();
        for (int v : values) {
            a.add(v);
        }
        return a;
    }
}
