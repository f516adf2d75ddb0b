/*
 * Robolectric tests of MessagingActivity, the one-to-one chat between a listing's holder and a
 * buyer. setUp builds a fresh backend with an approved listing and two signed-up users.
 * fromTheListing reaches the chat as the buyer does, through DetailPropertyActivity, and open
 * builds whatever chat intent it is given and waits for its loading dialog to close. write inserts
 * messages through the service directly, and later advances the main looper 30 seconds so the
 * chat's timed fetch runs. The tests check sending text and pictures, which side each row takes,
 * the online and active states the chat reports and stores, and how Back closes the picture viewer
 * before the chat.
 */
package com.calrara.ui.chats;

import static com.calrara.backend.Steps.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calrara.app.R;
import com.calrara.backend.Backend;
import com.calrara.backend.Calls;
import com.calrara.backend.Steps;
import com.calrara.ui.agent.PortalSetup;
import com.calrara.ui.listingsearches.property.advance.ListingModel;
import com.calrara.ui.projects.ProjectSteps;
import com.calrara.ui.propertydetails.DetailPropertyActivity;
import com.google.gson.Gson;
import com.veltavan.app.ui.services.ListingsServicesFactory;
import com.veltavan.app.ui.services.ServicesFactory;

import droidninja.filepicker.FilePickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * A conversation: a buyer writes to a listing's holder from its page, the holder answers from his
 * contacts, and each side's screen shows what the other wrote.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class MessagingActivityTest {

    /**
     * Reset in setUp before each test; tests read stored messages and users' "active" column from
     * it.
     */
    private Backend backend;
    private Application app;
    private String owner;
    /**
     * Signed-up buyer's user id. The buyer's own sends are expected to be stored with this id in
     * receiver_id.
     */
    private String buyer;
    private String listing;
    /**
     * Set by open, so it always drives the chat opened last. In the first test it moves from the
     * buyer's chat to the holder's chat at the second open.
     */
    private ActivityController<MessagingActivity> controller;

    @Before
    public void setUp() {
        backend = Calls.freshBackend();
        app = RuntimeEnvironment.getApplication();
        owner = PortalSetup.signUp("Asad", "asad@example.com", "agent", "individual", "");
        listing = PortalSetup.addListing(owner, "House in Gulberg");
        Calls.approve(backend, listing);
        buyer = PortalSetup.signUp("Sara", "sara@example.com", "buyer", "individual", "");
    }

    /** The buyer opens the listing's page as the home screen does and taps Message. */
    private MessagingActivity fromTheListing() {
        PortalSetup.logIn("sara@example.com");
        Calls.Recorder result = new Calls.Recorder();
        // Fetches the listing as the buyer, so the page gets the same model the home screen would
        // pass.
        new ServicesFactory(result, 0).getPropertyDetailById(listing, buyer);
        // The recorded answer has a five-character prefix, which is cut off before the JSON array
        // is parsed; the first element becomes the page's "property" extra.
        ListingModel shown = new Gson().fromJson(result.next().substring(5), ListingModel[].class)[0];
        DetailPropertyActivity page = Robolectric.buildActivity(DetailPropertyActivity.class,
                new Intent(app, DetailPropertyActivity.class).putExtra("property", shown).putExtra("from", "home")).setup().get();
        // Clicks by handler name, then opens whatever intent the page started.
        ProjectSteps.click(page, "onMessageClick");
        return open(shadowOf(page).getNextStartedActivity());
    }

    private MessagingActivity open(Intent intent) {
        controller = Robolectric.buildActivity(MessagingActivity.class, intent).setup();
        MessagingActivity chat = controller.get();
        // Waiting for the dialog to be gone means the chat's first fetch has finished before any
        // test asserts on its rows.
        Calls.await(() -> chat.findViewById(R.id.dialog).getVisibility() == View.GONE);
        return chat;
    }

    /** A message as the writer's chat screen sends it (its writer in receiver_id). */
    private void write(String writer, String to, String text, File... photos) {
        Calls.Recorder result = new Calls.Recorder();
        // The details sent follow the recipient: the holder's name and e-mail when writing to him,
        // otherwise the buyer's. The phone is the same either way.
        boolean toOwner = to.equals(owner);
        new ServicesFactory(result, 1).sendMessage(writer, to, listing, toOwner ? "Asad Khan" : "Sara Khan",
                "923001112233", toOwner ? "asad@example.com" : "sara@example.com", text, photos);
        assertTrue(result.next().startsWith("ok:"));
    }

    /** Lets the chat's timer run on for 30 s and its fetch be answered. */
    private void later(MessagingActivity chat, int rows) {
        // Thirty seconds of main-looper time lets the chat's timer fire. The await then holds
        // until the fetch has produced exactly the expected number of rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Calls.await(() -> messages(chat).getChildCount() == rows);
    }

    private static RecyclerView messages(MessagingActivity chat) {
        return chat.findViewById(R.id.meesagingRv);
    }

    /**
     * True only for VISIBLE; both GONE and INVISIBLE count as not shown.
     */
    private static boolean shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Only fills the input; sending needs a separate click on goToSendTextMessageClicked.
     */
    private static void type(MessagingActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.messageText)).setText(text);
    }

    @Test
    public void buyerWritesFromTheListingAndTheHolderAnswersFromHisContacts() {
        MessagingActivity chat = fromTheListing();
        assertEquals("Asad Khan", ((TextView) chat.findViewById(R.id.nameTv)).getText().toString());
        // Before any exchange the holder is reported offline, and opening the chat raises no
        // toast.
        assertEquals("offline", ((TextView) chat.findViewById(R.id.offlineTv)).getText().toString());
        assertNull(ShadowToast.getLatestToast());

        // An empty input gives a toast, and the messages table must stay empty.
        ProjectSteps.click(chat, "goToSendTextMessageClicked");
        assertEquals("Enter some text", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.table("messages").isEmpty());

        type(chat, "Is it still for sale?");
        ProjectSteps.click(chat, "goToSendTextMessageClicked");
        // The "sent" toast marks the end of the send. The input must be cleared by then.
        Calls.await(() -> "sent".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((EditText) chat.findViewById(R.id.messageText)).getText().toString());
        Map<String, Object> row = backend.first("messages", Backend.eq("inquiry", "Is it still for sale?"));
        // Although the buyer wrote it, receiver_id holds the buyer and sender_id the holder, the
        // same layout write uses. listing_name is filled in from the listing.
        assertEquals(buyer, row.get("receiver_id"));
        assertEquals(owner, row.get("sender_id"));
        assertEquals("House in Gulberg", row.get("listing_name"));
        // Waits for the timed fetch and its single row, which belongs to the writer and so sits on
        // the right.
        later(chat, 1);
        View mine = messages(chat).getChildAt(0);
        assertTrue(shown(mine, R.id.right_chat_holder));
        assertEquals("Is it still for sale?", text(mine, R.id.right_chat_text));

        ProjectSteps.click(chat, "gotoPrevious");
        // Leaving through gotoPrevious finishes the chat. Destroying it then produces the "your
        // status inactive" toast and stores "Inactive" for the buyer.
        controller.pause().stop().destroy();
        assertTrue(chat.isFinishing());
        Calls.await(() -> "your status inactive".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Inactive", backend.first("users", Backend.eq("user_id", buyer)).get("active"));

        // the holder opens the conversation from his contacts and answers
        PortalSetup.logIn("asad@example.com");
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class,
                new Intent(app, ContactsActivity.class)).setup().get();
        Calls.await(() -> ((RecyclerView) contacts.findViewById(R.id.contactsRV)).getChildCount() == 1);
        ((RecyclerView) contacts.findViewById(R.id.contactsRV)).getChildAt(0).performClick();
        // From the contacts row, open now points controller at the holder's chat.
        MessagingActivity answer = open(shadowOf(contacts).getNextStartedActivity());
        ProjectSteps.click(answer, "dialUpNumerClick");
        // The dial click starts ACTION_DIAL first and then a permission request, in that order in
        // the started queue.
        assertEquals(Intent.ACTION_DIAL, shadowOf(answer).getNextStartedActivity().getAction());
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(answer).getNextStartedActivity().getAction());
        // To the holder, the buyer's message sits on the left and names the listing it concerns.
        View theirs = messages(answer).getChildAt(0);
        assertTrue(shown(theirs, R.id.left_chat_holder));
        assertEquals("Is it still for sale?", text(theirs, R.id.left_chat_text));
        assertEquals("House in Gulberg", text(theirs, R.id.listing_name_text));
        type(answer, "Yes, it is.");
        ProjectSteps.click(answer, "goToSendTextMessageClicked");
        Calls.await(() -> "sent".equals(ShadowToast.getTextOfLatestToast()));
        // The holder's answer appears as a second row right after the "sent" toast, without
        // waiting for the timer.
        assertEquals(2, messages(answer).getChildCount());
        assertTrue(shown(messages(answer).getChildAt(1), R.id.right_chat_holder));

        // the listing named in the chat opens its page
        theirs.findViewById(R.id.left_chat_holder).performClick();
        Calls.await(() -> shadowOf(answer).peekNextStartedActivity() != null);
        Intent page = shadowOf(answer).getNextStartedActivity();
        assertEquals(DetailPropertyActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(listing, ((ListingModel) page.getParcelableExtra("property")).getListingId());
        // away from the chat, its user stays inactive
        controller.pause().stop();
        // Stopping the chat stores "Inactive" for the holder. After a further 60 idle seconds
        // while stopped, the value must still be "Inactive".
        Calls.await(() -> "Inactive".equals(backend.first("users", Backend.eq("user_id", owner)).get("active")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        Calls.await(() -> true);
        assertEquals("Inactive", backend.first("users", Backend.eq("user_id", owner)).get("active"));
        // back in the chat, it is fetched again
        write(buyer, owner, "Thank you.");
        controller.restart().start().resume();
        later(answer, 3);
    }

    @Test
    public void theChatIsFetchedAgainWithTheOtherSidesAnswerAndStatus() {
        // Written before the chat opens, so the first fetch alone gives one row.
        write(buyer, owner, "Is it still for sale?");
        MessagingActivity chat = fromTheListing();
        assertEquals(1, messages(chat).getChildCount());
        assertEquals("offline", ((TextView) chat.findViewById(R.id.offlineTv)).getText().toString());

        // the holder's own chat screen opens the conversation and answers
        Calls.Recorder result = new Calls.Recorder();
        // The holder's own fetch runs before his answer. The buyer's next timed fetch is then
        // expected to report him online.
        new ListingsServicesFactory(result, 0).fetchMessage(owner, buyer, 0, 5000);
        result.next();
        write(owner, buyer, "Yes, it is.");
        later(chat, 2);
        assertEquals("online", ((TextView) chat.findViewById(R.id.offlineTv)).getText().toString());
        View answer = messages(chat).getChildAt(1);
        assertTrue(shown(answer, R.id.left_chat_holder));
        assertEquals("Yes, it is.", text(answer, R.id.left_chat_text));
        // After the buyer's chat has fetched the holder's answer, that row is stored with read
        // "1".
        assertEquals("1", backend.first("messages", Backend.eq("inquiry", "Yes, it is.")).get("read"));
    }

    @Test
    public void picturesAreSentAndOneOpensFullScreenUntilBack() throws Exception {
        // Two two-byte files in the external pictures folder give the file picker two entries to
        // select.
        File pictures = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        assertTrue(pictures.mkdirs());
        File room = new File(pictures, "room.jpg");
        Files.write(room.toPath(), new byte[]{1, 2});
        Files.write(new File(pictures, "yard.jpg").toPath(), new byte[]{1, 2});
        // A picture with empty text shows the picture list on the left and hides the text view.
        write(owner, buyer, "", room);
        MessagingActivity chat = fromTheListing();
        View theirs = messages(chat).getChildAt(0);
        assertTrue(shown(theirs, R.id.left_rv));
        assertFalse(shown(theirs, R.id.left_chat_text));

        // With all three permissions granted, goTofetchImageClicked goes straight to the picker.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ProjectSteps.click(chat, "goTofetchImageClicked");
        // Steps.answer drives the FilePickerActivity: it selects the first two rows of the list
        // tagged "files", then presses "done".
        Steps.answer(chat, FilePickerActivity.class, picker -> {
            ListView files = picker.getWindow().getDecorView().findViewWithTag("files");
            files.performItemClick(files.getChildAt(0), 0, 0);
            files.performItemClick(files.getChildAt(1), 1, 1);
            picker.getWindow().getDecorView().findViewWithTag("done").performClick();
        });
        Calls.await(() -> "sent".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> sent = backend.first("messages", Backend.eq("receiver_id", buyer));
        // img_chat holds the file names separated by commas. Sorting makes the check independent
        // of the order they were stored in.
        String[] names = String.valueOf(sent.get("img_chat")).split(",");
        Arrays.sort(names);
        assertArrayEquals(new String[]{"room.jpg", "yard.jpg"}, names);
        // Row 1 is the buyer's own message, after the holder's picture at row 0, and holds both
        // pictures.
        RecyclerView mine = messages(chat).getChildAt(1).findViewById(R.id.right_rv);
        assertEquals(2, mine.getChildCount());

        // Tapping a picture hides mainBg and shows a pager over every picture of that message,
        // here 2.
        mine.getChildAt(0).findViewById(R.id.imageIv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, chat.findViewById(R.id.mainBg).getVisibility());
        assertEquals(2, ((ViewPager) chat.findViewById(R.id.pager)).getAdapter().getCount());
        // The first Back, pressed down and released, only closes the viewer: the pager leaves the
        // view tree, mainBg returns and the chat stays open.
        chat.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        chat.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.mainBg).getVisibility());
        assertNull(chat.findViewById(R.id.pager));
        assertFalse(chat.isFinishing());

        // the next Back leaves the chat
        chat.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        chat.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(chat.isFinishing());
    }

    @Test
    public void theFirstMessagesOfANewChatAllGoOut() throws Exception {
        MessagingActivity chat = fromTheListing();
        type(chat, "Hello");
        ProjectSteps.click(chat, "goToSendTextMessageClicked");
        type(chat, "Is it still for sale?");
        ProjectSteps.click(chat, "goToSendTextMessageClicked");
        // Two sends in a row with no wait between them must both be stored, and the input must end
        // up empty.
        Calls.await(() -> backend.table("messages").size() == 2
                && ((EditText) chat.findViewById(R.id.messageText)).getText().length() == 0);
        // what is sent shows at once, before any fetch
        assertEquals(2, messages(chat).getChildCount());
        assertEquals("Hello", text(messages(chat).getChildAt(0), R.id.right_chat_text));

        File photo = File.createTempFile("room", ".jpg");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ProjectSteps.click(chat, "goTofetchImageClicked");
        // Takes the picker intent that was started for a result, so the test can answer it without
        // running the picker.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        // what the picker answers
        Intent picked = new Intent().putStringArrayListExtra("SELECTED_PHOTOS",
                new ArrayList<>(List.of(photo.getAbsolutePath())));
        // The answer carries the temp file's path under "SELECTED_PHOTOS", as the picker would
        // return it.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, picked);
        Calls.await(() -> backend.table("messages").size() == 3);
        // The third stored message appears as a third row once the main looper has run what the
        // result posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, messages(chat).getChildCount());
    }
}
