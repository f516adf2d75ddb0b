package com.calrara.backend;

import static com.calrara.backend.Backend.eq;
import static com.calrara.backend.Backend.fail;
import static com.calrara.backend.Backend.ok;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: the notifications. The admin's notices to a user arise from what
 * happens to his listings and his account (stored under the keys of AdminToActiveUserModel); the
 * user sees them, marks them seen and deletes them. The promotional notices are seed.json's
 * "promotions" (keys of AdminPromotionalNotificationModel).
 */
final class Notices {

    static final String NOTICES = Listings.NOTICES;
    static final String PROMOTIONS = "promo_notices";

    private static final String NO_NOTICE = "No notification found against this id";

    private Notices() {
    }

    static void register(Backend b) {
        b.on("getAdminToUserNotifs", r -> {
            List<Map<String, Object>> notices = new ArrayList<>();
            for (Map<String, Object> row : kept(b, r.get("user"))) {
                notices.add(0, new LinkedHashMap<>(row));
            }
            return notices.isEmpty() ? fail("No notifications found.") : ok(notices, String.valueOf(notices.size()));
        });
        b.on("getAdminPromotionalNotifs", r -> {
            List<Map<String, Object>> promotions = new ArrayList<>();
            for (Map<String, Object> row : promotions(b)) {
                promotions.add(new LinkedHashMap<>(row));
            }
            return promotions.isEmpty() ? fail("No promotional notifications found.")
                    : ok(promotions, String.valueOf(promotions.size()));
        });
        b.on("seenAdminToUserNotif", r -> {
            List<Map<String, Object>> seen = new ArrayList<>();
            for (Map<String, Object> row : kept(b, r.get("id"))) {
                if (r.get("notifId").equals("all") || eq("id", r.get("notifId")).test(row)) {
                    seen.add(row);
                }
            }
            if (seen.isEmpty()) {
                return fail(NO_NOTICE);
            }
            for (Map<String, Object> row : seen) {
                row.put("noti_seen", "YES");
                row.put("noti_read", "YES");
            }
            return ok("seen");
        });
        b.on("deleteAdminToUserNotif", r -> {
            for (Map<String, Object> row : kept(b, r.get("id"))) {
                if (eq("id", r.get("notifId")).test(row)) {
                    row.put("delete_status", "YES");
                    return ok("deleted");
                }
            }
            return fail(NO_NOTICE);
        });
    }

    /** An admin notice to the user about his account (or anything but a listing). */
    static void notice(Backend b, String userId, String type, String title, String redirectLink) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("user_id", userId);
        row.put("noti_type", type);
        row.put("noti_title", title);
        row.put("redirect_link", redirectLink);
        row.put("noti_seen", "NO");
        row.put("noti_read", "NO");
        row.put("email_sent", "NO");
        row.put("delete_status", "NO");
        row.put("dated", Listings.now());
        b.insert(NOTICES, "id", row);
    }

    /** The user's notices that he has not deleted, oldest first. */
    private static List<Map<String, Object>> kept(Backend b, String userId) {
        return b.all(NOTICES, row -> eq("user_id", userId).test(row) && !"YES".equals(row.get("delete_status")));
    }

    /** The promotions table, filled from seed.json's "promotions" on first use. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> promotions(Backend b) {
        List<Map<String, Object>> table = b.table(PROMOTIONS);
        if (table.isEmpty()) {
            for (Map<String, Object> promotion : (List<Map<String, Object>>) b.seed.get("promotions")) {
                table.add(new LinkedHashMap<>(promotion));
            }
        }
        return table;
    }
}
