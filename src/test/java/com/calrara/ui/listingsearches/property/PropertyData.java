package com.calrara.ui.listingsearches.property;

import android.content.Context;

import com.calrara.backend.Backend;
import com.calrara.backend.Calls;
import com.calrara.backend.Steps;
import com.calrara.ui.startups.User;
import com.google.gson.Gson;
import com.veltavan.app.ui.services.ServicesFactory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the tests of the property search, its results and the listing's page share: a user
 * registered through the app's factory and signed in as LoginActivity signs him in, and active
 * listings and projects in the backend stand-in.
 */
public final class PropertyData {

    /**
     * Only static helpers, never instantiated.
     */
    private PropertyData() {
    }

    /** Registers a user (role buyer, owner, agent ...) through the stand-in, with his company if any. */
    public static User register(String name, String role, String company) {
        Calls.Recorder result = new Calls.Recorder();
        // An empty company leaves every company field empty and sends "individual". Any other
        // company sends "company".
        new ServicesFactory(result, 0).signUpAll1("", name, "Khan", name.toLowerCase() + "@example.com",
                "923001234567", "secret", "", "Islamabad", "", "", "", company, "", company.isEmpty() ? "" : "Homes since 1990",
                company.isEmpty() ? "" : "desk@example.com", company.isEmpty() ? "" : "Blue Area, Islamabad", "", role,
                "direct", "0", "", "", "", "", company.isEmpty() ? "individual" : "company", "");
        // The five characters before the JSON body are skipped.
        return new Gson().fromJson(result.next().substring(5), User.class);
    }

    /** Registers a user and signs him in as LoginActivity does. */
    public static User signIn(Context context, String name, String role) {
        return Steps.signIn(context, register(name, role, ""));
    }

    /**
     * An active listing of the holder, stored under the keys of the app's listing models;
     * "values" are key, value pairs over the defaults (a house for sale in F-7, Islamabad).
     */
    public static Map<String, Object> listing(Backend backend, String userId, String... values) {
        Map<String, Object> row = new LinkedHashMap<>();
        // The array holds flat pairs: each even index is a key and the following odd index is its
        // value.
        String[] defaults = {"user_id", userId, "listing_title", "House in F-7", "listing_type", "sale",
                "property_type", "residential", "property_sub_type", "house", "city", "Islamabad",
                "area", "F-7", "address", "F-7, Islamabad", "price", "25000000", "property_size", "10",
                "size_unit", "marla", "bedrooms", "4", "washrooms", "3", "total_floors", "2",
                "phone", "923001234567", "phone_2", "", "features", "lawn,central-heating", "utilities", "gas",
                "property_desc", "A family house", "clean_url_slug", "house-in-f-7", "status", "active",
                "rank_type", "basic", "highlighter_used", "NO", "thumbnail", "front.webp",
                "video_link", "", "Loc_latitude", "33.72", "Loc_longitude", "73.05",
                "created_at", "2024-05-01 10:00:00", "refreshed_at", "2024-05-01 10:00:00",
                "expiry_time", "", "view_counter", "0", "calls", "0"};
        for (int i = 0; i < defaults.length; i += 2) {
            row.put(defaults[i], defaults[i + 1]);
        }
        // Overrides are applied after the defaults, so a repeated key replaces its default. An odd
        // number of values throws ArrayIndexOutOfBoundsException at values[i + 1].
        for (int i = 0; i < values.length; i += 2) {
            row.put(values[i], values[i + 1]);
        }
        // images and floor_plans are set after the overrides, so values cannot change them. Each
        // row gets its own mutable list.
        row.put("images", new ArrayList<>(List.of(Map.of("img", "front.webp"))));
        row.put("floor_plans", new ArrayList<>());
        backend.insert("listings", "listing_id", row);
        // The returned map also carries the key the insert stored, under "id".
        row.put("id", row.get("listing_id"));
        return row;
    }

    /** An active project of the developer in the city's area, under the keys of ProjectModel. */
    public static Map<String, Object> project(Backend backend, String userId, String city, String area, String title) {
        Map<String, Object> row = new LinkedHashMap<>();
        // Example: area "Gulberg" and city "Lahore" give the location "Gulberg, Lahore".
        String[] values = {"proj_user_id", userId, "proj_title", title, "proj_location", area + ", " + city,
                "proj_city", city, "proj_area", area, "min_price", "5000000", "max_price", "9000000",
                "min_area", "5", "max_area", "10", "size_unit", "marla", "proj_property_types", "house,flat",
                "proj_desc", "", "proj_thumbnail", "site.webp", "proj_status", "active",
                "proj_created", "2024-05-01 10:00:00", "view_counter", "0", "project_rank_type", "standard",
                "highlighter_used", "NO", "phone_1", "923001234567", "phone_2", "", "video_link", ""};
        for (int i = 0; i < values.length; i += 2) {
            row.put(values[i], values[i + 1]);
        }
        // Images are grouped by image_type. Each project gets one group, the logo.
        Map<String, Object> logo = new LinkedHashMap<>();
        logo.put("image_type", "logo");
        logo.put("project_images_list", List.of(Map.of("image_name", "logo.webp", "image_title", "")));
        row.put("Images", new ArrayList<>(List.of(logo)));
        row.put("project_property_detail", new ArrayList<>());
        row.put("features", new ArrayList<>());
        backend.insert("projects", "proj_id", row);
        // The returned map carries the new proj_id under "id" as well.
        row.put("id", row.get("proj_id"));
        return row;
    }
}
