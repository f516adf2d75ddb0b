/*
 * Robolectric tests drive the app's screens through password retrieval by a one-time code and
 * through phone verification, against a fresh in-memory backend in which each test first registers
 * one user. The app never sees the code, so the code() helper reads it from the backend's "otps"
 * table. askForCode() is the shared step: it submits the e-mail and returns the code screen. Each
 * test then follows the started activities in order, from login or notifications to the
 * forget-password screen, the code screen and then the new-password screen or the home screen.
 */
package com.calrara.ui.startups.verifications;

import static com.calrara.backend.Steps.error;
import static com.calrara.backend.Steps.follow;
import static com.calrara.backend.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrara.app.R;
import com.calrara.backend.Backend;
import com.calrara.backend.Calls;
import com.calrara.helpers.shared_prefs.Prefernces;
import com.calrara.ui.getnotification.NotificationActivity;
import com.calrara.ui.home.HomeActivity;
import com.calrara.ui.startups.AccountSteps;
import com.calrara.ui.startups.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** A forgotten password retrieved with a code sent to the phone, and the phone verified the same way. */
@RunWith(RobolectricTestRunner.class)
public class PasswordRetrievalTest {

    /**
     * Set in setUp for each test; code() and the assertions read the stored users and codes
     * through it.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // A new backend per test, so codes and changed passwords from one test never reach
        // another.
        backend = Calls.freshBackend();
        AccountSteps.register("sara@example.com", "secret", "buyer");
    }

    @After
    public void tearDown() throws Exception {
        Calls.forgetRoom();
    }

    /** Asks for a code for the e-mail; the code screen it opens. */
    private OtpActivity askForCode(ForgetPasswordActivity forget) {
        // Once the address is accepted, the toast shows where the code was sent, hidden except for
        // its last three digits.
        type(forget, R.id.loginEt, "sara@example.com");
        forget.findViewById(R.id.goNextBtn).performClick();
        // The reply arrives asynchronously, so the wait lasts until the next activity has been
        // started.
        Calls.await(() -> shadowOf(forget).peekNextStartedActivity() != null);
        assertEquals("OTPSentTo: *********567", ShadowToast.getTextOfLatestToast());
        return follow(forget, OtpActivity.class);
    }

    private String code() {
        // Asking again replaces the user's earlier code in the table, so first() gets the latest
        // one.
        return (String) backend.first("otps", Backend.eq("user", "sara@example.com")).get("otp");
    }

    @Test
    public void aForgottenPasswordIsReplacedAfterTheCodeAndTheNewOneLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forgotTv).performClick();
        OtpActivity otp = askForCode(follow(login, ForgetPasswordActivity.class));
        TextView timer = otp.findViewById(R.id.timerText);
        String first = timer.getText().toString();
        // The countdown starts in the hundreds of seconds, and advancing the main looper's clock
        // by 5 seconds must change its text.
        assertTrue(first, first.startsWith("waiting for code : 1"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNotEquals(first, timer.getText().toString());

        // the app holds no code: the server checks the one typed, and a wrong one asks anew
        type(otp, R.id.otpEt, code().equals("123456") ? "654321" : "123456");
        otp.findViewById(R.id.goNextBtn).performClick();
        Calls.await(() -> shadowOf(otp).peekNextStartedActivity() != null);
        // A wrong code sends the user back to the e-mail screen, which is followed on the next
        // line to ask for a new code.
        assertEquals("Invalid pin entered", ShadowToast.getTextOfLatestToast());
        OtpActivity again = askForCode(follow(otp, ForgetPasswordActivity.class));
        type(again, R.id.otpEt, code());
        again.findViewById(R.id.goNextBtn).performClick();
        Calls.await(() -> shadowOf(again).peekNextStartedActivity() != null);

        EnterNewPasswordActivity enter = follow(again, EnterNewPasswordActivity.class);
        type(enter, R.id.newPasswordEt, "fresh1");
        type(enter, R.id.newPasswordAgainEt, "fresh1");
        enter.findViewById(R.id.goNextBtn).performClick();
        Calls.await(() -> shadowOf(enter).peekNextStartedActivity() != null);
        // A new password the server accepts logs the user in: the home screen opens and the stored
        // user id matches the backend's row.
        assertEquals(HomeActivity.class.getName(), shadowOf(enter).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Prefernces.getUserLoggedIn(enter));
        assertEquals(backend.first("users", Backend.eq("Email", "sara@example.com")).get("user_id"), Prefernces.getUserId(enter));
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());

        // Logging in with the new password shows the server stored it.
        AccountSteps.login("sara@example.com", "fresh1");
    }

    @Test
    public void theEmailTheCodeAndTheNewPasswordAreChecked() {
        // The "from" extra marks retrieval from login, and the restart at the end must keep it.
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class,
                new Intent().putExtra("from", "login")).setup().get();
        forget.findViewById(R.id.goNextBtn).performClick();
        assertEquals("Required", error(forget, R.id.loginEt));
        type(forget, R.id.loginEt, "sara@example");
        forget.findViewById(R.id.goNextBtn).performClick();
        assertEquals("Email is not in format", error(forget, R.id.loginEt));
        type(forget, R.id.loginEt, "nobody@example.com");
        forget.findViewById(R.id.goNextBtn).performClick();
        // Unknown addresses are refused only after the server replies, so this waits for the error
        // text, while the two format errors above show at once.
        Calls.await(() -> "No user exists with this email".equals(error(forget, R.id.loginEt)));

        // no code typed in time: the e-mail is asked again, for the same purpose
        OtpActivity otp = askForCode(forget);
        otp.findViewById(R.id.goNextBtn).performClick();
        assertEquals("Required", error(otp, R.id.otpEt));
        // Idling past the countdown with no code typed ends the screen with a toast and returns to
        // the e-mail screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(125));
        assertEquals("No code is entered, try again", ShadowToast.getTextOfLatestToast());
        assertTrue(otp.isFinishing());
        OtpActivity retry = askForCode(follow(otp, ForgetPasswordActivity.class));
        type(retry, R.id.otpEt, code());
        retry.findViewById(R.id.goNextBtn).performClick();
        Calls.await(() -> shadowOf(retry).peekNextStartedActivity() != null);

        EnterNewPasswordActivity enter = follow(retry, EnterNewPasswordActivity.class);
        enter.findViewById(R.id.goNextBtn).performClick();
        assertEquals("Required", error(enter, R.id.newPasswordEt));
        type(enter, R.id.newPasswordEt, "fresh1");
        type(enter, R.id.newPasswordAgainEt, "fresh2");
        enter.findViewById(R.id.goNextBtn).performClick();
        assertEquals("Password doesn't match", error(enter, R.id.newPasswordAgainEt));

        // a refused new password: the retrieval starts over, for the same purpose
        type(enter, R.id.newPasswordAgainEt, "fresh1");
        // Replaces the handler, so the server refuses the new password even though the code was
        // verified.
        backend.on("sendPasswordForRetrievePassword", r -> Backend.fail("No verified code for this email, ask for a new one."));
        enter.findViewById(R.id.goNextBtn).performClick();
        Calls.await(() -> shadowOf(enter).peekNextStartedActivity() != null);
        assertEquals("Some error occur, try again", ShadowToast.getTextOfLatestToast());
        assertEquals("login", follow(enter, ForgetPasswordActivity.class).getIntent().getStringExtra("from"));
        // After the refusal the stored password is still the one registered in setUp.
        assertEquals("secret", backend.first("users", Backend.eq("Email", "sara@example.com")).get("password"));
    }

    @Test
    public void thePhoneIsVerifiedFromTheNotificationsScreen() {
        AccountSteps.login("sara@example.com", "secret");
        NotificationActivity notifications = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        ((ViewGroup) notifications.findViewById(R.id.switchMB)).getChildAt(1).performClick();
        // Runs the work the click posted to the main thread before the verify link is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        notifications.findViewById(R.id.verifyNoTv).performClick();
        ForgetPasswordActivity forget = follow(notifications, ForgetPasswordActivity.class);
        // "other" marks phone verification, so a correct code leads to the home screen, not to a
        // new password.
        assertEquals("other", forget.getIntent().getStringExtra("from"));

        OtpActivity otp = askForCode(forget);
        type(otp, R.id.otpEt, code());
        otp.findViewById(R.id.goNextBtn).performClick();
        Calls.await(() -> shadowOf(otp).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(otp).getNextStartedActivity().getComponent().getClassName());
        // The verified phone is recorded both in the app's preferences and in the backend's user
        // row.
        assertEquals("1", Prefernces.getPhoneVerification(otp));
        assertEquals("1", backend.first("users", Backend.eq("Email", "sara@example.com")).get("PhoneVerification"));
    }
}
