/*
 * Fills in and sends the contact form opened from the home screen's drawer. setUp opens the form
 * as a guest before each test. Valid input is stored as a contacts row, and the "Message Sent"
 * dialog's OK closes the form. A blank field or malformed email sets a field error and stores
 * nothing. A failing backend reply shows "Sending Failed", and its OK leaves the form open.
 */
package com.calrara.ui.combine;

import static com.calrara.backend.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import com.calrara.app.R;
import com.calrara.backend.Backend;
import com.calrara.backend.Calls;
import com.calrara.backend.Steps;
import com.calrara.ui.home.HomeActivity;
import com.calrara.ui.home.Portal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** The contact form of the home screen's drawer, over the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ContactUsActivityTest {

    private Backend backend;
    private ContactUsActivity form;

    @Before
    public void setUp() throws Exception {
        backend = Calls.freshBackend();
        HomeActivity home = Portal.homeAsGuest();
        Steps.click(home, "Menu");
        Portal.frames(home);
        Steps.click(home, "Contact us");
        form = Robolectric.buildActivity(ContactUsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        Calls.forgetRoom();
    }

    /**
     * The two arrays run in parallel: value i goes into field i, in the order name, email, phone,
     * subject, message. Send is then clicked, and settle waits for the reply, so the dialog or
     * field errors are in place on return.
     */
    private void type(String name, String email, String phone, String subject, String message) {
        int[] ids = {R.id.nameEt, R.id.emailEt, R.id.phoneEt, R.id.subjectEt, R.id.messageEt};
        String[] values = {name, email, phone, subject, message};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) form.findViewById(ids[i])).setText(values[i]);
        }
        Steps.click(form, "Send");
        Calls.settle();
    }

    @Test
    public void aSentMessageIsStoredAndTheFormCloses() {
        type("Sara Khan", "sara@example.com", "03001234567", "Listing question", "Is the house in F-7 still free?");

        // The stored row is found by the email typed in; each other field must come back
        // unchanged.
        Map<String, Object> row = backend.first("contacts", Backend.eq("email", "sara@example.com"));
        assertEquals("Sara Khan", row.get("name"));
        assertEquals("03001234567", row.get("phone"));
        assertEquals("Listing question", row.get("subject"));
        assertEquals("Is the house in F-7 still free?", row.get("message"));
        Dialog sent = ShadowDialog.getLatestDialog();
        assertEquals("Message Sent", text(sent, R.id.titleTv));
        sent.findViewById(R.id.okTv).performClick();
        assertTrue(form.isFinishing());
    }

    @Test
    public void anEmptyFieldOrAMalformedEmailIsMarkedAndNothingIsSent() {
        // An empty phone sets "Required" on that field.
        type("Sara Khan", "sara@example.com", "", "Listing question", "Hello");
        assertEquals("Required", ((EditText) form.findViewById(R.id.phoneEt)).getError());

        // An email without an @ gets the format error. After both attempts, the contacts table is
        // still empty.
        type("Sara Khan", "sara.example.com", "03001234567", "Listing question", "Hello");
        assertEquals("Email is not in format", ((EditText) form.findViewById(R.id.emailEt)).getError());
        assertTrue(backend.table("contacts").isEmpty());
    }

    @Test
    public void aFailingReplyKeepsTheFormOpen() {
        // Registers a handler for the contactUs call that answers with a failure, so the app takes
        // its error path.
        backend.on("contactUs", r -> Backend.fail("Message could not be saved."));
        type("Sara Khan", "sara@example.com", "03001234567", "Listing question", "Hello");

        Dialog failed = ShadowDialog.getLatestDialog();
        assertEquals("Sending Failed", text(failed, R.id.titleTv));
        failed.findViewById(R.id.okTv).performClick();
        // OK on the failure dialog only dismisses it; the activity is not finishing.
        assertFalse(form.isFinishing());
    }
}
