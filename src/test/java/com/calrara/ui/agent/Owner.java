package com.calrara.ui.agent;

import static org.junit.Assert.assertTrue;

import com.calrara.backend.Backend;
import com.calrara.backend.Calls;
import com.calrara.backend.Packages;
import com.calrara.ui.startups.User;
import com.google.gson.Gson;
import com.veltavan.app.ui.services.ServicesFactory;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

/**
 * What the dashboard's tests set up as the app does it: users signed up and logged in through the
 * stand-in, the listings and projects they added and the packages they paid for.
 */
final class Owner {

    private Owner() {
    }

    /** Signs up a user ("individual"/"company" account, a member's company id) and logs him in. */
    static User user(String first, String role, String account, String profile, String companyId) {
        Calls.Recorder result = new Calls.Recorder();
        String email = first.toLowerCase() + "@example.com";
        // The 0 given to ServicesFactory comes back in the reply's prefix, hence the "ok:0:"
        // check. login passes 1 and strips "ok:1:".
        new ServicesFactory(result, 0).signUpAll1("", first, "Khan", email, "923001234567", "secret", "",
                "Islamabad", "", "Islamabad", "F-7", account.equals("company") ? "Khan Estates" : "", "", "",
                "", "Blue Area, Islamabad", "", role, "direct", "1", profile, "", "", "", account, companyId);
        String reply = result.next();
        // The reply is the assertion's message, so a failed sign-up shows the backend's answer.
        assertTrue(reply, reply.startsWith("ok:0:"));
        return login(email);
    }

    /** The user as the login call answers him. */
    static User login(String email) {
        Calls.Recorder result = new Calls.Recorder();
        new ServicesFactory(result, 1).login(email, "secret");
        return new Gson().fromJson(result.next().substring("ok:1:".length()), User.class);
    }

    /** Adds a listing with photos as the add-property screen publishes it; returns its id. */
    static String addListing(User user, String type, String title, String address, String video, int photos)
            throws IOException {
        // One temporary three-byte file per photo; zero photos gives an empty array.
        File[] files = new File[photos];
        for (int i = 0; i < photos; i++) {
            files[i] = File.createTempFile("photo", ".jpg");
            Files.write(files[i].toPath(), new byte[]{1, 2, 3});
        }
        Calls.Recorder result = new Calls.Recorder();
        new ServicesFactory(result, 0).AddListing(user.getUserId(), type, title, "residential", "house",
                "Islamabad", "F-7", address, "yes", "10", "marla", "25000000", "A family house.",
                files, "923001234567", "", "2015", "3", "4", "2", "Garden", "Gas", "3 months",
                "", "", "", video, new File[0], "", "33.72", "73.04", "pending");
        String reply = result.next();
        assertTrue(reply, reply.startsWith("ok:0:"));
        // Gson reads a JSON number in a Map as a Double, so a numeric id would come back as
        // "12.0"; a string id is kept as it is.
        return String.valueOf(new Gson().fromJson(reply.substring("ok:0:".length()), Map.class).get("listing_id"));
    }

    /** A developer's project as the add-project screen starts it. */
    static void addProject(User user, String title) {
        Calls.Recorder result = new Calls.Recorder();
        new ServicesFactory(result, 0).addUpdateBasicProjectInfo(user.getUserId(), "", title, "", "", "Islamabad",
                "F-7", "33.72", "73.04", "Main Boulevard", "5000000", "9000000", "marla", "5", "10",
                "923001234567", "", "yes", "");
        String reply = result.next();
        assertTrue(reply, reply.startsWith("ok:0:"));
    }

    /** Buys packages ("pkgId_qty_unitPrice_type_total" items); the order is paid as only a test can. */
    static void buy(Backend backend, User user, String items) {
        Calls.Recorder result = new Calls.Recorder();
        // An item such as "listing-premium_1_2700_listing_2700" is one listing-premium at 2700 of
        // type listing, 2700 in total.
        new ServicesFactory(result, 0).buyPacakages(user.getUserId(), items, "");
        Object order = new Gson().fromJson(result.next().substring("ok:0:".length()), Map.class).get("order_id");
        // The order id is taken from the buy reply, so the order exists before it is marked paid.
        Packages.markPaid(backend, String.valueOf(order));
    }
}
