package com.calrara.backend;

import static com.calrara.backend.Backend.eq;
import static com.calrara.backend.Backend.fail;
import static com.calrara.backend.Backend.ok;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * The backend stand-in's accounts: registration, social sign-up, profile updates and log in;
 * passwords (changed with the old one, or retrieved with a one-time code sent to the user's
 * phone), the phone's verification with such a code, the sign-up areas, the contact form, the
 * user's rank bought with his credits and his chat status.
 * Users are stored under the keys of the app's User model.
 */
final class Accounts {

    static final String USERS = "users";
    static final String OTPS = "otps";
    static final String CONTACTS = "contacts";

    private static final String NO_USER = "No user found against this id";
    private static final String INVALID_PIN = "Invalid PIN CODE you entered .";
    private static final Random RANDOM = new Random();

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
        b.on("resetPassword", r -> {
            Map<String, Object> user = b.first(USERS, eq("user_id", r.get("user_id")));
            if (user == null) {
                return fail(NO_USER);
            }
            if (!r.get("old").equals(user.get("password"))) {
                return fail("Your old password is not correct.");
            }
            user.put("password", r.get("pass"));
            return ok("Password changed successfully.");
        });
        b.on("sendEmailForRetrievePassword", r -> sendCode(b, r.get("user_id").trim()));
        b.on("sendOTPForRetrievePassword", r -> {
            Map<String, Object> otp = otp(b, r.get("user_id"), r.get("otp"));
            if (otp == null) {
                return fail(INVALID_PIN);
            }
            otp.put("verified", "1");
            return ok("Code verified.");
        });
        b.on("sendPasswordForRetrievePassword", r -> {
            Map<String, Object> otp = b.first(OTPS, row -> eq("user", r.get("user_id").trim()).test(row)
                    && "1".equals(row.get("verified")));
            Map<String, Object> user = b.first(USERS, eq("Email", r.get("user_id").trim()));
            if (otp == null || user == null) {
                return fail("No verified code for this email, ask for a new one.");
            }
            b.table(OTPS).remove(otp);
            user.put("password", r.get("pass"));
            return ok(reply(user));
        });
        b.on("sendOTPForPhoneVerification", r -> {
            Map<String, Object> user = b.first(USERS, eq("Email", r.get("user_id").trim()));
            Map<String, Object> otp = otp(b, r.get("user_id"), r.get("otp"));
            if (user == null || otp == null) {
                return fail(INVALID_PIN);
            }
            if (String.valueOf(user.get("Phone")).trim().isEmpty()) {
                return fail("No phone number is given to verify.");
            }
            b.table(OTPS).remove(otp);
            user.put("PhoneVerification", "1");
            Notices.notice(b, String.valueOf(user.get("user_id")), "account",
                    "Your phone number " + user.get("Phone") + " is verified.", "");
            return ok(reply(user));
        });
        b.on("getSignUpAreas", r -> {
            List<Map<String, Object>> areas = new ArrayList<>();
            for (String area : seedAreas(b, r.get("city"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("area", area);
                areas.add(row);
            }
            return areas.isEmpty() ? fail("No areas found against this city.") : ok(areas);
        });
        b.on("contactUs", r -> {
            Map<String, Object> row = new LinkedHashMap<>();
            for (String field : new String[]{"name", "email", "phone", "subject", "message"}) {
                row.put(field, r.get(field));
            }
            row.put("created_at", Listings.now());
            b.insert(CONTACTS, "id", row);
            return ok("Thank you for contacting us.");
        });
        b.on("updateUserRank", r -> updateRank(b, r.get("user_id"), r.get("rank")));
        b.on("setUserInactive", r -> {
            Map<String, Object> user = b.first(USERS, eq("user_id", r.get("user_id")));
            if (user == null) {
                return fail(NO_USER);
            }
            user.put("active", "Inactive");
            return ok("Inactive");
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

    /**
     * A new one-time code for the user of that e-mail, in place of any earlier one: data is left
     * empty, as the code stays here, and data1 is the phone it is sent to (the e-mail where the
     * user gave no phone).
     */
    private static Backend.Reply sendCode(Backend b, String email) {
        Map<String, Object> user = b.first(USERS, eq("Email", email));
        if (user == null || email.isEmpty()) {
            return fail("Invalid Email you entered .");
        }
        b.table(OTPS).removeIf(eq("user", email));
        Map<String, Object> otp = new LinkedHashMap<>();
        otp.put("user", email);
        otp.put("otp", String.format(Locale.US, "%06d", RANDOM.nextInt(1_000_000)));
        otp.put("verified", "0");
        otp.put("created_at", Listings.now());
        b.table(OTPS).add(otp);
        String phone = String.valueOf(user.get("Phone")).trim();
        return ok("", phone.isEmpty() || phone.equals("null") ? email : phone);
    }

    /** The code sent to that e-mail, if it is the one given. */
    private static Map<String, Object> otp(Backend b, String email, String code) {
        return b.first(OTPS, row -> eq("user", email.trim()).test(row) && code.trim().equals(row.get("otp")));
    }

    /**
     * Featured, Premium or Premier: the user's rank ("feature", "premium", "premier" as the app
     * reads it) for one credit of the user rank package of that name.
     */
    private static Backend.Reply updateRank(Backend b, String userId, String rank) {
        Map<String, Object> user = b.first(USERS, eq("user_id", userId));
        if (user == null) {
            return fail(NO_USER);
        }
        String stored;
        String credit;
        switch (rank.trim().toLowerCase(Locale.US)) {
            case "featured":
            case "feature":
                stored = "feature";
                credit = Listings.USER_FEATURED;
                break;
            case "premium":
                stored = "premium";
                credit = Listings.USER_PREMIUM;
                break;
            case "premier":
                stored = "premier";
                credit = Listings.USER_PREMIER;
                break;
            default:
                return fail("Unknown rank: " + rank);
        }
        if (stored.equalsIgnoreCase(String.valueOf(user.get("user_rank_type")))) {
            return fail("Your rank is " + rank + " already.");
        }
        if (!Listings.useCredit(b, userId, credit, 1)) {
            return fail("You have no " + credit + " credits left, buy some packages.");
        }
        user.put("user_rank_type", stored);
        Notices.notice(b, userId, "account", "Your account is ranked " + rank + " now.", "");
        return ok(reply(user));
    }

    /** The seed's areas of the city. */
    @SuppressWarnings("unchecked")
    private static List<String> seedAreas(Backend b, String city) {
        List<String> areas = new ArrayList<>();
        for (Map.Entry<String, Object> entry : ((Map<String, Object>) b.seed.get("cities")).entrySet()) {
            if (entry.getKey().equalsIgnoreCase(city.trim())) {
                areas.addAll((List<String>) entry.getValue());
            }
        }
        return areas;
    }
}
