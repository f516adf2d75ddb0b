/*
 * Runs the advanced property search form. The fragment inflates its layout, connects adapters for
 * listing purpose, subtype, bed and bath counts and checkbox lists, and stores each choice in its
 * own fields through the callback interfaces it implements. When the network is available it sends
 * two service requests: min/max data with request code 0, and areas for Islamabad with request
 * code 1. onSuccess parses each JSON reply with Gson and then builds the city or area picker. Unit
 * spinners reset the seekbar limits, and the seekbars write the chosen ranges back to fields. The
 * search button packs the fields into a SearchModel, saves it through the Room DAO and opens the
 * result activity with it.
 */
package com.calrara.ui.listingsearches.property.advance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrara.app.R;
import com.calrara.helpers.PermissionsUtils;
import com.calrara.helpers.Utils;
import com.calrara.room.RoomDatabase;
import com.calrara.ui.agent.AreasModel;
import com.calrara.ui.agent.DashboardActivity;
import com.calrara.ui.home.HomeActivity;
import com.calrara.ui.listingsearches.property.CountAdapter;
import com.calrara.ui.listingsearches.property.CountItemClicked;
import com.calrara.ui.listingsearches.property.PropertySearchResultActivity;
import com.veltavan.app.ui.services.Result;
import com.veltavan.app.ui.services.ServicesFactory;

import es.dmoral.toasty.Toasty;

import in.galaxyofandroid.spinerdialog.SpinnerDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PropertySearchFragment extends Fragment implements
        View.OnClickListener,
        Result,
        CountItemClicked,
        SubTypeItemClicked,
        HeadingItemClicked,
        SearchCheckedItemClicked {
    /**
     * Set in onAttach and used later for the Room database, the result Intent and the checkbox
     * toasts.
     */
    private Context context;
    /**
     * Read from the "from" argument. The back button branch of onClick calls equals on it, so it
     * must be set whenever that branch runs.
     */
    private String from;
    /**
     * spinnerDialog is the city picker built in selectCity, and spinnerDialog1 is the area picker
     * built in selectArea. Both are rebuilt each time their data arrives.
     */
    private SpinnerDialog spinnerDialog, spinnerDialog1;

    /**
     * Static fields outlive this instance: a new fragment sets listingType back to "all" (its
     * "All" heading), and searchBtn and forProperty keep references to old views.
     */
    public static String listingType = "all";
    /**
     * Search criteria start at "all". The radio buttons replace type with "Commercial", "Plot" or
     * "Residential", and the subtype adapter callback replaces subtype.
     */
    private String type = "all";
    private String subtype = "all";
    /**
     * The default city matches the first areas request in fetchData and the text that selectCity
     * puts on citySearch.
     */
    private String city = "Islamabad";
    private String area = "all";
    /**
     * The max bounds stay 0 until a seekbar reports a final value. beds and baths stay 0 until a
     * count item is clicked.
     */
    private int minsize = 1,
            maxsize = 0,
            minprice = 1,
            maxprice = 0,
            beds = 0,
            baths = 0;
    public static ScrollView forProperty;
    private TextView pricerangeText, arearangeText, citySearch, areaSearch, pricerangeMaxText, arearangeMaxText;
    private TextView addATv, removeATv, addMTv, removeMTv;
    private RecyclerView subtypeRv;
    private LinearLayout bedll, bathll, additionalLL, moreLL;
    private RelativeLayout moreRL;
    public static TextView searchBtn;
    private CardView dialog;
    private ImageView dialogImg;
    private SubTypeAdapter subTypeAdapter;
    /**
     * minMaxModels holds the parsed reply to request 0. minMaxModel is its first element and stays
     * null until that reply arrives, which is why the area unit listener checks it.
     */
    ArrayList<MinMaxModel> minMaxModels;
    MinMaxModel minMaxModel = null;
    /**
     * cities and areas are handed to the SpinnerDialogs and refilled in place by onSuccess.
     * conditions and availabilties collect checked values without duplicates.
     */
    private ArrayList<String> cities, areas, conditions, availabilties;
    private CrystalRangeSeekbar seekbarPrice, seekbarArea;
    private Spinner unitArea, unitPrice;
    /**
     * Mirrors the area unit spinner and is updated on every selection. The onSuccess Kanal branch
     * reads it to decide whether to apply server limits at once.
     */
    private String sizetype = "all";
    String pricetype;
    public PropertySearchFragment() {
    }

    /**
     * Keeps the host context so later callbacks can use it after the fragment is attached.
     */
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Puts the caller tag into the arguments Bundle, which keeps it across fragment re-creation.
     * onCreateView reads it back into from.
     */
    public static PropertySearchFragment newInstance(String from) {
        PropertySearchFragment fragment = new PropertySearchFragment();
        Bundle args = new Bundle();
        args.putString("from", from);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Finds all views, starts the data fetch, builds the list adapters, and attaches listeners to
     * the seekbars and unit spinners before returning the inflated root.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_listing_search, container, false);
        // listingType is static, so an earlier instance may have left another value. It is reset
        // here before SubTypeAdapter receives it below.
        listingType = "all";
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            from = getArguments().getString("from");
        }
        searchBtn = root.findViewById(R.id.searchBtn);

        cities = new ArrayList<>();
        areas = new ArrayList<>();
        conditions = new ArrayList<>();
        availabilties = new ArrayList<>();

        seekbarPrice = root.findViewById(R.id.priceSb);
        seekbarArea = root.findViewById(R.id.areaSb);

        pricerangeMaxText = root.findViewById(R.id.pricerangemaxTv);
        arearangeMaxText = root.findViewById(R.id.pareamaxTv);

        RecyclerView conditionRv = root.findViewById(R.id.conditionRv);
        RecyclerView availabilityRv = root.findViewById(R.id.availabilityRv);
        RecyclerView bedRv = root.findViewById(R.id.bedRv);
        RecyclerView bathRv = root.findViewById(R.id.bathRv);
        subtypeRv = root.findViewById(R.id.subTypeRv);
        RecyclerView pforRv = root.findViewById(R.id.pforRv);
        RecyclerView sforRv = root.findViewById(R.id.sforRv);

        forProperty = root.findViewById(R.id.propertySearchScroll);
        bedll = root.findViewById(R.id.bedll);
        bathll = root.findViewById(R.id.bathll);
        additionalLL = root.findViewById(R.id.additionalLL);
        moreLL = root.findViewById(R.id.moreLL);
        addATv = root.findViewById(R.id.additionalAdd);
        removeATv = root.findViewById(R.id.additionalRemove);
        addMTv = root.findViewById(R.id.moreAdd);
        removeMTv = root.findViewById(R.id.moreRemove);
        moreRL = root.findViewById(R.id.moreRl);

        pricerangeText = root.findViewById(R.id.pricerangeText);
        arearangeText = root.findViewById(R.id.arearangeText);

        dialog = root.findViewById(R.id.dialog);
        dialogImg = root.findViewById(R.id.imageProgress);

        unitArea = root.findViewById(R.id.areaUnits);
        unitPrice = root.findViewById(R.id.priceUnits);

        // This fragment handles these clicks itself, and onClick tells them apart by view id.
        root.findViewById(R.id.additionalAdd).setOnClickListener(this);
        root.findViewById(R.id.additionalRemove).setOnClickListener(this);
        root.findViewById(R.id.moreRemove).setOnClickListener(this);
        root.findViewById(R.id.moreAdd).setOnClickListener(this);
        root.findViewById(R.id.radio_commercial).setOnClickListener(this);
        root.findViewById(R.id.radio_plot).setOnClickListener(this);
        root.findViewById(R.id.radio_residential).setOnClickListener(this);
        root.findViewById(R.id.searchBtn).setOnClickListener(this);

        citySearch = root.findViewById(R.id.citySp);
        areaSearch = root.findViewById(R.id.areaSp);

        // Without internet no request is sent, so cities and areas stay empty and neither picker
        // dialog is built, because selectCity and selectArea run only from onSuccess.
        // requireNonNull throws if the fragment has no activity.
        if (PermissionsUtils.isInternetAvailable(Objects.requireNonNull(getActivity()))) {
            fetchData();
        }


        // The "propertyfor" tag returns as the from argument of onHeadingItemClicked, which
        // changes listingType only for that tag.
        HeadingAdapter headingAdapter = new HeadingAdapter(getContext(), "propertyfor", this);
        pforRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        pforRv.setAdapter(headingAdapter);

        // Starts with the "R" subtype set, the same one the residential radio branch builds.
        subTypeAdapter = new SubTypeAdapter(getContext(), this, "R", listingType);
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(getContext(),
                        LinearLayoutManager.HORIZONTAL,
                        false);
        subtypeRv.setLayoutManager(linearLayoutManager);
        subtypeRv.setAdapter(subTypeAdapter);


        // The "bed" and "bath" tags return as the from argument of onCountItemClicked and decide
        // which field is set.
        CountAdapter countAdapterBed = new CountAdapter(this, "bed");
        bedRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        bedRv.setAdapter(countAdapterBed);

        CountAdapter countAdapterbath = new CountAdapter(this, "bath");
        bathRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        bathRv.setAdapter(countAdapterbath);

        // The "conditions" tag sends onChecked and onUnchecked to the conditions list. The
        // "availability" tag falls into their else branch.
        SearchCheckboxAdapter checkboxAdapter = new SearchCheckboxAdapter(this, "conditions");
        conditionRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        conditionRv.setAdapter(checkboxAdapter);

        SearchCheckboxAdapter checkboxAdapter1 = new SearchCheckboxAdapter(this, "availability");
        availabilityRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        availabilityRv.setAdapter(checkboxAdapter1);


        // Runs when the thumbs are released. Each bound gets a unit label from strict greater-than
        // checks, largest first. For example, 150000 fails the first two checks and passes >
        // 100000, so it gets "Lakh". Exactly 100000 fails that check and gets "Hazar". Values of
        // 1000 or less get an empty label.
        seekbarPrice.setOnRangeSeekbarFinalValueListener((minValue, maxValue) -> {
            String min = "";
            if ((Long) minValue > 1000000000) {
                min = "Arab";
            } else if ((Long) minValue > 10000000) {
                min = "Crore";
            } else if ((Long) minValue > 100000) {
                min = "Lakh";
            } else if ((Long) minValue > 1000) {
                min = "Hazar";
            }

            String max = "";
            if ((Long) maxValue > 1000000000) {
                max = "Arab";
            } else if ((Long) maxValue > 10000000) {
                max = "Crore";
            } else if ((Long) maxValue > 100000) {
                max = "Lakh";
            } else if ((Long) maxValue > 1000) {
                max = "Hazar";
            }
            pricerangeText.setText(Utils.numberConversion((Long) minValue, min) + " : " + Utils.numberConversion((Long) maxValue, max));
            // The seekbar reports Long values, but the price fields are int. With the "Arab" unit
            // the max reaches 10000000000, so a value past Integer.MAX_VALUE (2147483647) is taken
            // as that.
            minprice = (int) Math.min((Long) minValue, Integer.MAX_VALUE);
            maxprice = (int) Math.min((Long) maxValue, Integer.MAX_VALUE);
        });

        // Reads the current unit selections once so the fields hold a value before any selection
        // event arrives.
        sizetype = String.valueOf(unitArea.getSelectedItem());
        pricetype = String.valueOf(unitPrice.getSelectedItem());
        // Each price unit sets the seekbar maximum and its label, and the minimum is always 1. For
        // example, "Lakh" gives a max of 10000000 labelled "100 Lakh". A unit not listed in the
        // switch leaves the range unchanged.
        unitPrice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                pricetype = String.valueOf(unitPrice.getSelectedItem());
                switch (pricetype) {
                    case "Hazar":
                        pricerangeMaxText.setText("MAX \n 100 Hazar");
                        seekbarPrice.setMaxValue(100000);
                        seekbarPrice.setMinValue(1);
                        break;
                    case "Lakh":
                        pricerangeMaxText.setText("MAX \n 100 Lakh");
                        seekbarPrice.setMaxValue(10000000);
                        seekbarPrice.setMinValue(1);
                        break;
                    case "10 Lakh":
                        pricerangeMaxText.setText("MAX \n 10 Lakh");
                        seekbarPrice.setMaxValue(1000000);
                        seekbarPrice.setMinValue(1);
                        break;
                    case "Crore":
                        pricerangeMaxText.setText("MAX \n 100 Crore");
                        seekbarPrice.setMaxValue(1000000000);
                        seekbarPrice.setMinValue(1);
                        break;
                    case "10 Crore":
                        pricerangeMaxText.setText("MAX \n 10 Crore");
                        seekbarPrice.setMaxValue(100000000);
                        seekbarPrice.setMinValue(1);
                        break;
                    case "Arab":
                        pricerangeMaxText.setText("MAX \n 10 Arab");
                        // The long literal is needed because 10000000000 is larger than the int
                        // range.
                        seekbarPrice.setMaxValue(10000000000L);
                        seekbarPrice.setMinValue(1);
                        break;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Sets the area seekbar maximum from server data once minMaxModel has loaded. The server
        // value is used only when it is above a floor: 100 for Marla, 20 for Kanal, 0 for SqFt.
        // Otherwise the floor is used. For example, a marla max of "250" gives 250, and "60" gives
        // 100. Before the reply arrives, only the label resets.
        unitArea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                sizetype = String.valueOf(unitArea.getSelectedItem());
                arearangeText.setText("Area");
                if (minMaxModel != null) {
                    switch (sizetype) {
                        case "Marla":
                            if (!minMaxModel.getMarlaSizeMax().isEmpty()) {
                                // Integer.parseInt runs before Float.parseFloat, so the server
                                // size values must be integer strings or a NumberFormatException
                                // is thrown.
                                if (Integer.parseInt(minMaxModel.getMarlaSizeMax()) > 100) {
                                    seekbarArea.setMaxValue(Float.parseFloat(minMaxModel.getMarlaSizeMax()));
                                    arearangeMaxText.setText("MAX\n" + minMaxModel.getMarlaSizeMax() + " marla");
                                } else {
                                    seekbarArea.setMaxValue(Float.parseFloat(String.valueOf(100)));
                                    arearangeMaxText.setText("MAX\n100 marla");
                                }
                            } else {
                                seekbarArea.setMaxValue(Float.parseFloat(String.valueOf(100)));
                                arearangeMaxText.setText("MAX\n100 marla");
                            }
                            break;
                        case "Kanal":
                            if (!minMaxModel.getKanalSizeMax().isEmpty()) {
                                if (Integer.parseInt(minMaxModel.getKanalSizeMax()) > 20) {
                                    seekbarArea.setMaxValue(Float.parseFloat(minMaxModel.getKanalSizeMax()));
                                    arearangeMaxText.setText("MAX\n" + minMaxModel.getKanalSizeMax() + " kanal");
                                } else {
                                    seekbarArea.setMaxValue(Float.parseFloat(String.valueOf(20)));
                                    arearangeMaxText.setText("MAX\n20 kanal");
                                }
                            } else {
                                seekbarArea.setMaxValue(Float.parseFloat(String.valueOf(20)));
                                arearangeMaxText.setText("MAX\n20 kanal");
                            }
                            break;
                        case "SqFt":
                            // For SqFt the check is for null rather than an empty string. A value
                            // of zero or below falls back to 2000.
                            if (minMaxModel.getSquareFeetSizeMax() == null) {
                                seekbarArea.setMaxValue(Float.parseFloat(String.valueOf(2000)));
                                arearangeMaxText.setText("MAX\n2000 sqft");
                            } else {
                                if (Integer.parseInt(minMaxModel.getSquareFeetSizeMax()) > 0) {
                                    seekbarArea.setMaxValue(Float.parseFloat(minMaxModel.getSquareFeetSizeMax()));
                                    arearangeMaxText.setText("MAX\n" + minMaxModel.getSquareFeetSizeMax() + " sqft");
                                } else {
                                    seekbarArea.setMaxValue(Float.parseFloat(String.valueOf(2000)));
                                    arearangeMaxText.setText("MAX\n2000 sqft");
                                }

                            }
                            break;
                    }
                }
            }


            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Shows the released range in the label and stores both ends as ints in minsize and
        // maxsize for the next search.
        seekbarArea.setOnRangeSeekbarFinalValueListener((minValue, maxValue) -> {
            arearangeText.setText(minValue + " : " + maxValue);
            minsize = Integer.parseInt(String.valueOf(minValue));
            maxsize = Integer.parseInt(String.valueOf(maxValue));
        });
        return root;
    }

    /**
     * Shows the progress card with a rotating image and sends both requests. Each reply goes to
     * onSuccess or onFailure, and each of those hides the card, so it disappears when the first
     * reply arrives.
     */
    private void fetchData() {
        dialog.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_image);
        dialogImg.startAnimation(animation);
        new ServicesFactory(this, 0).getMinMaxAdvanceSearch();
        new ServicesFactory(this, 1).getAreasForAdvancedSearch("Islamabad");
    }

    /**
     * Called after each successful request 0. It builds a city dialog that cannot be cancelled and
     * sets the label to "Islamabad" without changing the city field. Picking a city stores it and
     * requests that city's areas with code 1, which leads back to selectArea.
     */
    private void selectCity() {
        spinnerDialog =
                new SpinnerDialog(getActivity(), cities, "Select or search City", "Done");
        spinnerDialog.setCancellable(false);
        spinnerDialog.setShowKeyboard(false);


        citySearch.setText("Islamabad");
        citySearch.setOnClickListener(v -> spinnerDialog.showSpinerDialog());

        spinnerDialog.bindOnSpinerListener((item, position) -> {
            city = item;
            citySearch.setText(item);
            dialog.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_image);
            dialogImg.startAnimation(animation);
            new ServicesFactory(this, 1).getAreasForAdvancedSearch(item);
        });


    }

    /**
     * Builds the area picker only when the latest reply held at least one area. If it held none,
     * any earlier click listener on areaSearch stays in place. The area field keeps its last pick
     * until a new one is chosen.
     */
    private void selectArea() {
        if (areas.size() > 0) {
            spinnerDialog1 =
                    new SpinnerDialog(getActivity(), areas, "Select or search Area", "Done");
            spinnerDialog1.setCancellable(true);
            spinnerDialog1.setShowKeyboard(false);


            areaSearch.setOnClickListener(v -> spinnerDialog1.showSpinerDialog());

            spinnerDialog1.bindOnSpinerListener((item, position) -> {
                area = item;
                areaSearch.setText(item);
            });
        }

    }

    /**
     * Handles clicks from the form by switching on the clicked view's id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the additional section and swaps its add and remove toggles. The more section
            // stays collapsed with its add toggle showing. The scroll moves to the bottom so the
            // opened section is visible.
            case R.id.additionalAdd:
                additionalLL.setVisibility(View.VISIBLE);
                addATv.setVisibility(View.GONE);
                addMTv.setVisibility(View.VISIBLE);
                removeMTv.setVisibility(View.GONE);
                removeATv.setVisibility(View.VISIBLE);
                moreLL.setVisibility(View.GONE);
                forProperty.fullScroll(View.FOCUS_DOWN);
                break;
            // Collapsing also hides moreRL and moreLL, so the more section cannot stay open inside
            // a hidden parent.
            case R.id.additionalRemove:
                additionalLL.setVisibility(View.GONE);
                addATv.setVisibility(View.VISIBLE);
                removeATv.setVisibility(View.GONE);
                moreRL.setVisibility(View.GONE);
                moreLL.setVisibility(View.GONE);
                break;
            // Shows the host screen's main background again, choosing HomeActivity or
            // DashboardActivity by from. It then removes the child fragment tagged "advance" if
            // one exists.
            case R.id.backBtn:
                if (from.equals("main")) {
                    HomeActivity.mainBg.setVisibility(View.VISIBLE);
                    HomeActivity.fragmentContainer.setVisibility(View.GONE);
                } else {
                    DashboardActivity.mainBg.setVisibility(View.VISIBLE);
                    DashboardActivity.fragmentContainer.setVisibility(View.GONE);
                }
                final Fragment fragment = getChildFragmentManager().findFragmentByTag("advance");
                if (fragment != null) {
                    getChildFragmentManager().beginTransaction().remove(fragment).commit();
                }
                break;
            case R.id.moreAdd:
                moreLL.setVisibility(View.VISIBLE);
                addMTv.setVisibility(View.GONE);
                removeMTv.setVisibility(View.VISIBLE);
                forProperty.fullScroll(View.FOCUS_DOWN);
                break;
            case R.id.moreRemove:
                moreLL.setVisibility(View.GONE);
                addMTv.setVisibility(View.VISIBLE);
                removeMTv.setVisibility(View.GONE);
                break;
            // Each radio branch acts only if the button ended up checked. It builds a new
            // SubTypeAdapter for its code with the current listingType. subtype keeps its last
            // value until the new adapter reports a pick.
            case R.id.radio_commercial:
                boolean checked = ((RadioButton) view).isChecked();
                if (checked) {
                    subtypeRv.setVisibility(View.VISIBLE);
                    bedll.setVisibility(View.VISIBLE);
                    bathll.setVisibility(View.VISIBLE);
                    subTypeAdapter = new SubTypeAdapter(getContext(), this, "C", listingType);
                    LinearLayoutManager linearLayoutManager =
                            new LinearLayoutManager(getContext(),
                                    LinearLayoutManager.HORIZONTAL,
                                    false);
                    subtypeRv.setLayoutManager(linearLayoutManager);
                    subtypeRv.setAdapter(subTypeAdapter);
                    type = "Commercial";
                }
                break;
            case R.id.radio_plot:
                checked = ((RadioButton) view).isChecked();
                if (checked) {
                    subtypeRv.setVisibility(View.VISIBLE);
                    // Plot hides the bed and bath rows. The beds and baths fields still keep any
                    // earlier picks and go into the SearchModel.
                    bedll.setVisibility(View.GONE);
                    bathll.setVisibility(View.GONE);
                    subTypeAdapter = new SubTypeAdapter(getContext(), this, "P", listingType);
                    LinearLayoutManager linearLayoutManager =
                            new LinearLayoutManager(getContext(),
                                    LinearLayoutManager.HORIZONTAL,
                                    false);
                    subtypeRv.setLayoutManager(linearLayoutManager);
                    subtypeRv.setAdapter(subTypeAdapter);
                    type = "Plot";
                }
                break;
            case R.id.radio_residential:
                checked = ((RadioButton) view).isChecked();
                if (checked) {
                    subtypeRv.setVisibility(View.VISIBLE);
                    bedll.setVisibility(View.VISIBLE);
                    bathll.setVisibility(View.VISIBLE);
                    subTypeAdapter = new SubTypeAdapter(getContext(), this, "R", listingType);
                    LinearLayoutManager linearLayoutManager =
                            new LinearLayoutManager(getContext(),
                                    LinearLayoutManager.HORIZONTAL,
                                    false);
                    subtypeRv.setLayoutManager(linearLayoutManager);
                    subtypeRv.setAdapter(subTypeAdapter);
                    type = "Residential";
                }
                break;
            // Takes a snapshot of the current criteria fields, saves it through the Room DAO, and
            // then passes the same model to the result activity.
            case R.id.searchBtn:
                SearchModel searchModel = new SearchModel(listingType, type, subtype, city, area, sizetype, minsize, maxsize, minprice, maxprice, beds, baths);
                RoomDatabase.getInstance(context).searchModelDao().addSearch(searchModel);
                Intent intent = new Intent(context, PropertySearchResultActivity.class);
                intent.putExtra("from", "advancesearch");
                intent.putExtra("search", searchModel);
                startActivity(intent);
                break;
        }
    }

    /**
     * Called by SubTypeAdapter with the picked subtype, which the next search uses.
     */
    @Override
    public void onSubtypeItemClicked(String search) {
        this.subtype = search;
    }

    /**
     * Strips any "+" before parsing. For example, "3" gives 3 and "5+" gives 5.
     */
    @Override
    public void onCountItemClicked(String matchesfound, String from) {
        // Any source other than "bed" is treated as baths; "9+" asks for nine or more.
        if (from.equals("bed")) {
            beds = Integer.parseInt(matchesfound.replace("+", ""));
        } else {
            baths = Integer.parseInt(matchesfound.replace("+", ""));
        }
    }

    @Override
    public void onDeCountItemClicked(String item, String type) {
    }

    /**
     * Only the "propertyfor" source changes the static listingType. It resets the two range labels
     * to their titles, but the seekbar values and the min and max fields stay as they were. The
     * current subtype adapter keeps the listingType it was built with until a radio click rebuilds
     * it.
     */
    @Override
    public void onHeadingItemClicked(String search, String from) {
        if (from.equals("propertyfor")) {
            listingType = search;
            arearangeText.setText("Area");
            pricerangeText.setText("Price");
        }
    }

    /**
     * Adds the value to the list chosen by source, skipping duplicates. The conditions count is
     * then toasted whenever that list is non-empty, even when an availability box was checked.
     */
    @Override
    public void onChecked(String value, String from) {
        if (from.equals("conditions")) {
            if (!conditions.contains(value)) {
                conditions.add(value);
            }
        } else {
            if (!availabilties.contains(value)) {
                availabilties.add(value);
            }
        }
        if (conditions.size() > 0) {
            Toast.makeText(context, String.valueOf(conditions.size()), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Mirrors onChecked and removes the value by equality. The toast shows the remaining
     * conditions count only while some remain.
     */
    @Override
    public void onUnchecked(String value, String from) {
        if (from.equals("conditions")) {
            if (conditions.contains(value)) {
                conditions.remove(value);
            }
        } else {
            if (availabilties.contains(value)) {
                availabilties.remove(value);
            }
        }
        if (conditions.size() > 0) {
            Toast.makeText(context, String.valueOf(conditions.size()), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hides the progress card and then handles the reply by request code. Code 0 takes the first
     * element of the parsed MinMaxModel list, so the reply must be a non-empty JSON array.
     */
    @Override
    public void onSuccess(String response, int requestCode) {
        dialog.setVisibility(View.GONE);
        if (requestCode == 0) {
            Type notesList = new TypeToken<List<MinMaxModel>>() {
            }.getType();
            minMaxModels = new Gson().fromJson(response, notesList);
            minMaxModel = minMaxModels.get(0);

            // removeAll with the list itself empties it but keeps the same instance, which a
            // dialog built earlier may still hold.
            if (cities.size() > 0) {
                cities.removeAll(cities);
            }
            for (MinMaxModel.City city : minMaxModel.getCities()) {
                cities.add(city.getCity());
            }
            // Only the Kanal unit is handled here. Other units get server limits the next time the
            // area spinner reports a selection. For example, a kanal max of "35" gives 35, and
            // "12" gives the floor of 20.
            if (sizetype.equals("Kanal")) {
                if (minMaxModel.getKanalSizeMax() != null) {
                    if (Integer.parseInt(minMaxModel.getKanalSizeMax()) > 20) {
                        seekbarArea.setMaxValue(Float.parseFloat(minMaxModel.getKanalSizeMax()));
                        arearangeMaxText.setText("MAX\n" + minMaxModel.getKanalSizeMax() + " kanal");
                    } else {
                        seekbarArea.setMaxValue(Float.parseFloat(String.valueOf(20)));
                        arearangeMaxText.setText("MAX\n20 kanal");
                    }
                } else {
                    seekbarArea.setMaxValue(Float.parseFloat(String.valueOf(20)));
                    arearangeMaxText.setText("MAX\n20 kanal");
                }
            }
            selectCity();
        } else if (requestCode == 1) {
            Type notesList = new TypeToken<List<AreasModel>>() {
            }.getType();
            List<AreasModel> areasModels = new Gson().fromJson(response, notesList);
            if (areas.size() > 0) {
                areas.removeAll(areas);
            }
            for (AreasModel area : areasModels) {
                areas.add(area.getArea());
            }
            selectArea();
        }
    }

    /**
     * Hides the progress card and shows the error toast for either request. The lists and pickers
     * keep whatever they held before.
     */
    @Override
    public void onFailure(String errorMessage, int requestCode) {
        dialog.setVisibility(View.GONE);
        Toasty.custom(Objects.requireNonNull(getContext()), errorMessage, R.drawable.ic_cancel, R.color.red, 5, true, true).show();
    }
}
