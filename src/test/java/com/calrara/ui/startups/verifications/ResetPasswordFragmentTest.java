/*
 * Checks ResetPasswordFragment's form inside a bare FragmentActivity, for an account registered
 * and logged in during setUp. Empty fields are flagged one at a time, and a repeated password that
 * differs is flagged. A wrong old password gives a failure toast, and the right one changes the
 * password stored in the backend.
 */
package com.calrara.ui.startups.verifications;

import static com.calrara.backend.Steps.error;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.calrara.app.R;
import com.calrara.backend.Backend;
import com.calrara.backend.Calls;
import com.calrara.ui.startups.AccountSteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The password form as a fragment. No screen of the app hosts it, so the test puts it in a bare
 * activity, for a logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordFragmentTest {

    /**
     * The store from Calls.freshBackend(), read at the end for the new password.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Calls.freshBackend();
        AccountSteps.register("sara@example.com", "secret", "buyer");
        AccountSteps.login("sara@example.com", "secret");
    }

    /**
     * Fills the old, new and repeated password fields in one step.
     */
    private static void type(View form, String old, String pass, String again) {
        ((EditText) form.findViewById(R.id.oldPasswordEt)).setText(old);
        ((EditText) form.findViewById(R.id.newPasswordEt)).setText(pass);
        ((EditText) form.findViewById(R.id.newPasswordAgainEt)).setText(again);
    }

    @Test
    public void thePasswordChangesWithTheOldOneAndNotWithoutIt() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ResetPasswordFragment fragment = ResetPasswordFragment.newInstance();
        // commitNow adds the fragment at once, so getView() already returns the form.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View form = fragment.getView();

        int[] fields = {R.id.oldPasswordEt, R.id.newPasswordEt, R.id.newPasswordAgainEt};
        // Each click flags the first empty field, and typing "x" into it moves the check on to the
        // next field.
        for (int id : fields) {
            form.findViewById(R.id.goNextBtn).performClick();
            assertEquals("Required", error(form, id));
            ((EditText) form.findViewById(id)).setText("x");
        }
        type(form, "guess", "better", "bettr");
        form.findViewById(R.id.goNextBtn).performClick();
        // The same new password typed twice with a difference is flagged on the repeat field.
        assertEquals("Password doesn't matched", error(form, R.id.newPasswordAgainEt));

        type(form, "guess", "better", "better");
        form.findViewById(R.id.goNextBtn).performClick();
        // The failure toast comes after the call returns, so the test waits for it.
        Calls.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Failed to reset password", ShadowToast.getTextOfLatestToast());

        type(form, "secret", "better", "better");
        form.findViewById(R.id.goNextBtn).performClick();
        // The count reaches 2 when the success toast follows the earlier failure toast.
        Calls.await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Password Changed successfully", ShadowToast.getTextOfLatestToast());
        // The stored password now equals the new one.
        assertEquals("better", backend.first("users", Backend.eq("Email", "sara@example.com")).get("password"));
    }
}
