/*
 * Builds an advanced agent search form whose city, area and company choices are fetched from the
 * network. onCreateView wires the user-type and company-type pickers from fixed data, shows a
 * spinning progress card and starts a RecordAsync that requests the city list, with answers
 * arriving through the Result callbacks. onSuccess with type 0 fills the city list and calls
 * selectCity, which at once requests areas and companies for the first city, while type 1 fills
 * areas and companies and rebuilds their pickers. Picking a city resets area and company and
 * repeats that request. The search button opens AgentsSearchResultsFragment in the child frame
 * with the current filters.
 */
package com.calrara.ui.otherAgents;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrara.app.R;
import com.calrara.helpers.PermissionsUtils;
import com.calrara.ui.agent.AreasModel;
import com.calrara.ui.agent.CityModel;
import com.calrara.ui.agent.CompanyModel;
import com.calrara.ui.agent.DashboardActivity;
import com.veltavan.app.ui.services.ListingsServicesFactory;
import com.veltavan.app.ui.services.Result;
import com.veltavan.app.ui.services.ServicesFactory;

import es.dmoral.toasty.Toasty;

import in.galaxyofandroid.spinerdialog.SpinnerDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class AgentsSearchFragment extends Fragment implements View.OnClickListener, Result {
    private TextView spinnerType,spinnerUser,spinnerCity,spinnerArea,spinnerCompany,searchAgents;
    private ImageView dialogImg;
    private SpinnerDialog spinnerDialog,spinnerDialog1,spinnerDialog2,spinnerDialog3,spinnerDialog4;
    ArrayList<String> joins = new ArrayList<>();
    /**
     * Static so it can be reached without a reference to this fragment; each onCreateView
     * overwrites it, and relativeLayout below, with the newest view's instance.
     */
    public static FrameLayout childFrame;
    private List<String> cities,areas,companies,types;
    private CardView dialog;
    /**
     * "all" is the no-filter value for every criterion; userType reaches it again when "All" is
     * picked because the picker lowercases its choice.
     */
    private String city="all",area="all",company="all",type="all",userType="all";
    public static RelativeLayout relativeLayout;
    private RelativeLayout rlTop;
    FragmentTransaction transaction;
    String from;
    public AgentsSearchFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * The "from" argument decides whether the dashboard views are restored on back and whether the
     * top bar is hidden; onCreateView reads it without a null check, so it must be set.
     */
    public static AgentsSearchFragment newInstance(String from) {
        AgentsSearchFragment fragment = new AgentsSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from",from);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view= inflater.inflate(R.layout.fragment_agent_search, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            from = bundle.getString("from");

        }
        // Calling from the "appsearches" screen hides the top bar.
        if(from.equals("appsearches")){
            rlTop=view.findViewById(R.id.rlTop);
            rlTop.setVisibility(View.GONE);
        }


        cities = new ArrayList<>();
        areas = new ArrayList<>();
        companies = new ArrayList<>();
        types = new ArrayList<>();

        spinnerUser = view.findViewById(R.id.spinnerUser);
        spinnerCity = view.findViewById(R.id.spinnerCity);
        spinnerArea = view.findViewById(R.id.spinnerArea);
        spinnerCompany = view.findViewById(R.id.spinnerCompany);
        spinnerType = view.findViewById(R.id.spinnerType);
        relativeLayout = view.findViewById(R.id.topView);
        childFrame = view.findViewById(R.id.child_frame);
        dialog = view.findViewById(R.id.dialog);
        dialogImg = view.findViewById(R.id.imageProgress);

        searchAgents = view.findViewById(R.id.searchAgents);
        view.findViewById(R.id.searchAgents).setOnClickListener(this);
        view.findViewById(R.id.backBtn).setOnClickListener(this);


        // The view must be focusable and focused, or the key listener below never receives the
        // back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener((v, keyCode, event) -> {
            // Acting only on ACTION_UP handles one back press once instead of on both down and up;
            // returning true consumes it so the activity does not also go back.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                if(!from.equals("appsearches")) {
                    DashboardActivity.mainBg.setVisibility(View.VISIBLE);
                    DashboardActivity.fragmentContainer.setVisibility(View.GONE);
                }
                // The "search" tag is looked up in the fragment manager that holds this fragment,
                // not in the child manager used for results.
                Fragment frg = getFragmentManager().findFragmentByTag("search");
                if (frg != null)
                    getFragmentManager().beginTransaction().remove(frg).commit();

                return true;
            }
            return false;
        });
        // These pickers need no network data, so they are ready before the city request returns;
        // the progress card stays up until onSuccess or onFailure hides it.
        selectUserType();
        selectCompanyType();
        dialog.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_image);
        dialogImg.startAnimation(animation);
        // The single "city" argument selects the city branch in RecordAsync, so no second argument
        // is read.
        new RecordAsync(this).execute("city");



        return  view;
    }
    private void selectUserType() {
        joins.add("All");
        joins.add("Agent");
        joins.add("Agency");
        joins.add("Developer");
        spinnerDialog4 = new SpinnerDialog(getActivity(), joins, "User Types", "Done");
        spinnerDialog4.setCancellable(true);
        spinnerDialog4.setShowKeyboard(false);
        spinnerUser.setOnClickListener(v -> {

            spinnerDialog4.showSpinerDialog();
        });
        spinnerDialog4.bindOnSpinerListener((item, position) -> {
            spinnerUser.setText(item);
            userType=item.toLowerCase();
        });
    }
    private void selectCity() {
        searchAgents.setFocusable(true);
        // Loads areas and companies for the first city in the list, yet city remains "all", so the
        // area and company pickers keep refusing to open until a city is chosen by hand.
        new RecordAsync(this).execute(cities.get(0),userType.toLowerCase());

        // A new dialog and listener are made on every city response, replacing the ones set by an
        // earlier call.
        spinnerDialog = new SpinnerDialog(getActivity(), (ArrayList<String>) cities, "Select or search City", "Done");

        spinnerDialog.setCancellable(true);
        spinnerDialog.setShowKeyboard(false);

        spinnerCity.setOnClickListener(v -> {
            spinnerDialog.showSpinerDialog();


        });

        spinnerDialog.bindOnSpinerListener((item, position) -> {
            spinnerCity.setText(item);
            city = item;
            // Area and company belong to the old city, so they return to "all" and their labels
            // are cleared; type is left as it was.
            area = "all";
            company = "all";
            spinnerArea.setText("");
            spinnerCompany.setText("");
            dialog.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_image);
            dialogImg.startAnimation(animation);
            new RecordAsync(this).execute(item.trim(),userType.toLowerCase());
        });


    }


    private void selectArea() {
        // With an empty list no dialog is built, and any click listener from an earlier city stays
        // bound.
        if (areas.size()>0) {

            spinnerDialog1 = new SpinnerDialog(getActivity(), (ArrayList<String>) areas, "Select or search Area", "Done");
            spinnerDialog1.setCancellable(true);
            spinnerDialog1.setShowKeyboard(false);

            spinnerArea.setOnClickListener(v -> {
                // Blocks the area picker while no city has been picked, since areas are only
                // meaningful per city.
                if (city.equals("all")) {
                    Toasty.custom(Objects.requireNonNull(getContext()), "please select a city first", R.drawable.ic_cancel, R.color.yello, 5, true, true).show();
                } else {
                    spinnerDialog1.showSpinerDialog();
                }

            });


            spinnerDialog1.bindOnSpinerListener((item, position) -> {
                area = item;
                spinnerArea.setText(item);


            });
        }


    }

    private void selectCompany() {
        if (companies.size()>0) {

            spinnerDialog2 = new SpinnerDialog(getActivity(), (ArrayList<String>) companies, "Select or search Company", "Done");
            spinnerDialog2.setCancellable(true);
            spinnerDialog2.setShowKeyboard(false);
            spinnerCompany.setOnClickListener(v -> {

                if (city.equals("all")) {
                    Toasty.custom(Objects.requireNonNull(getContext()), "please select a city first", R.drawable.ic_cancel, R.color.yello, 5, true, true).show();
                } else {
                    spinnerDialog2.showSpinerDialog();
                }

            });


            spinnerDialog2.bindOnSpinerListener((item, position) -> {
                company = item;
                spinnerCompany.setText(item);

            });
        }

    }

    private void selectCompanyType() {
        String[] companytypes=getResources().getStringArray(R.array.companytypes);

        types.addAll(Arrays.asList(companytypes));

        spinnerDialog3 = new SpinnerDialog(getActivity(), (ArrayList<String>) types, "Select or search Company Type", "Done");
        spinnerDialog3.setCancellable(true);
        spinnerDialog3.setShowKeyboard(false);
        spinnerType.setOnClickListener(v -> {

            // Company type is only offered once a company has been picked, and picking a new city
            // sets company back to "all".
            if (company.equals("all")) {
                Toasty.custom(Objects.requireNonNull(getContext()), "please select a company first", R.drawable.ic_cancel, R.color.yello, 5, true, true).show();
            } else {
                spinnerDialog3.showSpinerDialog();
            }

        });


        spinnerDialog3.bindOnSpinerListener((item, position) -> {
            type = item;
            spinnerType.setText(item);

        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchAgents:
                // The form is hidden and the child frame shown so the results fragment takes the
                // form's place.
                relativeLayout.setVisibility(View.GONE);
                childFrame.setVisibility(View.VISIBLE);
                transaction = getChildFragmentManager().beginTransaction();

                // Passes the current filter values, with "all" for any left unset; the back stack
                // entry lets the child manager pop back to the form.
                transaction.replace(R.id.child_frame,
                        AgentsSearchResultsFragment.newInstance(userType,city, area, company, type, "adv")).addToBackStack("agents").commit();


                break;
            case R.id.backBtn:
                if(!from.equals("appsearches")) {
                    DashboardActivity.mainBg.setVisibility(View.VISIBLE);
                    DashboardActivity.fragmentContainer.setVisibility(View.GONE);
                }
                // Like the back key handler, this looks in the parent fragment manager.
                Fragment frg = getFragmentManager().findFragmentByTag("search");
                if (frg != null)
                    getFragmentManager().beginTransaction().remove(frg).commit();
                break;
        }
    }

    @Override
    public void onSuccess(String msg, int type) {

        dialog.setVisibility(View.GONE);
        List<CityModel> list1;
        // Type 0 carries a JSON array of cities, as requested by the city branch of RecordAsync.
        if (type == 0) {
            Type listType1 = new TypeToken<List<CityModel>>() {
            }.getType();
            list1 = new Gson().fromJson(msg, listType1);
            if (cities.size()>0){
                // Removing every element of the list from itself empties it in place.
                cities.removeAll(cities);
            }
            for (CityModel model : list1) {
                cities.add(PermissionsUtils.capitalize(model.getCity()));


            }
            selectCity();
        }
        else if(type==1){
            // The type 1 payload holds two JSON arrays joined by "---": areas first, then
            // companies.
            String[] separated = msg.split("---");

            List<AreasModel> list;
            Type listType = new TypeToken<List<AreasModel>>() {
            }.getType();
            list = new Gson().fromJson(separated[0], listType);
            if (areas.size()>0){
                areas.removeAll(areas);
            }
            for (AreasModel model : list) {

                // Each area record may list several comma-separated areas; for example
                // "north,,south" gives "North" and "South", and any name already in the list is
                // skipped.
                String[] split = model.getArea().split(",");
                for (String s : split) {
                    String capitalized = PermissionsUtils.capitalize(s);
                    // The empty check uses the raw piece while the duplicate check uses the
                    // capitalized form that is stored.
                    if (!s.equals("") && !areas.contains(capitalized)) {
                        areas.add(capitalized);
                    }

                }

            }
            selectArea();

            List<CompanyModel> list2;
            Type listType2 = new TypeToken<List<CompanyModel>>() {
            }.getType();
            list2 = new Gson().fromJson(separated[1], listType2);
            if (companies.size()>0){
                companies.removeAll(companies);
            }
            for (CompanyModel model : list2) {

                // Company names are added as received, without capitalizing or removing
                // duplicates.
                companies.add(model.getCompany());


            }
            selectCompany();
        }
    }

    @Override
    public void onFailure(String msg, int type) {
        dialog.setVisibility(View.GONE);
        // Only this exact host-resolution message is replaced by a generic network toast; every
        // other message is shown as is.
        if(msg.equals("Unable to resolve host \"listings-portal.example\": No address associated with hostname")){
            Toast.makeText(getContext(), "Some internet problem, kindly check your network connection", Toast.LENGTH_SHORT).show();
        }
        else {
            Toasty.custom(Objects.requireNonNull(getContext()), msg, R.drawable.ic_cancel, R.color.red, 5, true, true).show();
        }
    }

    /**
     * Static so the task does not hold this fragment implicitly; results go to the Result it was
     * given rather than through onPostExecute.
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
        protected String doInBackground(String... arg0) {


            // "city" or an empty first argument fetches cities with callback type 0; anything else
            // is taken as a city name, with the user type as the second argument, and fetches
            // areas and companies with type 1.
            if (arg0[0].equals("city") || arg0[0].equals("")) {

                new ServicesFactory(result, 0).getCitiesAgentSearch();
            } else {

                new ListingsServicesFactory(result, 1).getAreasAndCompaniesAgentSearch(arg0[0],arg0[1]);


            }


            // The return value is unused; onPostExecute ignores it.
            return String.valueOf(0);
        }

        @Override
        protected void onProgressUpdate(String... text) {
        }

        @Override
        protected void onPostExecute(String value) {

        }
    }

}
