package com.calrara.ui.startups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.calrara.app.R;
import com.calrara.backend.Calls;
import com.calrara.backend.Steps;
import com.calrara.ui.home.HomeActivity;
import com.google.gson.Gson;
import com.veltavan.app.ui.services.ServicesFactory;

import org.robolectric.Robolectric;


/** What the account tests do again and again: register and log in a user. */
public final class AccountSteps {

    private AccountSteps() {
    }

    /**
     * Registers a user through the app's own sign-up call, as SignUpActivity sends it; an agent or
     * developer with his agency, an agent also with the city and areas he deals in.
     */
    public static User register(String email, String password, String role) {
        // Everyone but a buyer or an owner gets agency fields, which means agents and developers.
        boolean agency = !role.equals("buyer") && !role.equals("owner");
        boolean agent = role.equals("agent");
        Calls.Recorder result = new Calls.Recorder();
        // The arguments are positional and match the order SignUpActivity sends them in; empty
        // strings are fields this registration leaves unset. A developer's account type is
        // "company", and everyone else's is "individual".
        new ServicesFactory(result, 0).signUpAll1("", "Sara", "Khan", email, "923001234567", password, "",
                "Islamabad", agency ? "Homes since 2010" : "", agent ? "Lahore" : "",
                agent ? "Johar Town,Model Town," : "", agency ? "Khan Estates" : "", "", "", "",
                agency ? "12 Main Boulevard" : "", "", role, "direct", "0", "", "", "", "",
                role.equals("developer") ? "company" : "individual", "");
        String reply = result.next();
        // The reply is passed as the failure message so a refused sign-up shows what came back.
        // "ok:0:" is the five characters that substring(5) drops.
        assertTrue(reply, reply.startsWith("ok:0:"));
        return new Gson().fromJson(reply.substring(5), User.class);
    }

    /** Logs the user in on the login screen and taps OK on its welcome. */
    public static LoginActivity login(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.loginEt)).setText(email);
        ((EditText) login.findViewById(R.id.passwordEt)).setText(password);
        login.findViewById(R.id.loginBtn).performClick();
        // The welcome must say "Login Success" and the next screen must be HomeActivity; otherwise
        // this step fails.
        assertEquals("Login Success", Steps.resultDialog(true));
        assertEquals(HomeActivity.class.getName(), Steps.next(login));
        return login;
    }
}
