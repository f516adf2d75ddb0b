/*
 * Shows the user's chat contacts and visitors in two lists, filled from one contact-list request
 * and searchable from a text box. onCreate starts the request through setData when the device is
 * online, and onResume repeats it on later resumes. The service answers through the Result
 * callbacks: request code 0 splits the reply into the contacts and visitors lists and rebuilds
 * both adapters. The adapters report taps through ContactsItemClicked. A contact opens
 * MessagingActivity, a visitor asks for its listing under request code 5 and opens the details,
 * and email or phone taps hand off to other apps.
 */
package com.calrara.ui.chats;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrara.app.R;
import com.calrara.helpers.Helper;
import com.calrara.helpers.PermissionsUtils;
import com.calrara.helpers.shared_prefs.Prefernces;
import com.calrara.ui.listingsearches.property.advance.ListingModel;
import com.calrara.ui.propertydetails.DetailPropertyActivity;
import com.veltavan.app.ui.services.Result;
import com.veltavan.app.ui.services.ServicesFactory;

import es.dmoral.toasty.Toasty;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as both the network Result receiver and the adapters' click listener, which is why each
 * adapter is built with this activity passed twice.
 */
public class ContactsActivity extends AppCompatActivity implements Result, ContactsItemClicked {
    private AllContactsAdapter contactsAdapter;
    private RecyclerView contactsRv;
    private CardView dialog;
    private ImageView dialogImg;
    private TextView emptyListingTv;
    /**
     * min and max go unchanged as the range arguments of every getContactList call, whether from
     * setData or onResume.
     */
    private int min = 0;
    private int max = 1000;
    private int total;
    private boolean visited = true;
    /**
     * Hold the last reply split by sender info. They are cleared and refilled in place on each
     * request-code-0 reply, and filter always searches these full lists rather than what is on
     * screen.
     */
    private ArrayList<ContactsModel> contactsModels = new ArrayList<>();
    private RecyclerView visitorsRV;
    private ArrayList<ContactsModel> visitorModels = new ArrayList<>();
    private AllContactsAdapter visitotsAdapter;
    /**
     * True only until the first onResume, which clears it so the load begun in onCreate is not
     * sent a second time.
     */
    boolean isVisited=true;
    ArrayList<CountsModel> countsModels = new ArrayList<>();

    /**
     * Request code for the dial permission request; no onRequestPermissionsResult is shown, as the
     * dial does not wait for the answer.
     */
    int CALL = 111;
    /**
     * onPhoneClick checks and requests both permissions together, so a missing one re-asks for
     * both.
     */
    String[] PERMISSIONS = {
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.CALL_PHONE
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.statusBarColor(ContactsActivity.this);
        setContentView(R.layout.activity_contacts);
        // Keeps the keyboard closed when the screen opens, even though the search box can take
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        EditText searchView = findViewById(R.id.searchChats);
        contactsRv = findViewById(R.id.contactsRV);
        visitorsRV = findViewById(R.id.visitorsRV);
        NestedScrollView nestedSV = findViewById(R.id.nestedSv);
        dialog = findViewById(R.id.dialog);
        dialogImg = findViewById(R.id.imageProgress);
        emptyListingTv = findViewById(R.id.emptyListingTv);


        // With no connection nothing is loaded and the progress card stays hidden. onResume still
        // requests the list on later resumes without this check.
        if (PermissionsUtils.isInternetAvailable(ContactsActivity.this)) {
            setData();
        }
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Filter only on every third character typed
                if (editable.length() % 3 == 0)
                    filter(editable.toString());
            }
        });


    }

    /**
     * Matches text case-insensitively as a substring: for contacts, of the inquiry or the sender's
     * first or last name; for visitors, of the inquiry or the visitor's full sender name. A list's
     * adapter is replaced only when it has at least one match, so a search with no hits in one
     * list leaves that list showing its previous items. For example, "ann" matches a contact whose
     * last name is "Hann". An empty string matches every item, since contains("") is true.
     */
    private void filter(String text) {
        ArrayList<ContactsModel> filteredList = new ArrayList();
        for (ContactsModel item : contactsModels) {
            if (item.getInquiry().toLowerCase().contains(text.toLowerCase()) || item.getSenderInfo().getfName().toLowerCase().contains(text.toLowerCase()) || item.getSenderInfo().getlName().toLowerCase().contains(text.toLowerCase())) {
                filteredList.add(item);
            }
        }
        if (filteredList.size() > 0) {
            contactsAdapter = new AllContactsAdapter(ContactsActivity.this,ContactsActivity.this ,filteredList, "contacts");
            contactsRv.setAdapter(contactsAdapter);
        }
        ArrayList<ContactsModel> filteredVisitorList = new ArrayList();
        for (ContactsModel item : visitorModels) {
            if (item.getInquiry().toLowerCase().contains(text.toLowerCase()) || item.getVisitorData().getSenderFullName().toLowerCase().contains(text.toLowerCase())) {
                filteredVisitorList.add(item);
            }
        }
        if (filteredVisitorList.size() > 0) {
            visitotsAdapter = new AllContactsAdapter(ContactsActivity.this,ContactsActivity.this, filteredVisitorList, "visitors");
            visitorsRV.setAdapter(visitotsAdapter);
        }
    }



    /**
     * Shows the progress card with its rotating image, then requests the user's contacts under
     * request code 0. onSuccess or onFailure hides the card again.
     */
    private void setData() {
        dialog.setVisibility(View.VISIBLE);
        Animation imageAnimation = AnimationUtils.loadAnimation(ContactsActivity.this, R.anim.rotate_image);
        dialogImg.startAnimation(imageAnimation);
        new ServicesFactory(ContactsActivity.this, 0).getContactList(Prefernces.getUserId(ContactsActivity.this), min, max);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refresh the list when returning to this screen, but not on the first resume
        if(!isVisited) {
            // This refresh shows no progress card. When its reply arrives, onSuccess replaces both
            // lists.
            new ServicesFactory(ContactsActivity.this, 0).getContactList(Prefernces.getUserId(ContactsActivity.this), min, max);
        }
        isVisited = false;
    }

    /**
     * Request code 0 carries the contact list and code 5 the listing asked for by
     * onVisitorItemClick. Any other code is ignored.
     */
    @Override
    public void onSuccess(String response, int requestCode) {
        if (requestCode == 0) {
            Type type = new TypeToken<List<ContactsModel>>() {
            }.getType();
            // Gson turns the JSON array into ContactsModel objects. Both lists are cleared before
            // the split so that a refresh replaces the old entries instead of appending to them.
            ArrayList<ContactsModel> array = new Gson().fromJson(response, type);
            if (contactsModels.size() > 0)
                contactsModels.clear();
            if (visitorModels.size() > 0)
                visitorModels.clear();

            // Entries with sender info are contacts, the rest are visitors
            for (int i = 0; i < array.size(); i++) {
                if (array.get(i).getSenderInfo() != null)
                    contactsModels.add(array.get(i));
                else
                    visitorModels.add(array.get(i));

            }
            // When both lists come back empty, the empty-list text is shown. With at least one
            // entry, the view for a list that came back empty keeps whatever adapter it had
            // before.
            if (contactsModels.size() > 0 || visitorModels.size() > 0) {

                if (contactsModels.size() > 0) {
                    contactsAdapter = new AllContactsAdapter(ContactsActivity.this,ContactsActivity.this, contactsModels,"contacts");
                    // Each rebuild also sets a fresh vertical LinearLayoutManager. filter depends
                    // on it, because filter only swaps adapters.
                    LinearLayoutManager llm = new LinearLayoutManager(ContactsActivity.this, RecyclerView.VERTICAL, false);
                    contactsRv.setLayoutManager(llm);
                    contactsRv.setAdapter(contactsAdapter);
                    dialog.setVisibility(View.GONE);
                }
                if (visitorModels.size() > 0) {
                    visitotsAdapter = new AllContactsAdapter(ContactsActivity.this,ContactsActivity.this, visitorModels,"visitors");
                    LinearLayoutManager llm = new LinearLayoutManager(ContactsActivity.this, RecyclerView.VERTICAL, false);
                    visitorsRV.setLayoutManager(llm);
                    visitorsRV.setAdapter(visitotsAdapter);
                    dialog.setVisibility(View.GONE);
                }
            } else {
                dialog.setVisibility(View.GONE);
                emptyListingTv.setVisibility(View.VISIBLE);
            }

        } else if (requestCode == 5) {
            Type type = new TypeToken<List<ListingModel>>() {
            }.getType();
            // Parsed as a list even though only its first element is used below.
            java.util.List<ListingModel> array = new Gson().fromJson(response, type);

            Intent intent = new Intent(ContactsActivity.this, DetailPropertyActivity.class);
            // Only the first listing is opened; an empty array opens nothing, and the cast needs
            // ListingModel to be Parcelable.
            if (array != null && !array.isEmpty()) {
                intent.putExtra("property", (Parcelable) array.get(0));
                startActivity(intent);
            }
        }
    }

    /**
     * Any failed request, including the code 5 listing lookup, hides the progress card, shows the
     * empty-list text and toasts the message.
     */
    @Override
    public void onFailure(String msg, int requestCode) {
        dialog.setVisibility(View.GONE);
        emptyListingTv.setVisibility(View.VISIBLE);
        Toast.makeText(ContactsActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Has the signature of an XML onClick handler and simply routes to onBackPressed.
     */
    public void onBackBtnPress(View view) {
        onBackPressed();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Requests the listing's details under request code 5, passing an empty second argument. The
     * answer opens DetailPropertyActivity in onSuccess.
     */
    @Override
    public void onVisitorItemClick(String listingId) {
        new ServicesFactory(ContactsActivity.this, 5).getPropertyDetailById(listingId, "");
    }

    /**
     * Lowers the stored unread message count by the contact's unread_count before opening the
     * chat. For example, a stored 7 with 3 unread becomes 4. It then hands the contact's details
     * to MessagingActivity, with "contacts" as the source and an empty listing.
     */
    @Override
    public void onContactsItemClicked(String senderId, String receiverId, String url, String fullName, String phone, String email, String plan_id, int unread_count) {
        if (unread_count > 0)
            Prefernces.setMessageCount(ContactsActivity.this, (Prefernces.getMessageCount(ContactsActivity.this) - unread_count));
        Intent intent = new Intent(ContactsActivity.this, MessagingActivity.class);
        intent.putExtra("from", "contacts");
        intent.putExtra("sender", senderId);
        intent.putExtra("reciever", receiverId);
        intent.putExtra("logo", url);
        intent.putExtra("name", fullName);
        intent.putExtra("phone", phone);
        intent.putExtra("email", email);
        intent.putExtra("status", plan_id);
        intent.putExtra("listing", "");
        startActivity(intent);
    }

    /**
     * The mailto selector limits the chooser to apps that handle email addresses, while the
     * ACTION_SEND intent carries the recipient, subject and body.
     */
    @Override
    public void onEmailClick(String email) {
        Intent selectorIntent = new Intent(Intent.ACTION_SENDTO);
        selectorIntent.setData(Uri.parse("mailto:"));

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Homefinder Agent");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Hi, I have found your message at Homefinder, how do I help you?");
        emailIntent.setSelector(selectorIntent);

        ContactsActivity.this.startActivity(Intent.createChooser(emailIntent, "Send email..."));

    }

    @Override
    public void onPhoneClick(String mobile) {
        // Contacts and call permissions are asked for while either is missing; the dialer needs
        // neither, so it opens whatever the answer.
        if (!hasDialPermissions(ContactsActivity.this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, CALL);
        }
        // A null number shows a toast instead of opening the dialer.
        if (mobile != null)
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile)));
        else
            Toasty.custom(ContactsActivity.this, "No phone number is provided", R.drawable.ic_checked, R.color.colorPrimary, 5, true, true).show();
    }

    /**
     * Returns false at the first permission that is not granted. Below Android 6.0, or with a null
     * context or array, it returns true without checking, since runtime permissions begin at that
     * release.
     */
    public static boolean hasDialPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

}
