/*
 * Robolectric tests of ContactsActivity, the screen where a listing's holder sees who wrote to him
 * about his listing. setUp gives each test a backend from Calls.freshBackend with a signed-up
 * holder and one approved listing. The helper send posts messages through the same ServicesFactory
 * call the chat screen uses, so the contacts screen finds them only by fetching from that backend.
 * Every assertion on fetched rows waits first through Calls.await on the exact condition it needs,
 * because the lists fill after setup returns. The first test then follows rows into the listing
 * page and into MessagingActivity; the second covers a holder with no conversations.
 */
package com.calrara.ui.chats;

import static com.calrara.backend.Steps.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrara.app.R;
import com.calrara.backend.Backend;
import com.calrara.backend.Calls;
import com.calrara.helpers.shared_prefs.Prefernces;
import com.calrara.ui.agent.PortalSetup;
import com.calrara.ui.listingsearches.property.advance.ListingModel;
import com.calrara.ui.propertydetails.DetailPropertyActivity;
import com.veltavan.app.ui.services.ServicesFactory;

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

/** The chat contacts, opened from the dashboard by a listing's holder. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ContactsActivityTest {

    /**
     * Obtained from Calls.freshBackend in setUp before each test; in this class it is only passed
     * to Calls.approve.
     */
    private Backend backend;
    private Application app;
    /**
     * User id returned by signUp; every send goes to it, and the chat intent is expected to carry
     * it as "sender".
     */
    private String owner;
    /**
     * Listing id that send attaches to every message; the visitor row's page intent must carry
     * this same id.
     */
    private String listing;

    @Before
    public void setUp() {
        backend = Calls.freshBackend();
        app = RuntimeEnvironment.getApplication();
        owner = PortalSetup.signUp("Asad", "asad@example.com", "agent", "individual", "");
        listing = PortalSetup.addListing(owner, "House in Gulberg");
        // Approval runs in setUp, before any test sends a message about the listing.
        Calls.approve(backend, listing);
    }

    /** A message as the chat screen sends it: its writer in receiver_id, the other's details. */
    private void send(String writer, String to, String name, String phone, String email, String text) {
        // The recorder collects the service's answer so the next line can check it right away.
        Calls.Recorder result = new Calls.Recorder();
        new ServicesFactory(result, 1).sendMessage(writer, to, listing, name, phone, email, text, new File[0]);
        // A failed send stops the test here, rather than showing up later as rows missing from the
        // contacts list.
        assertTrue(result.next().startsWith("ok:"));
    }

    /**
     * Serves both lists on the screen, contactsRV and visitorsRV, by the id passed in.
     */
    private static RecyclerView list(ContactsActivity contacts, int id) {
        return contacts.findViewById(id);
    }

    @Test
    public void holderSeesWhoWroteAndTheVisitorsAndReachesThem() {
        String sara = PortalSetup.signUp("Sara", "sara@example.com", "buyer", "individual", "");
        String hina = PortalSetup.signUp("Hina", "hina@example.com", "buyer", "individual", "");
        // One buyer writes twice and the other once, so the rows can be told apart by message
        // count. The name, phone and e-mail passed are the holder's details, as the javadoc on
        // send describes.
        send(sara, owner, "Asad Khan", "923001112233", "asad@example.com", "Is it still for sale?");
        send(sara, owner, "Asad Khan", "923001112233", "asad@example.com", "Can I visit on Sunday?");
        send(hina, owner, "Asad Khan", "923001112233", "asad@example.com", "What is the final price?");
        // as the listing page's form sends a visitor's message
        send("bilal@example.com", owner, "Bilal Ahmed", "923005556677", "bilal@example.com", "Please call me.");
        PortalSetup.logIn("asad@example.com");
        // Starts the stored unread count at 3. Opening the twice-writing buyer's conversation
        // later is expected to leave 1, that is 3 minus her 2 messages.
        Prefernces.setMessageCount(app, 3);

        ActivityController<ContactsActivity> controller = Robolectric.buildActivity(ContactsActivity.class,
                new Intent(app, ContactsActivity.class)).setup();
        ContactsActivity contacts = controller.get();
        // Exactly two contact rows are expected: the two signed-up buyers. The visitor's message
        // does not add a third.
        Calls.await(() -> list(contacts, R.id.contactsRV).getChildCount() == 2);
        View hinaRow = list(contacts, R.id.contactsRV).getChildAt(0);
        View saraRow = list(contacts, R.id.contactsRV).getChildAt(1);
        assertEquals("Hina Khan", text(hinaRow, R.id.nameTv));
        assertEquals("Sara Khan", text(saraRow, R.id.nameTv));
        // A contact row shows the latest of that writer's messages, with a count of 2 for her two
        // messages.
        assertEquals("Can I visit on Sunday?", text(saraRow, R.id.messageTv));
        assertEquals("2", text(saraRow, R.id.countsTv));
        assertEquals(View.VISIBLE, saraRow.findViewById(R.id.countsTv).getVisibility());
        View visitor = list(contacts, R.id.visitorsRV).getChildAt(0);
        assertEquals(1, list(contacts, R.id.visitorsRV).getChildCount());
        assertEquals("Bilal Ahmed", text(visitor, R.id.nameVTv));
        assertEquals("Please call me.", text(visitor, R.id.messageVTv));

        // the search filters on every third character typed
        EditText search = contacts.findViewById(R.id.searchChats);
        // Two characters leave both rows in place.
        search.setText("Hi");
        assertEquals(2, list(contacts, R.id.contactsRV).getChildCount());
        search.setText("Hin");
        // The third character narrows the list only after the main looper has run the work the
        // filter posts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list(contacts, R.id.contactsRV).getChildCount());
        assertEquals("Hina Khan", text(list(contacts, R.id.contactsRV).getChildAt(0), R.id.nameTv));
        search.setText("");

        // the visitor: e-mail, a call while the permissions it asks for are not given, his listing's page
        visitor.findViewById(R.id.emailBtn).performClick();
        // The started intent wraps the mail intent in EXTRA_INTENT, and that inner intent must
        // name exactly the visitor's address.
        Intent mail = shadowOf(contacts).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"bilal@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        visitor.findViewById(R.id.phoneBtn).performClick();
        // With no permission granted, the click both requests a permission with code 111 and
        // starts the tel: intent. The started queue then yields the tel: intent before the
        // permission request.
        assertEquals(111, shadowOf(contacts).getLastRequestedPermission().requestCode);
        assertEquals("tel:923005556677", shadowOf(contacts).getNextStartedActivity().getDataString());
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(contacts).getNextStartedActivity().getAction());
        visitor.performClick();
        // The page starts only after some asynchronous work. peek leaves the intent in the queue
        // for getNextStartedActivity to take.
        Calls.await(() -> shadowOf(contacts).peekNextStartedActivity() != null);
        Intent page = shadowOf(contacts).getNextStartedActivity();
        assertEquals(DetailPropertyActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(listing, ((ListingModel) page.getParcelableExtra("property")).getListingId());
        // Building the page from the captured intent checks that its extras are enough to show the
        // listing's holder.
        DetailPropertyActivity shown = Robolectric.buildActivity(DetailPropertyActivity.class, page).setup().get();
        assertEquals("Asad Khan", ((TextView) shown.findViewById(R.id.nameTv)).getText().toString());

        // a contact opens the conversation, which reads his messages
        saraRow.performClick();
        Intent chat = shadowOf(contacts).getNextStartedActivity();
        assertEquals(MessagingActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("contacts", chat.getStringExtra("from"));
        // The key is spelled "reciever" as the activity reads it. The contact's id goes there, and
        // the logged-in holder's id goes in "sender".
        assertEquals(sara, chat.getStringExtra("reciever"));
        assertEquals(owner, chat.getStringExtra("sender"));
        assertEquals("Sara Khan", chat.getStringExtra("name"));
        assertEquals("sara@example.com", chat.getStringExtra("email"));
        // Reading drops the stored count from 3 to 1 as soon as the row is clicked, before the
        // messaging screen is built.
        assertEquals(1, Prefernces.getMessageCount(app));
        MessagingActivity messaging = Robolectric.buildActivity(MessagingActivity.class, chat).setup().get();
        // Two rows confirm that the conversation fetched both of this contact's messages.
        Calls.await(() -> ((RecyclerView) messaging.findViewById(R.id.meesagingRv)).getChildCount() == 2);
        // After a full stop and resume, the contacts screen is expected to hide that row's count,
        // because opening the chat has read those messages.
        controller.pause().stop().restart().start().resume();
        Calls.await(() -> list(contacts, R.id.contactsRV).getChildAt(1).findViewById(R.id.countsTv)
                .getVisibility() == View.GONE);
    }

    @Test
    public void withoutConversationsTheScreenSaysSo() {
        // No messages were sent in this test, so the holder has no conversations.
        PortalSetup.logIn("asad@example.com");
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class,
                new Intent(app, ContactsActivity.class)).setup().get();
        // The loading dialog going away marks the end of the fetch; the empty-state view and the
        // toast are checked only after it.
        Calls.await(() -> contacts.findViewById(R.id.dialog).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, contacts.findViewById(R.id.emptyListingTv).getVisibility());
        assertEquals("No contacts found.", ShadowToast.getTextOfLatestToast());
    }
}
