/*
 * Robolectric tests for editing an existing listing. Each test seeds one listing through
 * ServicesFactory.AddListing with a single photo file, reads it back with getOwnListing, and
 * decodes the response with Gson. It then opens PropertyViewActivity with that listing, clicks
 * edit, and builds UpdatePropertyActivity from the intent the page started. The shared Recorder
 * collects the service responses, and each next() call takes one in order, so listed and
 * ownListing must each consume their own. The tests check the prefilled form, values kept from
 * sections left closed, the validation stops and a failed update.
 */
package com.calrara.ui.listadd.addupdateproperty.updateproperty;

import static com.calrara.backend.Steps.idle;
import static com.calrara.backend.Steps.text;
import static com.calrara.backend.Steps.type;
import static com.calrara.ui.listadd.addupdateproperty.AddPropertyActivityTest.photos;
import static com.calrara.ui.listadd.addupdateproperty.AddPropertyActivityTest.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrara.app.R;
import com.calrara.backend.Backend;
import com.calrara.backend.Calls;
import com.calrara.ui.agent.AgentOwnListingModel;
import com.calrara.ui.agent.propertyview.PropertyViewActivity;
import com.calrara.ui.startups.User;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltavan.app.ui.services.ServicesFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Updating a listing from its management page. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePropertyActivityTest {

    private Backend backend;
    private Application app;
    /**
     * JUnit creates a new instance for each test method, so each test starts with its own
     * recorder.
     */
    private final Calls.Recorder result = new Calls.Recorder();

    @Before
    public void setUp() {
        backend = Calls.freshBackend();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        Calls.forgetRoom();
    }

    @Test
    public void editsAListingPrefilledFromItAndShowsItChangedWhenOpenedAgain() throws Exception {
        User user = signedIn("sara@example.com");
        // A sale listing with no rental status and no vacating date.
        listed(user, "sale", "", "");

        UpdatePropertyActivity update = edit(ownListing(user));
        assertEquals("Corner house", text(update, R.id.listingTitleEt));
        // The subtype is expected as the field's hint rather than its text.
        assertEquals("house", ((TextView) update.findViewById(R.id.propertySubTypeTv)).getHint().toString());
        assertEquals("F-7, Islamabad", text(update, R.id.propertyAddressEt));
        assertTrue(((CheckBox) update.findViewById(R.id.displayAddressCB)).isChecked());
        assertTrue(((RadioButton) update.findViewById(R.id.radio_residential)).isChecked());
        assertTrue(((RadioButton) update.findViewById(R.id.published_on_site)).isChecked());
        // All the prefilled values are joined into one string, so one assert shows every mismatch
        // at once.
        assertEquals("10|25000000|Near the park|03001234567|0512345678|https://youtu.be/abc|150000",
                String.join("|", text(update, R.id.propertySizeEt), text(update, R.id.propertyPriceEt),
                        text(update, R.id.PropertyDescriptionEt), text(update, R.id.primaryPhoneEt),
                        text(update, R.id.secondryPhoneEt), text(update, R.id.addVideoLinkEt), text(update, R.id.addIncomRangeEt)));
        assertEquals(1, shown(update));
        // The additional section is opened and the UI is idled before the feature rows are read.
        // The first row is expected to come up checked from the seeded features.
        update.findViewById(R.id.additionalIv).performClick();
        idle();
        assertEquals(View.VISIBLE, ((ViewGroup) update.findViewById(R.id.propertyFeaturedRv)).getChildAt(0)
                .findViewById(R.id.checkedCb).getVisibility());
        update.findViewById(R.id.detailIv).performClick();
        idle();
        // The bedroom spinner must come up preselected to "3" from the stored listing.
        assertEquals("3", ((TextView) ((Spinner) update.findViewById(R.id.spinnerNoOfBed)).getSelectedView()
                .findViewById(R.id.TEXT_VIEW_ID)).getText().toString());

        type(update, R.id.listingTitleEt, "Corner house, renovated");
        // The price is typed with separators, and the stored price is expected as 27500000.
        type(update, R.id.propertyPriceEt, "27,500,000");
        photos(update, R.id.addSelectImageIv, "kitchen.jpg");
        // The one seeded photo plus the new one gives two.
        assertEquals(2, shown(update));
        update.findViewById(R.id.addListingSubmitBtn).performClick();

        // The update finishes later, so the message is read only once its dialog is showing.
        assertEquals("Property has been updated successfully", awaitMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.okTv).performClick();
        // Pressing OK after a success closes the update screen.
        assertTrue(update.isFinishing());
        Map<String, Object> row = backend.first("listings", Backend.eq("user_id", user.getUserId()));
        // The stored images keep front.jpg and add kitchen.jpg after it.
        assertEquals("27500000|[{img=front.jpg}, {img=kitchen.jpg}]", row.get("price") + "|" + row.get("images"));

        // The listing is fetched again and shown on a fresh page, proving the new title was stored
        // and not just displayed.
        PropertyViewActivity again = view(ownListing(user));
        assertEquals("Corner house, renovated", text(again, R.id.titleTv));
    }

    @Test
    public void whatTheUserLeavesClosedKeepsItsStoredValues() throws Exception {
        User user = signedIn("sara@example.com");
        // A rent listing, so rental status and vacating date hold real values to preserve.
        listed(user, "rent", "vacating", "2030-01-15");
        // Copied into a new map, so the comparison uses the values as they were before the update.
        Map<String, Object> before = new LinkedHashMap<>(backend.first("listings", row -> true));
        UpdatePropertyActivity update = edit(ownListing(user));
        type(update, R.id.listingTitleEt, "Corner house to let");
        update.findViewById(R.id.addListingSubmitBtn).performClick();
        awaitMessage();

        Map<String, Object> row = backend.first("listings", r -> true);
        assertEquals("Corner house to let", row.get("listing_title"));
        // These fields sit in sections the test never opens. Each must equal its stored value,
        // with the key as the failure message.
        for (String key : new String[]{"built_year", "washrooms", "bedrooms", "parking_space", "size_unit",
                "rental_status", "rental_vacant_on", "expiry_time"}) {
            assertEquals(key, before.get(key), row.get(key));
        }
    }

    @Test
    public void theUpdatesChecksStopItAndAFailedUpdateIsShownAsSuch() throws Exception {
        User user = signedIn("sara@example.com");
        listed(user, "sale", "", "");
        UpdatePropertyActivity update = edit(ownListing(user));
        View submit = update.findViewById(R.id.addListingSubmitBtn);
        // A single space counts as empty.
        type(update, R.id.listingTitleEt, " ");
        submit.performClick();
        assertEquals("Required", ((TextView) update.findViewById(R.id.listingTitleEt)).getError().toString());
        type(update, R.id.listingTitleEt, "Corner house");
        update.findViewById(R.id.detailIv).performClick();
        idle();
        type(update, R.id.propertyPriceEt, "");
        submit.performClick();
        assertEquals("Required", ((TextView) update.findViewById(R.id.propertyPriceEt)).getError().toString());
        type(update, R.id.propertyPriceEt, "100");
        ((ViewGroup) update.findViewById(R.id.imageRv)).getChildAt(0).findViewById(R.id.deleteIv).performClick();
        // With the only photo deleted, the submit stops with a toast. Its text ends in a space, as
        // asserted.
        submit.performClick();
        assertEquals("select at least 1 image ", ShadowToast.getTextOfLatestToast());
        // After idling, the unchanged price shows none of the stopped submits wrote anything.
        idle();
        assertEquals("25000000", backend.first("listings", r -> true).get("price"));

        photos(update, R.id.addSelectImageIv, "front.jpg");
        // Emptying the table leaves the update nothing to change, which produces the failure
        // message.
        backend.table("listings").clear();
        submit.performClick();
        assertEquals("Property updation failed, try again", awaitMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.okTv).performClick();
        // After a failure, OK leaves the screen open so the user can retry.
        assertFalse(update.isFinishing());
    }

    /** A listing the user added through the app's factory, with one photo. */
    private void listed(User user, String type, String rentalStatus, String vacating) throws Exception {
        // mkdirs is needed before writing because the Pictures directory may not exist in the
        // test's storage.
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File front = new File(dir, "front.jpg");
        try (FileOutputStream out = new FileOutputStream(front)) {
            // Only the file's name, front.jpg, is checked later, so a few bytes are enough.
            out.write(new byte[]{1, 2, 3});
        }
        // The arguments are positional and must follow AddListing's order. rentalStatus and
        // vacating are the only ones that vary between tests.
        new ServicesFactory(result, 0).AddListing(user.getUserId(), type, "Corner house", "residential", "house",
                "Islamabad", "F-7", "F-7, Islamabad", "Yes", "10", "Marla", "25000000", "Near the park",
                new File[]{front}, "03001234567", "0512345678", "2020", "4", "3", "2",
                "central-heating,lawn,", "gas,", "3", "published_on_site", rentalStatus, vacating,
                "https://youtu.be/abc", new File[0], "150000", "33.72", "73.05", "pending");
        // Consumes the add response so the next read in ownListing gets the listing response.
        result.next();
    }

    /** The user's listing as the dashboard fetches it. */
    private AgentOwnListingModel ownListing(User user) {
        new ServicesFactory(result, 1).getOwnListing(user.getUserId());
        // The first five characters of the recorded response are dropped before parsing. The
        // TypeToken carries the list's element type, which erasure would otherwise lose.
        List<AgentOwnListingModel> listings = new Gson().fromJson(result.next().substring(5),
                new TypeToken<List<AgentOwnListingModel>>() { }.getType());
        // Each test seeds exactly one listing, so the first entry is the seeded one.
        return listings.get(0);
    }

    private PropertyViewActivity view(AgentOwnListingModel listing) {
        // The listing travels as the "list" extra. setup() drives the activity through its
        // start-up lifecycle.
        PropertyViewActivity page = Robolectric.buildActivity(PropertyViewActivity.class,
                new Intent(app, PropertyViewActivity.class).putExtra("list", listing)).setup().get();
        idle();
        return page;
    }

    /** The management page's edit, and the update screen it opens. */
    private UpdatePropertyActivity edit(AgentOwnListingModel listing) {
        PropertyViewActivity page = view(listing);
        // The edit click only records the intent, so the update screen is built from that intent
        // to get the same extras.
        page.findViewById(R.id.editLl).performClick();
        UpdatePropertyActivity update = Robolectric.buildActivity(UpdatePropertyActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        idle();
        return update;
    }

    /** How many photos the form shows. */
    private static int shown(Activity activity) {
        // Counts the adapter's items, not the views attached to the list.
        return ((RecyclerView) activity.findViewById(R.id.imageRv)).getAdapter().getItemCount();
    }

    private static String awaitMessage() {
        // Waits until a dialog exists and is showing, because the update's result arrives after
        // the click returns.
        Calls.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.messageTv)).getText().toString();
    }
}
