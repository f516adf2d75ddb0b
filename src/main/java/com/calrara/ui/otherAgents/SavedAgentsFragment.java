/*
 * Shows the signed-in user's saved agents in a two-column grid and loads them a page at a time.
 * setData shows a spinning progress card and asks the listings service for the current index
 * window; onSuccess with callback 0 splits the reply into a JSON list and a total count, appends
 * the agents, moves the window forward and rebuilds the adapter. Scrolling to the bottom requests
 * the next window, the search box filters the agents loaded so far, and un-saving an agent removes
 * it locally before telling the server with callback 1. The back button and the back key both hide
 * the dashboard's fragment container and show its background again.
 */
package com.calrara.ui.otherAgents;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrara.app.R;
import com.calrara.helpers.shared_prefs.Prefernces;
import com.calrara.ui.agent.DashboardActivity;
import com.veltavan.app.ui.services.ListingsServicesFactory;
import com.veltavan.app.ui.services.Result;
import com.veltavan.app.ui.services.ServicesFactory;

import es.dmoral.toasty.Toasty;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SavedAgentsFragment extends Fragment implements Result, OtherAgentsClicked, View.OnClickListener {

    private Context context;
    private RecyclerView agentsRv;
    private EditText searchEt;
    private AgentAgentsAdapter agentsAdapter;
    NestedScrollView nestedSv;
    /**
     * min and max form the window sent to getSavedAgents. It starts at 0..5, then each successful
     * page sets min to max + 1 and adds 7 to max: 0..5, then 6..12, then 13..19.
     */
    int min = 0;
    int max = 5;
    /**
     * Total agent count reported by the server; it stays 0 until the first page arrives.
     */
    int total;
    /**
     * Lets the final short page, the one that clips max down to total, be requested only once.
     */
    boolean visited = true;
    CardView dialog;
    ImageView dialogImg;
    private LinearLayout searchll;
    /**
     * All agents loaded so far, accumulated across pages; filtering and un-saving both work on
     * this list.
     */
    private  ArrayList<OtherAgent> agents = new ArrayList<>();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public static SavedAgentsFragment newInstance() {

        Bundle args = new Bundle();
        SavedAgentsFragment fragment = new SavedAgentsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_agents_search_results, container, false);
        agentsRv = view.findViewById(R.id.agentsRv);
        searchEt = view.findViewById(R.id.searchListing);
        searchEt.setVisibility(View.VISIBLE);
        nestedSv = view.findViewById(R.id.nestedSv);
        dialog = view.findViewById(R.id.dialog);
        dialogImg = view.findViewById(R.id.imageProgress);
        searchll = view.findViewById(R.id.searchll);
        searchll.setVisibility(View.GONE);
        view.findViewById(R.id.backBtn).setOnClickListener(this);

        // The root view must be focused to receive key events, otherwise the back-key listener
        // below never fires.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener((v, keyCode, event) ->
        {
            if( keyCode == KeyEvent.KEYCODE_BACK )
            {
                // Only the key release acts and returns true, so one press runs once; the
                // press-down event returns false and falls through.
                if( event.getAction() == KeyEvent.ACTION_UP ) {
                    DashboardActivity.fragmentContainer.setVisibility(View.GONE);
                    DashboardActivity.mainBg.setVisibility(View.VISIBLE);
                    Fragment savedFragment = getChildFragmentManager().findFragmentByTag("saved");
                    if(savedFragment != null){
                        getChildFragmentManager().beginTransaction().remove(savedFragment).commit();
                    }
                    return true;
                }
            }
            return false;
        });

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setData();
        // The bottom is reached when scrollY equals the content height minus the viewport height.
        // Nothing happens while the progress card is visible, which stops duplicate requests. With
        // total 10 after the first page (min 6, max 12), total - max is -2, so max is clipped to
        // 10 and 6..10 is fetched once; afterwards visited is false and further scrolls do
        // nothing.
        nestedSv.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            View view1 = v.getChildAt(0);
            if (scrollY == view1.getHeight() - v.getHeight() && dialog.getVisibility() != View.VISIBLE){
                if(total - max <= 0){
                    if(visited){
                        max = total;
                        if(min < total)
                            setData();
                    }
                    visited = false;
                }
                else if(max < total)
                    setData();
            }
        });
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so each typed character re-filters the loaded agents.
                filter(s.toString());
            }
        });
    }

    /**
     * Sends whatever min and max currently hold, so callers must update the window first. Callback
     * id 0 routes the reply to the paging branch of onSuccess.
     */
    private void setData() {
        dialog.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_image);
        dialogImg.startAnimation(anim);
        ListingsServicesFactory listingsServicesFactory = new ListingsServicesFactory(this,0);
        listingsServicesFactory.getSavedAgents(Prefernces.getUserId(getContext()), min, max);
    }

    @Override
    public void onItemDetailClicked(OtherAgent agent) {
        Intent intent = new Intent(context, AgentsListingActivity.class);
        intent.putExtra("agent", agent);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backBtn:
                DashboardActivity.fragmentContainer.setVisibility(View.GONE);
                DashboardActivity.mainBg.setVisibility(View.VISIBLE);
                Fragment savedFragment = getChildFragmentManager().findFragmentByTag("saved");
                if(savedFragment != null){
                    getChildFragmentManager().beginTransaction().remove(savedFragment).commit();
                }
                break;
        }
    }

    /**
     * An empty query restores the full list. Otherwise it keeps agents whose last name or phone
     * contains the query, ignoring case.
     */
    private void filter(String text) {
        if(text.length() == 0){
            agentsAdapter = new AgentAgentsAdapter(getContext(), agents, this);
            agentsRv.setAdapter(agentsAdapter);

        }else{
            //new array list that will hold the filtered data
            ArrayList<OtherAgent> filteredNames = new ArrayList<>();

            //looping through existing elements
            for (OtherAgent item: agents) {
                //if the existing elements contains the search input
                if (item.getLName().toLowerCase().contains(text.toLowerCase()) || item.getPhone().toLowerCase().contains(text.toLowerCase())) {
                    //adding the element to filtered list
                    filteredNames.add(item);
                }
            }

            // When nothing matches, the current adapter is left in place, so the grid keeps its
            // previous contents.
            if(filteredNames.size() > 0){
                agentsAdapter = new AgentAgentsAdapter(getContext(), filteredNames, this);
                agentsRv.setAdapter(agentsAdapter);

            }
        }

    }

    @Override
    public void onSuccess(String response, int callBack) {
        // Hidden for every callback, which also re-enables scroll paging.
        dialog.setVisibility(View.GONE);
        if(callBack == 0){
            Type listType = new TypeToken<List<OtherAgent>>(){}.getType();
            // The reply is the JSON array, then "---", then the total count, for example
            // "[...]---14" gives total 14. parseInt throws if the second part is not a whole
            // number.
            String[] listingResponse = response.split("---");
            ArrayList<OtherAgent> agentlist = new Gson().fromJson(listingResponse[0], listType);
            min = max + 1;
            max = max + 7;
            total = Integer.parseInt(listingResponse[1]);
            agents.addAll(agentlist);
            // A new adapter over the full list replaces the old one on each page, so a search
            // filter in effect is not re-applied to newly loaded pages.
            agentsAdapter = new AgentAgentsAdapter(getContext(), agents, this);
            agentsRv.setLayoutManager(new GridLayoutManager(context, 2));
            agentsRv.setAdapter(agentsAdapter);
        }
        else if(callBack == 1){
            if(response.equals("removed")){
                Toasty.custom(context, "The Agent is removed as favourite.",
                        R.drawable.ic_checked,
                        R.color.greyColor, 5, true, true).show();
            }
        }
    }

    @Override
    public void onFailure(String message, int callBack) {
        dialog.setVisibility(View.GONE);
        // Only this exact host-lookup message gets the generic network toast; any other failure
        // shows the server or library message as given.
        if(message.equals("Unable to resolve host \"property-portal.example\": No address associated with hostname")){
            Toast.makeText(context, "Some internet problem, kindly check your network connection", Toast.LENGTH_SHORT).show();
        }
        else{
            Toasty.custom(Objects.requireNonNull(getContext()), message,
                    R.drawable.ic_cancel,
                    R.color.red, 5, true, true).show();
        }
    }

    @Override
    public void onItemSavedClicked(String userId) {

    }

    @Override
    public void onItemUnsavedClicked(String userId) {
        // Removes the first loaded agent with the matching userId and re-applies the current
        // search so the grid reflects it. The removal is local before the server replies and is
        // not undone if the request fails.
        for(int i = 0; i < agents.size(); i++){
            if(agents.get(i).getUserId().equals(userId)){
                agents.remove(i);
                filter(searchEt.getText().toString());
                new ServicesFactory(this, 1).removeFavouriteAgent(Prefernces.getUserId(context), userId);
                break;
            }
        }
    }
}
