package com.calrara.backend;

import static com.calrara.backend.Backend.eq;
import static com.calrara.backend.Backend.fail;
import static com.calrara.backend.Backend.ok;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The backend stand-in's accounts: registration, social sign-up, profile updates and log in.
 * Users are stored under the keys of the app's User model.
 */
final class Accounts {

    static final String USERS = "users";

    private Accounts() {
    }

    static void register(Backend b) {
        b.on("registerUpdateCompleteUser", r -> registerOrUpdate(b, r));
        b.on("login", r -> {
            Map<String, Object> user = b.first(USERS, eq("Email", r.get("emailEt").trim()));
            if (user == null || !r.get("passwordEt").equals(user.get("password"))) {
                return fail("Invalid email or password.");
            }
            return ok(reply(user));
        });
    }

    /** A user as the app receives it: without the password. */
    static Map<String, Object> reply(Map<String, Object> user) {
        return Backend.without(user, "password");
    }

    /**
     * An empty user_id registers (direct or through Google/Facebook, "indirect"); otherwise the
     * stored user is updated with the fields sent.
     */
    private static Backend.Reply registerOrUpdate(Backend b, Backend.Request r) {
        Map<String, Object> user;
        if (r.get("user_id").isEmpty()) {
            String email = r.get("email").trim();
            Map<String, Object> existing = b.first(USERS, eq("Email", email));
            if (existing != null) {
                return r.get("signup_mode").equals("indirect")
                        ? fail("The given email already exists.Indirect Account.", reply(existing))
                        : fail("The given email already exists.");
            }
            user = new LinkedHashMap<>();
            user.put("Email", email);
            user.put("password", r.get("password"));
            user.put("user_rank_type", "standard");
            user.put("PhoneVerification", "0");
            user.put("EmailVerification", r.get("EmailVerification"));
            user.put("signup_mode", r.get("signup_mode"));
            user.put("logo_pic", "user_avatar.jpg");
            b.insert(USERS, "user_id", user);
        } else {
            user = b.first(USERS, eq("user_id", r.get("user_id")));
            if (user == null) {
                return fail("No user exists with this id.");
            }
        }
        put(user, "f_name", r, "firstname");
        put(user, "l_name", r, "lastname");
        put(user, "Phone", r, "phone");
        put(user, "Role", r, "join_as");
        put(user, "city", r, "city");
        put(user, "agents_deal_cities", r, "agents_deal_cities");
        put(user, "agents_deal_areas", r, "agents_deal_areas");
        put(user, "company", r, "agency_name");
        put(user, "agency_phone", r, "agency_phone");
        put(user, "agency_desc", r, "description_about_agency");
        put(user, "agency_email", r, "agency_email");
        put(user, "address_1", r, "agency_address");
        put(user, "user_desc", r, "user_desc");
        put(user, "account_type", r, "account_type");
        put(user, "parent_company_id", r, "company_id");
        file(user, "logo_pic", r, "image", "logo_url_check");
        file(user, "company_logo", r, "company_logo", "company_url_check");
        file(user, "developer_profile", r, "profile", "profile_url_check");
        return ok(reply(user));
    }

    /** Sets a sent field; a field the form does not carry leaves the stored value. */
    private static void put(Map<String, Object> user, String key, Backend.Request r, String field) {
        if (r.fields.containsKey(field)) {
            user.put(key, r.get(field));
        } else {
            user.putIfAbsent(key, "");
        }
    }

    /**
     * An uploaded file is stored under its name; without one, the *_url_check field names the file
     * to keep, and nothing at all keeps what is stored.
     */
    private static void file(Map<String, Object> user, String key, Backend.Request r, String part, String check) {
        for (Backend.Upload upload : r.uploads(part)) {
            if (upload.isFile()) {
                user.put(key, upload.baseName());
                return;
            }
        }
        if (!r.get(check).isEmpty()) {
            user.put(key, r.get(check));
        } else {
            user.putIfAbsent(key, "");
        }
    }
}
