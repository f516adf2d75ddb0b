/*
 * Lists either the user's own projects or a paged search of projects in one city, narrowed by area
 * or title, with the mode chosen from the "from" extra in onCreate. Requests go out through
 * service factories that answer on onSuccess or onFailure with an identity code: 0 for a search
 * page, 1 for own projects, 2 for the city, area and title filter lists. The filter fields, the
 * min/max window, total and notfromscroll are shared by the dialog listeners, the scroll listener
 * and the callbacks, and each search reads them when sent. Tapping a row opens a view screen for
 * search results or an edit screen for own projects.
 */
package com.calrara.ui.projects.searchproject;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrara.app.R;
import com.calrara.helpers.Helper;
import com.calrara.helpers.shared_prefs.Prefernces;
import com.calrara.ui.agent.CityModel;
import com.calrara.ui.projects.ownproject.OwnProjectViewUpdateActivity;
import com.calrara.ui.projects.searchproject.othersprojectsview.ProjectItemClicked;
import com.calrara.ui.projects.searchproject.othersprojectsview.ProjectModel;
import com.calrara.ui.projects.searchproject.othersprojectsview.ProjectViewScreenActivity;
import com.veltavan.app.ui.services.ListingsServicesFactory;
import com.veltavan.app.ui.services.Result;
import com.veltavan.app.ui.services.ServicesFactory;

import es.dmoral.toasty.Toasty;

import in.galaxyofandroid.spinerdialog.SpinnerDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SearchAndOwnProjectsActivity extends AppCompatActivity implements Result, ProjectItemClicked {
    /**
     * Option lists for the three search dialogs; they are emptied and refilled in place when
     * filter data or the chosen city changes.
     */
    private List<String> cities = new ArrayList<>(), areas = new ArrayList<>(), titles = new ArrayList<>();
    private TextView headingTv, spinnerCity, spinnerArea, spinnerTitle, noDataTv;
    private SpinnerDialog spinnerDialogCity, spinnerDialogArea, spinnerDialogTitle;
    private CardView dialog;
    private LinearLayout searchll;
    private ImageView dialogImg;
    /**
     * total is the match count from the last search; min and max bound the requested window,
     * starting at 0 and 4 and reset there by every non-scroll search result.
     */
    private int total, min=0, max = 4;
    /**
     * city, area and title start as "all" and are sent as they are; notfromscroll decides in
     * onSuccess and onFailure whether a result extends the list or replaces it.
     */
    private String from, notfromscroll = "no", city = "all", area = "all", title="all";
    private RecyclerView projectsRv;
    ArrayList<ProjectModel> projectModels = new ArrayList<>();
    /**
     * Lets the last-page branch of the scroll listener run once; nothing sets it back to true.
     */
    boolean visited = true;
    private NestedScrollView nestedSv;
    /**
     * Per-city area and title lists from the filter fetch, read by selectArea and selectTitle.
     */
    ArrayList<ProjectDataModel> projectCityTitle = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.statusBarColor(this);
        setContentView(R.layout.activity_search_and_own_projects);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initView();
        Intent intent = getIntent();
        if (intent != null) {
            // Own mode hides the search controls and loads only the user's projects; any other
            // value, a missing extra included, is search mode.
            if (Objects.equals(intent.getStringExtra("from"), "own")) {
                headingTv.setText("Your Projects");
                from = "own";
                searchll.setVisibility(View.GONE);
                spinnerCity.setVisibility(View.GONE);
            } else {
                // The heading uses the raw extra, so an empty city reads "Projects in " while the
                // search falls back to Islamabad; a null extra leaves city null.
                headingTv.setText("Projects in "+ intent.getStringExtra("city"));
                city=intent.getStringExtra("city");
                if (city != null && city.isEmpty()) {
                    city="Islamabad";
                }
                from = "other";
                spinnerCity.setText(city);
                dialog.setVisibility(View.VISIBLE);
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotate_image);
                dialogImg.startAnimation(anim);
                // Search mode sends two requests, the filter lists here and the first page below,
                // and either may answer first.
                new ListingsServicesFactory(this, 2).fetchAllProjectsCitiesAreasTitles();
            }
            if (from.equals("own"))
                setData1();
            else {
                setData();
            }
        }

        nestedSv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // reached the bottom of the scroll content
                if (scrollY == (v.getChildAt(0).getHeight() - v.getHeight())) {
                    // Runs when the scroll view sits at its bottom. Once max reaches total, say
                    // total 3 with max 4, max is clamped to 3 and a fetch goes out only if min is
                    // below it, and only the first time; while max is below total, say 12 with max
                    // 4, each bottom hit calls setData with the current window. Own mode never
                    // fetches here.
                    if (total - max <= 0) {
                        if (visited) {
                            max = total;
                            if (min < total) {
                                notfromscroll = "no";
                                if (!from.equals("own")) {
                                    setData();
                                }
                            }
                        }
                        visited = false;
                    } else {
                        if (max < total) {
                            notfromscroll = "no";
                            if (!from.equals("own")) {
                                setData();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Must run after setContentView and before any of these views is used.
     */
    private void initView() {
        headingTv = findViewById(R.id.headingTv);
        projectsRv = findViewById(R.id.projectsRv);
        nestedSv = findViewById(R.id.nestedSv);
        dialog = findViewById(R.id.dialog);
        searchll = findViewById(R.id.searchll);
        dialogImg = findViewById(R.id.imageProgress);
        spinnerCity = findViewById(R.id.spinnerCity);
        spinnerArea = findViewById(R.id.spinnerArea);
        spinnerTitle = findViewById(R.id.spinnerTitle);
        noDataTv = findViewById(R.id.noDataTv);
    }
    /**
     * A city pick resets area and title to "all", clears their texts, rebuilds both dialogs for
     * the new city and starts a fresh search.
     */
    private void selectCity() {
        spinnerDialogCity = new SpinnerDialog(this, (ArrayList<String>) cities, "Select or search City", "Done");// With No Animation
        spinnerDialogCity.setCancellable(true); // for cancellable
        spinnerDialogCity.setShowKeyboard(false);
        spinnerCity.setOnClickListener(view -> spinnerDialogCity.showSpinerDialog());
        spinnerDialogCity.bindOnSpinerListener((item, position) -> {
            spinnerCity.setText(item);
            city = item;
            area = "all";
            title = "all";
            headingTv.setText("Projects in "+ city);
            notfromscroll = "no";
            spinnerTitle.setText("");
            spinnerArea.setText("");
            selectArea();
            selectTitle();
            setData();
        });
    }
    /**
     * Empties areas in place, then collects the areas of each entry whose city matches the current
     * one ignoring case.
     */
    private void selectArea() {
        if (areas.size() > 0)
            areas.removeAll(areas);

        for (int x = 0; x < projectCityTitle.size(); x++) {
            if (projectCityTitle.get(x).getCity().equalsIgnoreCase(city))
                for (int y = 0; y < projectCityTitle.get(x).getArea().size(); y++) {
                    areas.add(projectCityTitle.get(x).getArea().get(y).getArea());
                }
        }
        spinnerDialogArea = new SpinnerDialog(this, (ArrayList<String>) areas, "Select or search Area", "Done");// With No Animation
        spinnerDialogArea.setCancellable(true); // for cancellable
        spinnerDialogArea.setShowKeyboard(false);
        spinnerArea.setOnClickListener(view -> spinnerDialogArea.showSpinerDialog());
        spinnerDialogArea.bindOnSpinerListener((item, position) -> {
            spinnerArea.setText(item);
            area = item;
            title = "all";
            spinnerTitle.setText("");
            notfromscroll = "no";
            setData();

        });
    }
    /**
     * Like selectArea for titles; since a title pick resets area and an area pick resets title, a
     * search carries at most one of a specific area or title.
     */
    private void selectTitle() {
        if (titles.size() > 0)
            titles.removeAll(titles);

        for (int x = 0; x < projectCityTitle.size(); x++) {
            if (projectCityTitle.get(x).getCity().equalsIgnoreCase(city))
                for (int y = 0; y < projectCityTitle.get(x).getTitle().size(); y++) {
                    titles.add(projectCityTitle.get(x).getTitle().get(y).getTitle());
                }
        }
        spinnerDialogTitle = new SpinnerDialog(this, (ArrayList<String>) titles, "Select or search Title", "Done");// With No Animation
        spinnerDialogTitle.setCancellable(true); // for cancellable
        spinnerDialogTitle.setShowKeyboard(false);
        spinnerTitle.setOnClickListener(view -> spinnerDialogTitle.showSpinerDialog());
        spinnerDialogTitle.bindOnSpinerListener((item, position) -> {
            spinnerTitle.setText(item);
            spinnerArea.setText("");
            title = item;
            area = "all";
            notfromscroll = "no";
            setData();

        });
    }
    /**
     * Shows the loader and asks for the current window under the current filters and user id; the
     * answer arrives as identity 0.
     */
    private void setData() {
        dialog.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotate_image);
        dialogImg.startAnimation(anim);
        new ListingsServicesFactory(this, 0).advanceSearchProjects(city, area, title, Prefernces.getUserId(this), min, max);
    }

    /**
     * Fetches all of the user's own projects in one unpaged request; the answer arrives as
     * identity 1.
     */
    private void setData1(){
        dialog.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotate_image);
        dialogImg.startAnimation(anim);
        new ServicesFactory(this, 1).getDeveloperOwnProjects(Prefernces.getUserId(this));
    }
    @Override
    public void onSuccess(String result, int identity) {
        dialog.setVisibility(View.GONE);
        // The filter lists (identity 2) may arrive after the search's "no data": they leave the
        // list as the search left it.
        if (identity != 2) {
            noDataTv.setVisibility(View.GONE);
            projectsRv.setVisibility(View.VISIBLE);
        }
        if (identity == 0) {
            Type agentPlumbersModelsType = new TypeToken<List<ProjectModel>>() {
            }.getType();
            ArrayList<ProjectModel> list;
            // A search result is the JSON list and the total count joined by "---"; the count
            // feeds total and the heading.
            String[] arrOfStr = result.split("---");
            list = new Gson().fromJson(arrOfStr[0], agentPlumbersModelsType);

            // With "yes" the window moves forward, e.g. 0–4 to 5–9, and the page is appended;
            // otherwise it returns to 0–4 and the list is replaced.
            if (notfromscroll.equals("yes")) {
                min = max+1;
                max = max + 5;
                total = Integer.parseInt(arrOfStr[1]);
                projectModels.addAll(list);
            } else {
                min =0;max=4;
                projectModels.clear();
                total = Integer.parseInt(arrOfStr[1]);
                projectModels.addAll(list);
            }
            projectsRv.setVisibility(View.VISIBLE);
            // A new adapter and layout manager are set on every page, over the same projectModels
            // list.
            ProjectSimpleSearchItemAdapter plumbersAdapters = new ProjectSimpleSearchItemAdapter(projectModels, this, "other");
            projectsRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            projectsRv.setAdapter(plumbersAdapters);
            headingTv.setText(arrOfStr[1]+" Projects in "+ city);
        } else if(identity == 1) {
            Type agentPlumbersModelsType1 = new TypeToken<List<ProjectModel>>() {
            }.getType();
            ArrayList<ProjectModel> list1;
            String[] arrOfStr = result.split("---");
            list1 = new Gson().fromJson(arrOfStr[0], agentPlumbersModelsType1);
            projectsRv.setVisibility(View.VISIBLE);
            // Own projects go into their own list with the "own" tag, so taps open the edit
            // screen.
            ProjectSimpleSearchItemAdapter plumbersAdapters = new ProjectSimpleSearchItemAdapter(list1, this, "own");
            projectsRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            projectsRv.setAdapter(plumbersAdapters);
        } else if(identity == 2){
            Type agentPlansModelsType = new TypeToken<List<CityModel>>() {
            }.getType();
            // Here the first part is the per-city project data and the second the city list.
            String[] arrOfStr = result.split("---");
            List<CityModel> blogmodel2;
            blogmodel2 = new Gson().fromJson(arrOfStr[1], agentPlansModelsType);
            if (cities.size() > 0)
                cities.removeAll(cities);
            for (CityModel blog :blogmodel2) {
                cities.add(blog.getCity());
            }

            Type agentPlansModelsType1 = new TypeToken<List<ProjectDataModel>>() {
            }.getType();

            List<ProjectDataModel> blogmodel21 = new Gson().fromJson(arrOfStr[0], agentPlansModelsType1);
            // Entries are appended, so a later filter fetch adds to the earlier ones.
            projectCityTitle.addAll(blogmodel21);
            // The dialogs are rebuilt only once the data they read is in place.
            selectCity();
            selectArea();
            selectTitle();
        }
    }


    @Override
    public void onFailure(String error, int identity) {
        dialog.setVisibility(View.GONE);
        // Matches one exact host-lookup message; other network errors get no toast.
        if (error.equals("Unable to resolve host \"estate-api.example\": No address associated with hostname")){
            Toast.makeText(this, "Some internet problem, kindly check your network connection", Toast.LENGTH_SHORT).show();
        }
        // For a fresh search, a no-data answer to identity 0 swaps the list for the empty-state
        // text; other errors leave the screen as it is.
        if (notfromscroll.equals("no")){
            if (error.equalsIgnoreCase("No Data Found.") || error.equalsIgnoreCase("no data"))
                if (identity == 0) {
                    noDataTv.setVisibility(View.VISIBLE);
                    projectsRv.setVisibility(View.GONE);
                }
        } else {
            // For a scroll-driven search, running out of results shows a toast and fetches the
            // filter lists again, whose success hides the loader.
            if (identity == 0) {
                Toasty.custom(this, "No more projects exists", R.drawable.ic_cancel, R.color.red, 5, true, true).show();
                dialog.setVisibility(View.VISIBLE);
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotate_image);
                dialogImg.startAnimation(anim);
                new ListingsServicesFactory(this, 2).fetchAllProjectsCitiesAreasTitles();
            }
        }
    }

    @Override
    public void onProjectItemClicked(ProjectModel model, String from) {
        // Any tag other than "other" opens the edit screen; both screens get the model in the
        // "project" extra.
        if (from.equals("other")) {
            Intent intent = new Intent(this, ProjectViewScreenActivity.class);
            intent.putExtra("project", model);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, OwnProjectViewUpdateActivity.class);
            intent.putExtra("project", model);
            startActivity(intent);
        }
    }

    /**
     * Takes a View so a click handler can call it, then goes through the normal back handling.
     */
    public void onBackBtnPress(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
