/*
 * Registers the project and reservation request handlers on the Backend and keeps projects as maps
 * in the projects table. Each project nests its property details, feature groups and image groups,
 * and nextId numbers all three from one shared maximum. Edits go through change(), which finds the
 * project, applies a Change, and answers either the error or the updated project. Browsing uses
 * ranked(), which keeps active projects ordered by rank_priority_sort and then by the newest
 * proj_id. A reservation points to a project and one of its property details; reservation()
 * returns null when either one is gone, and the listings skip it.
 */
package com.calrara.backend;

import static com.calrara.backend.Backend.eq;
import static com.calrara.backend.Backend.fail;
import static com.calrara.backend.Backend.ok;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Part of the backend stand-in: the developers' projects and their reservations. A developer adds
 * a project step by step (basic data and logo, description, property types, features, property
 * details, images and plans), updates it, completes it by an order (it is active once that order
 * is paid) and ranks it with his project credits; everybody browses the active projects and
 * reserves their properties, which the developer accepts or rejects. Projects are stored under the
 * keys of the app's ProjectModel, reservations under those of ReservationModel.
 */
final class Projects {

    static final String PROJECTS = "projects";
    static final String RESERVATIONS = "reservations";

    private static final String NO_DATA = "No Data Found.";
    private static final String NO_PROJECT = "No project found against this id";
    private static final String NO_USER = "No user found against this id";
    private static final String NO_PROPERTY = "No property found against this id";
    private static final int HOME_PROJECTS = 10;
    /** What a project rank takes of its credits, as the app asks before it offers the change. */
    private static final int RANK_CREDITS = 20;
    private static final int RANK_DAYS = 30;
    /** The keys of a property detail, after its heading, in the order the app joins them. */
    private static final String[] DETAIL_KEYS = {"property_min_area", "property_max_area", "unit_size",
            "property_min_price", "property_max_price", "bedrooms", "bathrooms", "proj_property_status"};

    private Projects() {
    }

    static void register(Backend b) {
        b.on("getHomeProjects", r -> {
            List<Map<String, Object>> found = ranked(b, p -> matches(r.get("city"), p.get("proj_city")));
            return page(b, found.subList(0, Math.min(found.size(), HOME_PROJECTS)), found.size(), r.get("user_id"));
        });
        b.on("advanceSearchProjects", r -> {
            List<Map<String, Object>> found = ranked(b, p -> matches(r.get("city"), p.get("proj_city"))
                    && area(r.get("area"), p) && matches(r.get("title"), p.get("proj_title")));
            return page(b, found, found.size(), r.get("user_id"));
        });
        b.on("fetchAllProjectsCitiesAreasTitles", r -> citiesAreasTitles(b));
        b.on("getDeveloperOwnProjects", r -> {
            List<Map<String, Object>> own = latestFirst(b.all(PROJECTS, eq("proj_user_id", r.get("user_id"))));
            return own.isEmpty() ? fail(NO_DATA) : ok(replies(b, own, r.get("user_id")));
        });
        b.on("getOtherDeveloperProjects", r -> {
            String developer = r.get("agent_id");
            boolean own = developer.equals(r.get("user_id"));
            List<Map<String, Object>> found = latestFirst(b.all(PROJECTS, p -> eq("proj_user_id", developer).test(p)
                    && (own || active(p))));
            return page(b, found, found.size(), r.get("user_id"));
        });
        b.on("addUpdateBasicProjectInfo", r -> basicInfo(b, r));
        b.on("addUpdateProjectDescription", r -> change(b, r.get("p_id"), p -> {
            p.put("proj_desc", r.get("des"));
            return null;
        }));
        b.on("addUpdateProjectPropertyTypes", r -> change(b, r.get("p_id"), p -> {
            p.put("proj_property_types", r.get("propertyTypes"));
            return null;
        }));
        b.on("addUpdateProjectPropertiesDetails", r -> change(b, r.get("p_id"), p -> details(p, r.get("details"), r.get("id"))));
        b.on("deleteProjectPropertiesDetails", r -> change(b, r.get("p_id"), p -> {
            Map<String, Object> detail = detail(p, r.get("id"));
            if (detail == null) {
                return NO_PROPERTY;
            }
            list(p, "project_property_detail").remove(detail);
            return null;
        }));
        b.on("addProjectFeatures", r -> change(b, r.get("p_id"), p -> {
            for (String feature : r.get("projectfeatures").split(",")) {
                int at = feature.indexOf('_');
                if (at > 0) {
                    addFeature(p, feature.substring(0, at).trim(), feature.substring(at + 1).trim());
                }
            }
            return null;
        }));
        b.on("updateProjectFeatures", r -> change(b, r.get("p_id"), p -> {
            if (r.get("fid").isEmpty()) {
                addFeature(p, r.get("type"), r.get("name"));
                return null;
            }
            for (Map<String, Object> group : list(p, "features")) {
                if (list(group, "feature_list").removeIf(eq("id", r.get("fid")))) {
                    return null;
                }
            }
            return "No feature found against this id";
        }));
        b.on("addProjectLevelImages", r -> change(b, r.get("project_id"), p -> addImages(p, "project", r, "")));
        b.on("addProjectFloorPaymentPlanesSpecialAndBrouchersDetails", r -> change(b, r.get("project_id"),
                p -> addImages(p, r.get("type"), r, r.get("title"))));
        b.on("projectAllImagesUpdation", r -> change(b, r.get("project_id"), p -> updateImage(p, r)));
        b.on("getAdProjectInfo", r -> {
            Map<String, Object> project = project(b, r.get("project_id"));
            if (project == null) {
                return fail(NO_PROJECT);
            }
            String id = String.valueOf(project.get("proj_id"));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("listing_id", id);
            info.put("view", project.get("view_counter"));
            // the app counts no calls or e-mails of a project: those buttons only open the phone's apps
            info.put("calls", "0");
            info.put("Inquiries", String.valueOf(b.all("messages", eq("listing_id", id)).size()));
            // a visit of the project is asked for by reserving one of its properties
            info.put("schedule_a_tour", String.valueOf(b.all(RESERVATIONS, row -> eq("project_id", id).test(row)
                    && !"deleted".equals(row.get("status"))).size()));
            info.put("emails", "0");
            return ok(list(info));
        });
        b.on("changeProjectRankType", r -> changeRank(b, r.get("p_id"), r.get("user_id"), r.get("rank")));
        b.on("incrementProjectViews", r -> {
            Map<String, Object> project = project(b, r.get("project_id"));
            if (project == null) {
                return fail(NO_PROJECT);
            }
            project.put("view_counter", String.valueOf(number(project.get("view_counter")) + 1));
            Map<String, Object> holder = b.first(Accounts.USERS, eq("user_id", project.get("proj_user_id")));
            return holder == null ? fail(NO_USER) : ok(list(Accounts.reply(holder)));
        });
        b.on("reserveProjectProperty", r -> reserve(b, r));
        b.on("reservationsRecord", r -> reservations(b, "sender_id", r.get("user_id")));
        b.on("projectsReservations", r -> reservations(b, "d_id", r.get("user_id")));
        b.on("reservationStatusUpdate", r -> {
            Map<String, Object> row = b.first(RESERVATIONS, eq("reserve_id", r.get("reserve_id")));
            if (row == null) {
                return fail("No reservation found against this id");
            }
            row.put("status", r.get("status"));
            return ok("Reservation " + r.get("status"));
        });
        b.on("fetchReservationProjectDetails", r -> {
            Map<String, Object> project = project(b, r.get("project_id"));
            if (project == null) {
                return fail(NO_PROJECT);
            }
            Map<String, Object> holder = b.first(Accounts.USERS, eq("user_id", project.get("proj_user_id")));
            return holder == null ? fail(NO_USER) : ok(Accounts.reply(holder), list(reply(b, project, "")));
        });
    }

    // ---- adding and updating ----

    /** A change of a project; it answers the error to refuse, or null to answer the changed project. */
    private interface Change {
        String apply(Map<String, Object> project);
    }

    private static Backend.Reply change(Backend b, String projectId, Change change) {
        Map<String, Object> project = project(b, projectId);
        if (project == null) {
            return fail(NO_PROJECT);
        }
        String error = change.apply(project);
        return error != null ? fail(error) : ok(list(reply(b, project, String.valueOf(project.get("proj_user_id")))));
    }

    /**
     * An empty project_id adds a pending project of the user with its logo; otherwise the project
     * takes the fields sent, and a new logo file replaces its logo.
     */
    private static Backend.Reply basicInfo(Backend b, Backend.Request r) {
        Map<String, Object> project;
        boolean added = r.get("project_id").isEmpty();
        if (added) {
            if (b.first(Accounts.USERS, eq("user_id", r.get("user_id"))) == null) {
                return fail(NO_USER);
            }
            project = new LinkedHashMap<>();
            project.put("proj_user_id", r.get("user_id"));
        } else {
            project = project(b, r.get("project_id"));
            if (project == null) {
                return fail(NO_PROJECT);
            }
        }
        project.put("proj_title", r.get("title"));
        project.put("proj_location", r.get("location"));
        project.put("proj_city", r.get("city"));
        project.put("proj_area", r.get("area"));
        project.put("min_price", r.get("min_price"));
        project.put("max_price", r.get("max_price"));
        project.put("phone_1", r.get("phone_1"));
        project.put("phone_2", r.get("phone_2"));
        project.put("min_area", r.get("min_area"));
        project.put("max_area", r.get("max_area"));
        project.put("size_unit", r.get("size_unit"));
        project.put("project_latitude", r.get("latitude"));
        project.put("project_longitude", r.get("logitude"));
        project.put("video_link", r.get("video_link"));
        project.put("noc", r.get("noc"));
        if (added) {
            project.put("proj_property_types", "");
            project.put("proj_desc", "");
            project.put("proj_thumbnail", "");
            project.put("proj_status", "pending");
            project.put("proj_created", now());
            project.put("view_counter", "0");
            project.put("project_rank_type", "standard");
            project.put("rank_priority_sort", "3");
            project.put("rank_type_expiry", "");
            project.put("refresh_credit_used", "NO");
            project.put("refresh_credit_expiry", "");
            project.put("highlighter_used", "NO");
            project.put("highlighter_expiry", "");
            project.put("project_property_detail", new ArrayList<>());
            project.put("Images", new ArrayList<>());
            project.put("features", new ArrayList<>());
        }
        for (Backend.Upload upload : r.uploads("project_logo")) {
            if (upload.isFile()) {
                List<Map<String, Object>> logo = group(project, "logo");
                logo.clear();
                logo.add(image(project, upload.baseName(), "logo"));
            }
        }
        if (added) {
            b.insert(PROJECTS, "proj_id", project);
            project.put("id", project.get("proj_id"));
            notice(b, project, "Your project \"" + project.get("proj_title") + "\" is added; complete it to publish it.");
        }
        return ok(list(reply(b, project, r.get("user_id"))));
    }

    /**
     * An empty id adds each comma-joined detail; otherwise the detail of that id takes the one sent.
     * A detail is "heading_minArea_maxArea_unit_minPrice_maxPrice_beds_baths_status".
     */
    private static String details(Map<String, Object> project, String details, String id) {
        List<Map<String, Object>> all = list(project, "project_property_detail");
        if (!id.isEmpty()) {
            Map<String, Object> detail = detail(project, id);
            Map<String, Object> sent = detail(details);
            if (detail == null) {
                return NO_PROPERTY;
            }
            if (sent == null) {
                return "Invalid property detail: " + details;
            }
            detail.putAll(sent);
            return null;
        }
        List<Map<String, Object>> added = new ArrayList<>();
        for (String text : details.split(",")) {
            if (!text.trim().isEmpty()) {
                Map<String, Object> sent = detail(text.trim());
                if (sent == null) {
                    return "Invalid property detail: " + text;
                }
                added.add(sent);
            }
        }
        if (added.isEmpty()) {
            return "No property detail given.";
        }
        for (Map<String, Object> sent : added) {
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("id", nextId(project));
            detail.putAll(sent);
            all.add(detail);
        }
        return null;
    }

    /** A detail's fields; the heading is what stands before the last eight. */
    private static Map<String, Object> detail(String text) {
        String[] parts = text.split("_", -1);
        if (parts.length < DETAIL_KEYS.length + 1) {
            return null;
        }
        int first = parts.length - DETAIL_KEYS.length;
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("property_heading", String.join("_", Arrays.copyOfRange(parts, 0, first)));
        for (int i = 0; i < DETAIL_KEYS.length; i++) {
            detail.put(DETAIL_KEYS[i], parts[first + i]);
        }
        return detail;
    }

    private static Map<String, Object> detail(Map<String, Object> project, String id) {
        for (Map<String, Object> detail : list(project, "project_property_detail")) {
            if (eq("id", id).test(detail)) {
                return detail;
            }
        }
        return null;
    }

    /** Adds the feature to its group (main-features, community-features ...) once. */
    private static void addFeature(Map<String, Object> project, String type, String name) {
        List<Map<String, Object>> groups = list(project, "features");
        Map<String, Object> group = null;
        for (Map<String, Object> g : groups) {
            if (eq("feature_type", type).test(g)) {
                group = g;
            }
        }
        if (group == null) {
            group = new LinkedHashMap<>();
            group.put("feature_type", type);
            group.put("feature_list", new ArrayList<>());
            groups.add(group);
        }
        List<Map<String, Object>> features = list(group, "feature_list");
        if (features.stream().anyMatch(eq("feature_name", name))) {
            return;
        }
        Map<String, Object> feature = new LinkedHashMap<>();
        String id = nextId(project);
        feature.put("id", id);
        feature.put("feature_name", name);
        feature.put("feature_id", id);
        feature.put("feature_type", type);
        features.add(feature);
    }

    /**
     * Adds the uploaded images[] to the group of that type, each with its title from the
     * comma-joined titles; the first project image is the thumbnail until another is chosen.
     */
    private static String addImages(Map<String, Object> project, String type, Backend.Request r, String titles) {
        List<String> names = new ArrayList<>();
        for (Backend.Upload upload : r.uploads("images[]")) {
            if (upload.isFile()) {
                names.add(upload.baseName());
            }
        }
        if (names.isEmpty()) {
            return "No image is uploaded.";
        }
        String[] title = titles.split(",");
        List<Map<String, Object>> group = group(project, type);
        for (int i = 0; i < names.size(); i++) {
            group.add(image(project, names.get(i), i < title.length ? title[i].trim() : ""));
        }
        if (type.equals("project") && String.valueOf(project.get("proj_thumbnail")).isEmpty()) {
            project.put("proj_thumbnail", names.get(0));
        }
        return null;
    }

    /** Deletes an image of a group ("delete") or makes it the thumbnail ("thumb"). */
    private static String updateImage(Map<String, Object> project, Backend.Request r) {
        String url = r.get("image_url").trim();
        String name = url.substring(url.lastIndexOf('/') + 1);
        List<Map<String, Object>> groups = list(project, "Images");
        for (Map<String, Object> group : groups) {
            if (!eq("image_type", r.get("type").trim()).test(group)) {
                continue;
            }
            List<Map<String, Object>> images = list(group, "project_images_list");
            Map<String, Object> image = images.stream().filter(eq("image_name", name)).findFirst().orElse(null);
            if (image == null) {
                continue;
            }
            switch (r.get("updation")) {
                case "delete":
                    images.remove(image);
                    if (images.isEmpty()) {
                        groups.remove(group);
                    }
                    if (name.equals(project.get("proj_thumbnail"))) {
                        String first = first(project, "project");
                        project.put("proj_thumbnail", first == null ? "" : first);
                    }
                    return null;
                case "thumb":
                    project.put("proj_thumbnail", name);
                    return null;
                default:
                    return "Unknown updation: " + r.get("updation");
            }
        }
        return "No image found against this name";
    }

    /** The image list of the group of that type, made when missing. */
    private static List<Map<String, Object>> group(Map<String, Object> project, String type) {
        List<Map<String, Object>> groups = list(project, "Images");
        for (Map<String, Object> group : groups) {
            if (eq("image_type", type).test(group)) {
                return list(group, "project_images_list");
            }
        }
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("image_type", type);
        group.put("project_images_list", new ArrayList<>());
        if (type.equals("logo")) {
            groups.add(0, group);
        } else {
            groups.add(group);
        }
        return list(group, "project_images_list");
    }

    /** The name of the first image of the group of that type, null when there is none. */
    private static String first(Map<String, Object> project, String type) {
        for (Map<String, Object> group : list(project, "Images")) {
            if (eq("image_type", type).test(group) && !list(group, "project_images_list").isEmpty()) {
                return String.valueOf(list(group, "project_images_list").get(0).get("image_name"));
            }
        }
        return null;
    }

    private static Map<String, Object> image(Map<String, Object> project, String name, String title) {
        Map<String, Object> image = new LinkedHashMap<>();
        image.put("id", nextId(project));
        image.put("image_title", title);
        image.put("image_name", name);
        return image;
    }

    /** The next id of a project's details, features and images (they are told apart within it). */
    private static String nextId(Map<String, Object> project) {
        int max = 0;
        for (Map<String, Object> detail : list(project, "project_property_detail")) {
            max = Math.max(max, number(detail.get("id")));
        }
        for (Map<String, Object> group : list(project, "features")) {
            for (Map<String, Object> feature : list(group, "feature_list")) {
                max = Math.max(max, number(feature.get("id")));
            }
        }
        for (Map<String, Object> group : list(project, "Images")) {
            for (Map<String, Object> image : list(group, "project_images_list")) {
                max = Math.max(max, number(image.get("id")));
            }
        }
        return String.valueOf(max + 1);
    }

    /**
     * Premium or Featured for 30 days, taking 20 of the user's credits of that project rank
     * (Project Premium, Project Featured).
     */
    private static Backend.Reply changeRank(Backend b, String projectId, String userId, String rank) {
        Map<String, Object> project = project(b, projectId);
        if (project == null) {
            return fail(NO_PROJECT);
        }
        String name;
        String sort;
        switch (rank.toLowerCase(Locale.US)) {
            case "premium":
                name = "Premium";
                sort = "1";
                break;
            case "featured":
                name = "Featured";
                sort = "2";
                break;
            default:
                return fail("Unknown rank: " + rank);
        }
        if (name.equalsIgnoreCase(String.valueOf(project.get("project_rank_type")))) {
            return fail("Project is already " + name + ".");
        }
        if (!Listings.useCredit(b, userId, "Project " + name, RANK_CREDITS)) {
            return fail(RANK_CREDITS + " Project " + name + " credits are required to rank a project.");
        }
        Calendar expiry = Calendar.getInstance();
        expiry.add(Calendar.DATE, RANK_DAYS);
        project.put("project_rank_type", name.toLowerCase(Locale.US));
        project.put("rank_priority_sort", sort);
        project.put("rank_type_expiry", format().format(expiry.getTime()));
        return ok("Project rank updated to " + name + ".");
    }

    /** A paid completion order makes the project active (Packages.markPaid). */
    static void complete(Backend b, String projectId) {
        Map<String, Object> project = project(b, projectId);
        if (project != null && !active(project)) {
            project.put("proj_status", "active");
            notice(b, project, "Your project \"" + project.get("proj_title") + "\" is completed and active now.");
        }
    }

    // ---- reservations ----

    /** An empty reserve_id reserves a property of the project; otherwise that reservation is changed. */
    private static Backend.Reply reserve(Backend b, Backend.Request r) {
        Map<String, Object> project = project(b, r.get("project_id"));
        if (project == null) {
            return fail(NO_PROJECT);
        }
        if (detail(project, r.get("property_id")) == null) {
            return fail(NO_PROPERTY);
        }
        boolean added = r.get("reserve_id").isEmpty();
        Map<String, Object> row = added ? new LinkedHashMap<>() : b.first(RESERVATIONS, eq("reserve_id", r.get("reserve_id")));
        if (row == null) {
            return fail("No reservation found against this id");
        }
        for (String key : new String[]{"project_id", "property_id", "sender_id", "d_id", "sender_name",
                "sender_email", "sender_phone", "message", "status"}) {
            row.put(key, r.get(key));
        }
        if (added) {
            row.put("reserve_date", now());
            b.insert(RESERVATIONS, "reserve_id", row);
        }
        return ok(reservation(b, row));
    }

    /** The reservations of which the user is the sender or the developer, the latest first. */
    private static Backend.Reply reservations(Backend b, String key, String userId) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : b.all(RESERVATIONS, eq(key, userId))) {
            Map<String, Object> reply = "deleted".equals(row.get("status")) ? null : reservation(b, row);
            if (reply != null) {
                found.add(0, reply);
            }
        }
        return found.isEmpty() ? fail("No reservation found.") : ok(found);
    }

    /** A reservation as a ReservationModel: with its project, developer and property detail. */
    private static Map<String, Object> reservation(Backend b, Map<String, Object> row) {
        Map<String, Object> project = project(b, String.valueOf(row.get("project_id")));
        Map<String, Object> detail = project == null ? null : detail(project, String.valueOf(row.get("property_id")));
        if (detail == null) {
            return null;
        }
        Map<String, Object> developer = holder(b, row.get("d_id"));
        Map<String, Object> reply = new LinkedHashMap<>(row);
        String logo = first(project, "logo");
        reply.put("proj_title", project.get("proj_title"));
        reply.put("proj_logo", logo == null ? "" : logo);
        reply.put("developer_name", developer.get("f_name") + " " + developer.get("l_name"));
        reply.put("developer_email", developer.get("Email"));
        reply.put("developer_phone", developer.get("Phone"));
        reply.put("property_detail", detail);
        return reply;
    }

    // ---- browsing ----

    private static Backend.Reply citiesAreasTitles(Backend b) {
        Map<String, Map<String, Object>> byCity = new LinkedHashMap<>();
        for (Map<String, Object> project : ranked(b, p -> true)) {
            String city = String.valueOf(project.get("proj_city"));
            Map<String, Object> entry = byCity.computeIfAbsent(city.toLowerCase(Locale.US), k -> {
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("city", city);
                e.put("area", new ArrayList<>());
                e.put("title", new ArrayList<>());
                return e;
            });
            addOnce(list(entry, "area"), "area", project.get("proj_area"));
            addOnce(list(entry, "title"), "title", project.get("proj_title"));
        }
        if (byCity.isEmpty()) {
            return fail(NO_DATA);
        }
        List<Map<String, Object>> cities = new ArrayList<>();
        for (Map<String, Object> entry : byCity.values()) {
            Map<String, Object> city = new LinkedHashMap<>();
            city.put("city", entry.get("city"));
            cities.add(city);
        }
        return ok(new ArrayList<>(byCity.values()), cities);
    }

    private static void addOnce(List<Map<String, Object>> list, String key, Object value) {
        if (value != null && !String.valueOf(value).isEmpty() && list.stream().noneMatch(eq(key, value))) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put(key, value);
            list.add(entry);
        }
    }

    /** data: the projects as the user sees them; data1: how many were found in all. */
    private static Backend.Reply page(Backend b, List<Map<String, Object>> projects, int total, String userId) {
        return projects.isEmpty() ? fail(NO_DATA) : ok(replies(b, projects, userId), String.valueOf(total));
    }

    private static List<Map<String, Object>> replies(Backend b, List<Map<String, Object>> projects, String userId) {
        List<Map<String, Object>> replies = new ArrayList<>();
        for (Map<String, Object> project : projects) {
            replies.add(reply(b, project, userId));
        }
        return replies;
    }

    /** The active projects that pass the condition: premium, featured, then standard, the latest first. */
    private static List<Map<String, Object>> ranked(Backend b, Predicate<Map<String, Object>> where) {
        List<Map<String, Object>> found = b.all(PROJECTS, p -> active(p) && where.test(p));
        found.sort(Comparator.comparing((Map<String, Object> p) -> number(p.get("rank_priority_sort")))
                .thenComparing(p -> -number(p.get("proj_id"))));
        return found;
    }

    private static List<Map<String, Object>> latestFirst(List<Map<String, Object>> projects) {
        projects.sort(Comparator.comparing(p -> -number(p.get("proj_id"))));
        return projects;
    }

    private static boolean active(Map<String, Object> project) {
        return "active".equals(project.get("proj_status"));
    }

    /** "all" or nothing takes every area; else the project's area or location, or an address naming its area. */
    private static boolean area(String filter, Map<String, Object> project) {
        String area = String.valueOf(project.get("proj_area"));
        return matches(filter, area) || filter.equalsIgnoreCase(String.valueOf(project.get("proj_location")))
                || !area.isEmpty() && filter.toLowerCase(Locale.US).contains(area.toLowerCase(Locale.US));
    }

    private static boolean matches(String filter, Object value) {
        return filter.trim().isEmpty() || filter.equalsIgnoreCase("all") || filter.trim().equalsIgnoreCase(String.valueOf(value));
    }

    // ---- what other areas may use ----

    static Map<String, Object> project(Backend b, String projectId) {
        return b.first(PROJECTS, eq("proj_id", projectId));
    }

    /** A project as a ProjectModel: with its holder ("user") and whether the asking user saved it. */
    static Map<String, Object> reply(Backend b, Map<String, Object> project, String userId) {
        Map<String, Object> reply = new LinkedHashMap<>(project);
        reply.put("user", holder(b, project.get("proj_user_id")));
        reply.put("saved_project", b.first("favourite_listings", row -> eq("user_id", userId).test(row)
                && eq("listing_id", project.get("proj_id")).test(row)) == null ? 0 : 1);
        return reply;
    }

    /** The holder as a project's "user" (and a reservation's developer): "" for what he left empty. */
    static Map<String, Object> holder(Backend b, Object userId) {
        Map<String, Object> user = b.first(Accounts.USERS, eq("user_id", userId));
        Map<String, Object> holder = new LinkedHashMap<>();
        for (String key : new String[]{"f_name", "l_name", "Email", "logo_pic", "Phone", "user_desc"}) {
            Object value = user == null ? null : user.get(key);
            holder.put(key, value == null ? "" : value);
        }
        return holder;
    }

    /** An admin notice to the project's holder about its status. */
    private static void notice(Backend b, Map<String, Object> project, String title) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("user_id", project.get("proj_user_id"));
        row.put("noti_type", "project_status");
        row.put("noti_title", title);
        row.put("redirect_link", project.get("proj_id"));
        row.put("noti_seen", "NO");
        row.put("noti_read", "NO");
        row.put("email_sent", "NO");
        row.put("delete_status", "NO");
        row.put("dated", now());
        b.insert("admin_notices", "id", row);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Map<String, Object> row, String key) {
        return (List<Map<String, Object>>) row.get(key);
    }

    private static List<Map<String, Object>> list(Map<String, Object> one) {
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(one);
        return list;
    }

    private static int number(Object value) {
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static SimpleDateFormat format() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    }

    private static String now() {
        return format().format(new Date());
    }
}
