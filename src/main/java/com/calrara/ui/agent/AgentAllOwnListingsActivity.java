/*
 * Shows the agent's own property listings stored in the local Room database. The list is narrowed
 * by a listing-type switch, which starts at "sale", and a status switch, which starts at "all",
 * and a search box filters the loaded rows by address. implementResultCall rebuilds the base list
 * ownListingFiletrs and a new adapter on every switch change and on every onResume, so each new
 * load discards the current search. Rank changes go through ServicesFactory. A tag 0 success then
 * asks for the user's quota, and that reply is saved to preferences before the current adapter
 * redraws.
 */
package com.calrara.ui.agent;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrara.app.R;
import com.calrara.helpers.Helper;
import com.calrara.helpers.shared_prefs.Prefernces;
import com.calrara.helpers.shared_prefs.QoutaModel;
import com.calrara.room.RoomDatabase;
import com.calrara.ui.agent.propertyview.PropertyViewActivity;
import com.veltavan.app.ui.services.Result;
import com.veltavan.app.ui.services.ServicesFactory;

import es.dmoral.toasty.Toasty;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import lib.kingja.switchbutton.SwitchMultiButton;

/**
 * Acts as the adapter's rank and property-click callback and as the Result receiver for network
 * replies, which onSuccess and onFailure tell apart by integer tag.
 */
public class AgentAllOwnListingsActivity extends AppCompatActivity implements RankItemClicked, UpdatePropertyClicked, Result {

    /**
     * Both hold lower-cased tab text and are read by every reload; propertyType goes to the DAO
     * queries, propertyStatus picks the switch branch.
     */
    private String propertyType, propertyStatus;
    private TextView emptyListingTv;
    private AgentAllOwnListingAdapter listingAdapter;
    private RecyclerView ownListingRv;
    /**
     * Unfiltered rows of the last load. filter() always searches this list, never the adapter's
     * current rows, so a shorter search text widens the results again.
     */
    private List<AgentOwnListingModel> ownListingFiletrs;
    private EditText searchEt;
    ArrayList<QoutaModel> qoutaModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.statusBarColor(this);
        setContentView(R.layout.activity_agent_all_own_listings);
        // Keeps the keyboard closed when the screen opens, even though the search field is on it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        SwitchMultiButton switchMultiButton = findViewById(R.id.switchMB);
        SwitchMultiButton switchMultiButtonStatus = findViewById(R.id.switchlistingMB);
        ownListingRv = findViewById(R.id.aownListingRV);
        emptyListingTv = findViewById(R.id.emptyListingTv);
        searchEt = findViewById(R.id.searchListing);
        // Defaults for the first load, which onResume runs right after onCreate before any tab is
        // touched.
        propertyType = "sale";
        propertyStatus = "all";
        // Changing the type resets the status tab to the first one, whose listener stores "all"
        // in propertyStatus before this reload uses it.
        switchMultiButton.setOnSwitchListener((position, tabText) -> {
            propertyType = tabText.toLowerCase();
            switchMultiButtonStatus.setSelectedTab(0);
            implementResultCall(propertyStatus);
        });
        // The assignment inside the call stores the new status and passes it in one step, so later
        // reloads from onResume or the type switch reuse it.
        switchMultiButtonStatus.setOnSwitchListener((position, tabText) -> implementResultCall(propertyStatus = tabText.toLowerCase()));
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the search box restores the full last loaded set; an empty base list
                // is left as it is.
                if (editable.length() > 0) {
                    filter(editable.toString());
                } else if (!ownListingFiletrs.isEmpty()) {
                    filter("");
                }
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from Room each time the screen comes back, for example after
        // PropertyViewActivity, so stored changes show without restarting.
        implementResultCall(propertyStatus);
    }

    /**
     * Each branch starts a new empty base list, clears the search, reads rows from Room, and then
     * either wraps them in a new adapter and copies them into the base list or hides the
     * RecyclerView and shows the empty label. A status that matches no case only resets visibility
     * and reattaches the adapter already held.
     */
    private void implementResultCall(String status) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        ownListingRv.setVisibility(View.VISIBLE);
        emptyListingTv.setVisibility(View.GONE);
        // Lower-casing lets tab text such as "Active" match the lower-case cases.
        switch (status.toLowerCase()) {
            case "all":
                ownListingFiletrs = new ArrayList<>();
                // Clearing the search text fires afterTextChanged with length 0 while the base
                // list is still empty, which does nothing, so no filter runs against the
                // half-built list.
                searchEt.setText("");
                // Only "all" reads every stored listing and checks the type in memory, ignoring
                // case; the other branches pass the lower-cased type to the DAO. With type "rent",
                // rows typed "Rent" or "RENT" are both kept.
                List<AgentOwnListingModel> listingAll = RoomDatabase.getInstance(this).ownListingDao().getAllListings();
                List<AgentOwnListingModel> listingAllFilters = new ArrayList<>();
                for (AgentOwnListingModel list : listingAll) {
                    if (list.getListingType().equalsIgnoreCase(propertyType)) {
                        listingAllFilters.add(list);
                    }
                }
                // When nothing matches, no new adapter is built, so the adapter set at the end is
                // whatever was held before, and it stays hidden with the RecyclerView.
                if (listingAllFilters.size() > 0) {
                    listingAdapter = new AgentAllOwnListingAdapter(this, listingAllFilters, this, this);
                    ownListingFiletrs.addAll(listingAllFilters);
                } else {
                    ownListingRv.setVisibility(View.GONE);
                    emptyListingTv.setVisibility(View.VISIBLE);
                }
                break;

            case "active":
                ownListingFiletrs = new ArrayList<>();
                searchEt.setText("");
                List<AgentOwnListingModel> listingActive = RoomDatabase.getInstance(this)
                        .ownListingDao().getListingByCategories(propertyType.toLowerCase(), "active");
                if (listingActive.size() > 0) {
                    listingAdapter = new AgentAllOwnListingAdapter(this, listingActive, this, this);
                    ownListingFiletrs.addAll(listingActive);
                } else {
                    ownListingRv.setVisibility(View.GONE);
                    emptyListingTv.setVisibility(View.VISIBLE);
                }

                break;
            case "pending":
                ownListingFiletrs = new ArrayList<>();
                searchEt.setText("");
                List<AgentOwnListingModel> listingPending = RoomDatabase.getInstance(this)
                        .ownListingDao().getListingByCategories(propertyType.toLowerCase(), "pending");
                if (listingPending.size() > 0) {
                    listingAdapter = new AgentAllOwnListingAdapter(this, listingPending, this, this);
                    ownListingFiletrs.addAll(listingPending);
                } else {
                    ownListingRv.setVisibility(View.GONE);
                    emptyListingTv.setVisibility(View.VISIBLE);
                }
                break;
            case "rejected":
                ownListingFiletrs = new ArrayList<>();
                searchEt.setText("");
                List<AgentOwnListingModel> listingRejected = RoomDatabase.getInstance(this)
                        .ownListingDao().getListingByCategories(propertyType.toLowerCase(), "rejected");
                if (listingRejected.size() > 0) {
                    listingAdapter = new AgentAllOwnListingAdapter(this, listingRejected, this, this);
                    ownListingFiletrs.addAll(listingRejected);
                } else {
                    ownListingRv.setVisibility(View.GONE);
                    emptyListingTv.setVisibility(View.VISIBLE);
                }
                break;
            case "inactive":
                ownListingFiletrs = new ArrayList<>();
                searchEt.setText("");
                // The inactive tab shows inactive and expired rows together, inactive first; 2
                // inactive and 3 expired rows give a list of 5.
                List<AgentOwnListingModel> listingInactive = RoomDatabase.getInstance(this).ownListingDao()
                        .getListingByCategories(propertyType.toLowerCase(), "inactive");
                List<AgentOwnListingModel> listingExpired = RoomDatabase.getInstance(this).ownListingDao()
                        .getListingByCategories(propertyType.toLowerCase(), "expired");
                if (listingExpired.size() > 0) {
                    listingInactive.addAll(listingExpired);
                }
                if (listingInactive.size() > 0) {
                    listingAdapter = new AgentAllOwnListingAdapter(this, listingInactive, this, this);
                    ownListingFiletrs.addAll(listingInactive);
                } else {
                    ownListingRv.setVisibility(View.GONE);
                    emptyListingTv.setVisibility(View.VISIBLE);
                }
                break;
            case "draft":
                ownListingFiletrs = new ArrayList<>();
                searchEt.setText("");
                List<AgentOwnListingModel> listingDraft = RoomDatabase.getInstance(this).ownListingDao().getListingByCategories(propertyType.toLowerCase(), "draft");
                if (listingDraft.size() > 0) {
                    listingAdapter = new AgentAllOwnListingAdapter(this, listingDraft, this, this);
                    ownListingFiletrs.addAll(listingDraft);
                } else {
                    ownListingRv.setVisibility(View.GONE);
                    emptyListingTv.setVisibility(View.VISIBLE);
                }
                break;
            case "sold":
                ownListingFiletrs = new ArrayList<>();
                searchEt.setText("");
                // The sold tab asks for the stored status "completed", not "sold".
                List<AgentOwnListingModel> listingSold = RoomDatabase.getInstance(this).ownListingDao().getListingByCategories(propertyType.toLowerCase(), "completed");
                if (listingSold.size() > 0) {
                    listingAdapter = new AgentAllOwnListingAdapter(this, listingSold, this, this);
                    ownListingFiletrs.addAll(listingSold);
                } else {
                    ownListingRv.setVisibility(View.GONE);
                    emptyListingTv.setVisibility(View.VISIBLE);
                }
                break;
        }
        // A new layout manager is attached on every reload, replacing the one from the previous
        // call.
        ownListingRv.setLayoutManager(layoutManager);
        ownListingRv.setAdapter(listingAdapter);
    }

    /**
     * Keeps base-list rows whose address contains the text, ignoring case; "main" matches "12 Main
     * Road". Empty text matches every row, which is how clearing the search restores the full
     * list. Each non-empty result gets a new adapter; no match hides the list and sets the empty
     * label's text.
     */
    private void filter(String text) {
        List<AgentOwnListingModel> filteredList = new ArrayList<>();
        for (AgentOwnListingModel model : ownListingFiletrs) {
            if (model.getAddress().toLowerCase().contains(text.toLowerCase())) {
                filteredList.add(model);
            }
        }
        if (filteredList.size() > 0) {
            ownListingRv.setVisibility(View.VISIBLE);
            emptyListingTv.setVisibility(View.GONE);
            listingAdapter = new AgentAllOwnListingAdapter(this, filteredList, this, this);
            ownListingRv.setAdapter(listingAdapter);
        } else {
            ownListingRv.setVisibility(View.GONE);
            emptyListingTv.setText("NO LISTING MATCHED");
            emptyListingTv.setVisibility(View.VISIBLE);
        }

    }

    public void onBackBtnPress(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The adapter supplies the id, status and action; tag 0 marks the reply so onSuccess shows the
     * rank result and then fetches the quota.
     */
    @Override
    public void useRank(String status, String propertyId, String action) {
        ServicesFactory services = new ServicesFactory(this, 0);
        services.changePropertyRankType(propertyId, status, action);
    }

    @Override
    public void onSuccess(String response, int TAG) {
        // Tag 0 is the rank change. After it the quota is requested with tag 3, and that reply
        // comes back through the else branch.
        if (TAG == 0) {
            Toasty.custom(this, "Property: " + response, R.drawable.ic_checked,
                    R.color.colorPrimary, 8, true, true).show();
            ServicesFactory servicesFactory = new ServicesFactory(this, 3);
            servicesFactory.getQuotaDetailOfUser(Prefernces.getUserId(this));
        } else {
            // Any non-zero tag is read as a JSON array of quota objects. Only the first element is
            // saved to preferences, and then the current adapter is redrawn.
            Type type = new TypeToken<List<QoutaModel>>() {
            }.getType();
            ArrayList<QoutaModel> quotaList = new Gson().fromJson(response, type);
            Prefernces.setUserQoutaData(quotaList.get(0), this);
            listingAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(String failureMsg, int TAG) {
        // Only an exact match on one fixed unknown-host message gets the network hint; any other
        // failure text is shown as it is in a red toast.
        if (failureMsg.equals("Unable to resolve host \"app-host.example\": No address associated with hostname")) {
            Toast.makeText(this, "Some internet problem, kindly check your network connection", Toast.LENGTH_SHORT).show();
        } else {
            Toasty.custom(this, failureMsg, R.drawable.ic_cancel, R.color.red, 5, true, true).show();
        }
    }

    @Override
    public void onPropertyClicked(AgentOwnListingModel model) {
        // Opens the detail screen for the tapped row, passing its model under the key "list".
        Intent intent = new Intent(this, PropertyViewActivity.class);
        intent.putExtra("list", model);
        startActivity(intent);
    }
}
