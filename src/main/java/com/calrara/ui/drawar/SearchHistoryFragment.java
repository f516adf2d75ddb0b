/*
 * Reads every saved search from the Room DAO while the view is built and lists them in the reverse
 * of the DAO's order, or shows the empty-history text instead. A tapped search opens the results
 * screen. The host passes "main" or another value through newInstance, and close() uses it to
 * choose which activity's static mainBg and fragmentContainer to switch back, so that host must
 * have set those views. Both the on-screen back button and the hardware back key end in close().
 */
package com.calrara.ui.drawar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrara.app.R;
import com.calrara.room.RoomDatabase;
import com.calrara.ui.agent.DashboardActivity;
import com.calrara.ui.home.HomeActivity;
import com.calrara.ui.listingsearches.property.PropertySearchResultActivity;
import com.calrara.ui.listingsearches.property.advance.SearchModel;

import java.util.Collections;
import java.util.List;

/**
 * The advance searches the user ran, newest first; a tap runs one again. Hosted in the
 * fragementContainer of HomeActivity ("main") or DashboardActivity ("dash"), whose main view comes
 * back on Back.
 */
public class SearchHistoryFragment extends Fragment implements SearchHistoryItemClicked {

    /**
     * Set in onAttach and used for the database, the layout manager and the result intent, so it
     * is valid only while the fragment is attached.
     */
    private Context context;
    private String from;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * The value goes into the arguments Bundle rather than a field, so it survives recreation of
     * the fragment and is read back in onCreateView.
     */
    public static SearchHistoryFragment newInstance(String from) {
        SearchHistoryFragment fragment = new SearchHistoryFragment();
        Bundle args = new Bundle();
        args.putString("from", from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_history, container, false);
        if (getArguments() != null) {
            from = getArguments().getString("from");
        }
        RecyclerView historyRv = view.findViewById(R.id.historyRv);
        TextView noHistoryTv = view.findViewById(R.id.noHistoryTv);
        view.findViewById(R.id.backBtn).setOnClickListener(v -> close());

        // The root view holds focus so that it gets the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener((v, keyCode, event) -> {
            // Only the up event is handled, and returning true consumes it so the host does not
            // also act on this press.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                close();
                return true;
            }
            return false;
        });

        // The query runs right here in onCreateView, before the view is returned.
        List<SearchModel> searches = RoomDatabase.getInstance(context).notifiedSearchesModelDao().getAllSearches();
        if (searches.isEmpty()) {
            historyRv.setVisibility(View.GONE);
            noHistoryTv.setVisibility(View.VISIBLE);
        } else {
            // Reverses the returned list in place before handing it to the adapter, which keeps
            // this same list.
            Collections.reverse(searches);
            historyRv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            historyRv.setAdapter(new SearchHistoryAdapter(searches, this));
        }
        return view;
    }

    /**
     * Shows the host's main view again and takes this fragment off the host's back stack.
     */
    private void close() {
        // Any other value of from, null included, goes to DashboardActivity's views.
        if ("main".equals(from)) {
            HomeActivity.mainBg.setVisibility(View.VISIBLE);
            HomeActivity.fragmentContainer.setVisibility(View.GONE);
        } else {
            DashboardActivity.mainBg.setVisibility(View.VISIBLE);
            DashboardActivity.fragmentContainer.setVisibility(View.GONE);
        }
        // popBackStack is asynchronous and removes the top entry of the parent manager's back
        // stack.
        getParentFragmentManager().popBackStack();
    }

    @Override
    public void onSearchItemClicked(SearchModel searchModel) {
        Intent intent = new Intent(context, PropertySearchResultActivity.class);
        // "advancesearch" makes PropertySearchResultActivity read every filter from the
        // SearchModel extra, which it fetches with getParcelableExtra.
        intent.putExtra("from", "advancesearch");
        intent.putExtra("search", searchModel);
        startActivity(intent);
    }
}
