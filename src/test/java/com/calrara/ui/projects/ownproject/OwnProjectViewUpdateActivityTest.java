/*
 * Robolectric tests drive a developer's own project page end to end against the backend returned
 * by Calls.freshBackend. setUp signs in a developer, adds and completes one project, keeps that
 * project's stored row as a map, caches packages and allows file access. Each test reaches the
 * page through open(), which goes through the own-projects list the way the dashboard does. Tests
 * act through dialogs, taps on named handler methods and row lookups inside recycler views. They
 * then wait with Calls.await until the project map or the latest toast changes, and the assertions
 * rely on that map showing writes made after it was fetched.
 */
package com.calrara.ui.projects.ownproject;

import static com.calrara.backend.Steps.type;
import static com.calrara.ui.projects.ProjectSteps.click;
import static com.calrara.ui.projects.ProjectSteps.clickIn;
import static com.calrara.ui.projects.ProjectSteps.dialog;
import static com.calrara.ui.projects.ProjectSteps.file;
import static com.calrara.ui.projects.ProjectSteps.pickFiles;
import static com.calrara.ui.projects.ProjectSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calrara.app.R;
import com.calrara.backend.Backend;
import com.calrara.backend.Calls;
import com.calrara.backend.Packages;
import com.calrara.backend.Steps;
import com.calrara.ui.projects.ProjectSteps;
import com.calrara.ui.projects.addproject.AddProjectActivity;
import com.calrara.ui.projects.searchproject.SearchAndOwnProjectsActivity;
import com.calrara.ui.startups.User;
import com.htmleditor.HtmlTextEditor;
import com.veltavan.app.ui.services.ServicesFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** A developer's own project: its sections, its edits, its pictures and plans, its promotion. */
@RunWith(RobolectricTestRunner.class)
public class OwnProjectViewUpdateActivityTest {

    private Backend backend;
    private User developer;
    private String projectId;
    /**
     * Fetched once in setUp and read again after every edit, so assertions see each change through
     * this same map.
     */
    private Map<String, Object> project;

    @Before
    public void setUp() throws Exception {
        // Runs before any sign-in or project step, so those steps write to the backend this test
        // later reads.
        backend = Calls.freshBackend();
        developer = ProjectSteps.signIn("developer", "dev@example.com");
        // The city "Islamabad" here is the one open() passes to the list, which is how "Green
        // Valley" appears there.
        projectId = ProjectSteps.addProject(developer, "Green Valley", "Islamabad", "F-7");
        ProjectSteps.complete(backend, developer, projectId);
        // Looked up by the proj_id that addProject returned.
        project = backend.first("projects", Backend.eq("proj_id", projectId));
        // Runs again in buyProjectPremium after a purchase, so the cached packages include the
        // bought units.
        ProjectSteps.cachePackages(developer);
        // Needed by the picture, floor-plan and brochure steps, which pick files.
        Steps.allowFiles();
    }

    /** The dashboard's "your projects": the list, then the project's own page. */
    private OwnProjectViewUpdateActivity open() {
        // "from"="own" and the city select the developer's own projects in Islamabad, where setUp
        // put Green Valley.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchAndOwnProjectsActivity.class)
                .putExtra("city", "Islamabad").putExtra("from", "own");
        SearchAndOwnProjectsActivity list = Robolectric.buildActivity(SearchAndOwnProjectsActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.projectsRv);
        // Rows load asynchronously, so the row lookup below waits until the list has an adapter.
        Calls.await(() -> rows.getAdapter() != null);
        clickIn(row(list.getWindow().getDecorView(), R.id.projectsRv, R.id.listingNameTv, "Green Valley"), R.id.clClicked);
        // Robolectric records started activities without launching them, so the recorded intent is
        // replayed into a real OwnProjectViewUpdateActivity.
        Intent started = shadowOf(list).getNextStartedActivity();
        OwnProjectViewUpdateActivity own = Robolectric.buildActivity(OwnProjectViewUpdateActivity.class, started).setup().get();
        // The performance section becoming visible marks a loaded page, so every test starts from
        // a filled-in screen.
        Calls.await(() -> own.findViewById(R.id.adPerformancell).getVisibility() == View.VISIBLE);
        return own;
    }

    @Test
    public void developerSeesEverySectionAndEditsDescriptionTypesDetailsAndFeatures() {
        // a buyer's visit of the project page counts a view
        new ServicesFactory(new Calls.Recorder(), 0).incrementProjectViews(projectId, developer.getUserId());
        // The counter is stored as the string "1", not a number, so the comparison is on text.
        Calls.await(() -> "1".equals(project.get("view_counter")));
        OwnProjectViewUpdateActivity own = open();
        View screen = own.getWindow().getDecorView();
        assertEquals("Green Valley", ((TextView) own.findViewById(R.id.projectTitleTv)).getText().toString());
        // The "Views" row of the performance list shows the same count the backend holds.
        assertEquals("1", ((TextView) row(screen, R.id.projectAddPerformanceRv, R.id.PerformanceNameTv, "Views")
                .findViewById(R.id.PerformanceCountTv)).getText().toString());
        assertEquals(View.VISIBLE, own.findViewById(R.id.floorPlanVPRL).getVisibility());
        // Two pictures exist for the project before any edit, the same two the pager counts after
        // the rebuild.
        assertEquals(2, ((RecyclerView) own.findViewById(R.id.projectImageRV)).getAdapter().getItemCount());
        clickIn(row(screen, R.id.projectDetailListRv, R.id.projectDetailListTv, "Progress Update"), R.id.detailCV);
        assertEquals("Progress Update", ((TextView) own.findViewById(R.id.progressReportName)).getText().toString());

        // Handlers are invoked by name, so renaming onUpdateProjectDecription in the activity
        // breaks this call.
        click(own, "onUpdateProjectDecription");
        Dialog edit = dialog();
        ((HtmlTextEditor) edit.findViewById(R.id.descriptionTitleEt)).setText("<p>Now with a lake</p>");
        clickIn(edit, R.id.updateProjectDescriptionBtn);
        // The stored text is checked before the toast, so a toast shown without a saved change
        // would not pass.
        Calls.await(() -> String.valueOf(project.get("proj_desc")).contains("lake"));
        Calls.await(() -> "Project description updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        // the page is built again from the changed project, each section once
        assertEquals(10, ((RecyclerView) own.findViewById(R.id.projectDetailListRv)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) own.findViewById(R.id.projectMainFeatureRv)).getAdapter().getItemCount());
        assertEquals(2, ((ViewPager) own.findViewById(R.id.projectImageVp)).getAdapter().getCount());

        // Two-level lookup: first the "main-features" group row, then the "Parking Spaces" row
        // inside that group's own list.
        View feature = row(row(screen, R.id.projectMainFeatureRv, R.id.projectMainFeatureNameTv, "main-features"),
                R.id.projectFeatureRv, R.id.projectFeatureNameTv, "Parking Spaces");
        clickIn(feature, R.id.updateTv);
        Calls.await(() -> "Project feature updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Tapping update on that feature leaves the saved features without any "Parking" entry.
        assertFalse(String.valueOf(project.get("features")).contains("Parking"));

        clickIn(row(screen, R.id.projectPropertyTypeRv, R.id.propertyHeadingTv, "Villa"), R.id.projectPropertyItemViewUpdateTv);
        Dialog detail = dialog();
        type(detail.getWindow().getDecorView(), R.id.propertyMaxPriceEt, "8000000");
        clickIn(detail, R.id.updatePPD);
        Calls.await(() -> "Project detail property updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The stored detail prints as key=value pairs, so the typed price appears as
        // property_max_price=8000000.
        assertTrue(String.valueOf(project.get("project_property_detail")).contains("property_max_price=8000000"));
        clickIn(row(screen, R.id.projectPropertyTypeRv, R.id.propertyHeadingTv, "Villa"), R.id.projectPropertyItemViewDeleteTv);
        Calls.await(() -> "Project property details deleted successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Deleting the only Villa entry leaves an empty list, printed "[]", and the section hides.
        assertEquals("[]", String.valueOf(project.get("project_property_detail")));
        assertEquals(View.GONE, own.findViewById(R.id.projectPropertyTypeRv).getVisibility());

        click(own, "onUpdatePropertyTypes");
        Dialog types = dialog();
        ((android.widget.RadioButton) types.findViewById(R.id.radio_plot)).setChecked(true);
        clickIn(row(types.getWindow().getDecorView(), R.id.projectPropertiesSubTypesRv, R.id.iconTv, "Residential Plot"), R.id.choose);
        clickIn(types, R.id.updatePropertyTypesBtn);
        Calls.await(() -> "Property types updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Types are saved lower-case, each followed by a comma, so one pick gives "residential
        // plot,".
        assertEquals("residential plot,", project.get("proj_property_types"));
    }

    @Test
    public void developerChangesPicturesPlansAndBrochures() throws Exception {
        OwnProjectViewUpdateActivity own = open();
        View screen = own.getWindow().getDecorView();
        // The first row labelled "Set as thumbnail" is the one whose choice stores park.png as the
        // thumbnail.
        clickIn(row(screen, R.id.projectImageRV, R.id.thumbnailTv, "Set as thumbnail"), R.id.thumbnailTv);
        clickIn(dialog(), R.id.yesTv);
        Calls.await(() -> "park.png".equals(project.get("proj_thumbnail")));
        // After park.png became the thumbnail, the row still carrying this label is the one whose
        // deletion removes front.png, as checked below.
        clickIn(row(screen, R.id.projectImageRV, R.id.thumbnailTv, "Set as thumbnail"), R.id.deleteTv);
        clickIn(dialog(), R.id.yesTv);
        Calls.await(() -> "Project level image deleted successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(String.valueOf(project.get("Images")).contains("front.png"));
        click(own, "onAddProjectLevelImages");
        pickFiles(own, "SELECTED_PHOTOS", file("lake.png"));
        click(own, "onSendProjectLevelImagesToDB");
        Calls.await(() -> "Project Level Images Added Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // One picture deleted and lake.png added brings the count back to two.
        assertEquals(2, ((RecyclerView) own.findViewById(R.id.projectImageRV)).getAdapter().getItemCount());

        // The same other-image form serves floors and brochures; the handler tapped first decides
        // which kind is saved.
        click(own, "onAddNewFloor");
        click(own, "AddOtherImage");
        pickFiles(own, "SELECTED_PHOTOS", file("first.png"));
        type(own, R.id.addOtherImageDescriptionEt, "First floor");
        click(own, "onSendProjectOtherImagesToDB");
        Calls.await(() -> String.valueOf(project.get("Images")).contains("first.png"));
        // The form hides once the upload is stored, so the next step starts from a closed form.
        Calls.await(() -> own.findViewById(R.id.projectOtherImagesRl).getVisibility() == View.GONE);

        click(own, "onAddNewBrouchure");
        click(own, "AddOtherImage");
        // Documents are handed over under SELECTED_DOCS, pictures under SELECTED_PHOTOS.
        pickFiles(own, "SELECTED_DOCS", file("prices.pdf"));
        type(own, R.id.addOtherImageDescriptionEt, "Price list");
        click(own, "onSendProjectOtherImagesToDB");
        Calls.await(() -> String.valueOf(project.get("Images")).contains("prices.pdf"));
        Calls.await(() -> own.findViewById(R.id.projectOtherImagesRl).getVisibility() == View.GONE);
        assertEquals("Projectbrochure Added Successfully", ShadowToast.getTextOfLatestToast());

        ViewPager floors = own.findViewById(R.id.floorPlanVp);
        // The first floor-plan page is the one holding ground.png, the file whose removal is
        // checked below.
        clickIn(floors.getChildAt(0), R.id.deletionTv);
        clickIn(dialog(), R.id.yesTv);
        Calls.await(() -> "One floor plan has been deleted".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(String.valueOf(project.get("Images")).contains("ground.png"));
    }

    @Test
    public void developerPromotesHisProjectWithHisProjectCredits() {
        // The purchase comes before open(), so the page's package list already shows the bought
        // units.
        buyProjectPremium();
        OwnProjectViewUpdateActivity own = open();
        View premium = row(own.getWindow().getDecorView(), R.id.projectUpdateRatingRv, R.id.packageTypeTv, "Premium");
        // The Premium row reports the 20 bought units before any are spent.
        assertEquals("20 units available", ((TextView) premium.findViewById(R.id.packageAvailableTv)).getText().toString());
        clickIn(premium, R.id.packageStatusTv);
        clickIn(dialog(), R.id.yesTv);
        // Confirming the dialog changes the project's rank type to premium, and a result dialog
        // follows.
        Calls.await(() -> "premium".equals(project.get("project_rank_type")));
        Calls.await(() -> ProjectSteps.dialogShows("Rank updated successfully"));
    }

    @Test
    public void developerEditsTheBasicInformationKeepingItsVideo() {
        OwnProjectViewUpdateActivity own = open();
        click(own, "onUpdateBasicInfoClick");
        // Editing basic information hands off to AddProjectActivity, which opens in update mode
        // with the project's data.
        Intent edit = shadowOf(own).getNextStartedActivity();
        AddProjectActivity add = Robolectric.buildActivity(AddProjectActivity.class, edit).setup().get();
        assertEquals("Update Project", ((TextView) add.findViewById(R.id.headingTv)).getText().toString());
        // The saved video link is filled in, so saving without touching it keeps it.
        assertEquals("https://youtu.be/abc123", ((TextView) add.findViewById(R.id.projectVideoLinkEt)).getText().toString());
        type(add, R.id.projectTitleEt, "Green Valley Phase 2");
        click(add, "onAddUpdateBasicInfoClick");
        Calls.await(() -> ProjectSteps.dialogShows("Project basic information updated successfully"));
        // Only the title changed; the video link and the logo picture stay in the stored project.
        assertEquals("Green Valley Phase 2", project.get("proj_title"));
        assertEquals("https://youtu.be/abc123", project.get("video_link"));
        assertTrue(String.valueOf(project.get("Images")).contains("image_name=logo.png"));
        clickIn(dialog(), R.id.okTv);
        // Tapping OK on the result dialog closes the edit screen.
        assertTrue(add.isFinishing());
    }

    @Test
    public void ownEditsAreCheckedAndARefusedPromotionIsShown() throws Exception {
        // Units are bought and then spent on a second project, so none are left when this page
        // opens.
        buyProjectPremium();
        // the credits go to another project before this page is opened
        String other = ProjectSteps.basicProject(developer, "Blue Hills", "Islamabad", "G-11");
        Calls.Recorder result = new Calls.Recorder();
        new ServicesFactory(result, 8).changeProjectRankType(other, developer.getUserId(), "premium");
        // The reply begins with "ok:8:", the 8 given to the factory, so the rank change on the
        // other project succeeded.
        assertTrue(result.next().startsWith("ok:8:"));
        OwnProjectViewUpdateActivity own = open();

        click(own, "onUpdateProjectDecription");
        Dialog edit = dialog();
        ((HtmlTextEditor) edit.findViewById(R.id.descriptionTitleEt)).setText("");
        clickIn(edit, R.id.updateProjectDescriptionBtn);
        assertEquals("Add some description to proceed", ShadowToast.getTextOfLatestToast());
        clickIn(edit, R.id.closeIv);
        click(own, "onAddProjectDetailPropertyType");
        Dialog detail = dialog();
        View form = detail.getWindow().getDecorView();
        type(form, R.id.propertyTitleEt, "Flat");
        type(form, R.id.propertyMinSizeEt, "900");
        // A maximum size of 800 below the minimum of 900 sets an error on the maximum field.
        type(form, R.id.propertyMaxSizeEt, "800");
        type(form, R.id.propertyMinPriceEt, "100");
        type(form, R.id.propertyMaxPriceEt, "200");
        clickIn(detail, R.id.updatePPD);
        assertEquals("Max size should be more then min size", ((TextView) detail.findViewById(R.id.propertyMaxSizeEt)).getError().toString());

        View premium = row(own.getWindow().getDecorView(), R.id.projectUpdateRatingRv, R.id.packageTypeTv, "Premium");
        clickIn(premium, R.id.packageStatusTv);
        clickIn(dialog(), R.id.yesTv);
        // With no units left the page asks for 20 credits, and the project stays "standard" as the
        // assertion below confirms.
        Calls.await(() -> ProjectSteps.dialogShows("20 Project Premium credits are required to rank a project."));
        assertEquals("standard", project.get("project_rank_type"));
    }

    /** The developer's paid order of 20 Project Premium units, and the packages the home screen caches. */
    private void buyProjectPremium() {
        Calls.Recorder result = new Calls.Recorder();
        // The package code is passed through as a string and not read by the test.
        new ServicesFactory(result, 0).buyPacakages(developer.getUserId(), "project-premium_20_100_project_2000", "");
        // Splitting the reply on double quotes makes index 3 its second quoted value, which is
        // passed to markPaid.
        Packages.markPaid(backend, result.next().split("\"")[3]);
        ProjectSteps.cachePackages(developer);
    }
}
