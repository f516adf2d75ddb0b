package com.calrara.backend;

import static com.calrara.backend.Backend.eq;
import static com.calrara.backend.Backend.fail;
import static com.calrara.backend.Backend.ok;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the backend stand-in: the packages. The catalogue is seed.json's "packages" (listing
 * packages for everybody, rank packages for agents and for developers, project rank packages for
 * developers); a user orders some (an order stays unpaid: the app's payment page is not here) and
 * uses what his paid orders gave him, his credits. Only a test marks an order paid
 * ({@link #markPaid}).
 */
public final class Packages {

    static final String ORDERS = "orders";
    static final String CREDITS = "credits";
    /** The credits a new user holds of the Basic listing package. */
    static final String BASIC = "Basic";

    private static final String NO_USER = "No user found against this id";

    private Packages() {
    }

    static void register(Backend b) {
        b.on("getPacakges", r -> packages(b, r.get("user_id")));
        b.on("getDraftOrder", r -> draftOrder(b, r.get("u_id"), r.get("oid")));
        b.on("buyPackages", r -> buy(b, r));
    }

    /**
     * Marks the order paid: each of its packages adds its quantity to the buyer's credits, and a
     * project's completion item makes that project active. For tests only; the app can't pay.
     */
    public static void markPaid(Backend backend, String orderId) {
        synchronized (backend) {
            Map<String, Object> order = backend.first(ORDERS, eq("order_id", orderId));
            if (order == null) {
                throw new IllegalArgumentException("No order " + orderId);
            }
            if ("paid".equals(order.get("status"))) {
                return;
            }
            order.put("status", "paid");
            order.put("paid_at", now());
            String userId = String.valueOf(order.get("user_id"));
            for (Map<String, Object> item : items(order)) {
                Map<String, Object> pkg = pkg(backend, String.valueOf(item.get("pkg_id")));
                if (pkg != null) {
                    addCredit(backend, userId, creditName(pkg), Integer.parseInt(String.valueOf(item.get("pkg_qty"))));
                } else {
                    Projects.complete(backend, String.valueOf(item.get("pkg_id")));
                }
            }
        }
    }

    /**
     * data: the packages of the user's role (agents and developers), data1: the listing packages,
     * data2: the project packages (developers); each with "count", what he may still use of it.
     */
    private static Backend.Reply packages(Backend b, String userId) {
        Map<String, Object> user = b.first(Accounts.USERS, eq("user_id", userId));
        if (user == null) {
            return fail(NO_USER);
        }
        String role = String.valueOf(user.get("Role")).toLowerCase(Locale.US);
        List<Map<String, Object>> users = new ArrayList<>();
        List<Map<String, Object>> listings = new ArrayList<>();
        List<Map<String, Object>> projects = new ArrayList<>();
        for (Map<String, Object> pkg : catalogue(b)) {
            String group = String.valueOf(pkg.get("package_for"));
            List<Map<String, Object>> into = group.equals("listing") ? listings
                    : group.equals("project") ? (role.equals("developer") ? projects : null)
                    : group.equals(role) ? users : null;
            if (into != null) {
                Map<String, Object> reply = new LinkedHashMap<>(pkg);
                reply.put("count", String.valueOf(credit(b, userId, creditName(pkg))));
                into.add(reply);
            }
        }
        return ok(users.isEmpty() ? "No user packages avaliable" : users,
                listings.isEmpty() ? "No listing packages avaliable" : listings,
                projects.isEmpty() ? "No Projects packages avaliable" : projects);
    }

    /**
     * The items of the user's order still to pay and its id; "order" asks for his latest open
     * order. A paid order has nothing left to buy: no items and "paid".
     */
    private static Backend.Reply draftOrder(Backend b, String userId, String orderId) {
        Map<String, Object> order = null;
        for (Map<String, Object> row : b.all(ORDERS, eq("user_id", userId))) {
            if (orderId.equals("order") ? !"paid".equals(row.get("status")) : eq("order_id", orderId).test(row)) {
                order = row;
            }
        }
        if (order == null) {
            return fail("No draft order found.");
        }
        if ("paid".equals(order.get("status"))) {
            return ok(new ArrayList<>(), "paid");
        }
        return ok(items(order), order.get("order_id"));
    }

    /**
     * Orders packages: the cart's items ("pkgId_qty_unitPrice_type_total", comma-joined, where a
     * project's completion is the item "projectId_1_price_project_price"), or quantities of the
     * Basic, Featured, Premium and Highlighter listing packages. An open order given by its id
     * takes the new items; else a new order is made. data: {"order_id": ...}.
     */
    private static Backend.Reply buy(Backend b, Backend.Request r) {
        String userId = r.get("user_id");
        if (b.first(Accounts.USERS, eq("user_id", userId)) == null) {
            return fail(NO_USER);
        }
        List<Map<String, Object>> items = new ArrayList<>();
        if (r.fields.containsKey("items")) {
            for (String text : r.get("items").split(",")) {
                if (text.trim().isEmpty()) {
                    continue;
                }
                String[] parts = text.trim().split("_");
                if (parts.length != 5 || !parts[1].matches("[0-9]+")) {
                    return fail("Invalid order item: " + text);
                }
                Map<String, Object> pkg = pkg(b, parts[0]);
                String name;
                String group;
                if (pkg != null) {
                    name = String.valueOf(pkg.get("pkg_name"));
                    group = String.valueOf(pkg.get("package_for"));
                } else {
                    Map<String, Object> project = b.first(Projects.PROJECTS, eq("proj_id", parts[0]));
                    if (project == null || !parts[3].equals("project")) {
                        return fail("No package found against this id");
                    }
                    name = String.valueOf(project.get("proj_title"));
                    group = "project";
                }
                items.add(item(parts[0], name, parts[1], parts[2], parts[4], group));
            }
        } else {
            for (String name : new String[]{BASIC, "Featured", "Premium", "Highlighter"}) {
                int quantity = r.integer(name.toLowerCase(Locale.US));
                Map<String, Object> pkg = listingPackage(b, name);
                if (quantity > 0 && pkg != null) {
                    int unit = price(pkg);
                    items.add(item(String.valueOf(pkg.get("pkg_id")), name, String.valueOf(quantity),
                            String.valueOf(unit), String.valueOf(unit * quantity), "listing"));
                }
            }
        }
        if (items.isEmpty()) {
            return fail("No package is chosen.");
        }
        Map<String, Object> order = b.first(ORDERS, row -> eq("order_id", r.get("orderid")).test(row)
                && eq("user_id", userId).test(row) && !"paid".equals(row.get("status")));
        if (order == null) {
            order = new LinkedHashMap<>();
            order.put("user_id", userId);
            order.put("status", "unpaid");
            order.put("created_at", now());
            b.insert(ORDERS, "order_id", order);
        }
        order.put("items", items);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("order_id", order.get("order_id"));
        return ok(reply);
    }

    private static Map<String, Object> item(String id, String name, String quantity, String unit, String total,
                                            String group) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("pkg_id", id);
        item.put("pkg_name", name);
        item.put("pkg_qty", quantity);
        item.put("unit_price", unit);
        item.put("total_price", total);
        item.put("package_for", group);
        return item;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> items(Map<String, Object> order) {
        return (List<Map<String, Object>>) order.get("items");
    }

    // ---- the catalogue and the credits, for the other areas too ----

    /** The active packages of seed.json. */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> catalogue(Backend b) {
        List<Map<String, Object>> active = new ArrayList<>();
        for (Map<String, Object> pkg : (List<Map<String, Object>>) b.seed.get("packages")) {
            if ("active".equals(pkg.get("pkg_status"))) {
                active.add(pkg);
            }
        }
        return active;
    }

    private static Map<String, Object> pkg(Backend b, String pkgId) {
        for (Map<String, Object> pkg : catalogue(b)) {
            if (pkgId.equals(pkg.get("pkg_id"))) {
                return pkg;
            }
        }
        return null;
    }

    private static Map<String, Object> listingPackage(Backend b, String name) {
        for (Map<String, Object> pkg : catalogue(b)) {
            if ("listing".equals(pkg.get("package_for")) && name.equals(pkg.get("pkg_name"))) {
                return pkg;
            }
        }
        return null;
    }

    /** The unit price after the package's discount, as the app works it out. */
    private static int price(Map<String, Object> pkg) {
        int unit = Integer.parseInt(String.valueOf(pkg.get("unit_price")));
        if ("disabled".equalsIgnoreCase(String.valueOf(pkg.get("discount_status")))) {
            return unit;
        }
        return unit - unit * Integer.parseInt(String.valueOf(pkg.get("discount"))) / 100;
    }

    /**
     * The name a package's credits go by: a listing package's own name (Basic, Featured, Premium,
     * Highlighter, Refresh), "User " + name for an agent's or developer's rank (User Featured, User
     * Premium, User Premier) and "Project " + name for a project's (Project Featured, Project
     * Premium).
     */
    static String creditName(Map<String, Object> pkg) {
        String group = String.valueOf(pkg.get("package_for"));
        String name = String.valueOf(pkg.get("pkg_name"));
        return group.equals("listing") ? name : group.equals("project") ? "Project " + name : "User " + name;
    }

    /** What the user may still use of the credits of that name; Basic starts with the free allowance. */
    static int credit(Backend b, String userId, String name) {
        int left = 0;
        for (Map<String, Object> row : creditRows(b, userId, name)) {
            left += count(row);
        }
        return left;
    }

    /** Takes n credits of that name if the user has them. */
    static boolean useCredit(Backend b, String userId, String name, int n) {
        if (credit(b, userId, name) < n) {
            return false;
        }
        int rest = n;
        for (Map<String, Object> row : creditRows(b, userId, name)) {
            int take = Math.min(rest, count(row));
            row.put("count", count(row) - take);
            rest -= take;
        }
        return true;
    }

    static void addCredit(Backend b, String userId, String name, int n) {
        List<Map<String, Object>> rows = creditRows(b, userId, name);
        Map<String, Object> row = rows.isEmpty() ? creditRow(b, userId, name, 0) : rows.get(0);
        row.put("count", count(row) + n);
    }

    /** The user's rows of that name; his first Basic row holds seed.json's "free_basic_listings". */
    private static List<Map<String, Object>> creditRows(Backend b, String userId, String name) {
        List<Map<String, Object>> rows = b.all(CREDITS, row -> eq("user_id", userId).test(row) && eq("pkg_name", name).test(row));
        if (rows.isEmpty() && name.equals(BASIC)) {
            rows.add(creditRow(b, userId, BASIC, ((Number) b.seed.get("free_basic_listings")).intValue()));
        }
        return rows;
    }

    private static Map<String, Object> creditRow(Backend b, String userId, String name, int count) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("user_id", userId);
        row.put("pkg_name", name);
        row.put("count", count);
        b.table(CREDITS).add(row);
        return row;
    }

    private static int count(Map<String, Object> row) {
        return ((Number) row.get("count")).intValue();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
