package com.calrara.ui.otherAgents;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrara.app.R;
import com.calrara.backend.Calls;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.veltavan.app.ui.services.ServicesFactory;


import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the professionals' tests share: agents and developers registered as the sign-up screen
 * registers them, a wait for the app's calls to settle, a pick in the latest list dialog, the OK
 * of a result dialog, and the rows and texts of the screens.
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
        String[] names = name.split(" ");
        Calls.Recorder result = new Calls.Recorder();
        new ServicesFactory(result, 0).signUpAll1("", names[0], names.length > 1 ? names[1] : "Khan",
                names[0].toLowerCase() + "@example.com", "03001234567", "secret", "", city, "", city, areas,
                company, "", "", "", "", "", role, "direct", "0", "", "", "", "", account, companyId);
        String reply = result.next();
        return new Gson().fromJson(reply.substring(reply.indexOf('{')), JsonObject.class).get("user_id").getAsString();
    }

    /** Taps this item in the list of the dialog shown last. */
    static void pick(String item) {
        ListView list = list(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).equals(item)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("The list has no " + item);
    }

    private static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits for a dialog after this one, taps its OK and answers its message. */
    static String confirm(Dialog before) {
        Calls.await(() -> ShadowDialog.getLatestDialog() != before);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = text(dialog.getWindow().getDecorView(), R.id.messageTv);
        dialog.findViewById(R.id.okTv).performClick();
        return message;
    }

    static View row(RecyclerView rv, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
