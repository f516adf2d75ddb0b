package com.calrara.ui.otherAgents;

import static com.calrara.backend.Steps.text;

import android.app.Dialog;

import com.calrara.app.R;
import com.calrara.backend.Calls;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.veltavan.app.ui.services.ServicesFactory;

import org.robolectric.shadows.ShadowDialog;

/**
 * What the professionals' tests share: agents and developers registered as the sign-up screen
 * registers them, and the OK of a result dialog.
 */
final class Professionals {

    private Professionals() {
    }

    /**
     * Registers a professional ("First Last") living and dealing in the city, with these deal areas
     * and this company (none: ""), and answers his user_id; his e-mail is his first name in lower
     * case at example.com.
     */
    static String register(String name, String role, String city, String areas, String company, String account,
                           String companyId) {
        // A name without a space gets "Khan" as the last name.
        String[] names = name.split(" ");
        Calls.Recorder result = new Calls.Recorder();
        // The city is passed in both city positions, as the city he lives in and the one he deals
        // in.
        new ServicesFactory(result, 0).signUpAll1("", names[0], names.length > 1 ? names[1] : "Khan",
                names[0].toLowerCase() + "@example.com", "03001234567", "secret", "", city, "", city, areas,
                company, "", "", "", "", "", role, "direct", "0", "", "", "", "", account, companyId);
        String reply = result.next();
        // The JSON is read from the first '{', skipping any text the recorder puts before it; a
        // reply without '{' makes substring throw.
        return new Gson().fromJson(reply.substring(reply.indexOf('{')), JsonObject.class).get("user_id").getAsString();
    }

    /** Waits for a dialog after this one, taps its OK and answers its message. */
    static String confirm(Dialog before) {
        // Waits until a dialog other than the given one is the latest, so a dialog still open from
        // an earlier step is not confirmed twice.
        Calls.await(() -> ShadowDialog.getLatestDialog() != before);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = text(dialog, R.id.messageTv);
        dialog.findViewById(R.id.okTv).performClick();
        return message;
    }
}
