/*
 * Runs each services factory against the backend held in backend and reads back what it reports
 * through the shared Recorder. Each string from result.next() has the form outcome:number:text,
 * where number is the factory's second constructor argument. A test sets a reply with
 * backend.on(name, handler) before calling the factory method of that name. Replies with several
 * parts come back joined by "---", and the tests check both the order of the parts and when a
 * reply counts as a failure.
 */
package com.veltavan.app.ui.services;

import static com.calrara.backend.Backend.fail;
import static com.calrara.backend.Backend.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calrara.backend.Backend;
import com.calrara.backend.Calls;
import com.calrara.ui.startups.User;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

/** The factories' reply handling, over the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FactoriesTest {

    private Backend backend;
    /**
     * One recorder serves every factory built in a test, so each next() gives the reports in the
     * order the calls were made.
     */
    private final Calls.Recorder result = new Calls.Recorder();

    @Before
    public void setUp() {
        // A fresh backend for each test, so handlers set with on() in one test do not carry into
        // the next.
        backend = Calls.freshBackend();
    }

    private void signUp(String email, String mode) {
        // Only the name, email, phone, password, city, role, mode and "individual" are filled in.
        // mode is "direct" or "indirect", which decides how a repeated email is reported.
        new ServicesFactory(result, 0).signUpAll1("", "Sara", "Khan", email, "923001234567", "secret", "",
                "Islamabad", "", "", "", "", "", "", "", "", "", "buyer", mode, "0", "", "", "", "",
                "individual", "");
    }

    @Test
    public void registeredUserLogsInAndComesBackParsed() {
        signUp("sara@example.com", "direct");
        String registered = result.next();
        assertTrue(registered, registered.startsWith("ok:0:"));
        // substring(5) drops the five characters of "ok:0:". This works only while the number has
        // one digit.
        User user = new Gson().fromJson(registered.substring(5), User.class);
        assertEquals("Sara", user.getFName());
        assertEquals("buyer", user.getRole());

        new ServicesFactory(result, 3).login("sara@example.com", "secret");
        String login = result.next();
        User loggedIn = new Gson().fromJson(login.substring(5), User.class);
        assertEquals(user.getUserId(), loggedIn.getUserId());
        assertEquals("sara@example.com", loggedIn.getEmail());

        new ServicesFactory(result, 3).login("sara@example.com", "wrong");
        // A wrong password is reported as fail, carrying this factory's 3.
        assertEquals("fail:3:Invalid email or password.", result.next());
    }

    @Test
    public void servicesFactoryJoinsTheIndirectAccountsDataToItsMessage() {
        signUp("ali@example.com", "direct");
        result.next();
        signUp("ali@example.com", "direct");
        // A repeat in direct mode gives the bare message.
        assertEquals("fail:0:The given email already exists.", result.next());
        signUp("ali@example.com", "indirect");
        String indirect = result.next();
        // In indirect mode the message gains "Indirect Account." and, after "---", the existing
        // account as JSON.
        assertTrue(indirect, indirect.startsWith("fail:0:The given email already exists.Indirect Account.---{"));
        // Index 1 of the split is the JSON that follows the separator.
        User user = new Gson().fromJson(indirect.split("---")[1], User.class);
        assertEquals("ali@example.com", user.getEmail());
    }

    @Test
    public void servicesFactoryReportsStatusFalseOnA2xxReply() {
        // Status 200 with a false flag is still reported as a failure carrying the reply's
        // message.
        backend.on("getOwnListing", r -> new Backend.Reply(200, false, "No listings found against this id"));
        new ServicesFactory(result, 1).getOwnListing("7");
        assertEquals("fail:1:No listings found against this id", result.next());
    }

    @Test
    public void listingsFactoryJoinsTwoPartsAndIsSilentWithoutTheSecond() {
        backend.on("newListingRecords", r -> ok("[1]", "[2]"));
        new ListingsServicesFactory(result, 0).newListingRecords();
        assertEquals("ok:0:[1]---[2]", result.next());

        // A reply with an empty second part produces no report, so the test waits on this flag to
        // know the handler ran.
        AtomicBoolean served = new AtomicBoolean();
        backend.on("newListingRecords", r -> {
            served.set(true);
            return ok("[1]", "");
        });
        new ListingsServicesFactory(result, 0).newListingRecords();
        Calls.await(served::get);
        backend.on("newListingRecords", r -> fail("No new listing found"));
        new ListingsServicesFactory(result, 1).newListingRecords();
        // the silent reply made no call: the next one recorded is the refusal
        assertEquals("fail:1:No new listing found", result.next());
        // Only two calls were recorded: the first joined reply and this refusal.
        assertEquals(2, result.calls.size());
    }

    @Test
    public void levelTwoFactoryJoinsThreeParts() {
        backend.on("getPacakges", r -> ok("[\"u\"]", "[\"l\"]", "[\"p\"]"));
        new LevelTwoServicesFactory(result, 8).getPacakges("7");
        assertEquals("ok:8:[\"u\"]---[\"l\"]---[\"p\"]", result.next());
    }

    @Test
    public void advanceSearchFactoriesJoinInTheirOrderAndTakeOneEmptyPartAsSuccess() {
        // AdvanceSearch emits the parts in the order 1, 2, 4, 3 and drops the fifth, giving
        // L---2---1---P. The Final variant appends the fifth, giving L---2---1---P---x.
        backend.on("getListingByAdvanceSearch1", r -> ok("L", "2", "P", "1", "x"));
        new AdvanceSearchServicesFactory(result, 0).getListingBYAdvancedSearch1("all", "Islamabad", "all", "all",
                "all", "all", 0, 0, 0, 0, 0, 0, 0, "", 0, 20, 0, 20, 0, 0, 0);
        assertEquals("ok:0:L---2---1---P", result.next());
        new FinalAdvanceSearchServicesFactory(result, 1).getListingBYAdvancedSearch1("all", "Islamabad", "all",
                "all", "all", "all", 0, 0, 0, 0, 0, 0, 0, "", 0, 20, 0, 20, 0, 0, 0);
        assertEquals("ok:1:L---2---1---P---x", result.next());

        // Even under fail, the parts come back as ok, in the same 1, 2, 4, 3 order: "no property
        // data"---0---1---["p"].
        backend.on("memberPropertiesAndProjects", r -> fail("no data", "no property data", "0", "[\"p\"]", "1"));
        new AdvanceSearchServicesFactory(result, 3).memberPropertiesAndProjects("7");
        assertEquals("ok:3:no property data---0---1---[\"p\"]", result.next());

        // When both data parts report no data, the top message is passed on as a fail.
        backend.on("memberPropertiesAndProjects", r -> fail("no data", "no property data", "0", "no project data", "0"));
        new AdvanceSearchServicesFactory(result, 3).memberPropertiesAndProjects("7");
        assertEquals("fail:3:no data", result.next());
    }
}
