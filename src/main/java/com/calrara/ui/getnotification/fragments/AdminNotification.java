/*
 * Shows admin notifications: a banner about account verification or sign-up, a list of
 * notifications sent to the active user and a list of promotional notifications, both lists loaded
 * from Room when the view is created. Marking as seen and deleting go to the server through the
 * DBUpdation task, which calls ServicesFactory with this fragment as its Result and a flag of 1
 * for seen or 2 for delete. The seen_type field carries the pending target, "all" or a
 * notification id, from the request to onSuccess, which then updates Room and the history adapter.
 * Each new request overwrites it, so a reply applies to whatever target was set last.
 */
package com.calrara.ui.getnotification.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrara.app.R;
import com.calrara.helpers.shared_prefs.Prefernces;
import com.calrara.room.RoomDatabase;
import com.calrara.ui.agent.AgentAllOwnListingsActivity;
import com.calrara.ui.getnotification.AdminNotificationHistoryItemClicked;
import com.calrara.ui.getnotification.AdminPromotionalNotificationHistoryItemClicked;
import com.calrara.ui.getnotification.AdminPromotionalNotificationModel;
import com.calrara.ui.getnotification.AdminToActiveUserModel;
import com.calrara.ui.getnotification.AdminsNotificationHistoryAdapter;
import com.calrara.ui.getnotification.AdminsPromotionalNotificationHistoryAdapter;
import com.calrara.ui.getnotification.NotificationModel;
import com.calrara.ui.startups.SignUpActivity;
import com.calrara.ui.startups.verifications.ForgetPasswordActivity;
import com.veltavan.app.ui.services.ServicesFactory;

import java.util.ArrayList;
import java.util.List;

public class AdminNotification extends Fragment implements View.OnClickListener,
        AdminNotificationHistoryItemClicked, AdminPromotionalNotificationHistoryItemClicked, com.veltavan.app.ui.services.Result {

    /**
     * Bundle keys for the newInstance arguments.
     */
    private static final String PARAM1 = "notification";
    private static final String PARAM2 = "from";

    RelativeLayout included;
    TextView noteTv;
    TextView verifyNoTv;
    LinearLayout emailll;
    TextView nonotificationsTv;
    TextView markAllReadTv;
    LinearLayout unseenNotificationll;
    LinearLayout promotionalll;

    RecyclerView promotionalRv;
    RecyclerView adminToUserRv;
    TextView signupTv;

    AdminsNotificationHistoryAdapter historyAdapter;
    AdminsPromotionalNotificationHistoryAdapter promotionalHistoryAdapter;
    String seen_type = "";
    public AdminNotification() {
        // Required empty public constructor
    }

    /**
     * Arguments go into a Bundle via setArguments, so the system can restore them when it
     * recreates the fragment.
     */
    public static AdminNotification newInstance(NotificationModel param1, String param2) {
        AdminNotification fragment = new AdminNotification();
        Bundle args = new Bundle();
        args.putParcelable(PARAM1, param1);
        args.putString(PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Used by the notifications screen with "notif" or "direct"; only the from key is set, so no
     * notification is stored.
     */
    public static AdminNotification newInstance( String param2) {
        AdminNotification fragment = new AdminNotification();
        Bundle args = new Bundle();
        args.putString(PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_admin_notification, container, false);
        included = view.findViewById(R.id.top);
        noteTv = view.findViewById(R.id.noteTv);
        verifyNoTv = view.findViewById(R.id.verifyNoTv);
        emailll =view.findViewById(R.id.emailll);
        markAllReadTv =view.findViewById(R.id.markAllAsRead);
        unseenNotificationll =view.findViewById(R.id.unseenNotificationll);
        markAllReadTv.setOnClickListener(this);
        verifyNoTv.setOnClickListener(this);
        promotionalll =view.findViewById(R.id.promotionNotificationll);
        promotionalRv =view.findViewById(R.id.promotionalRv);
        nonotificationsTv =view.findViewById(R.id.nonotificationsTv);
        adminToUserRv =view.findViewById(R.id.existingNotifRv);
        signupTv =view.findViewById(R.id.signupTv);

        signupTv.setOnClickListener(this);

        // A preference value of "1" counts as verified; the four branches cover both unverified,
        // only phone unverified, only email unverified, and both verified, which hides the banner.
        if (Prefernces.getUserLoggedIn( getContext())){

            signupTv.setVisibility(View.GONE);
            if(!Prefernces.getPhoneVerification(getActivity())
                    .equals("1") &&!Prefernces.getEmailVerification(getActivity()).equals("1")) {

                emailll.setVisibility(View.VISIBLE);
                verifyNoTv.setVisibility(View.VISIBLE);
                noteTv.setText("Note: Your email account and phone number are not verified with listings.example, " +
                        "check email sent by listings.example to verify your provided email account and " +
                        "click verify phone to verify your provided phone number "
                );
            }else if(!Prefernces.getPhoneVerification(getActivity()).equals("1")) {

                verifyNoTv.setVisibility(View.VISIBLE);
                emailll.setVisibility(View.VISIBLE);

                noteTv.setText("Note: Your phone number is not verified at listings.example, click verify phonr to verify your provided phone number.");

            }else if(!Prefernces.getEmailVerification(getActivity()).equals("1")){
                // Email is verified through the sent email, so the verify-phone action is hidden
                // in this case.
                verifyNoTv.setVisibility(View.GONE);
                emailll.setVisibility(View.VISIBLE);
                noteTv.setText("Note: Your email account is not verified with listings.example, check " +
                        "email sent by listings.example to verify your provided email account.");
            }else{
                emailll.setVisibility(View.GONE);
            }

        }else {

            // Logged-out users see the sign-up action and a join note instead of verification
            // prompts.
            signupTv.setVisibility(View.VISIBLE);
            verifyNoTv.setVisibility(View.GONE);
            emailll.setVisibility(View.VISIBLE);
            noteTv.setText("Note: You aren't part of listings.example, register with us to find more.");

        }

        // Runs after all views are bound, since it sets their visibility and adapters.
        initAdminNotifications();

        return view;
    }
    /**
     * Start as empty lists so the size checks in onClick and onSuccess have something to read;
     * initAdminNotifications replaces both with the Room results.
     */
    List<AdminToActiveUserModel> activeUserNotifModels = new ArrayList<>();
    List<AdminPromotionalNotificationModel> promotionalNotificationModel = new ArrayList<>();

    private void initAdminNotifications() {
        activeUserNotifModels = RoomDatabase.getInstance(getActivity())
                .adminToActiveUserDao().getAllExistingActiveUserNotifications();

        promotionalNotificationModel = RoomDatabase.getInstance(getContext())
                .promotionalNotifsDao().getAllExistingPromotionalNotifications();



        // Logged-in users get both sections, each shown only when non-empty, and the
        // no-notifications text only when both are empty; here the promotional list scrolls
        // horizontally.
        if (Prefernces.getUserLoggedIn(this.getContext())) {
            if (activeUserNotifModels.size() <= 0 && promotionalNotificationModel.size() <= 0) {
                unseenNotificationll.setVisibility(View.GONE);
                nonotificationsTv.setVisibility(View.VISIBLE);
                promotionalll.setVisibility(View.GONE);
            } else {
                nonotificationsTv.setVisibility(View.GONE);
                if (activeUserNotifModels.size() > 0) {
                    unseenNotificationll.setVisibility(View.VISIBLE);
                    historyAdapter = new AdminsNotificationHistoryAdapter(getContext(),
                            activeUserNotifModels, this);
                    adminToUserRv.setLayoutManager(new LinearLayoutManager(getContext(),
                            LinearLayoutManager.VERTICAL, false));
                    adminToUserRv.setAdapter(historyAdapter);

                } else {
                    unseenNotificationll.setVisibility(View.GONE);
                }

                if (promotionalNotificationModel.size() > 0) {
                    promotionalll.setVisibility(View.VISIBLE);
                    promotionalHistoryAdapter = new AdminsPromotionalNotificationHistoryAdapter(getContext(),
                            promotionalNotificationModel, this);
                    promotionalRv.setLayoutManager(new LinearLayoutManager(getContext(),
                            LinearLayoutManager.HORIZONTAL, false));
                    promotionalRv.setAdapter(promotionalHistoryAdapter);

                } else {
                    promotionalll.setVisibility(View.GONE);
                }

            }
        } else {
            // Logged-out users see only promotional notifications, laid out vertically, while the
            // user section stays hidden.
            unseenNotificationll.setVisibility(View.GONE);

            if (promotionalNotificationModel.size() > 0) {
                nonotificationsTv.setVisibility(View.GONE);
                promotionalll.setVisibility(View.VISIBLE);

                promotionalHistoryAdapter = new AdminsPromotionalNotificationHistoryAdapter(getContext(),
                        promotionalNotificationModel, this);
                promotionalRv.setLayoutManager(new LinearLayoutManager(getContext(),
                        LinearLayoutManager.VERTICAL, false));
                promotionalRv.setAdapter(promotionalHistoryAdapter);

            } else {
                nonotificationsTv.setVisibility(View.VISIBLE);
            }
        }

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.markAllAsRead:
                // Sends one request covering all notifications of the logged-in user, using the id
                // from preferences; nothing is sent when the list is empty.
                if (activeUserNotifModels.size() > 0) {
                    DBUpdation dbUpdation = new DBUpdation(this);
                    seen_type = "all";
                    dbUpdation.execute(Prefernces.getUserId(getContext()),"seen",
                            "all"
                    );
                }
                break;

            case R.id.verifyNoTv:
                Intent intent = new Intent(getContext(), ForgetPasswordActivity.class);
                intent.putExtra("from", "other");
                startActivity(intent);
                break;
            case R.id.signupTv:
                intent = new Intent(getContext(), SignUpActivity.class);
                startActivity(intent);
                break;
        }
    }


    @Override
    public void onSuccess(String result, int flag) {

        // Flag 1 comes from a seen request and 2 from a delete, as chosen in DBUpdation.
        if (flag == 1) {
            // a single notification or all notifications marked as seen


            if (seen_type.equals("all")) {
                // Only rows still marked "NO", compared case-insensitively, are changed to "YES"
                // and written back to Room one at a time.
                for (int y = 0; y < activeUserNotifModels.size(); y++) {
                    if (activeUserNotifModels.get(y).getNotiSeen().equalsIgnoreCase("NO")) {
                        activeUserNotifModels.get(y).setNotiSeen("YES");
                        RoomDatabase.getInstance(getContext())
                                .adminToActiveUserDao()
                                .update(activeUserNotifModels.get(y));
                    }

                }
            } else {
                // Otherwise seen_type holds one notification id, and every row with that id is
                // marked seen whatever its current state.
                for (int y = 0; y < activeUserNotifModels.size(); y++) {
                    if (activeUserNotifModels.get(y).getNotifId().equalsIgnoreCase(seen_type)) {
                        activeUserNotifModels.get(y).setNotiSeen("YES");
                        RoomDatabase.getInstance(getContext())
                                .adminToActiveUserDao()
                                .update(activeUserNotifModels.get(y));
                    }

                }
            }

            // Lets the adapter react once every matching row has been updated.
            historyAdapter.seen();


        } else if (flag == 2) {

            // Matches by notification id, and may match more than one row. Each match is deleted
            // in Room by its id and removed from the adapter.
            for (int y = 0; y < activeUserNotifModels.size(); y++) {
                if (activeUserNotifModels.get(y).getNotifId().equalsIgnoreCase(seen_type)) {

                    RoomDatabase.getInstance(getContext())
                            .adminToActiveUserDao()
                            .deleteSomeList(activeUserNotifModels.get(y).getNotifId());

                    historyAdapter.remove(activeUserNotifModels.get(y));
                }

            }

        }


    }

    @Override
    public void onFailure(String msg, int flag) {

    }


    @Override
    public void onActiveUserDeleteClick(AdminToActiveUserModel model) {
        // Sends the delete with the model's own user id; the row leaves Room and the list only
        // when onSuccess gets flag 2.
        DBUpdation dbUpdation = new DBUpdation(this);
        seen_type = model.getNotifId();
        dbUpdation.execute(model.getUserId(),
                "delete",
                model.getNotifId());

    }

    @Override
    public void onActiveUserListingClick(AdminToActiveUserModel model) {
        // Marks the notification seen on the server and, for the listing_status type, opens the
        // agent's own listings right away without waiting for the reply.
        DBUpdation dbUpdation = new DBUpdation(this);
        seen_type = model.getNotifId();
        dbUpdation.execute(model.getUserId(),
                "seen", model.getNotifId());

        if (model.getNotiType().equalsIgnoreCase("listing_status"))
            startActivity(new Intent(getContext(), AgentAllOwnListingsActivity.class));

    }


    @Override
    public void onPromotionaImageClick(String url) {

    }


    /**
     * Static, so it keeps no hidden reference to the fragment; it reaches it only through the
     * Result passed in.
     */
    public static class DBUpdation extends AsyncTask<String, String, String> {
        private com.veltavan.app.ui.services.Result result;

        public DBUpdation(com.veltavan.app.ui.services.Result result) {
            this.result = result;

        }

        @Override
        protected void onPreExecute() {

        }

        /**
         * Runs off the main thread. params[0] is the user id, params[1] the action, where "seen"
         * marks seen and any other value deletes, and params[2] the notification id or "all". The
         * flag given to ServicesFactory, 1 or 2, is what onSuccess later switches on.
         */
        @Override
        protected String doInBackground(String... params) {




            if (params[1].equals("seen")) {

                if (params[2].equals("all")){
                    new ServicesFactory(result, 1).seenAdminToUserNotif(params[0],
                            "all");
                }else
                new ServicesFactory(result, 1).seenAdminToUserNotif(params[0],
                        params[2]);
            } else
                new ServicesFactory(result, 2).deleteAdminToUserNotif(params[0], params[2]);


            return String.valueOf(1);
        }


        @Override
        protected void onPostExecute(String res) {


        }

        @Override
        protected void onProgressUpdate(String... text) {
        }

    }
}
