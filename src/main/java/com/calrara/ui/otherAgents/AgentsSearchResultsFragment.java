/*
 * Shows a paged, two-column grid of professionals matching a user type, city, area, company and
 * type filter, and lets the user change those filters with spinner dialogs, search by name, and
 * save or unsave favourites. Filters arrive through newInstance arguments read in onViewCreated.
 * Each filter change resets min to 0 and calls setData, which shows the loading card and requests
 * a 20-row page. Replies return to onSuccess or onFailure, routed by the request code given to
 * each service factory. Reaching the bottom of the scroll view requests the next page, with min,
 * max, total and notfromscroll deciding whether results are appended or replace the list. The city
 * list is fetched on a background task at start; its reply builds the city spinner, and choosing a
 * city fetches that city's areas, whose reply builds the area spinner.
 */
package com.calrara.ui.otherAgents;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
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
import com.calrara.helpers.PermissionsUtils;
import com.calrara.helpers.SuccessErrorDialog;
import com.calrara.helpers.shared_prefs.Prefernces;
import com.calrara.ui.agent.AreasModel;
import com.calrara.ui.agent.CityModel;
import com.calrara.ui.home.HomeActivity;
import com.veltavan.app.ui.services.ListingsServicesFactory;
import com.veltavan.app.ui.services.Result;
import com.veltavan.app.ui.services.ServicesFactory;

import es.dmoral.toasty.Toasty;

import in.galaxyofandroid.spinerdialog.SpinnerDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AgentsSearchResultsFragment extends Fragment implements Result, OtherAgentsClicked, View.OnClickListener {

    private RecyclerView agentsRv;
    private NestedScrollView nestedSv;
    private LinearLayout searchll;
    private TextView resultTv;
    private TextView spinnerUser;
    private TextView spinnerCity;
    private TextView spinnerArea;
    private AgentAgentsAdapter agentsAdapter;
    RelativeLayout noProfessionalRl;
    CardView dialog;
    ImageView dialogImg;
    /**
     * Origin marker from the arguments: "home" makes back restore HomeActivity's views, and any
     * other value restores AgentsSearchFragment's views.
     */
    private String from;
    private String userType;
    private String city;
    private String area;
    private String company;
    private String companytype;
    private SpinnerDialog spinnerDialog4;
    private SpinnerDialog spinnerDialog;
    private SpinnerDialog spinnerDialog1;
    private Context context;

    private RelativeLayout topRl;
    private RelativeLayout topRlSearch;
    public ImageView openSearchRlBtn, closeSearchRlBtn, callSearchBtn;
    private EditText searchEt;
    /**
     * min is the offset sent with the next page request, max bounds the rows loaded so far, and
     * total is the server count parsed from the reply.
     */
    int min = 0, max = 20,total;
    /**
     * Lets exactly one last page be requested once total minus max drops to zero or below; a fresh
     * filter result sets it back to true.
     */
    boolean visited=true;

    private ArrayList<OtherAgent> agents = new ArrayList<>();
    List<String> cities = new ArrayList<>();
    List<String> areas = new ArrayList<>();
    ArrayList<String> joins = new ArrayList<>();
    /**
     * "yes" makes the next paged reply append to agents; "no" makes it replace the list and reset
     * paging.
     */
    private String notfromscroll="no";
    /**
     * "yes" while name-search results are shown, which stops scroll paging until setData sets it
     * back to "no".
     */
    private String fromSearch="no";

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * setData calls toLowerCase on usertype, city, area, company and type, so these must not be
     * null; "all" is the no-filter value for city and area.
     */
    public static AgentsSearchResultsFragment newInstance(String usertype, String city, String area, String company, String type, String from) {
        AgentsSearchResultsFragment fragment = new AgentsSearchResultsFragment();
        Bundle args = new Bundle();
        args.putString("usertype", usertype);
        args.putString("city", city);
        args.putString("area", area);
        args.putString("company", company);
        args.putString("type", type);
        args.putString("from", from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_agents_search_results, container, false);
        agentsRv = view.findViewById(R.id.agentsRv);
        nestedSv = view.findViewById(R.id.nestedSv);
        dialog = view.findViewById(R.id.dialog);
        dialogImg = view.findViewById(R.id.imageProgress);
        spinnerUser = view.findViewById(R.id.spinnerUser);
        spinnerCity = view.findViewById(R.id.spinnerCity);
        spinnerArea = view.findViewById(R.id.spinnerArea);
        resultTv = view.findViewById(R.id.resultTv);
        searchll = view.findViewById(R.id.searchll);
        searchll.setVisibility(View.VISIBLE);
        noProfessionalRl = view.findViewById(R.id.noProfessionalRl);
        topRl = view.findViewById(R.id.topRl);
        topRlSearch = view.findViewById(R.id.topRlSearch);
        openSearchRlBtn = view.findViewById(R.id.searchBtn);
        openSearchRlBtn.setVisibility(View.VISIBLE);
        closeSearchRlBtn = view.findViewById(R.id.closeSearchBtn);
        callSearchBtn = view.findViewById(R.id.callSearchBtn);
        searchEt = view.findViewById(R.id.searchEt);
        openSearchRlBtn.setOnClickListener(this);
        closeSearchRlBtn.setOnClickListener(this);
        callSearchBtn.setOnClickListener(this);
        view.findViewById(R.id.backBtn).setOnClickListener(this);

        // The view must be focusable and focused, otherwise the key listener below never receives
        // the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener((v, keyCode, event) -> {
            // Acting only on ACTION_UP handles each press once, and returning true consumes it so
            // the activity does not also handle back.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                if (from.equals("home")) {
                    HomeActivity.mainBg.setVisibility(View.VISIBLE);
                    HomeActivity.fragmentContainer.setVisibility(View.GONE);
                } else {
                    AgentsSearchFragment.childFrame.setVisibility(View.GONE);
                    AgentsSearchFragment.relativeLayout.setVisibility(View.VISIBLE);
                }
                // Removes any child fragment tagged "agents" from this fragment's own child
                // manager after the screen is hidden.
                Fragment fragment = getChildFragmentManager().findFragmentByTag("agents");
                if (fragment != null) {
                    getChildFragmentManager().beginTransaction().remove(fragment).commit();
                }
                return true;
            } else return false;
        });

        // Tapping the result text widens the query to every user type and area in the current
        // city, then reloads from the first page.
        resultTv.setOnClickListener(v -> {
            this.userType = "all";
            this.area = "all";
            notfromscroll = "no";
            min = 0;
            setData();
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            userType = bundle.getString("usertype");
            city = bundle.getString("city");
            area = bundle.getString("area");
            company = bundle.getString("company");
            companytype = bundle.getString("type");
            from = bundle.getString("from");
        }
        // The user type spinner needs no data; the first page is requested from the arguments, and
        // the city spinner is only built later, when the city reply reaches onSuccess.
        selectUserType();
        setData();
        new RecordAsync(this).execute("city");

        nestedSv.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // True only at the very bottom, where scrollY equals the content height minus the
            // viewport height.
            if (scrollY == (v.getChildAt(0).getHeight() - v.getHeight())) {
                if (fromSearch.equals("no")) {
                    // Example: after the first result min is 20, max 40 and total 45, so
                    // difference is 5 and the page at 20 is appended (min 40, max 60); the next
                    // bottom gives -15, so max becomes 45 and the page at 40 loads once, after
                    // which visited is false.
                    int difference = total - max;
                    if (difference <= 0) {
                        if (this.visited) {
                            this.max = this.total;
                            if (this.min < this.total) {
                                notfromscroll = "yes";
                                setData();
                            }
                        }
                        this.visited = false;
                    } else {
                        // A visible loading card means a request is in flight, so no second page
                        // request is sent.
                        if (this.max < this.total && dialog.getVisibility() != View.VISIBLE) {
                            notfromscroll = "yes";
                            setData();
                        }
                    }
                }
            }
        });
    }

    /**
     * Each call appends the three labels to joins again; it is called once, from onViewCreated.
     */
    private void selectUserType() {
        joins.add("Agent");
        joins.add("Agency");
        joins.add("Developer");

        spinnerDialog4 = new SpinnerDialog(getActivity(), joins, "User Types", "Done");
        spinnerDialog4.setCancellable(true);
        spinnerDialog4.setShowKeyboard(false);

        spinnerUser.setOnClickListener(v -> spinnerDialog4.showSpinerDialog());

        spinnerDialog4.bindOnSpinerListener((item, position) -> {
            spinnerUser.setText(item);
            // The label is lowercased before it is sent, so "Agent" is requested as "agent".
            userType = item.toLowerCase();
            notfromscroll = "no";
            min = 0;
            setData();
        });
    }

    private void selectCity() {
        // Preloads areas for the chosen city. Nothing is loaded while the city is "all".
        if (!city.equals("all")) new RecordAsync(this).execute(city.trim(), userType.toLowerCase());
        // The cast works because cities is created as an ArrayList.
        spinnerDialog = new SpinnerDialog(getActivity(), (ArrayList<String>) cities, "Select or search City", "Done");
        spinnerDialog.setCancellable(true);
        spinnerDialog.setShowKeyboard(false);

        spinnerCity.setOnClickListener(v -> spinnerDialog.showSpinerDialog());

        spinnerDialog.bindOnSpinerListener((item, position) -> {
            spinnerCity.setText(item);
            // Choosing a city resets area to "all" so the new query is not narrowed by an area
            // from the old city.
            city = item;
            area = "all";
            notfromscroll = "no";
            min = 0;
            setData();
            // Fetches the new city's areas under request code 4; that reply clears the old areas
            // and rebuilds the area spinner.
            new RecordAsync(this).execute(item.trim(), userType.toLowerCase());
        });
    }

    private void selectArea() {
        // With no areas the spinner is not rebuilt; the text is cleared and the hint shown
        // instead.
        if (areas.size() > 0) {
            spinnerDialog1 = new SpinnerDialog(getActivity(), (ArrayList<String>) areas, "Select or search Area", "Done");
            spinnerDialog1.setCancellable(true);
            spinnerDialog1.setShowKeyboard(false);

            spinnerArea.setOnClickListener(v -> {
                // Area choice needs a city, so while city is "all" a toast is shown instead of the
                // list.
                if (city.equals("all")) {
                    Toasty.custom(Objects.requireNonNull(getContext()), "please select a city first", R.drawable.ic_cancel, R.color.yello, 5, true, true)
                            .show();
                } else
                    spinnerDialog1.showSpinerDialog();
            });

            spinnerDialog1.bindOnSpinerListener((item, position) -> {
                area = item;
                notfromscroll = "no";
                spinnerArea.setText(item);
                min = 0;
                setData();
            });
        } else {
            spinnerArea.setText("");
            spinnerArea.setHint("area");
        }
    }

    /**
     * Always asks for 20 rows starting at min, under request code 0, and clears fromSearch so
     * scroll paging works again.
     */
    private void setData() {
        fromSearch = "no";
        dialog.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_image);
        dialogImg.startAnimation(animation);

        new ListingsServicesFactory(this, 0).getAgentAgentsBYAdvanceSearch(userType.toLowerCase(), city.toLowerCase(), area.toLowerCase(), company.toLowerCase(), companytype.toLowerCase(), Prefernces.getUserId(getContext()), min, 20);
    }

    @Override
    public void onItemDetailClicked(OtherAgent agent) {
        // putExtra accepts the agent object, so OtherAgent must be Serializable or Parcelable.
        Intent intent = new Intent(context, AgentsListingActivity.class);
        intent.putExtra("agent", agent);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Same hiding steps as the back-key handler in onCreateView.
        if (v.getId() == R.id.backBtn) {
            if (from.equals("home")) {
                HomeActivity.mainBg.setVisibility(View.VISIBLE);
                HomeActivity.fragmentContainer.setVisibility(View.GONE);
            } else {
                AgentsSearchFragment.childFrame.setVisibility(View.GONE);
                AgentsSearchFragment.relativeLayout.setVisibility(View.VISIBLE);
            }
            Fragment fragment = getChildFragmentManager().findFragmentByTag("agents");
            if (fragment != null) {
                getChildFragmentManager().beginTransaction().remove(fragment).commit();
            }
        } else if (v.getId() == R.id.searchBtn) {
            topRl.setVisibility(View.GONE);
            topRlSearch.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.closeSearchBtn) {
            topRl.setVisibility(View.VISIBLE);
            topRlSearch.setVisibility(View.GONE);
        } else if (v.getId() == R.id.callSearchBtn) {
            // An empty field gets an inline error and focus instead of a request.
            if (TextUtils.isEmpty(searchEt.getText())) {
                searchEt.setError("Enter some name");
                searchEt.requestFocus();
            } else {
                searchByName(searchEt.getText().toString());
            }
        }
    }

    /**
     * Name search runs under request code 5 with the current user type and city; unlike setData,
     * the city is sent without lowercasing.
     */
    private void searchByName(String name) {
        dialog.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_image);
        dialogImg.startAnimation(animation);
        notfromscroll = "no";
        fromSearch = "yes";
        new ListingsServicesFactory(this, 5).getAgentsByNameText(userType.toLowerCase(), city, name.toLowerCase(), Prefernces.getUserId(getContext()));
    }

    /**
     * Filters the loaded agents locally by last name or phone, ignoring case; when nothing
     * matches, the current adapter is left in place.
     */
    private void filter(String text) {
        if (text.isEmpty()) {
            //Add the original data into the adapter.
            agentsAdapter = new AgentAgentsAdapter(getContext(), agents, this);
            agentsRv.setAdapter(agentsAdapter);
        } else {

            ArrayList<OtherAgent> filteritem = new ArrayList<>();

            for (OtherAgent agent : agents) {
                if (agent.getLName().toLowerCase().contains(text.toLowerCase()) || agent.getPhone().toLowerCase().contains(text.toLowerCase()))
                    filteritem.add(agent);
            }
            if (filteritem.size() > 0) {
                agentsAdapter = new AgentAgentsAdapter(getContext(), filteritem, this);
                agentsRv.setAdapter(agentsAdapter);
            }
        }
    }

    @Override
    public void onSuccess(String data, int reqCode) {
        dialog.setVisibility(View.GONE);
        // Filter pages (0) and name search (5) share the same reply format and parsing.
        if (reqCode == 0 || reqCode == 5) {
            noProfessionalRl.setVisibility(View.GONE);
            Type listType = new TypeToken<List<OtherAgent>>() {
            }.getType();
            // The response holds the JSON list, then "---" and the total count
            String[] split = data.split("---");
            ArrayList<OtherAgent> favlist = new Gson().fromJson(split[0], listType);
            if (reqCode == 0) {
                // A scroll page is appended to the list; either way min moves up by 20 to the
                // next page. Example: min 0 becomes 20 after the first filter result.
                if (notfromscroll.equals("yes")) {
                    min = min + 20;
                    max = max + 20;
                    total = Integer.parseInt(split[1]);
                    agents.addAll(favlist);
                } else {
                    min = min + 20;
                    // On a fresh filter result min moves from 0 to 20 and max becomes 40, and
                    // visited is reset so a last partial page can load again.
                    max = min + 20;
                    visited = true;
                    agents.clear();
                    total = Integer.parseInt(split[1]);
                    agents.addAll(favlist);
                }
            } else {
                // Name results replace the list and reset min, but total is not updated here.
                min = 0;
                max = max + 20;
                agents.clear();
                agents.addAll(favlist);
            }
            agentsRv.setVisibility(View.VISIBLE);
            // A new adapter and a two-column grid are set on each reply, so an appended page
            // redraws the whole list.
            agentsAdapter = new AgentAgentsAdapter(getContext(), agents, this);
            agentsRv.setLayoutManager(new GridLayoutManager(context, 2));
            agentsRv.setAdapter(agentsAdapter);
        } else if (reqCode == 1) {
            if (data.equals("saved"))
                SuccessErrorDialog.succesDialog(getActivity(), "Congrats", "The Agent is saved as favourite", "fragmentagentsaved");
        } else if (reqCode == 2) {
            if (data.equals("removed"))
                SuccessErrorDialog.succesDialog(getActivity(), "Success", "The Agent is removed from favourite", "fragmentagentremoved");
        } else if (reqCode == 3) {
            Type listType = new TypeToken<List<CityModel>>() {
            }.getType();
            List<CityModel> list = new Gson().fromJson(data, listType);
            // Each city name is capitalized and added; selectCity then builds the spinner and
            // preloads areas when a city is already chosen.
            for (CityModel cityModel : list) {
                cities.add(PermissionsUtils.capitalize(cityModel.getCity()));
            }
            this.selectCity();
        } else if (reqCode == 4) {
            // Only the part before "---" is parsed here; the rest of the area reply is ignored.
            String[] split = data.split("---");
            Type listType = new TypeToken<List<AreasModel>>() {
            }.getType();
            List<AreasModel> list = new Gson().fromJson(split[0], listType);
            // Clears the previous city's areas so the spinner lists only the new city's areas.
            if (areas.size() > 0) {
                areas.removeAll(areas);
            }
            for (AreasModel areasModel : list) {
                // Each record's area holds a comma-separated list; empty entries are skipped and
                // entries equal after capitalizing are kept once, so "north,,south" plus "south"
                // yields two areas.
                String[] areasSplit = areasModel.getArea().split(",");
                for (String area : areasSplit) {
                    if (!area.equals("")) {
                        String capitalized = PermissionsUtils.capitalize(area);
                        if (!areas.contains(capitalized)) {
                            areas.add(capitalized);
                        }
                    }
                }
            }
            this.selectArea();
        }
    }

    @Override
    public void onFailure(String error, int reqCode) {
        dialog.setVisibility(View.GONE);
        // This one host-resolution error message gets a network toast in place of the per-request
        // error handling below.
        if (error.equals("Unable to resolve host \"listings.example\": No address associated with hostname")) {
            Toast.makeText(context, "Some internet problem, kindly check your network connection", Toast.LENGTH_SHORT).show();
        } else {
            if (reqCode == 1) {
                SuccessErrorDialog.errorDialog(getActivity(), "Error Saving", error, "fragmentagentsaved");
            } else if (reqCode == 2) {
                SuccessErrorDialog.errorDialog(getActivity(), "Error Removing", error, "fragmentagentremoved");
            } else if (reqCode != 0) {
                Toasty.custom(Objects.requireNonNull(getContext()), error, R.drawable.ic_cancel, R.color.red, 5, true, true)
                        .show();
            }
        }
        if (reqCode == 0 || reqCode == 5) {
            // A failed fresh query resets min, and a "no data" reply on a filter search swaps the
            // grid for the empty-state panel.
            if (notfromscroll.equals("no")) {
                min = 0;
                if (error.equalsIgnoreCase("No Data Found.") || error.equalsIgnoreCase("no data")) {
                    if (reqCode == 0) {
                        noProfessionalRl.setVisibility(View.VISIBLE);
                        agentsRv.setVisibility(View.GONE);
                    }
                }
            } else {
                // A failed scroll page leaves the list and min as they are and only reports that
                // nothing more is available.
                Toasty.custom(Objects.requireNonNull(getContext()), "No more professionals exists", R.drawable.ic_cancel, R.color.red, 5, true, true)
                        .show();
            }
        }

    }

    @Override
    public void onItemSavedClicked(String userId) {
        // Request code 1; a reply of exactly "saved" shows the success dialog.
        new ServicesFactory(this, 1).addFavouriteAgent(Prefernces.getUserId(context), userId);
    }

    @Override
    public void onItemUnsavedClicked(String userId) {
        // Request code 2; a reply of exactly "removed" shows the success dialog.
        new ServicesFactory(this, 2).removeFavouriteAgent(Prefernces.getUserId(context), userId);
    }

    /**
     * Starts the city or area request from a background thread; the replies reach the Result
     * passed in, not onPostExecute.
     */
    public static class RecordAsync extends AsyncTask<String, String, String> {
        private Result result;

        public RecordAsync(Result result) {
            this.result = result;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {
            // A first parameter of "city" loads the city list; any other value is a city name,
            // with the user type as the second parameter, and loads its areas.
            if (params[0].equals("city")) {
                new ServicesFactory(result, 3).getCitiesAgentSearch();
            } else {
                new ListingsServicesFactory(result, 4).getAreasAndCompaniesAgentSearch(params[0], params[1]);
            }
            return String.valueOf(0);
        }

        @Override
        protected void onProgressUpdate(String... text) {

        }

        @Override
        protected void onPostExecute(String result) {

        }
    }

}
