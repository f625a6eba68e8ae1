package weatherserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the weather server's area and climate database: the cities of climate.csv
 * (beside this file) with their monthly climate normals. The file is read as a class-path
 * resource, else from stubs/weatherserver/climate.csv under the working directory, else from the
 * path in the system property weather.server.data.
 */
final class ClimateTable {

    static final class City {
        final int id;
        final int type;
        final String name;
        final String province;
        final double lat;
        final double lon;
        final double[] high;
        final double[] low;
        final double[] rain;
        final int humidity;
        final double pressure;
        final int aqi;
        final int wind;
        final double winterAqi;

        City(String[] f) {
            id = Integer.parseInt(f[0].trim());
            type = Integer.parseInt(f[1].trim());
            name = f[2].trim();
            province = f[3].trim();
            lat = Double.parseDouble(f[4].trim());
            lon = Double.parseDouble(f[5].trim());
            high = months(f[6]);
            low = months(f[7]);
            rain = months(f[8]);
            humidity = Integer.parseInt(f[9].trim());
            pressure = Double.parseDouble(f[10].trim());
            aqi = Integer.parseInt(f[11].trim());
            wind = Integer.parseInt(f[12].trim());
            winterAqi = Double.parseDouble(f[13].trim());
        }

        /**
         * Whether the area (id, type) is this city: its own type, or type 1 for a municipality,
         * which is its own province (the city database has both rows).
         */
        boolean hasType(int areaType) {
            return areaType == type || (areaType == 1 && name.equals(province));
        }

        private static double[] months(String field) {
            String[] parts = field.split(";");
            if (parts.length != 12) {
                throw new IllegalArgumentException("12 monthly values expected: " + field);
            }
            double[] values = new double[12];
            for (int i = 0; i < 12; i++) {
                values[i] = Double.parseDouble(parts[i].trim());
            }
            return values;
        }
    }

    private final List<City> cities;

    private ClimateTable(List<City> cities) {
        this.cities = Collections.unmodifiableList(cities);
    }

    static ClimateTable load() throws IOException {
        try (InputStream in = open()) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            List<City> cities = new ArrayList<>();
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                cities.add(new City(line.split(",")));
            }
            if (cities.isEmpty()) {
                throw new IOException("climate.csv holds no city");
            }
            return new ClimateTable(cities);
        }
    }

    private static InputStream open() throws IOException {
        InputStream in = ClimateTable.class.getResourceAsStream("climate.csv");
        if (in != null) {
            return in;
        }
        String path = System.getProperty("weather.server.data");
        File file = path != null ? new File(path) : new File("stubs/weatherserver/climate.csv");
        if (!file.isFile()) {
            throw new IOException("climate.csv not found (set -Dweather.server.data): " + file.getAbsolutePath());
        }
        return new FileInputStream(file);
    }

    List<City> all() {
        return cities;
    }

    /**
     * The city with this server area id, or null. The area type is not part of the key.
     */
    City byId(int id) {
        for (City city : cities) {
            if (city.id == id) {
                return city;
            }
        }
        return null;
    }

    /**
     * The first city whose name is contained in one of the names given (city before province).
     */
    City byName(String... names) {
        for (String name : names) {
            if (name == null || name.isEmpty()) {
                continue;
            }
            for (City city : cities) {
                if (name.contains(city.name) || city.name.contains(name)) {
                    return city;
                }
            }
        }
        return null;
    }

    City nearest(double lat, double lon) {
        City best = null;
        double bestDistance = Double.MAX_VALUE;
        for (City city : cities) {
            double d = distanceKm(lat, lon, city.lat, city.lon);
            if (d < bestDistance) {
                bestDistance = d;
                best = city;
            }
        }
        return best;
    }

    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
