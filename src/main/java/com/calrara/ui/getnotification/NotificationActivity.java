/*
 * Hosts the notifications screen: a two-tab switch chooses whether the listings or the admin
 * notification fragment fills the container, and a slide-in radio panel offers deleting stored
 * listings notifications. onCreate first wires the deletion radio group, then reads the launching
 * intent to pick the first fragment and tab, then attaches the tab listener. The from field is set
 * to "notif" when the screen is opened from a notification, and the tab listener reads it to
 * decide whether to swap fragments. Deletion goes through a dialog that clears the Room table and
 * the list held by the listings fragment's static adapter.
 */
package com.calrara.ui.getnotification;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrara.app.R;
import com.calrara.room.RoomDatabase;
import com.calrara.ui.getnotification.fragments.AdminNotification;
import com.calrara.ui.getnotification.fragments.ListingsNotification;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Objects;

import lib.kingja.switchbutton.SwitchMultiButton;

public class NotificationActivity extends AppCompatActivity {

    SwitchMultiButton switchMultiButton;
    FrameLayout fragmentContainer;
    /**
     * Reassigned for each fragment swap; a FragmentTransaction can be committed only once, so a
     * fresh one is begun every time.
     */
    private FragmentTransaction transaction;
    RadioGroup deleteRG;
    RelativeLayout deleteRg;
    Intent intent;
    /**
     * Starts as "non" and becomes "notif" only when the launching intent says it came from a
     * notification; nothing resets it afterwards, so from then on tab switches leave the current
     * fragment in place.
     */
    String from = "non";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        fragmentContainer = findViewById(R.id.fragmentContainer);
        deleteRG = findViewById(R.id.deleteRG);
        deleteRg = findViewById(R.id.deleteRl);
        switchMultiButton = findViewById(R.id.switchMB);

        // Either choice first hides the delete panel if it is showing; only "other" goes on to
        // check the listings notifications in Room.
        deleteRG.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.admin && deleteRg.getVisibility() == View.VISIBLE) {
                deleteRg.setVisibility(View.GONE);
            }
            if (checkedId == R.id.other) {
                if (deleteRg.getVisibility() == View.VISIBLE) {
                    deleteRg.setVisibility(View.GONE);
                }

                // Copied only to count the stored listings notifications; when there are none a
                // toast is shown instead of the dialog.
                ArrayList<NotificationModel> tempModels =
                        new ArrayList<>(RoomDatabase.getInstance(this).notificationModelDao().getAllNotifications());


                if (tempModels.size() > 0) {
                    showDeletionDialog(this);
                } else {
                    Toasty.custom(this, "No listings notifications exists to delete", R.drawable.ic_checked,
                            R.color.colorPrimary, 5, true, true).show();
                }

            }

        });

        // Extras decide the starting page: from "notif" with notif_type "listings" opens the
        // listings fragment for the NotificationModel passed as listing_notif on tab 0, from
        // "notif" with any other type opens the admin fragment on tab 1, and anything else opens
        // the listings fragment in direct mode without touching the tab.
        intent = getIntent();
        if (intent != null) {
            if (Objects.equals(intent.getStringExtra("from"), "notif")) {

                if (Objects.equals(intent.getStringExtra("notif_type"), "listings")) {
                    from = "notif";
                    transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragementContainer, ListingsNotification.newInstance((NotificationModel) intent.getParcelableExtra("listing_notif"), "new_notif"))
                            .addToBackStack("listings").commit();
                    switchMultiButton.setSelectedTab(0);
                } else {
                    from = "notif";
                    transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragementContainer, AdminNotification.newInstance("notif"))
                            .addToBackStack("admins").commit();
                    switchMultiButton.setSelectedTab(1);
                }

            } else {
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragementContainer, ListingsNotification.newInstance("direct"))
                        .addToBackStack("listings").commit();
            }

        }

        switchMultiButton.setOnSwitchListener(new SwitchMultiButton.OnSwitchListener() {
            @Override
            public void onSwitch(int position, String tabText) {

                // Position 0 is listings and any other position is admin; each swap replaces the
                // container content and adds a back stack entry.
                if (position == 0) {
                    if (!from.equals("notif")) {
                        transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.fragementContainer, ListingsNotification.newInstance("direct"))
                                .addToBackStack("listings").commit();
                    }
                } else {
                    if (!from.equals("notif")) {
                        transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.fragementContainer, AdminNotification.newInstance("direct"))
                                .addToBackStack("admins").commit();
                    }
                }
            }
        });


    }

    /**
     * Builds a titleless, non-cancelable dialog, so back presses and outside touches do not close
     * it; only the close and delete labels dismiss it. The progress image starts rotating as soon
     * as the dialog is built.
     */
    public void showDeletionDialog(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_delete_listings);

        TextView closeTv = dialog.findViewById(R.id.closeTv);
        TextView deleteTv = dialog.findViewById(R.id.deleteTv);

        ImageView imageProgress = dialog.findViewById(R.id.imageProgress);
        Animation rotation = AnimationUtils.loadAnimation(activity, R.anim.rotate_image);
        imageProgress.startAnimation(rotation);


        closeTv.setOnClickListener(v -> {
            dialog.dismiss();
        });

        deleteTv.setOnClickListener(v -> {
            dialog.dismiss();

            // Wipes the whole notifications table through deleteAll; there is no per-item choice
            // in this dialog.
            RoomDatabase.getInstance(this).notificationModelDao().deleteAll();
            // Empties and refreshes the list through a static adapter field on
            // ListingsNotification, so that adapter has to exist by the time delete is pressed.
            ListingsNotification.adapter.notificationModels.clear();
            ListingsNotification.adapter.notifyDataSetChanged();


        });


        dialog.show();
    }

    /**
     * Takes a View so it fits the signature used for layout onClick handlers, and goes through
     * onBackPressed below so the back stack is cleared the same way.
     */
    public void onBackBtnPress(View view) {
        onBackPressed();
    }

    /**
     * Shows the delete radio panel with a slide-in animation; choosing either radio option hides
     * it again.
     */
    public void onDeleteClicked(View view) {
        deleteRg.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
        deleteRg.startAnimation(animation);
    }

    @Override
    public void onBackPressed() {

        try {
            // Requests removal of every entry added with addToBackStack before the default back
            // handling runs.
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            super.onBackPressed();

        } catch (Exception e) {
            e.printStackTrace();
            // The failure is logged and the default back handling still runs afterwards.
            Log.e("NOTIF-CLEARFRAG: ", e.getMessage().toLowerCase());
            super.onBackPressed();

        }
    }
}
