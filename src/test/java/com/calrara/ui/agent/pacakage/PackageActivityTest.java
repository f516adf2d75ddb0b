/*
 * Drives the packages screen through Robolectric for each role. A user signs up and in, and the
 * dashboard is built and polled until it has stored the packages in preferences. The intent from
 * its Packages button then starts PackageActivity. Tests type quantities into catalogue rows and
 * check the cart badge and cart list. Paying writes an unpaid order to the backend and starts the
 * payment page. The last test marks the order paid and spends its credits in the dashboard's
 * promote-account dialog. The dashboard field is shared by the helpers, and each test starts on a
 * fresh backend.
 */
package com.calrara.ui.agent.pacakage;

import static com.calrara.backend.Steps.click;
import static com.calrara.backend.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.calrara.app.R;
import com.calrara.backend.Backend;
import com.calrara.backend.Calls;
import com.calrara.backend.Packages;
import com.calrara.backend.Steps;
import com.calrara.helpers.shared_prefs.Prefernces;
import com.calrara.services.URLConstants;
import com.calrara.ui.agent.DashboardActivity;
import com.calrara.ui.agent.PortalSetup;
import com.calrara.ui.combine.BuyPackagesWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Packages: the catalogue of the user's role, the cart, the order and its payment page, the credits. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class PackageActivityTest {

    /**
     * Handle from Calls.freshBackend, used to read and change the tables the app's calls work on.
     */
    private Backend backend;
    /**
     * Set by openPackages and promoteAccount; reopen clicks on whichever dashboard was built last,
     * so it only works after one of them.
     */
    private DashboardActivity dashboard;

    @Before
    public void setUp() throws Exception {
        backend = Calls.freshBackend();
    }

    @After
    public void tearDown() throws Exception {
        Calls.forgetRoom();
    }

    /** Signs the user in, opens the dashboard (which stores the packages) and its Packages button. */
    private PackageActivity openPackages(String email) {
        PortalSetup.logIn(email);
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Polls until the dashboard has stored a non-empty package list, so PackageActivity is not
        // built before the packages are there.
        Calls.await(() -> !Prefernces.getPropertiesPackages(dashboard).isEmpty());
        return reopen();
    }

    /**
     * Clicks Packages again on each call because getNextStartedActivity takes the intent off
     * Robolectric's queue. The result is a new activity built with setup, so it shows whatever the
     * app kept, such as an open order.
     */
    private PackageActivity reopen() {
        click(dashboard, "Packages");
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        return Robolectric.buildActivity(PackageActivity.class, intent).setup().get();
    }

    /**
     * list is a RecyclerView id and position an adapter position. The 3000dp-high screen from the
     * class's Config gives room for lower rows, such as position 3, to be laid out and found.
     */
    private static View row(PackageActivity activity, int list, int position) {
        return Steps.row(activity.findViewById(list), position);
    }

    /** Types the quantity into the package's row and taps "add to cart". */
    private static void add(View row, String quantity) {
        ((EditText) row.findViewById(R.id.pkgQuantityEt)).setText(quantity);
        // The quantity is set before the click because the activity checks the field when add to
        // cart is tapped: an empty field and 0 each give a field error, as the buyer test shows.
        row.findViewById(R.id.pkgAddToCartTv).performClick();
    }

    /**
     * Tabs are the switch container's children in order; tab 1 of twoswitchMB shows listing
     * packages and tab 2 of threeswitchMB the project packages, as the tests then check.
     */
    private static void tab(PackageActivity activity, int switchId, int position) {
        ((ViewGroup) activity.findViewById(switchId)).getChildAt(position).performClick();
    }

    /** Taps the cart button, the badge's row. */
    private static void openCart(PackageActivity activity) {
        ((View) activity.findViewById(R.id.addToCartTv).getParent()).performClick();
    }

    /**
     * The badge shows the number of cart items as text, "0" when the cart is empty.
     */
    private static String badge(PackageActivity activity) {
        return text(activity, R.id.addToCartTv);
    }

    @Test
    public void agentPutsPackagesInTheCartReplacesAndRemovesThem() {
        PortalSetup.signUp("Ali", "ali@example.com", "agent", "individual", "");
        PackageActivity packages = openPackages("ali@example.com");

        // An agent gets the two-tab switch, with user packages shown first and listing packages on
        // tab 1.
        assertEquals(View.VISIBLE, packages.findViewById(R.id.twoswitchMB).getVisibility());
        assertEquals("Featured", text(row(packages, R.id.userpackagesRv, 0), R.id.pkgNameTV));
        assertEquals("Premium", text(row(packages, R.id.userpackagesRv, 2), R.id.pkgNameTV));

        tab(packages, R.id.twoswitchMB, 1);
        View premium = row(packages, R.id.listingpackagesRv, 3);
        // The Premium listing package is discounted from 3000 to 2700 rupees per unit.
        assertEquals("Old 3000 New 2700 \nrupee per unit ", text(premium, R.id.pkgPriceTV));
        add(premium, "3");
        // The total uses the new unit price: 3 × 2700 = 8100.
        assertEquals("Total price for 3 is 8100", text(premium, R.id.pkgtotalPriceTV));
        assertEquals("1", badge(packages));
        // Adding the same package again replaces its quantity instead of adding a line, so the
        // badge stays at 1 and the cart shows 2 × 2700 = 5400.
        add(premium, "2");
        assertEquals("1", badge(packages));

        openCart(packages);
        assertEquals(View.VISIBLE, packages.findViewById(R.id.selectedRl).getVisibility());
        View item = row(packages, R.id.selectedRv, 0);
        assertEquals("2 Premium packages for listing\n with amount 5400", text(item, R.id.pkgTv));
        // Removing the only item brings both the badge and the cart adapter to zero.
        item.findViewById(R.id.removeIv).performClick();
        assertEquals("0", badge(packages));
        assertEquals(0, ((RecyclerView) packages.findViewById(R.id.selectedRv)).getAdapter().getItemCount());

        // Back to packages hides the cart panel selectedRl and shows the catalogue panel datall
        // again.
        click(packages, "Back to packages");
        assertEquals(View.GONE, packages.findViewById(R.id.selectedRl).getVisibility());
        assertEquals(View.VISIBLE, packages.findViewById(R.id.datall).getVisibility());
    }

    @Test
    public void aBuyerSeesListingPackagesAndQuantityIsChecked() {
        PortalSetup.signUp("Sara", "sara@example.com", "buyer", "individual", "");
        PackageActivity packages = openPackages("sara@example.com");
        // a buyer has listing packages only
        assertEquals(View.GONE, packages.findViewById(R.id.twoswitchMB).getVisibility());
        assertEquals(View.GONE, packages.findViewById(R.id.threeswitchMB).getVisibility());
        // With no switch, the buyer sees the listing list directly, which holds five packages.
        assertEquals(5, ((RecyclerView) packages.findViewById(R.id.listingpackagesRv)).getAdapter().getItemCount());
        View basic = row(packages, R.id.listingpackagesRv, 0);

        // An empty quantity and then 0 each set an error on the field and add nothing, so the
        // badge stays "0".
        add(basic, "");
        assertEquals("Enter quantity first", ((EditText) basic.findViewById(R.id.pkgQuantityEt)).getError().toString());
        add(basic, "0");
        assertEquals("Enter value greater then 0", ((EditText) basic.findViewById(R.id.pkgQuantityEt)).getError().toString());
        assertEquals("0", badge(packages));

        // With an empty cart, the cart button only shows a toast and the cart panel stays hidden.
        openCart(packages);
        assertEquals("Add some package to proceed", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, packages.findViewById(R.id.selectedRl).getVisibility());
    }

    @Test
    public void aDeveloperOrdersHisRankAndProjectPackages() {
        // A developer company gets the three-tab switch, which adds project packages on tab 2.
        PortalSetup.signUp("Omar", "omar@example.com", "developer", "company", "");
        PackageActivity packages = openPackages("omar@example.com");
        assertEquals(View.VISIBLE, packages.findViewById(R.id.threeswitchMB).getVisibility());
        // Row 2 of the user packages is Premium; the cart shows 2 units at 23800, so 11900 each.
        add(row(packages, R.id.userpackagesRv, 2), "2");
        tab(packages, R.id.threeswitchMB, 2);
        assertEquals(View.VISIBLE, packages.findViewById(R.id.projectpackagesRv).getVisibility());
        // 20 Featured project packages come to 10000, so 500 each.
        add(row(packages, R.id.projectpackagesRv, 0), "20");

        // The user package is cart row 0 and the project package row 1, the order they were added
        // in.
        openCart(packages);
        assertEquals("2 Premium packages for developer\n with amount 23800", text(row(packages, R.id.selectedRv, 0), R.id.pkgTv));
        assertEquals("20 Featured packages for project\n with amount 10000", text(row(packages, R.id.selectedRv, 1), R.id.pkgTv));
    }

    @Test
    public void buyingMakesAnUnpaidOrderOpensItsPaymentPageAndComesBackAsTheDraft() {
        String userId = PortalSetup.signUp("Ali", "ali@example.com", "agent", "individual", "");
        PackageActivity packages = openPackages("ali@example.com");
        tab(packages, R.id.twoswitchMB, 1);
        add(row(packages, R.id.listingpackagesRv, 3), "3");
        openCart(packages);
        // The order is made asynchronously. peekNextStartedActivity polls without taking the
        // intent off the queue, so getNextStartedActivity can still read it below.
        click(packages, "Proceed to pay");
        Calls.await(() -> shadowOf(packages).peekNextStartedActivity() != null);

        // The order is found by user id. Right after ordering its status is unpaid, and its items
        // carry the cart's quantity and prices: 3 × 2700 = 8100.
        Map<String, Object> order = backend.first("orders", Backend.eq("user_id", userId));
        assertEquals("unpaid", order.get("status"));
        assertEquals("[{pkg_id=listing-premium, pkg_name=Premium, pkg_qty=3, unit_price=2700, total_price=8100, "
                + "package_for=listing}]", order.get("items").toString());
        // The payment intent carries from=buy and the order id. Built, the page loads
        // MOBILE_PAYMENT followed by that id into its WebView.
        Intent pay = shadowOf(packages).getNextStartedActivity();
        assertEquals(BuyPackagesWebActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("buy", pay.getStringExtra("from"));
        assertEquals(order.get("order_id"), pay.getStringExtra("order"));
        BuyPackagesWebActivity page = Robolectric.buildActivity(BuyPackagesWebActivity.class, pay).setup().get();
        assertEquals(URLConstants.MOBILE_PAYMENT + order.get("order_id"),
                shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        // Reopening while the order is unpaid brings it back into the cart as a draft: badge 1,
        // the same 3 Premium at 8100. The await is needed because the panel shows only once the
        // order is loaded.
        PackageActivity again = reopen();
        Calls.await(() -> again.findViewById(R.id.selectedRl).getVisibility() == View.VISIBLE);
        assertEquals("1", badge(again));
        assertEquals("3 Premium packages for listing\n with amount 8100", text(row(again, R.id.selectedRv, 0), R.id.pkgTv));

        // signed out and in again: the open order is found without its id
        dashboard.findViewById(R.id.logoutTv).performClick();
        // Logging out leaves the stored order id empty.
        assertEquals("", Prefernces.getOrderId(dashboard));
        // After a new sign-in, the await lets the draft load before the restored order id is
        // compared with the backend's.
        PackageActivity later = openPackages("ali@example.com");
        Calls.await(() -> later.findViewById(R.id.selectedRl).getVisibility() == View.VISIBLE);
        assertEquals(order.get("order_id"), Prefernces.getOrderId(later));
    }

    /** Signs in again, opens a fresh dashboard and its account promotion: the ranks offered. */
    private RecyclerView promoteAccount(String email) {
        // With null the current session is kept; an email logs in again before the new dashboard
        // is built.
        if (email != null) {
            PortalSetup.logIn(email);
        }
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Waits until the dashboard has stored the user's quota data before Promote is opened.
        Calls.await(() -> Prefernces.getUserQoutaData(dashboard) != null);
        click(dashboard, "Promote");
        click(dashboard, "Promote account");
        // Idling the main looper lets the dialog show and bind its list before
        // ShadowDialog.getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog().findViewById(R.id.promoteRv);
    }

    /**
     * Checks the rank row at that position for its name and its "N units available" text, then
     * returns it so the caller can tap its status view.
     */
    private static View rank(RecyclerView ranks, int position, String name, String available) {
        View row = ranks.findViewHolderForAdapterPosition(position).itemView;
        assertEquals(name, text(row, R.id.packageTypeTv));
        assertEquals(available, text(row, R.id.packageAvailableTv));
        return row;
    }

    private void awaitRank(String userId, String rank) {
        // The reset comes first so that a toast from earlier in the test is not taken for the
        // result. The await then polls until the rank update shows one.
        ShadowToast.reset();
        Calls.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("User Rank updated suceessfully", ShadowToast.getTextOfLatestToast());
        // The rank is read back from the users table, where the app wrote it.
        assertEquals(rank, backend.first("users", Backend.eq("user_id", userId)).get("user_rank_type"));
    }

    @Test
    public void aPaidOrderIsClearedAndItsCreditsRankTheAccount() {
        String userId = PortalSetup.signUp("Ali", "ali@example.com", "agent", "individual", "");
        PackageActivity packages = openPackages("ali@example.com");
        // One unit each of the Featured (row 0) and Premium (row 2) user packages.
        add(row(packages, R.id.userpackagesRv, 0), "1");
        add(row(packages, R.id.userpackagesRv, 2), "1");
        openCart(packages);
        click(packages, "Proceed to pay");
        Calls.await(() -> shadowOf(packages).peekNextStartedActivity() != null);
        // The order id the app stored in preferences when ordering; markPaid uses it below.
        String orderId = Prefernces.getOrderId(packages);

        // unpaid: nothing to use yet
        assertEquals("BUY", text(rank(promoteAccount(null), 0, "Featured", "0 units available"), R.id.packageStatusTv));
        // Dismissed so that the next getLatestDialog returns the new promote dialog.
        ShadowDialog.getLatestDialog().dismiss();

        // Marks the order paid in the backend. On reopening, the app clears the stored order id
        // and the cart, so the badge is back to "0".
        Packages.markPaid(backend, orderId);
        PackageActivity again = reopen();
        Calls.await(() -> Prefernces.getOrderId(again).isEmpty());
        assertEquals("0", badge(again));

        // The paid credits show one unit for each rank; tapping Featured's status uses it and sets
        // the rank to "feature".
        RecyclerView ranks = promoteAccount(null);
        rank(ranks, 1, "Premium", "1 units available");
        rank(ranks, 0, "Featured", "1 units available").findViewById(R.id.packageStatusTv).performClick();
        awaitRank(userId, "feature");

        // signed in again as a featured agent: the premium rank is still to use
        ranks = promoteAccount("ali@example.com");
        // Once the account is featured, only Premium is left in the dialog.
        assertEquals(1, ranks.getAdapter().getItemCount());
        rank(ranks, 0, "Premium", "1 units available").findViewById(R.id.packageStatusTv).performClick();
        awaitRank(userId, "premium");
        // Using the Premium rank spends its credit: the User Premium row goes from one unit to a
        // count of 0.
        assertEquals(0, backend.first("credits", row -> Backend.eq("user_id", userId).test(row)
                && Backend.eq("pkg_name", "User Premium").test(row)).get("count"));
    }
}
