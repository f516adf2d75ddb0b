package com.calrara.ui.listingsearches.property.advance;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrara.app.R;
import com.calrara.helpers.Helper;
import com.calrara.ui.otherAgents.AgentsSearchFragment;

/**
 * The app's searches under one tab strip: Property (and Map, which has no map of its own to open
 * without a listing's location, so it searches properties too), Professional (the agents search),
 * and E-showroom, which is coming soon. The "from" extra (home-property, home-map, dash-property)
 * picks the first tab and tells the property search which screen it was opened from.
 */
public class AdvanceAppSearchesActivity extends AppCompatActivity implements HeadingItemClicked {

    /**
     * Hidden while the coming-soon text shows; every search shown through showSearch or
     * showPropertySearch makes it visible again.
     */
    private FrameLayout searchContainer;
    private TextView comingSoonTv;
    private String from;
    /**
     * True while this screen swaps the search in the container, so the swap is not taken for the
     * professionals search closing itself.
     */
    private boolean switching;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.statusBarColor(this);
        setContentView(R.layout.activity_advance_app_searches);

        searchContainer = findViewById(R.id.searchContainer);
        comingSoonTv = findViewById(R.id.comingSoonTv);
        from = getIntent().getStringExtra("from");

        RecyclerView searchForRv = findViewById(R.id.searchForRv);
        searchForRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // Only "home-map" starts on the Map heading; any other or missing "from" starts on
        // Property.
        searchForRv.setAdapter(new HeadingAdapter(this, "searchfor", this,
                "home-map".equals(from) ? "Map" : "Property"));

        // On Back the professionals search removes itself (tag "search"); the screen closes with it.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDetached(@NonNull FragmentManager fm, @NonNull Fragment f) {
                // A detach during finishing or a configuration change is not the user leaving the
                // search, so only a detach outside those and outside a swap closes the screen.
                if (f instanceof AgentsSearchFragment && !switching && !isFinishing() && !isChangingConfigurations()) {
                    finish();
                }
            }
        }, false);

        // Runs on recreation too, so a restored professionals search is replaced by the property
        // search, under the switching flag.
        showPropertySearch();
    }

    /**
     * The property search is told "main" when opened from the home screen, "dash" otherwise.
     */
    private void showPropertySearch() {
        // Tapping Property or Map while a property search is shown keeps that fragment and what
        // was entered in it; only the views come back.
        if (!(getSupportFragmentManager().findFragmentById(R.id.searchContainer) instanceof PropertySearchFragment)) {
            // A null "from" gives "dash".
            showSearch(PropertySearchFragment.newInstance(from != null && from.startsWith("home") ? "main" : "dash"), "advance");
        } else {
            comingSoonTv.setVisibility(View.GONE);
            searchContainer.setVisibility(View.VISIBLE);
        }
    }

    private void showSearch(Fragment fragment, String tag) {
        comingSoonTv.setVisibility(View.GONE);
        searchContainer.setVisibility(View.VISIBLE);
        // commitNow detaches the replaced fragment before it returns, so the callback sees
        // switching as true; with a deferred commit the detach would come after the reset and
        // close the screen.
        switching = true;
        getSupportFragmentManager().beginTransaction().replace(R.id.searchContainer, fragment, tag).commitNow();
        switching = false;
    }

    @Override
    public void onHeadingItemClicked(String str, String type) {
        switch (str) {
            case "Property":
            case "Map":
                showPropertySearch();
                break;
            case "Professional":
                showSearch(AgentsSearchFragment.newInstance("appsearches"), "search");
                break;
            default:
                searchContainer.setVisibility(View.GONE);
                // Any other heading, e.g. "E-showroom", reads "E-showroom is coming soon".
                comingSoonTv.setText(str + " is coming soon");
                comingSoonTv.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void onBackBtnPress(View view) {
        onBackPressed();
    }
}
