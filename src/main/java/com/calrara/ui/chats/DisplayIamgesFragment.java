/*
 * Shows a list of photo names as a swipeable pager with dot indicators, over MessagingActivity.
 * newInstance stores the names in the arguments bundle. onViewCreated reads them back and builds
 * an ImagesPagerAdapter with the context saved in onAttach. Closing, by the back button or the
 * back key, shows MessagingActivity's static mainBg and hides its static fragmentContainer. It
 * then removes the fragment added under the tag "images", so the fragment must be added with that
 * tag for the removal to happen.
 */
package com.calrara.ui.chats;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calrara.app.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link DisplayIamgesFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DisplayIamgesFragment extends Fragment implements View.OnClickListener {

    private ViewPager pager;
    private DotsIndicator indicator;
    /**
     * Set in onAttach, which runs before onCreateView and onViewCreated, so the pager adapter is
     * built with a non-null context.
     */
    Context context;
    private ArrayList<String> photos = new ArrayList<>();

    public DisplayIamgesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Photo names go in the arguments bundle rather than a field, so they are still there if the
     * system recreates the fragment.
     */
    public static DisplayIamgesFragment newInstance(ArrayList<String> photos) {
        DisplayIamgesFragment fragment = new DisplayIamgesFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("photos", photos);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_display_iamges, container, false);
        indicator = view.findViewById(R.id.dots_indicator);
        pager = view.findViewById(R.id.pager);
        view.findViewById(R.id.backBtn).setOnClickListener(this);
        // The view must hold focus for the key listener to receive the back key. The handler acts
        // only on the key's release, so one press closes the screen once.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    MessagingActivity.mainBg.setVisibility(View.VISIBLE);
                    MessagingActivity.fragmentContainer.setVisibility(View.GONE);
                    Fragment isFragment = getFragmentManager().findFragmentByTag("images");
                    if (isFragment != null)
                        getFragmentManager().beginTransaction().remove(isFragment).commit();
                    return true;
                }

                return false;

            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, photos stays the empty list, and an empty list leaves the pager with
        // no adapter.
        if (getArguments() != null) {
            photos = getArguments().getStringArrayList("photos");
        }
        if (photos.size() > 0) {
            ImagesPagerAdapter adapter = new ImagesPagerAdapter(photos, context);
            pager.setAdapter(adapter);
            indicator.setViewPager(pager);

        }

    }

    /**
     * Runs the same closing steps as the back-key handler.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backBtn) {
            MessagingActivity.mainBg.setVisibility(View.VISIBLE);
            MessagingActivity.fragmentContainer.setVisibility(View.GONE);
            Fragment isFragment = getFragmentManager().findFragmentByTag("images");
            if (isFragment != null)
                getFragmentManager().beginTransaction().remove(isFragment).commit();
        }
    }

}
