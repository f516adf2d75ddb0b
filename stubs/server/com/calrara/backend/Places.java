package com.calrara.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: the Places web search's nearby search that the map screen calls
 * (calrara.places.url + "search/json?location=lat,lng&radius=metres&type=..."). It answers
 * the seed's nearby places of that type ("places" in seed.json) that lie within the radius of the
 * location, in the Places reply's shape: results with geometry.location, name, rating and vicinity.
 */
final class Places {

    private static final double EARTH_RADIUS = 6371000;

    private Places() {
    }

    static void register(Backend b) {
        // the last part of the path places/search/json
        b.on("json", r -> {
            // Only location, radius and type are read here. Places itself refuses a request
            // without a valid key (REQUEST_DENIED) and pages its results twenty at a time with a
            // next_page_token, which this stub never sends.
            String[] location = r.get("location").split(",");
            double lat = Double.parseDouble(location[0]);
            double lng = Double.parseDouble(location[1]);
            List<Map<String, Object>> results = new ArrayList<>();
            for (Map<String, Object> place : places(b, r.get("type"))) {
                double placeLat = ((Number) place.get("lat")).doubleValue();
                double placeLng = ((Number) place.get("lng")).doubleValue();
                if (metres(lat, lng, placeLat, placeLng) <= r.integer("radius")) {
                    Map<String, Object> at = new LinkedHashMap<>();
                    at.put("lat", placeLat);
                    at.put("lng", placeLng);
                    Map<String, Object> geometry = new LinkedHashMap<>();
                    geometry.put("location", at);
                    Map<String, Object> result = new LinkedHashMap<>();
                    result.put("geometry", geometry);
                    result.put("name", place.get("name"));
                    result.put("rating", place.get("rating"));
                    result.put("vicinity", place.get("vicinity"));
                    results.add(result);
                }
            }
            Backend.Reply reply = new Backend.Reply(200, true, "");
            reply.body.clear();
            reply.body.put("html_attributions", new ArrayList<>());
            reply.body.put("results", results);
            reply.body.put("status", results.isEmpty() ? "ZERO_RESULTS" : "OK");
            return reply;
        });
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> places(Backend b, String type) {
        Object places = ((Map<String, Object>) b.seed.get("places")).get(type);
        return places == null ? new ArrayList<>() : (List<Map<String, Object>>) places;
    }

    /** The distance between two positions along the earth's surface. */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a));
    }
}
