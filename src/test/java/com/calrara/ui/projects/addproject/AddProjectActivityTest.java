/*
 * Drives the add-project wizard under Robolectric as a signed-in developer, from the home screen's
 * guide through every step to the completion order. Each step is checked on screen and in the
 * backend's projects and orders rows. Handlers are reached by the name a layout gives in
 * android:onClick, files come from ProjectSteps.file and pickFiles, and Geocoder is shadowed by
 * PlaceGeocoder so a picked place resolves to Islamabad, F-7. fillBasics and pickPlace fill the
 * first step. confirm sends a step, accepts its dialog and waits for the upload's reply.
 */
package com.calrara.ui.projects.addproject;

import static com.calrara.backend.Steps.error;
import static com.calrara.backend.Steps.pick;
import static com.calrara.backend.Steps.type;
import static com.calrara.ui.projects.ProjectSteps.click;
import static com.calrara.ui.projects.ProjectSteps.clickIn;
import static com.calrara.ui.projects.ProjectSteps.dialog;
import static com.calrara.ui.projects.ProjectSteps.file;
import static com.calrara.ui.projects.ProjectSteps.pickFiles;
import static com.calrara.ui.projects.ProjectSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;

import com.calrara.app.R;
import com.calrara.backend.Backend;
import com.calrara.backend.Calls;
import com.calrara.backend.Packages;
import com.calrara.backend.Steps;
import com.calrara.helpers.shared_prefs.Prefernces;
import com.calrara.ui.combine.BuyPackagesWebActivity;
import com.calrara.ui.home.HomeActivity;
import com.calrara.ui.projects.ProjectSteps;
import com.calrara.ui.startups.User;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.htmleditor.HtmlTextEditor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Adding a project: the guide, the wizard's steps and their checks, and the completion order. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AddProjectActivityTest.PlaceGeocoder.class)
public class AddProjectActivityTest {

    /** The geocoding service: the address it finds for the chosen place. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        /**
         * Ignores max and always answers one address, Islamabad with sub-locality F-7, at the
         * coordinates asked; the wizard's city and area come from here, not from the typed place
         * name.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.US);
            address.setLocality("Islamabad");
            address.setSubLocality("F-7");
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            return Collections.singletonList(address);
        }
    }

    /**
     * Fresh for each test; the tests read its projects and orders rows.
     */
    private Backend backend;
    /**
     * Signed in by setUp as a developer, so the projects the wizard sends carry his user id.
     */
    private User developer;

    /**
     * Steps.allowFiles comes after the sign-in, so the pickers and uploads work on the files
     * ProjectSteps.file writes.
     */
    @Before
    public void setUp() throws Exception {
        backend = Calls.freshBackend();
        developer = ProjectSteps.signIn("developer", "dev@example.com");
        Steps.allowFiles();
    }

    @Test
    public void developerAddsAProjectStepByStepAndCompletesItByAnUnpaidOrder() throws Exception {
        // the periodic work counts as scheduled: the host runs no WorkManager initializer
        Prefernces.setWork(RuntimeEnvironment.getApplication(), true);
        // The guide starts at the home screen; its continue button starts AddProjectActivity, and
        // that intent is replayed to build the wizard as launched.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, "onAddProjectClick");
        clickIn(dialog(), R.id.continueTv);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(AddProjectActivity.class.getName(), started.getComponent().getClassName());
        AddProjectActivity add = Robolectric.buildActivity(AddProjectActivity.class, started).setup().get();

        // basic information
        fillBasics(add);
        click(add, "onAddUpdateBasicInfoClick");
        // Sending the basics is asynchronous; the other-information block shows only once the
        // reply arrives, and only then is the row read. Later steps assert on this same map.
        Calls.await(() -> add.findViewById(R.id.otherInformationBlockll).getVisibility() == View.VISIBLE);
        Map<String, Object> project = backend.first("projects", Backend.eq("proj_title", "Green Valley"));
        assertEquals(developer.getUserId(), project.get("proj_user_id"));
        assertEquals("Islamabad", project.get("proj_city"));
        // F-7 is the sub-locality PlaceGeocoder answers, not text the developer typed.
        assertEquals("F-7", project.get("proj_area"));
        assertEquals("marla", project.get("size_unit"));
        assertEquals("pending", project.get("proj_status"));

        // description, property types, project images
        ((HtmlTextEditor) add.findViewById(R.id.descriptionTitleEt)).setText("<p>Homes by the hills</p>");
        confirm(add, "onAddDescriptionClick", R.id.addProjectDescriptionBtn);
        assertTrue(String.valueOf(project.get("proj_desc")).contains("Homes by the hills"));
        // Property types are chosen by tapping a row's choose view, the row found by its label.
        clickIn(row(add.getWindow().getDecorView(), R.id.projectPropertiesSubTypesRv, R.id.iconTv, "House"), R.id.choose);
        confirm(add, "onAddProjectPropertyTypes", R.id.addPropertyTypesBtn);
        // One type chosen gives "house," with a trailing comma, the same comma-ended form
        // addProject sends as "house,flat,".
        assertEquals("house,", project.get("proj_property_types"));
        click(add, "selectProjectLevelImages");
        pickFiles(add, "SELECTED_PHOTOS", file("front.png"), file("park.png"));
        confirm(add, "onAddProjectLevelImages", R.id.addProjectLevelImagesBtn);
        // Of the two pictures picked, the first, front.png, becomes the thumbnail.
        assertEquals("front.png", project.get("proj_thumbnail"));

        // features
        click(add, "goToFeaturesFromOthersInfoClick");
        clickIn(row(add.getWindow().getDecorView(), R.id.mainFeaturesRv, R.id.itemTv, "Parking Spaces"), R.id.unCheckedCb);
        confirm(add, "onAddProjectFeatures", R.id.addProjectAllFeaturesBtn);
        assertTrue(String.valueOf(project.get("features")).contains("Parking Spaces"));

        // properties with their details, plans and brochures
        click(add, "goToPropertyTypesAndFloorPlanesFromFeaturesClick");
        type(add, R.id.propertyTitleEt, "Villa");
        type(add, R.id.propertyMinSizeEt, "5");
        type(add, R.id.propertyMaxSizeEt, "10");
        // This spinner is sizeUnitSp1, the property's unit, not the project's sizeUnitSp.
        pick(add.findViewById(R.id.sizeUnitSp1), "Marla");
        type(add, R.id.propertyMinPriceEt, "5000000");
        type(add, R.id.propertyMaxPriceEt, "7000000");
        type(add, R.id.propertyBedsEt, "3");
        click(add, "addASinglePropertDetailClick");
        confirm(add, "onSendProjectPropertyDetails", R.id.addAllPropertiesDetailsBtn);
        // A property detail is stored as key=value text, so the title shows up as
        // property_heading=Villa.
        assertTrue(String.valueOf(project.get("project_property_detail")).contains("property_heading=Villa"));
        click(add, "AddFloorPlanesImages");
        pickFiles(add, "SELECTED_PHOTOS", file("ground.png"));
        type(add, R.id.floorsDescriptionEt, "Ground floor");
        click(add, "addASingleFloorPlaneClick");
        // Floor plans are added one at a time to a list, and the list is sent by its own handler.
        confirm(add, "onSendProjectFloorPlanes", R.id.addAllFloorPlanesBtn);
        click(add, "AddBrochuresPDF");
        pickFiles(add, "SELECTED_DOCS", file("brochure.pdf"));
        type(add, R.id.brochuresDescriptionPDFEt, "Price list");
        click(add, "addASingleBrochuresPDFClick");
        confirm(add, "onSendProjectBrochuresPDF", R.id.addAllBrouchersPDFBtn);
        String images = String.valueOf(project.get("Images"));
        // Floor plans and brochures both land in the project's Images column, found by image_name.
        assertTrue(images, images.contains("image_name=ground.png") && images.contains("image_name=brochure.pdf"));

        // completing the project is its order, paid on the payment page
        click(add, "goToFinalBlockFromPropertyTypesAndFloorPlanesClick");
        click(add, "goToFinalCompleteProjectClick");
        // Completing asks first; yes starts the order, and the test waits for the payment page to
        // start.
        clickIn(dialog(), R.id.yesTv);
        Calls.await(() -> ProjectSteps.started(add, BuyPackagesWebActivity.class));
        Intent payment = shadowOf(add).getNextStartedActivity();
        // The payment page is given the order's id as the "order" extra; the order row is looked
        // up by it.
        String orderId = payment.getStringExtra("order");
        Map<String, Object> order = backend.first("orders", Backend.eq("order_id", orderId));
        // The order starts unpaid and the project stays pending. Only after Packages.markPaid does
        // the project read active.
        assertEquals("unpaid", order.get("status"));
        assertEquals("pending", project.get("proj_status"));
        Packages.markPaid(backend, orderId);
        assertEquals("active", project.get("proj_status"));
    }

    @Test
    public void basicInformationIsCheckedBeforeItIsSent() throws Exception {
        // Built without the guide's intent, and the first send has an empty form, so the title is
        // the first field refused.
        AddProjectActivity add = Robolectric.buildActivity(AddProjectActivity.class).setup().get();
        click(add, "onAddUpdateBasicInfoClick");
        assertEquals("Required", error(add, R.id.projectTitleEt));
        fillBasics(add);
        // A max size of 4 is below the min of 5 typed by fillBasics.
        type(add, R.id.projectMaxSizeEt, "4");
        click(add, "onAddUpdateBasicInfoClick");
        assertEquals("Max size should be greater", error(add, R.id.projectMaxSizeEt));
        type(add, R.id.projectMaxSizeEt, "10");
        // An 11-digit number starting 0300 is refused for the first phone; 923001112223 is then
        // accepted.
        type(add, R.id.projectPhone1Et, "03001112223");
        click(add, "onAddUpdateBasicInfoClick");
        assertEquals("Phone 1 should be 11 digits or start with 923", error(add, R.id.projectPhone1Et));
        type(add, R.id.projectPhone1Et, "923001112223");
        // A second phone of only eight digits is refused under this message.
        type(add, R.id.projectPhone2Et, "92300111");
        click(add, "onAddUpdateBasicInfoClick");
        assertEquals("Phone 1 should be 11 digits or start with 92", error(add, R.id.projectPhone2Et));
        // a second phone like the first passes; the video link is checked all the same
        type(add, R.id.projectPhone2Et, "923004445556");
        type(add, R.id.projectVideoLinkEt, "https://vimeo.com/123");
        click(add, "onAddUpdateBasicInfoClick");
        assertEquals("enter only youtube link", error(add, R.id.projectVideoLinkEt));
        // None of the refused sends wrote a project row.
        assertTrue(backend.table("projects").isEmpty());

        type(add, R.id.projectVideoLinkEt, "https://youtu.be/abc123");
        click(add, "onAddUpdateBasicInfoClick");
        Calls.await(() -> add.findViewById(R.id.otherInformationBlockll).getVisibility() == View.VISIBLE);
        // The second phone is kept as typed in phone_2.
        assertEquals("923004445556", backend.first("projects", r -> true).get("phone_2"));
    }

    @Test
    public void eachStepRefusesWhatIsMissingAndSaysWhenTheUploadFails() throws Exception {
        AddProjectActivity add = Robolectric.buildActivity(AddProjectActivity.class).setup().get();
        fillBasics(add);
        click(add, "onAddUpdateBasicInfoClick");
        Calls.await(() -> add.findViewById(R.id.otherInformationBlockll).getVisibility() == View.VISIBLE);
        click(add, "onAddDescriptionClick");
        // An empty description is refused by a toast before any dialog or upload.
        assertEquals("Add some description to proceed", ShadowToast.getTextOfLatestToast());
        click(add, "onAddProjectPropertyTypes");
        assertEquals("Select some property types to proceed", ShadowToast.getTextOfLatestToast());
        // a picked picture gone from the device before the upload: nothing reaches the server
        click(add, "selectProjectLevelImages");
        String gone = file("gone.png");
        pickFiles(add, "SELECTED_PHOTOS", gone);
        // The file is deleted after picking and before the send, so the upload finds nothing on
        // the device.
        new java.io.File(gone).delete();
        click(add, "onAddProjectLevelImages");
        clickIn(dialog(), R.id.continueTv);
        // The failure comes back asynchronously, so the toast is awaited rather than read at once.
        Calls.await(() -> "Project Level Images Adding Fails".equals(ShadowToast.getTextOfLatestToast()));

        click(add, "goToFeaturesFromOthersInfoClick");
        click(add, "onAddProjectFeatures");
        assertEquals("Select some project features to proceed", ShadowToast.getTextOfLatestToast());
        click(add, "goToPropertyTypesAndFloorPlanesFromFeaturesClick");
        type(add, R.id.propertyTitleEt, "Villa");
        type(add, R.id.propertyMinSizeEt, "5");
        type(add, R.id.propertyMaxSizeEt, "10");
        type(add, R.id.propertyMinPriceEt, "7000000");
        type(add, R.id.propertyMaxPriceEt, "5000000");
        click(add, "addASinglePropertDetailClick");
        // A max price of 5000000 below a min price of 7000000 is refused on the max field.
        assertEquals("Max price should be more then min price", error(add, R.id.propertyMaxPriceEt));
        type(add, R.id.floorsDescriptionEt, "Ground floor");
        click(add, "addASingleFloorPlaneClick");
        // A floor plan with a description but no picked image is refused by a toast.
        assertEquals("No floor plane image is added", ShadowToast.getTextOfLatestToast());

        // a brochure put on the list and taken off again
        click(add, "AddBrochuresImages");
        pickFiles(add, "SELECTED_PHOTOS", file("cover.png"));
        type(add, R.id.brochuresDescriptionEt, "Cover");
        click(add, "addASingleBrochuresClick");
        // Removing the only brochure from its list leaves nothing to send, so the send is refused.
        clickIn(row(add.getWindow().getDecorView(), R.id.brochuresFeaturesRv, R.id.descriptionTv, "Cover"), R.id.removeFromList);
        click(add, "onSendProjectBrochures");
        assertEquals("Add some project brochures to proceed", ShadowToast.getTextOfLatestToast());
    }

    /** The basic information, as the developer gives it, up to the logo. */
    private static void fillBasics(AddProjectActivity add) throws Exception {
        type(add, R.id.projectTitleEt, "Green Valley");
        pickPlace(add);
        type(add, R.id.projectMinPriceEt, "5000000");
        type(add, R.id.projectMaxPriceEt, "9000000");
        type(add, R.id.projectMinSizeEt, "5");
        type(add, R.id.projectMaxSizeEt, "10");
        pick(add.findViewById(R.id.sizeUnitSp), "Marla");
        type(add, R.id.projectPhone1Et, "923001112223");
        // The long youtube.com/watch form passes here, as youtu.be does in the basics test.
        type(add, R.id.projectVideoLinkEt, "https://www.youtube.com/watch?v=abc123");
        click(add, "AddProjectLogoPic");
        pickFiles(add, "SELECTED_PHOTOS", file("logo.png"));
    }

    /** The place search: the developer gives the place, the geocoder finds its city and area. */
    private static void pickPlace(AddProjectActivity add) {
        click(add, "onAddOtherLocationClick");
        // Steps.answer fills the AutocompleteActivity's fields by tag and taps select; the
        // coordinates typed are the ones PlaceGeocoder echoes back.
        Steps.answer(add, AutocompleteActivity.class, places -> {
            type(places, "address", "F-7 Markaz");
            type(places, "latitude", "33.72");
            type(places, "longitude", "73.05");
            places.getWindow().getDecorView().findViewWithTag("select").performClick();
        });
    }

    /** Clicks the step's button, confirms, and waits until the upload's reply hides that button. */
    private static void confirm(Activity activity, String handler, int button) {
        click(activity, handler);
        clickIn(dialog(), R.id.continueTv);
        // A step's button turns GONE only when its upload has answered, so waiting on it keeps the
        // next step from starting early.
        Calls.await(() -> activity.findViewById(button).getVisibility() == View.GONE);
    }
}
