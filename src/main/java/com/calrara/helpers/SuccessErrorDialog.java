package com.calrara.helpers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrara.app.R;
import com.calrara.ui.agent.DashboardActivity;
import com.calrara.ui.home.HomeActivity;

/**
 * The result dialog of the app's forms and actions: a title, a message and OK. After a success
 * OK carries on where the caller's key says; after an error the user stays on the screen to try
 * again.
 */
public class SuccessErrorDialog {

    /**
     * from picks the step that runs after OK; see carryOn.
     */
    public static void succesDialog(Activity activity, String title, String message, String from) {
        show(activity, title, message, R.drawable.ic_checked, () -> carryOn(activity, from));
    }

    /**
     * from is not read here: OK only closes the dialog.
     */
    public static void errorDialog(Activity activity, String title, String message, String from) {
        show(activity, title, message, R.drawable.ic_cancel, () -> {
        });
    }

    private static void show(Activity activity, String title, String message, int icon, Runnable onOk) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Closed only through OK, so the step after it always runs.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_success_error);

        ImageView iconIv = dialog.findViewById(R.id.iconIv);
        TextView titleTv = dialog.findViewById(R.id.titleTv);
        TextView messageTv = dialog.findViewById(R.id.messageTv);
        TextView okTv = dialog.findViewById(R.id.okTv);

        iconIv.setImageResource(icon);
        titleTv.setText(title);
        messageTv.setText(message);
        okTv.setOnClickListener(view -> {
            // The dialog is dismissed before the next step, which may finish the activity.
            dialog.dismiss();
            onOk.run();
        });
        dialog.show();
    }

    /**
     * Where each caller goes after a success. The screens that reload or update themselves after
     * the call (ranks, reservations, company members) stay where they are.
     */
    private static void carryOn(Activity activity, String from) {
        // Keys match exactly, case included ("AddDraft"), and from must not be null. An unknown
        // key does nothing after OK.
        switch (from) {
            // Logged in, registered or profile completed: on to the home screen, with nothing
            // left behind it.
            case "loginactivity":
            case "signupactivity":
            case "completeuseractivity":
                // NEW_TASK with CLEAR_TASK empties the task, so Back from home cannot return to
                // the login or sign-up form.
                activity.startActivity(new Intent(activity, HomeActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                activity.finish();
                break;
            // The dashboard builds its header and menu from the stored user when it is created,
            // so it is opened afresh over the old one.
            case "updateuseractivity":
                // Without SINGLE_TOP, CLEAR_TOP finishes the dashboard already in the stack and
                // starts a new one.
                activity.startActivity(new Intent(activity, DashboardActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                activity.finish();
                break;
            // The listing, draft, update or contact message is made: the form closes to where
            // the user came from.
            case "addproperty":
            case "AddDraft":
            case "updateproperty":
            case "addproject":
            case "contactus":
                activity.finish();
                break;
            // The agent's page shows the saved state on cards it does not switch itself; the
            // search results' rows switch their own icons.
            case "fragmentagentsaved":
                showSaved(activity, true);
                break;
            case "fragmentagentremoved":
                showSaved(activity, false);
                break;
            default:
                break;
        }
    }

    private static void showSaved(Activity activity, boolean saved) {
        View likedCv = activity.findViewById(R.id.agentLikedCv);
        View dislikedCv = activity.findViewById(R.id.agentDislikedCv);
        // On a screen that lacks either card, nothing changes.
        if (likedCv != null && dislikedCv != null) {
            likedCv.setVisibility(saved ? View.VISIBLE : View.GONE);
            dislikedCv.setVisibility(saved ? View.GONE : View.VISIBLE);
        }
    }
}
