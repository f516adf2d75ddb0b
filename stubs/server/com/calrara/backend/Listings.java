package com.calrara.backend;

import static com.calrara.backend.Backend.eq;
import static com.calrara.backend.Backend.fail;
import static com.calrara.backend.Backend.ok;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Part of the backend stand-in: the listings. A holder adds, updates, hides, sells, deletes and
 * promotes his listings with the credits he holds; everybody browses the active ones (home, new
 * listings, the advance search, the lists by city, area and type, similar listings), saves them as
 * favourites and counts calls. Listings are stored under the keys of the app's listing models.
 */
final class Listings {

    static final String LISTINGS = "listings";
    static final String FAVOURITES = "favourite_listings";
    static final String CREDITS = "credits";
    static final String NOTICES = "admin_notices";
    static final String PROJECTS = "projects";

    static final String BASIC = "Basic";
    static final String FEATURED = "Featured";
    static final String PREMIUM = "Premium";
    static final String HIGHLIGHTER = "Highlighter";
    static final String REFRESH = "Refresh";
    /** The names of the user and project rank credits the quota reports. */
    static final String USER_FEATURED = "User Featured";
    static final String USER_PREMIUM = "User Premium";
    static final String USER_PREMIER = "User Premier";
    static final String PROJECT_FEATURED = "Project Featured";
    static final String PROJECT_PREMIUM = "Project Premium";

    private static final String NO_LISTINGS = "No listings found.";
    private static final String NO_LISTING = "No listing found against this id";
    private static final String LOW_IN_BASIC = "Property is drafted, as you are low in basic packages.";
    /** How long a bought rank or highlighter lasts. */
    private static final int RANK_DAYS = 30;
    private static final int HOME_LISTINGS = 10;
    private static final int NEW_LISTINGS = 20;
    private static final int SIMILAR_LISTINGS = 10;

    /** Form field of addListing/updateListing to the stored key. */
    private static final String[][] FIELDS = {
            {"user_id", "user_id"}, {"listing_type", "listing_type"}, {"title", "listing_title"},
            {"type_property", "property_type"}, {"property_subtype", "property_sub_type"},
            {"city", "city"}, {"area", "area"}, {"address", "address"}, {"address_show", "address_show"},
            {"property_size", "property_size"}, {"unit", "size_unit"}, {"price", "price"},
            {"description", "property_desc"}, {"phone", "phone"}, {"phone_2", "phone_2"},
            {"build_year", "built_year"}, {"washrooms", "washrooms"}, {"bedrooms", "bedrooms"},
            {"parking_space", "parking_space"}, {"features", "features"}, {"utilities", "utilities"},
            {"deal_type", "deal_type"}, {"rental_status", "rental_status"},
            {"vaccating_date", "rental_vacant_on"}, {"video_link", "video_link"},
            {"rental_income", "rental_income"}, {"latitude", "Loc_latitude"}, {"longitude", "Loc_longitude"},
    };

    private Listings() {
    }

    static void register(Backend b) {
        b.on("fetchAllListingsCities", r -> {
            List<Map<String, Object>> cities = new ArrayList<>();
            for (String city : cities(b)) {
                cities.add(entry("city", city));
            }
            return ok(cities);
        });
        b.on("getHomeDetails", r -> homeDetails(b, r.get("city"), r.get("category")));
        b.on("getHomeProperties", r -> {
            List<Map<String, Object>> found = ranked(b, row -> matches(r.get("city"), row.get("city"))
                    && category(r.get("category"), row));
            return listingsPage(b, found, r.get("user_id"), 0, HOME_LISTINGS);
        });
        b.on("newListingRecords", r -> {
            List<Map<String, Object>> found = active(b, row -> true);
            found.sort(Comparator.comparing((Map<String, Object> row) -> (int) number(row.get("listing_id"))).reversed());
            if (found.isEmpty()) {
                return fail("No new listing found.");
            }
            return listingsPage(b, found, "", 0, NEW_LISTINGS);
        });
        b.on("getMinMaxAdvanceSearch", r -> minMax(b));
        b.on("getAreasForAdvancedSearch", r -> {
            List<Map<String, Object>> areas = new ArrayList<>();
            for (String area : areas(b, r.get("city"))) {
                areas.add(entry("area", area));
            }
            return areas.isEmpty() ? fail("No areas found against this city.") : ok(areas);
        });
        // its callers count minlist from 1 (the map asks for 1 to 25), or pass 0 for the first
        b.on("getListingByAdvanceSearch", r -> listingsPage(b, ranked(b, advance(b, r)), r.get("user_id"),
                Math.max(r.integer("minlist") - 1, 0), r.integer("maxlist")));
        b.on("getListingByAdvanceSearch1", r -> advanceSearch(b, r));
        b.on("getAllListings", r -> listingsPage(b, ranked(b, row -> matches(r.get("city"), row.get("city"))),
                r.get("user_id"), r.integer("minlist"), r.integer("maxlist")));
        b.on("getAllAreaListing", r -> areaList(b, r, row -> true));
        b.on("getListingByHomes", r -> areaList(b, r, row -> like(row.get("property_type"), "residential")));
        b.on("getListingByRentals", r -> areaList(b, r, row -> like(row.get("listing_type"), "rent")));
        b.on("getPlotListing", r -> areaList(b, r, row -> like(row.get("property_type"), "plot")));
        b.on("getListingByAgents", r -> holderRoleList(b, r, "agent"));
        b.on("getListingByOwners", r -> holderRoleList(b, r, "owner"));
        b.on("getSimilarProperties", r -> {
            Map<String, Object> listing = listing(b, r.get("listing"));
            if (listing == null) {
                return fail(NO_LISTINGS);
            }
            List<Map<String, Object>> found = ranked(b, row -> row != listing
                    && like(row.get("city"), listing.get("city"))
                    && like(row.get("listing_type"), listing.get("listing_type"))
                    && like(row.get("property_type"), listing.get("property_type")));
            return listingsPage(b, found, r.get("user_id"), 0, SIMILAR_LISTINGS);
        });
        b.on("getPropertyDetailById", r -> {
            Map<String, Object> listing = listing(b, r.get("pid"));
            if (listing == null || like(listing.get("status"), "deleted")) {
                return fail(NO_LISTING);
            }
            return ok(list(listingReply(b, listing, r.get("user_id"))));
        });
        b.on("userCompanyDetails", r -> {
            Map<String, Object> holder = b.first(Accounts.USERS, eq("user_id", r.get("listingholderid")));
            if (holder == null) {
                return fail("No user found against this id");
            }
            Map<String, Object> listing = listing(b, r.get("listingid"));
            if (listing != null) {
                count(listing, "view_counter");
            }
            int listings = active(b, eq("user_id", holder.get("user_id"))).size();
            return ok(list(holderReply(b, holder)), String.valueOf(listings));
        });
        b.on("addFavouriteList", r -> {
            if (listing(b, r.get("listing_id")) == null) {
                return fail(NO_LISTING);
            }
            if (favourite(b, r.get("user_id"), r.get("listing_id")) == null) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("user_id", r.get("user_id"));
                row.put("listing_id", r.get("listing_id"));
                b.table(FAVOURITES).add(row);
            }
            return ok("saved");
        });
        b.on("removeFavouriteList", r -> {
            b.table(FAVOURITES).removeIf(row -> eq("user_id", r.get("user_id")).test(row)
                    && eq("listing_id", r.get("listing_id")).test(row));
            return ok("removed");
        });
        b.on("getSavedListings", r -> {
            List<Map<String, Object>> saved = new ArrayList<>();
            List<Map<String, Object>> favourites = b.all(FAVOURITES, eq("user_id", r.get("user_id")));
            for (int i = favourites.size() - 1; i >= 0; i--) {
                Map<String, Object> listing = listing(b, String.valueOf(favourites.get(i).get("listing_id")));
                if (listing != null) {
                    saved.add(listing);
                }
            }
            return listingsPage(b, saved, r.get("user_id"), r.integer("minlist"), r.integer("maxlist"));
        });
        b.on("callIncrement", r -> {
            Map<String, Object> listing = listing(b, r.get("listing_id"));
            if (listing == null) {
                return fail(NO_LISTING);
            }
            return ok(count(listing, "calls"));
        });
        b.on("addListing", r -> addListing(b, r));
        b.on("updateListing", r -> updateListing(b, r));
        b.on("getOwnListing", r -> {
            List<Map<String, Object>> own = new ArrayList<>();
            for (Map<String, Object> row : own(b, r.get("user_id"))) {
                own.add(0, new LinkedHashMap<>(row));
            }
            return own.isEmpty() ? fail("No listings found against this id") : ok(own);
        });
        b.on("setDeleteHideShow", r -> setStatus(b, r.get("listing_id"), r.get("status")));
        b.on("setThumbNail", r -> {
            Map<String, Object> listing = listing(b, r.get("listing_id"));
            if (listing == null) {
                return fail(NO_LISTING);
            }
            String thumb = r.get("thumb_url").trim();
            listing.put("thumbnail", thumb.substring(thumb.lastIndexOf('/') + 1));
            return ok("Thumbnail updated successfully");
        });
        b.on("updationsInProperty", r -> {
            Map<String, Object> listing = listing(b, r.get("p_id"));
            return listing == null ? fail(NO_LISTING) : ok(list(new LinkedHashMap<>(listing)));
        });
        b.on("getAdListingInfo", r -> {
            Map<String, Object> listing = listing(b, r.get("listing_id"));
            if (listing == null) {
                return fail(NO_LISTING);
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("listing_id", listing.get("listing_id"));
            info.put("view", String.valueOf(listing.get("view_counter")));
            info.put("calls", String.valueOf(listing.get("calls")));
            info.put("Inquiries", String.valueOf(b.all("messages", eq("listing_id", listing.get("listing_id"))).size()));
            info.put("schedule_a_tour", "0");
            info.put("emails", String.valueOf(listing.get("emails")));
            return ok(list(info));
        });
        b.on("changeRankType", r -> changeRank(b, r.get("listing_id"), r.get("rank")));
        b.on("getQuotaDetailOfUser", r -> quota(b, r.get("user_id")));
    }

    // ---- the listing's own calls ----

    /**
     * A listing sent for approval ("pending") uses one Basic credit; without one it is kept as a
     * draft and the holder is told so. A draft uses none.
     */
    private static Backend.Reply addListing(Backend b, Backend.Request r) {
        if (b.first(Accounts.USERS, eq("user_id", r.get("user_id"))) == null) {
            return fail("No user exists with this id.");
        }
        Map<String, Object> row = new LinkedHashMap<>();
        for (String[] field : FIELDS) {
            row.put(field[1], r.get(field[0]));
        }
        String now = now();
        row.put("clean_url_slug", r.get("title").trim().toLowerCase(Locale.US).replaceAll("[^a-z0-9]+", "-"));
        row.put("total_floors", "0");
        row.put("created_at", now);
        row.put("refreshed_at", now);
        row.put("view_counter", "0");
        row.put("calls", "0");
        row.put("emails", "0");
        row.put("images", new ArrayList<Map<String, Object>>());
        row.put("floor_plans", new ArrayList<Map<String, Object>>());
        row.put("thumbnail", "");
        row.put("expiry_months", months(r.get("expiry_date")));
        row.put("expiry_time", after(now, Calendar.MONTH, months(r.get("expiry_date"))));
        row.put("admin_view", "0");
        row.put("rank_type", "basic");
        row.put("rank_type_expiry", row.get("expiry_time"));
        row.put("highlighter_used", "NO");
        row.put("highlighter_expiry", "");
        row.put("refresh_credit_used", "NO");
        row.put("rejected_reason", "");
        addFiles(row, r);
        boolean pending = r.get("status").equals("pending");
        boolean drafted = pending && !useCredit(b, r.get("user_id"), BASIC, 1);
        row.put("status", pending && !drafted ? "pending" : "draft");
        b.insert(LISTINGS, "listing_id", row);
        row.put("id", row.get("listing_id"));
        if (drafted) {
            notice(b, row, "Your listing \"" + row.get("listing_title") + "\" is saved as a draft, as you are low in basic packages.");
            return fail(LOW_IN_BASIC);
        }
        if (pending) {
            notice(b, row, "Your listing \"" + row.get("listing_title") + "\" is pending approval.");
        }
        return ok(new LinkedHashMap<>(row));
    }

    /**
     * Takes the fields sent; new photos and floor plans are added to the stored ones. The expiry
     * comes as a month count, or as the stored expiry time when the user left it alone.
     */
    private static Backend.Reply updateListing(Backend b, Backend.Request r) {
        Map<String, Object> row = listing(b, r.get("listing_id"));
        if (row == null) {
            return fail(NO_LISTING);
        }
        for (String[] field : FIELDS) {
            if (r.fields.containsKey(field[0])) {
                row.put(field[1], r.get(field[0]));
            }
        }
        if (r.get("expiry_date").contains("-")) {
            // the expiry time the screen showed, sent back untouched
            row.put("expiry_time", r.get("expiry_date"));
        } else if (r.fields.containsKey("expiry_date")) {
            row.put("expiry_months", months(r.get("expiry_date")));
            row.put("expiry_time", after(String.valueOf(row.get("created_at")), Calendar.MONTH, months(r.get("expiry_date"))));
        }
        addFiles(row, r);
        return ok(new LinkedHashMap<>(row));
    }

    @SuppressWarnings("unchecked")
    private static void addFiles(Map<String, Object> row, Backend.Request r) {
        List<Map<String, Object>> images = (List<Map<String, Object>>) row.get("images");
        for (Backend.Upload upload : r.uploads("img_name[]")) {
            if (upload.isFile()) {
                images.add(entry("img", upload.baseName()));
            }
        }
        List<Map<String, Object>> plans = (List<Map<String, Object>>) row.get("floor_plans");
        for (Backend.Upload upload : r.uploads("floor_plans[]")) {
            if (upload.isFile()) {
                plans.add(entry("img", upload.baseName()));
            }
        }
        if (String.valueOf(row.get("thumbnail")).isEmpty() && !images.isEmpty()) {
            row.put("thumbnail", images.get(0).get("img"));
        }
    }

    /**
     * hide, show, delete, sold and pending (reload for approval, which uses one Basic credit
     * unless the listing is pending already).
     */
    private static Backend.Reply setStatus(Backend b, String listingId, String action) {
        Map<String, Object> row = listing(b, listingId);
        if (row == null) {
            return fail(NO_LISTING);
        }
        String status;
        String message;
        String told;
        switch (action.toLowerCase(Locale.US)) {
            case "hide":
                status = "inactive";
                message = "Property is hidden now.";
                told = "is hidden now.";
                break;
            case "show":
                status = "active";
                message = "Property is visible now.";
                told = "is visible again.";
                break;
            case "delete":
                status = "deleted";
                message = "Property deleted successfully.";
                told = "is deleted.";
                break;
            case "sold":
                status = "completed";
                message = "Property is marked as sold.";
                told = "is marked as sold.";
                break;
            case "pending":
                if (!like(row.get("status"), "pending") && !useCredit(b, String.valueOf(row.get("user_id")), BASIC, 1)) {
                    return fail("You are low in basic packages, buy some packages to reload your property.");
                }
                status = "pending";
                message = "Property is sent for approval.";
                told = "is pending approval.";
                String now = now();
                row.put("refreshed_at", now);
                row.put("expiry_time", after(now, Calendar.MONTH, (int) number(row.get("expiry_months"))));
                break;
            default:
                return fail("Unknown status: " + action);
        }
        row.put("status", status);
        notice(b, row, "Your listing \"" + row.get("listing_title") + "\" " + told);
        return ok(message);
    }

    /**
     * Premium ("Super Hot") and Featured ("Hot") set the rank, Highlighter highlights and Refresh
     * brings the listing up again; each uses the holder's credits of that package (a refresh 1, 5
     * for a featured and 10 for a premium listing).
     */
    private static Backend.Reply changeRank(Backend b, String listingId, String rank) {
        Map<String, Object> row = listing(b, listingId);
        if (row == null) {
            return fail(NO_LISTING);
        }
        String holder = String.valueOf(row.get("user_id"));
        String current = String.valueOf(row.get("rank_type"));
        String now = now();
        switch (rank.toLowerCase(Locale.US)) {
            case "premium":
            case "super hot":
                return setRank(b, row, holder, "premium", PREMIUM, now);
            case "featured":
            case "hot":
                return setRank(b, row, holder, "featured", FEATURED, now);
            case "highlighter":
                if (!useCredit(b, holder, HIGHLIGHTER, 1)) {
                    return fail("You have no Highlighter credits left, buy some packages.");
                }
                row.put("highlighter_used", "YES");
                row.put("highlighter_expiry", after(now, Calendar.DATE, RANK_DAYS));
                return ok("Highlighter is applied to your property.");
            case "refresh":
                int cost = current.equalsIgnoreCase("premium") ? 10 : current.equalsIgnoreCase("featured") ? 5 : 1;
                if (!useCredit(b, holder, REFRESH, cost)) {
                    return fail(cost + " refresh credits are required for refreshing this property.");
                }
                row.put("refresh_credit_used", "YES");
                row.put("refreshed_at", now);
                return ok("Your property is refreshed.");
            default:
                return fail("Unknown rank: " + rank);
        }
    }

    private static Backend.Reply setRank(Backend b, Map<String, Object> row, String holder, String rank,
                                         String pkgName, String now) {
        if (rank.equalsIgnoreCase(String.valueOf(row.get("rank_type")))) {
            return fail("Property is already " + pkgName + ".");
        }
        if (!useCredit(b, holder, pkgName, 1)) {
            return fail("You have no " + pkgName + " credits left, buy some packages.");
        }
        row.put("rank_type", rank);
        row.put("rank_type_expiry", after(now, Calendar.DATE, RANK_DAYS));
        return ok("Rank updated to " + pkgName + ".");
    }

    /** The holder's credits, listings, projects, views and, for a company, its members' counts. */
    private static Backend.Reply quota(Backend b, String userId) {
        Map<String, Object> user = b.first(Accounts.USERS, eq("user_id", userId));
        if (user == null) {
            return fail("No user found against this id");
        }
        Map<String, Object> q = new LinkedHashMap<>();
        boolean company = "company".equalsIgnoreCase(String.valueOf(user.get("account_type")));
        List<Map<String, Object>> members = b.all(Accounts.USERS, eq("parent_company_id", userId));
        int companyListings = 0;
        int companyProjects = 0;
        for (Map<String, Object> member : members) {
            companyListings += own(b, String.valueOf(member.get("user_id"))).size();
            companyProjects += b.all(PROJECTS, eq("proj_user_id", member.get("user_id"))).size();
        }
        q.put("company_agents", company ? String.valueOf(members.size()) : "");
        q.put("company_properties", company ? String.valueOf(companyListings) : "");
        q.put("company_projects", company ? String.valueOf(companyProjects) : "");
        q.put("user_id", userId);
        q.put("property_basic", String.valueOf(credit(b, userId, BASIC)));
        q.put("property_featured", String.valueOf(credit(b, userId, FEATURED)));
        q.put("property_premium", String.valueOf(credit(b, userId, PREMIUM)));
        q.put("highlighter", String.valueOf(credit(b, userId, HIGHLIGHTER)));
        q.put("refresh", String.valueOf(credit(b, userId, REFRESH)));
        q.put("user_featured", String.valueOf(credit(b, userId, USER_FEATURED)));
        q.put("user_premium", String.valueOf(credit(b, userId, USER_PREMIUM)));
        q.put("user_premier", String.valueOf(credit(b, userId, USER_PREMIER)));
        q.put("project_featured", String.valueOf(credit(b, userId, PROJECT_FEATURED)));
        q.put("project_premium", String.valueOf(credit(b, userId, PROJECT_PREMIUM)));
        List<Map<String, Object>> listings = own(b, userId);
        List<Map<String, Object>> projects = b.all(PROJECTS, eq("proj_user_id", userId));
        Set<String> types = new LinkedHashSet<>();
        long propertyViews = 0;
        int sold = 0;
        for (Map<String, Object> row : listings) {
            types.add(String.valueOf(row.get("listing_type")).toLowerCase(Locale.US));
            propertyViews += (long) number(row.get("view_counter"));
            sold += like(row.get("status"), "completed") ? 1 : 0;
        }
        long projectViews = 0;
        int soldProjects = 0;
        for (Map<String, Object> project : projects) {
            projectViews += (long) number(project.get("view_counter"));
            soldProjects += like(project.get("proj_status"), "completed") ? 1 : 0;
        }
        long accountViews = (long) number(user.get("account_views"));
        q.put("total_properties", String.valueOf(listings.size()));
        q.put("sold_properties", String.valueOf(sold));
        q.put("total_projects", String.valueOf(projects.size()));
        q.put("sold_projects", String.valueOf(soldProjects));
        q.put("listing_types", types.isEmpty() ? "No data" : String.join(",", types));
        q.put("account_views", String.valueOf(accountViews));
        q.put("project_views", String.valueOf(projectViews));
        q.put("property_views", String.valueOf(propertyViews));
        q.put("sum_views", String.valueOf(accountViews + projectViews + propertyViews));
        return ok(list(q));
    }

    // ---- browsing ----

    /** One record of the city's counts, for the category (all, rent, sale, wanted). */
    private static Backend.Reply homeDetails(Backend b, String city, String category) {
        List<Map<String, Object>> found = active(b, row -> like(row.get("city"), city) && category(category, row));
        Map<String, Object> record = new LinkedHashMap<>();
        String name = city;
        for (String known : cities(b)) {
            if (known.equalsIgnoreCase(city)) {
                name = known;
            }
        }
        record.put("city", name);
        record.put("total_properties", found.size());
        record.put("total_residentials", count(found, "property_type", "residential"));
        record.put("total_commercials", count(found, "property_type", "commercial"));
        record.put("total_plots", count(found, "property_type", "plot"));
        record.put("total_houses", count(found, "property_sub_type", "house"));
        record.put("total_projects", b.all(PROJECTS, row -> like(row.get("proj_city"), city)
                && like(row.get("proj_status"), "active")).size());
        record.put("total_agents", b.all(Accounts.USERS, row -> like(row.get("city"), city)
                && like(row.get("Role"), "agent")).size());
        return ok(list(record));
    }

    /** The largest price per listing type and size per unit among the active listings, and the cities. */
    private static Backend.Reply minMax(Backend b) {
        double sale = 0;
        double rent = 0;
        double wanted = 0;
        double kanal = 0;
        double marla = 0;
        double sqft = 0;
        for (Map<String, Object> row : active(b, r -> true)) {
            double price = number(row.get("price"));
            String type = String.valueOf(row.get("listing_type"));
            sale = type.equalsIgnoreCase("sale") ? Math.max(sale, price) : sale;
            rent = type.equalsIgnoreCase("rent") ? Math.max(rent, price) : rent;
            wanted = type.equalsIgnoreCase("wanted") ? Math.max(wanted, price) : wanted;
            double size = number(row.get("property_size"));
            String unit = unit(row.get("size_unit"));
            kanal = unit.equals("kanal") ? Math.max(kanal, size) : kanal;
            marla = unit.equals("marla") ? Math.max(marla, size) : marla;
            sqft = unit.equals("squarefeet") ? Math.max(sqft, size) : sqft;
        }
        Map<String, Object> limits = new LinkedHashMap<>();
        limits.put("sale_max_price", whole(sale));
        limits.put("rent_max_price", whole(rent));
        limits.put("wanted_max_price", whole(wanted));
        limits.put("kanal_size_max", whole(kanal));
        limits.put("marla_size_max", whole(marla));
        limits.put("square_feet_size_max", whole(sqft));
        List<Map<String, Object>> cities = new ArrayList<>();
        for (String city : cities(b)) {
            cities.add(entry("city", city));
        }
        limits.put("cities", cities);
        return ok(list(limits));
    }

    /**
     * The advance search's listing conditions; "all", "" and 0 leave a condition out. The size unit
     * counts only with a size range (a max_size above 0).
     */
    private static Predicate<Map<String, Object>> advance(Backend b, Backend.Request r) {
        String unit = unit(r.get("size_unit"));
        return row -> matches(r.get("city"), row.get("city"))
                && area(r.get("city_area"), row)
                && category(r.get("category"), row)
                && matches(r.get("property_type"), row.get("property_type"))
                && matches(r.get("property_subtype"), row.get("property_sub_type"))
                && (unit.isEmpty() || unit.equals("all") || r.integer("max_size") <= 0 || (unit.equals(unit(row.get("size_unit")))
                        && within(number(row.get("property_size")), r.integer("min_size"), r.integer("max_size"))))
                && within(number(row.get("price")), r.integer("min_price"), r.integer("max_price"))
                && rooms(r.integer("bedrooms"), row.get("bedrooms"))
                && rooms(r.integer("bathrooms"), row.get("washrooms"))
                && rooms(r.integer("portions"), row.get("total_floors"));
    }

    /**
     * data: the page of listings (premium, then featured, then basic) or "no property data";
     * data1 their total; data2 the page of projects in the city and area or "no project data";
     * data3 their total; data4 how many premium, featured and basic listings the pages up to this
     * one hold. With only one of the two found the reply is a refusal carrying both parts, as the
     * advance search factories expect.
     */
    private static Backend.Reply advanceSearch(Backend b, Backend.Request r) {
        List<Map<String, Object>> found = ranked(b, advance(b, r));
        int from = Math.max(r.integer("minlist"), 0);
        List<Map<String, Object>> listings = page(found, from, r.integer("maxlist"));
        List<Map<String, Object>> projects = new ArrayList<>();
        for (Map<String, Object> project : b.table(PROJECTS)) {
            if (matches(r.get("city"), project.get("proj_city")) && like(project.get("proj_status"), "active")
                    && (isAll(r.get("city_area")) || like(project.get("proj_area"), r.get("city_area")))) {
                projects.add(project);
            }
        }
        int projectTotal = projects.size();
        projects = page(projects, Math.max(r.integer("minproj"), 0), r.integer("maxproj"));
        List<Map<String, Object>> projectReplies = new ArrayList<>();
        for (Map<String, Object> project : projects) {
            Map<String, Object> reply = new LinkedHashMap<>(project);
            Map<String, Object> holder = b.first(Accounts.USERS, eq("user_id", project.get("proj_user_id")));
            reply.put("user", holder == null ? null : brief(holder));
            projectReplies.add(reply);
        }
        Map<String, Object> markers = new LinkedHashMap<>();
        List<Map<String, Object>> shown = found.subList(0, Math.min(found.size(), from + listings.size()));
        markers.put("pre_last", count(shown, "rank_type", "premium"));
        markers.put("fea_last", count(shown, "rank_type", "featured"));
        markers.put("basic_last", shown.size() - count(shown, "rank_type", "premium") - count(shown, "rank_type", "featured"));
        Object data = listings.isEmpty() ? "no property data" : replies(b, listings, r.get("user_id"));
        Object data2 = projects.isEmpty() ? "no project data" : projectReplies;
        String total = String.valueOf(found.size());
        String totalProjects = String.valueOf(projectTotal);
        if (listings.isEmpty() || projects.isEmpty()) {
            return fail("No Data Found.", data, total, data2, totalProjects, markers);
        }
        return ok(data, total, data2, totalProjects, markers);
    }

    private static Backend.Reply areaList(Backend b, Backend.Request r, Predicate<Map<String, Object>> kind) {
        return listingsPage(b, ranked(b, row -> matches(r.get("city"), row.get("city")) && area(r.get("area"), row)
                && kind.test(row)), r.get("user_id"), r.integer("minlist"), r.integer("maxlist"));
    }

    private static Backend.Reply holderRoleList(Backend b, Backend.Request r, String role) {
        return listingsPage(b, ranked(b, row -> {
            Map<String, Object> holder = b.first(Accounts.USERS, eq("user_id", row.get("user_id")));
            return matches(r.get("city"), row.get("city")) && holder != null && like(holder.get("Role"), role);
        }), r.get("user_id"), r.integer("minlist"), r.integer("maxlist"));
    }

    /** data: a page of listings as the asking user sees them; data1: how many there are in all. */
    private static Backend.Reply listingsPage(Backend b, List<Map<String, Object>> found, String userId,
                                              int from, int size) {
        List<Map<String, Object>> page = page(found, Math.max(from, 0), size);
        if (page.isEmpty()) {
            return fail(NO_LISTINGS);
        }
        return ok(replies(b, page, userId), String.valueOf(found.size()));
    }

    private static List<Map<String, Object>> replies(Backend b, List<Map<String, Object>> rows, String userId) {
        List<Map<String, Object>> replies = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            replies.add(listingReply(b, row, userId));
        }
        return replies;
    }

    // ---- what other areas may use ----

    /** A listing as a ListingModel: with its holder ("user") and whether the asking user saved it. */
    static Map<String, Object> listingReply(Backend b, Map<String, Object> row, String askingUserId) {
        Map<String, Object> reply = new LinkedHashMap<>(row);
        Map<String, Object> holder = b.first(Accounts.USERS, eq("user_id", row.get("user_id")));
        reply.put("user", holder == null ? null : brief(holder));
        reply.put("saved_listing", favourite(b, askingUserId, String.valueOf(row.get("listing_id"))) == null ? "0" : "1");
        return reply;
    }

    /** The holder of a listing as the listing models carry it. */
    static Map<String, Object> brief(Map<String, Object> user) {
        Map<String, Object> brief = new LinkedHashMap<>();
        for (String key : new String[]{"user_id", "f_name", "l_name", "Email", "logo_pic", "Phone", "user_desc"}) {
            brief.put(key, user.get(key));
        }
        return brief;
    }

    /** A user as an OtherAgent: the stored user with the counts of his listings and projects. */
    static Map<String, Object> holderReply(Backend b, Map<String, Object> user) {
        Map<String, Object> reply = Accounts.reply(user);
        reply.putIfAbsent("agency_type", "");
        String userId = String.valueOf(user.get("user_id"));
        List<Map<String, Object>> active = active(b, eq("user_id", userId));
        List<Map<String, Object>> own = own(b, userId);
        List<Map<String, Object>> projects = b.all(PROJECTS, eq("proj_user_id", userId));
        reply.put("sale", count(active, "listing_type", "sale"));
        reply.put("rent", count(active, "listing_type", "rent"));
        reply.put("wanted", count(active, "listing_type", "wanted"));
        reply.put("total_properties", own.size());
        reply.put("sold_properties", count(own, "status", "completed"));
        reply.put("total_projects", projects.size());
        reply.put("sold_projects", count(projects, "proj_status", "completed"));
        return reply;
    }

    /** The active listings that pass the condition, in stored order. */
    static List<Map<String, Object>> active(Backend b, Predicate<Map<String, Object>> where) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : rows(b)) {
            if (like(row.get("status"), "active") && where.test(row)) {
                found.add(row);
            }
        }
        return found;
    }

    /** Active listings that pass the condition: premium, featured, then basic, the latest first. */
    static List<Map<String, Object>> ranked(Backend b, Predicate<Map<String, Object>> where) {
        List<Map<String, Object>> found = active(b, where);
        found.sort(Comparator.comparing((Map<String, Object> row) -> rank(row))
                .thenComparing(row -> String.valueOf(row.get("refreshed_at")), Comparator.reverseOrder())
                .thenComparing(row -> -number(row.get("listing_id"))));
        return found;
    }

    /**
     * What the user may still use of a package: the sum of his credits rows of that name. His
     * first Basic row holds the free allowance of seed.json ("free_basic_listings").
     */
    static int credit(Backend b, String userId, String pkgName) {
        int left = 0;
        for (Map<String, Object> row : creditRows(b, userId, pkgName)) {
            left += (int) number(row.get("count"));
        }
        return left;
    }

    /** Takes n credits of the package if the user has them. */
    static boolean useCredit(Backend b, String userId, String pkgName, int n) {
        if (credit(b, userId, pkgName) < n) {
            return false;
        }
        int rest = n;
        for (Map<String, Object> row : creditRows(b, userId, pkgName)) {
            int take = Math.min(rest, (int) number(row.get("count")));
            row.put("count", (int) number(row.get("count")) - take);
            rest -= take;
        }
        return true;
    }

    /** Adds n credits of the package (a paid order). */
    static void addCredit(Backend b, String userId, String pkgName, int n) {
        List<Map<String, Object>> rows = creditRows(b, userId, pkgName);
        Map<String, Object> row = rows.isEmpty() ? creditRow(b, userId, pkgName, 0) : rows.get(0);
        row.put("count", (int) number(row.get("count")) + n);
    }

    private static List<Map<String, Object>> creditRows(Backend b, String userId, String pkgName) {
        List<Map<String, Object>> rows = b.all(CREDITS, r -> eq("user_id", userId).test(r) && eq("pkg_name", pkgName).test(r));
        if (rows.isEmpty() && pkgName.equals(BASIC)) {
            rows.add(creditRow(b, userId, BASIC, (int) number(b.seed.get("free_basic_listings"))));
        }
        return rows;
    }

    private static Map<String, Object> creditRow(Backend b, String userId, String pkgName, int count) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("user_id", userId);
        row.put("pkg_name", pkgName);
        row.put("count", count);
        b.table(CREDITS).add(row);
        return row;
    }

    /** An admin notice to the listing's holder about his listing. */
    static void notice(Backend b, Map<String, Object> listing, String title) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("user_id", listing.get("user_id"));
        row.put("noti_type", "listing_status");
        row.put("noti_title", title);
        row.put("redirect_link", listing.get("listing_id"));
        row.put("noti_seen", "NO");
        row.put("noti_read", "NO");
        row.put("email_sent", "NO");
        row.put("delete_status", "NO");
        row.put("dated", now());
        b.insert(NOTICES, "id", row);
    }

    // ---- rows ----

    /**
     * The stored listings, brought up to date first: an active listing past its expiry time
     * expires (its holder is told), and a rank or highlighter past its time lapses.
     */
    private static List<Map<String, Object>> rows(Backend b) {
        String now = now();
        for (Map<String, Object> row : b.table(LISTINGS)) {
            if (like(row.get("status"), "active") && passed(row.get("expiry_time"), now)) {
                row.put("status", "expired");
                notice(b, row, "Your listing \"" + row.get("listing_title") + "\" has expired.");
            }
            if (!like(row.get("rank_type"), "basic") && passed(row.get("rank_type_expiry"), now)) {
                row.put("rank_type", "basic");
                row.put("rank_type_expiry", row.get("expiry_time"));
            }
            if (like(row.get("highlighter_used"), "YES") && passed(row.get("highlighter_expiry"), now)) {
                row.put("highlighter_used", "NO");
            }
        }
        return b.table(LISTINGS);
    }

    private static Map<String, Object> listing(Backend b, String listingId) {
        for (Map<String, Object> row : rows(b)) {
            if (eq("listing_id", listingId).test(row)) {
                return row;
            }
        }
        return null;
    }

    /** A holder's listings, the deleted ones left out. */
    private static List<Map<String, Object>> own(Backend b, String userId) {
        List<Map<String, Object>> own = new ArrayList<>();
        for (Map<String, Object> row : rows(b)) {
            if (eq("user_id", userId).test(row) && !like(row.get("status"), "deleted")) {
                own.add(row);
            }
        }
        return own;
    }

    private static Map<String, Object> favourite(Backend b, String userId, String listingId) {
        return b.first(FAVOURITES, row -> eq("user_id", userId).test(row) && eq("listing_id", listingId).test(row));
    }

    /** The seed's cities, then any other city a listing names. */
    @SuppressWarnings("unchecked")
    private static List<String> cities(Backend b) {
        List<String> cities = new ArrayList<>(((Map<String, Object>) b.seed.get("cities")).keySet());
        for (Map<String, Object> row : b.table(LISTINGS)) {
            String city = String.valueOf(row.get("city")).trim();
            if (!city.isEmpty() && cities.stream().noneMatch(city::equalsIgnoreCase)) {
                cities.add(city);
            }
        }
        return cities;
    }

    /** The seed's areas of the city, then any other area a listing in that city names. */
    @SuppressWarnings("unchecked")
    private static List<String> areas(Backend b, String city) {
        List<String> areas = new ArrayList<>();
        Map<String, Object> seeded = (Map<String, Object>) b.seed.get("cities");
        for (Map.Entry<String, Object> entry : seeded.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(city.trim())) {
                areas.addAll((List<String>) entry.getValue());
            }
        }
        for (Map<String, Object> row : b.table(LISTINGS)) {
            String area = String.valueOf(row.get("area")).trim();
            if (like(row.get("city"), city) && !area.isEmpty() && areas.stream().noneMatch(area::equalsIgnoreCase)) {
                areas.add(area);
            }
        }
        return areas;
    }

    // ---- small helpers ----

    private static int rank(Map<String, Object> row) {
        String rank = String.valueOf(row.get("rank_type"));
        return rank.equalsIgnoreCase("premium") ? 0 : rank.equalsIgnoreCase("featured") ? 1 : 2;
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, int from, int size) {
        int end = size <= 0 ? rows.size() : Math.min(rows.size(), from + size);
        return from >= end ? new ArrayList<>() : new ArrayList<>(rows.subList(from, end));
    }

    private static boolean isAll(String filter) {
        return filter == null || filter.trim().isEmpty() || filter.trim().equalsIgnoreCase("all");
    }

    private static boolean like(Object value, Object other) {
        return String.valueOf(value).trim().equalsIgnoreCase(String.valueOf(other).trim());
    }

    /** A filter ("all" or "" for any) against a value; a plural filter ("Plots") takes the singular. */
    private static boolean matches(String filter, Object value) {
        if (isAll(filter)) {
            return true;
        }
        String f = filter.trim();
        return like(value, f) || (f.toLowerCase(Locale.US).endsWith("s") && like(value, f.substring(0, f.length() - 1)));
    }

    /** The category of a search: all, rent, sale (also "Buy") or wanted. */
    private static boolean category(String category, Map<String, Object> row) {
        return matches(category.equalsIgnoreCase("buy") ? "sale" : category, row.get("listing_type"));
    }

    /** An area filter matches the listing's area, or names it within a longer place text. */
    private static boolean area(String filter, Map<String, Object> row) {
        if (isAll(filter)) {
            return true;
        }
        String area = String.valueOf(row.get("area")).trim().toLowerCase(Locale.US);
        return like(area, filter) || (!area.isEmpty() && filter.toLowerCase(Locale.US).contains(area));
    }

    private static boolean within(double value, int min, int max) {
        return (min <= 0 || value >= min) && (max <= 0 || value <= max);
    }

    /** A count of rooms or floors: that number exactly, 9 for nine or more, 0 for any. */
    private static boolean rooms(int wanted, Object value) {
        double have = number(value);
        return wanted <= 0 || (wanted >= 9 ? have >= 9 : have == wanted);
    }

    /** A size unit reduced to its letters: "Square-Feet" and "SqFt" are "squarefeet". */
    private static String unit(Object unit) {
        String letters = String.valueOf(unit).toLowerCase(Locale.US).replaceAll("[^a-z]", "");
        return letters.equals("sqft") ? "squarefeet" : letters;
    }

    private static int count(List<Map<String, Object>> rows, String key, String value) {
        int n = 0;
        for (Map<String, Object> row : rows) {
            n += like(row.get(key), value) ? 1 : 0;
        }
        return n;
    }

    /** Adds one to a counter of the row and returns the new value. */
    private static String count(Map<String, Object> row, String key) {
        String value = String.valueOf((long) number(row.get(key)) + 1);
        row.put(key, value);
        return value;
    }

    static double number(Object value) {
        try {
            return Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String whole(double value) {
        return String.valueOf((long) Math.ceil(value));
    }

    private static int months(String expiry) {
        String digits = expiry.replaceAll("[^0-9].*", "");
        return digits.isEmpty() ? 1 : Integer.parseInt(digits);
    }

    private static Map<String, Object> entry(String key, Object value) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put(key, value);
        return entry;
    }

    private static List<Map<String, Object>> list(Map<String, Object> one) {
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(one);
        return list;
    }

    private static SimpleDateFormat format() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    }

    static String now() {
        return format().format(new Date());
    }

    private static String after(String from, int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format().parse(from));
        } catch (ParseException e) {
            calendar.setTime(new Date());
        }
        calendar.add(field, amount);
        return format().format(calendar.getTime());
    }

    /** Whether a stored time is set and lies before now. */
    private static boolean passed(Object time, String now) {
        String value = String.valueOf(time);
        return value.length() == now.length() && value.compareTo(now) < 0;
    }
}
