/*
 * Shows packages for sale in three groups (the user's role, listings and projects), lets the user
 * put chosen packages into a cart, and sends the cart to a backend order service. Package lists
 * come as JSON from stored preferences in setUpPackages, and a requestNo 0 response can replace
 * them. onCreate asks for any draft order (requestNo 2), whose items refill the cart and the three
 * group lists. The switch listeners and fetchedPacakages choose the visible group and set
 * packageTitle, which onPackageAddClick uses to file each pick. Proceeding sends the cart
 * (requestNo 1), and the order id in that response opens BuyPackagesWebActivity.
 */
package com.calrara.ui.agent.pacakage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrara.app.R;
import com.calrara.helpers.Helper;
import com.calrara.helpers.PermissionsUtils;
import com.calrara.helpers.shared_prefs.Prefernces;
import com.calrara.ui.combine.BuyPackagesWebActivity;
import com.calrara.ui.startups.User;
import com.veltavan.app.ui.services.ListingsServicesFactory;
import com.veltavan.app.ui.services.Result;
import com.veltavan.app.ui.services.ServicesFactory;

import es.dmoral.toasty.Toasty;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lib.kingja.switchbutton.SwitchMultiButton;

/**
 * Serves both as the network callback (Result) and as the adapter click target
 * (PackageItemClicked); onSuccess tells responses apart only by the requestNo given to each
 * service factory: 0 for package lists, 1 for the buy request and 2 for the draft order.
 */
public class PackageActivity extends AppCompatActivity implements Result, PackageItemClicked {


    private User user;
    private SwitchMultiButton threeswitchMB, twoswitchMB;
    /**
     * removeRv lists the cart items inside selectedRl; the other three each show one group's
     * packages, and only one of them is visible at a time.
     */
    private RecyclerView removeRv, userpackagesRv, listingpackagesRv, projectpackagesRv;
    /**
     * Cart panel, shown in place of packagesll (the package area) whenever the cart is opened or a
     * draft with items arrives.
     */
    private RelativeLayout selectedRl;
    /**
     * Cart counter; being public and static it can be reached without an instance, and it points
     * at the view of the instance whose onCreate ran last.
     */
    public static TextView addToCartTv;
    /**
     * Adapter of the group list shown last; every switch change or fetchedPacakages run replaces
     * it, and it stays null until some group has packages to show.
     */
    private PackageAdapter adapter;
    private TextView existingPackageTv;
    private CardView dialog;
    private ImageView dialogImg;
    private LinearLayout packagesll;
    /**
     * Group key for the visible list: the user's role, "listing" or "project"; onPackageAddClick
     * switches on it, so it has to be set before a package is added.
     */
    private String packageTitle;
    /**
     * Cart items split by group, each holding entries that also belong to orderModels; a non-empty
     * group list is handed to PackageAdapter along with that group's packages.
     */
    private ArrayList<OrderModel> useritems = new ArrayList<>();
    private ArrayList<OrderModel> listingitems = new ArrayList<>();
    private ArrayList<OrderModel> projectitems = new ArrayList<>();
    /**
     * The whole cart across all groups; its size drives the counter and its items are what gets
     * sent on proceed.
     */
    private ArrayList<OrderModel> orderModels = new ArrayList<>();
    /**
     * Controls the existing-package notice; while it is false the notice is made visible.
     */
    private boolean displayed = false;

    /**
     * Package lists for each group, parsed from JSON and sorted by name; each parse swaps in a new
     * list instead of merging into the old one.
     */
    ArrayList<PackageModel> userPackageModels = new ArrayList<>();
    ArrayList<PackageModel> listingsPackageModels = new ArrayList<>();
    ArrayList<PackageModel> projectPackageModels = new ArrayList<>();
    /**
     * Order id read from the buy response; it is stored in preferences and passed to the web
     * purchase screen.
     */
    String order = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.statusBarColor(this);
        setContentView(R.layout.activity_package);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        dialog = findViewById(R.id.dialog);
        dialogImg = findViewById(R.id.imageProgress);
        userpackagesRv = findViewById(R.id.userpackagesRv);
        listingpackagesRv = findViewById(R.id.listingpackagesRv);
        projectpackagesRv = findViewById(R.id.projectpackagesRv);
        addToCartTv = findViewById(R.id.addToCartTv);
        threeswitchMB = findViewById(R.id.threeswitchMB);
        twoswitchMB = findViewById(R.id.twoswitchMB);
        packagesll = findViewById(R.id.datall);

        selectedRl = findViewById(R.id.selectedRl);
        removeRv = findViewById(R.id.selectedRv);
        addToCartTv = findViewById(R.id.addToCartTv);
        existingPackageTv = findViewById(R.id.existingPackageTv);
        // The user must be loaded before setUpPackages, because fetchedPacakages reads the role
        // from it to pick the starting group.
        user = Prefernces.getUserData(PackageActivity.this);
        setUpPackages();

        // With no stored order id the literal "order" is sent as the id; otherwise a spinner is
        // shown and the request uses the stored id.
        if (Prefernces.getOrderId(PackageActivity.this).isEmpty() && Prefernces.getOrderId(PackageActivity.this).equals("")) {
            new ListingsServicesFactory(this, 2).getDraftOrder(Prefernces.getUserId(PackageActivity.this), "order");
        } else {
            // The spinner stays up until onSuccess or onFailure hides it.
            dialog.setVisibility(View.VISIBLE);
            Animation rotation = AnimationUtils.loadAnimation(PackageActivity.this, R.anim.rotate_image);
            dialogImg.startAnimation(rotation);

            String orderid = Prefernces.getOrderId(PackageActivity.this);
            // Drops every run of non-digits, so "#A12-7" becomes "127".
            orderid = orderid.replaceAll("\\D+", "");
            new ListingsServicesFactory(this, 2).getDraftOrder(Prefernces.getUserId(PackageActivity.this), orderid);
        }

        // Two-tab switch, the one shown for agents: tab 0 shows the role's packages and any other
        // tab shows listing packages. If the group already has cart items, the four-argument
        // adapter receives them. If the group has neither items nor packages, the lists stay as
        // they were, though packageTitle still changes.
        twoswitchMB.setOnSwitchListener((position, tabText) -> {
            if (position == 0) {
                packageTitle = user.getRole();

                if (useritems.size() > 0) {
                    listingpackagesRv.setVisibility(View.GONE);
                    userpackagesRv.setVisibility(View.VISIBLE);
                    projectpackagesRv.setVisibility(View.GONE);
                    adapter = new PackageAdapter(PackageActivity.this, userPackageModels, PackageActivity.this, useritems);
                    userpackagesRv.setLayoutManager(new LinearLayoutManager(PackageActivity.this, RecyclerView.VERTICAL, false));
                    userpackagesRv.setAdapter(adapter);

                } else {
                    if (userPackageModels.size() > 0) {
                        listingpackagesRv.setVisibility(View.GONE);
                        userpackagesRv.setVisibility(View.VISIBLE);
                        projectpackagesRv.setVisibility(View.GONE);
                        adapter = new PackageAdapter(PackageActivity.this, userPackageModels, PackageActivity.this);
                        userpackagesRv.setLayoutManager(new LinearLayoutManager(PackageActivity.this, RecyclerView.VERTICAL, false));
                        userpackagesRv.setAdapter(adapter);
                    }
                }
            } else {
                packageTitle = "listing";

                if (listingitems.size() > 0) {
                    listingpackagesRv.setVisibility(View.VISIBLE);
                    userpackagesRv.setVisibility(View.GONE);
                    projectpackagesRv.setVisibility(View.GONE);
                    adapter = new PackageAdapter(PackageActivity.this, listingsPackageModels, PackageActivity.this, listingitems);
                    listingpackagesRv.setLayoutManager(new LinearLayoutManager(PackageActivity.this, RecyclerView.VERTICAL, false));
                    listingpackagesRv.setAdapter(adapter);

                } else {
                    if (listingsPackageModels.size() > 0) {
                        listingpackagesRv.setVisibility(View.VISIBLE);
                        userpackagesRv.setVisibility(View.GONE);
                        projectpackagesRv.setVisibility(View.GONE);
                        adapter = new PackageAdapter(PackageActivity.this, listingsPackageModels, PackageActivity.this);
                        listingpackagesRv.setLayoutManager(new LinearLayoutManager(PackageActivity.this, RecyclerView.VERTICAL, false));
                        listingpackagesRv.setAdapter(adapter);
                    }
                }
            }
        });

        // Three-tab switch, the one shown for developers: tab 0 shows the role's packages, tab 1
        // listing packages, and any higher tab project packages, choosing the adapter the same
        // item-aware way as the two-tab switch.
        threeswitchMB.setOnSwitchListener((position, tabText) -> {
            if (position == 0) {
                packageTitle = user.getRole();

                if (useritems.size() > 0) {
                    listingpackagesRv.setVisibility(View.GONE);
                    userpackagesRv.setVisibility(View.VISIBLE);
                    projectpackagesRv.setVisibility(View.GONE);
                    adapter = new PackageAdapter(PackageActivity.this, userPackageModels, PackageActivity.this, useritems);
                    userpackagesRv.setLayoutManager(new LinearLayoutManager(PackageActivity.this, RecyclerView.VERTICAL, false));
                    userpackagesRv.setAdapter(adapter);

                } else {
                    if (userPackageModels.size() > 0) {
                        listingpackagesRv.setVisibility(View.GONE);
                        userpackagesRv.setVisibility(View.VISIBLE);
                        projectpackagesRv.setVisibility(View.GONE);
                        adapter = new PackageAdapter(PackageActivity.this, userPackageModels, PackageActivity.this);
                        userpackagesRv.setLayoutManager(new LinearLayoutManager(PackageActivity.this, RecyclerView.VERTICAL, false));
                        userpackagesRv.setAdapter(adapter);
                    }
                }
            } else if (position == 1) {
                packageTitle = "listing";

                if (listingitems.size() > 0) {
                    listingpackagesRv.setVisibility(View.VISIBLE);
                    userpackagesRv.setVisibility(View.GONE);
                    projectpackagesRv.setVisibility(View.GONE);
                    adapter = new PackageAdapter(PackageActivity.this, listingsPackageModels, PackageActivity.this, listingitems);
                    listingpackagesRv.setLayoutManager(new LinearLayoutManager(PackageActivity.this, RecyclerView.VERTICAL, false));
                    listingpackagesRv.setAdapter(adapter);

                } else {
                    if (listingsPackageModels.size() > 0) {
                        listingpackagesRv.setVisibility(View.VISIBLE);
                        userpackagesRv.setVisibility(View.GONE);
                        projectpackagesRv.setVisibility(View.GONE);
                        adapter = new PackageAdapter(PackageActivity.this, listingsPackageModels, PackageActivity.this);
                        listingpackagesRv.setLayoutManager(new LinearLayoutManager(PackageActivity.this, RecyclerView.VERTICAL, false));
                        listingpackagesRv.setAdapter(adapter);
                    }
                }
            } else {
                packageTitle = "project";

                if (projectitems.size() > 0) {
                    listingpackagesRv.setVisibility(View.GONE);
                    userpackagesRv.setVisibility(View.GONE);
                    projectpackagesRv.setVisibility(View.VISIBLE);
                    adapter = new PackageAdapter(PackageActivity.this, projectPackageModels, PackageActivity.this, projectitems);
                    projectpackagesRv.setLayoutManager(new LinearLayoutManager(PackageActivity.this, RecyclerView.VERTICAL, false));
                    projectpackagesRv.setAdapter(adapter);

                } else {
                    if (projectPackageModels.size() > 0) {
                        listingpackagesRv.setVisibility(View.GONE);
                        userpackagesRv.setVisibility(View.GONE);
                        projectpackagesRv.setVisibility(View.VISIBLE);
                        adapter = new PackageAdapter(PackageActivity.this, projectPackageModels, PackageActivity.this);
                        projectpackagesRv.setLayoutManager(new LinearLayoutManager(PackageActivity.this, RecyclerView.VERTICAL, false));
                        projectpackagesRv.setAdapter(adapter);
                    }
                }

            }

        });

    }

    /**
     * Loads the three cached package lists from preferences. For each group, a stored "no
     * packages" message (matched ignoring case) leaves that group's list as it was. Otherwise the
     * JSON array is parsed with Gson and sorted by name with String.compareTo, which is
     * case-sensitive, so "Zeta" sorts before "alpha".
     */
    private void setUpPackages() {

        // The anonymous TypeToken subclass keeps List<PackageModel> at runtime, so Gson builds
        // PackageModel objects instead of generic maps.
        Type type = new TypeToken<List<PackageModel>>() {
        }.getType();

        String userPackages = Prefernces.getUsersPackages(PackageActivity.this);
        if(!userPackages.equalsIgnoreCase("No user packages avaliable")){
            // Clearing empties the old list object, which any adapter built from it still holds;
            // the field then points to the newly parsed list.
            if(userPackageModels.size()>0){
                userPackageModels.clear();
            }
            userPackageModels = new Gson().fromJson(userPackages, type);
            Collections.sort(userPackageModels, (pkg1, pkg2) -> {
                String pkg1Title = pkg1.getPkgName();
                String pkg2Title = pkg2.getPkgName();

                return pkg1Title.compareTo(pkg2Title);
            });

        }

        String listingPackages = Prefernces.getPropertiesPackages(PackageActivity.this);
        if(!listingPackages.equalsIgnoreCase("No listing packages avaliable")){
            if(listingsPackageModels.size()>0){
                listingsPackageModels.clear();
            }
            listingsPackageModels = new Gson().fromJson(listingPackages, type);
            Collections.sort(listingsPackageModels, (pkg1, pkg2) -> {
                String pkg1Title = pkg1.getPkgName();
                String pkg2Title = pkg2.getPkgName();

                return pkg1Title.compareTo(pkg2Title);
            });
        }


        String projectPackages = Prefernces.getProjectsPackages(PackageActivity.this);
        if(!projectPackages.equalsIgnoreCase("No Projects packages avaliable")){
            if(projectPackageModels.size()>0){
                projectPackageModels.clear();
            }
            projectPackageModels = new Gson().fromJson(projectPackages, type);
            Collections.sort(projectPackageModels, (pkg1, pkg2) -> {
                String pkg1Title = pkg1.getPkgName();
                String pkg2Title = pkg2.getPkgName();

                return pkg1Title.compareTo(pkg2Title);
            });
        }

        // Runs only after all three lists are loaded, since it picks the first group with packages
        // for the user's role.
        fetchedPacakages();

    }

    @Override
    public void onSuccess(String data, int requestNo) {
        dialog.setVisibility(View.GONE);
        if (requestNo == 0) {

            Type type = new TypeToken<List<PackageModel>>() {}.getType();
            // The requestNo 0 payload holds three sections joined by "---": user, listing and
            // project packages in that order. Each section is either a JSON array or its group's
            // "no packages" message, matched here case-sensitively.
            String[] packages = data.split("---");

            if(!packages[0].equals("No user packages avaliable")){
                if(userPackageModels.size()>0){
                    userPackageModels.clear();
                }
                userPackageModels = new Gson().fromJson(packages[0], type);
                Collections.sort(userPackageModels, (pkg1, pkg2) -> {
                    String pkg1Title = pkg1.getPkgName();
                    String pkg2Title = pkg2.getPkgName();

                    return pkg1Title.compareTo(pkg2Title);
                });
            }

            if(!packages[1].equals("No listing packages avaliable")){
                if(listingsPackageModels.size()>0){
                    listingsPackageModels.clear();
                }
                listingsPackageModels = new Gson().fromJson(packages[1], type);
                Collections.sort(listingsPackageModels, (pkg1, pkg2) -> {
                    String pkg1Title = pkg1.getPkgName();
                    String pkg2Title = pkg2.getPkgName();

                    return pkg1Title.compareTo(pkg2Title);
                });
            }

            if(!packages[2].equals("No Projects packages avaliable")){
                if(projectPackageModels.size()>0){
                    projectPackageModels.clear();
                }
                projectPackageModels = new Gson().fromJson(packages[2], type);
                Collections.sort(projectPackageModels, (pkg1, pkg2) -> {
                    String pkg1Title = pkg1.getPkgName();
                    String pkg2Title = pkg2.getPkgName();

                    return pkg1Title.compareTo(pkg2Title);
                });
            }

            // Re-picks the visible group so the new lists are shown.
            fetchedPacakages();

        } else if (requestNo == 1) {
            // the order id is the second quoted value in the response
            String[] checkOrderId = data.split("\"");
            // Tracing a body such as {"order_id":"123"}: splitting on quotes gives {, order_id, :,
            // 123, }, and index 3 is "123". Storing it makes the next draft lookup and buy request
            // reuse this order.
            order = checkOrderId[3];
            Prefernces.setOrderId(PackageActivity.this, order);

            // The purchase continues in the web screen, which receives the order id along with the
            // "from" and "second" extras.
            Intent intent = new Intent(PackageActivity.this, BuyPackagesWebActivity.class);
            intent.putExtra("from", "buy");
            intent.putExtra("second", "second");
            intent.putExtra("order", order);
            startActivity(intent);

        } else if (requestNo == 2) {

            Type type = new TypeToken<List<OrderModel>>() {}.getType();
            // While displayed is still false, each draft response makes the existing-package
            // notice visible.
            if (displayed == false) {
                existingPackageTv.setVisibility(View.VISIBLE);
            } else {
                existingPackageTv.setVisibility(View.GONE);
                displayed = true;
            }

            // The requestNo 2 payload is a JSON array of cart items, then "---", then either
            // "paid" or the draft's order id. For example "[...]---paid" clears the stored id so
            // the next visit starts a new order, while any other value is stored for reuse.
            String packagesid[] = data.split("---");
            // The parsed list replaces the cart outright, so any earlier picks in orderModels are
            // dropped.
            orderModels = new Gson().fromJson(packagesid[0], type);

            if (packagesid[1].equals("paid")) {
                Prefernces.setOrderId(this, "");
            } else {
                Prefernces.setOrderId(this, packagesid[1]);
            }


            if (orderModels.size() > 0) {
                addToCartTv.setText(String.valueOf(orderModels.size()));

                // Each draft item is filed by type: listing, owner and buyer go to listing items,
                // agent and developer to user items, project to project items. A type outside
                // these stays only in orderModels. Items are appended to the group lists without
                // clearing them first.
                for (int i = 0; i < orderModels.size(); i++) {
                    if (orderModels.get(i).getType().equals("listing") || orderModels.get(i).getType().equals("owner") || orderModels.get(i).getType().equals("buyer")) {
                        listingitems.add(orderModels.get(i));
                    }
                    if (orderModels.get(i).getType().equals("agent") || orderModels.get(i).getType().equals("developer")) {
                        useritems.add(orderModels.get(i));
                    }
                    if (orderModels.get(i).getType().equals("project")) {
                        projectitems.add(orderModels.get(i));
                    }

                    // As soon as the draft has items, the cart panel replaces the package area, so
                    // a resumed draft opens straight on its chosen packages.
                    selectedRl.setVisibility(View.VISIBLE);
                    packagesll.setVisibility(View.GONE);
                    RemoveSelectedPackageAdapter adapter = new RemoveSelectedPackageAdapter(PackageActivity.this, orderModels);
                    removeRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                    removeRv.setAdapter(adapter);

                }

            }

            // Refreshes the package list adapter, if one has been built, after the group lists
            // were refilled.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Picks the starting group by role, compared ignoring case. Buyers and owners see only listing
     * packages, with both switches hidden. Developers get the three-tab switch and the first
     * non-empty group of user, listing and project packages. Agents get the two-tab switch and
     * user packages, or listing packages if there are none. Other roles, or a null user, change
     * nothing, and the adapters built here receive no cart items.
     */
    private void fetchedPacakages() {
        if (user != null) {
            String role = user.getRole();
            if (role.equalsIgnoreCase("buyer") || role.equalsIgnoreCase("owner")) {
                threeswitchMB.setVisibility(View.GONE);
                twoswitchMB.setVisibility(View.GONE);

                packageTitle = "listing";
                if (listingsPackageModels.size() > 0) {
                    listingpackagesRv.setVisibility(View.VISIBLE);
                    userpackagesRv.setVisibility(View.GONE);
                    projectpackagesRv.setVisibility(View.GONE);
                    adapter = new PackageAdapter(PackageActivity.this, listingsPackageModels, PackageActivity.this);
                    listingpackagesRv.setLayoutManager(new LinearLayoutManager(PackageActivity.this, RecyclerView.VERTICAL, false));
                    listingpackagesRv.setAdapter(adapter);
                }
            } else if (role.equalsIgnoreCase("developer")) {
                threeswitchMB.setVisibility(View.VISIBLE);
                twoswitchMB.setVisibility(View.GONE);

                if (userPackageModels.size() > 0) {
                    listingpackagesRv.setVisibility(View.GONE);
                    userpackagesRv.setVisibility(View.VISIBLE);
                    projectpackagesRv.setVisibility(View.GONE);
                    // Lowercased to match the lowercase case labels in onPackageAddClick; for
                    // example "Developer" becomes "developer".
                    packageTitle = user.getRole().toLowerCase();
                    adapter = new PackageAdapter(PackageActivity.this, userPackageModels, PackageActivity.this);
                    userpackagesRv.setLayoutManager(new LinearLayoutManager(PackageActivity.this, RecyclerView.VERTICAL, false));
                    userpackagesRv.setAdapter(adapter);

                } else if (listingsPackageModels.size() > 0) {
                    listingpackagesRv.setVisibility(View.VISIBLE);
                    userpackagesRv.setVisibility(View.GONE);
                    projectpackagesRv.setVisibility(View.GONE);
                    packageTitle = "listing";
                    adapter = new PackageAdapter(PackageActivity.this, listingsPackageModels, PackageActivity.this);
                    listingpackagesRv.setLayoutManager(new LinearLayoutManager(PackageActivity.this, RecyclerView.VERTICAL, false));
                    listingpackagesRv.setAdapter(adapter);

                } else if (projectPackageModels.size() > 0) {
                    listingpackagesRv.setVisibility(View.GONE);
                    userpackagesRv.setVisibility(View.GONE);
                    projectpackagesRv.setVisibility(View.VISIBLE);
                    packageTitle = "project";
                    adapter = new PackageAdapter(PackageActivity.this, projectPackageModels, PackageActivity.this);
                    projectpackagesRv.setLayoutManager(new LinearLayoutManager(PackageActivity.this, RecyclerView.VERTICAL, false));
                    projectpackagesRv.setAdapter(adapter);

                }
            } else if (role.equalsIgnoreCase("agent")) {
                threeswitchMB.setVisibility(View.GONE);
                twoswitchMB.setVisibility(View.VISIBLE);

                if (userPackageModels.size() > 0) {
                    listingpackagesRv.setVisibility(View.GONE);
                    userpackagesRv.setVisibility(View.VISIBLE);
                    projectpackagesRv.setVisibility(View.GONE);
                    packageTitle = role;
                    adapter = new PackageAdapter(PackageActivity.this, userPackageModels, PackageActivity.this);
                    userpackagesRv.setLayoutManager(new LinearLayoutManager(PackageActivity.this, RecyclerView.VERTICAL, false));
                    userpackagesRv.setAdapter(adapter);

                } else if (listingsPackageModels.size() > 0) {
                    listingpackagesRv.setVisibility(View.VISIBLE);
                    userpackagesRv.setVisibility(View.GONE);
                    projectpackagesRv.setVisibility(View.GONE);
                    packageTitle = "listing";
                    adapter = new PackageAdapter(PackageActivity.this, listingsPackageModels, PackageActivity.this);
                    listingpackagesRv.setLayoutManager(new LinearLayoutManager(PackageActivity.this, RecyclerView.VERTICAL, false));
                    listingpackagesRv.setAdapter(adapter);

                }
            }
        }

    }

    @Override
    public void onFailure(String data, int requestNo) {
        dialog.setVisibility(View.GONE);
        if (data.equals("Unable to resolve host \"app-backend.example\": No address associated with hostname")) {
            Toast.makeText(this, "Some internet problem, kindly check your network connection", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onPackageAddClick(String pkgName, String pkgId, int price, int validity, int quantity) {

        if (!PermissionsUtils.isInternetAvailable(PackageActivity.this)) {
            return;
        }

        // A packageTitle that matches no case leaves every group list unchanged, but the item is
        // still added to orderModels below.
        switch (packageTitle) {
            case "buyer":
            case "owner":
            case "listing":
                // Price, quantity and validity are stored as strings. The item's type is the
                // current packageTitle, which the draft handling and the cancel rebuild later read
                // to regroup items.
                OrderModel listingItem = new OrderModel(pkgId, pkgName, String.valueOf(price), String.valueOf(quantity), String.valueOf(validity), packageTitle);
                if (listingitems.size() > 0) {
                    for (int i = 0; i < listingitems.size(); i++) {
                        if (listingitems.get(i).getPkgId().equals(pkgId)) {
                            listingitems.remove(i);
                        }
                    }
                    listingitems.add(listingItem);
                } else {
                    listingitems.add(listingItem);
                }
                break;
            case "agent":
            case "developer":
                OrderModel userItem = new OrderModel(pkgId, pkgName, String.valueOf(price), String.valueOf(quantity), String.valueOf(validity), packageTitle);
                if (useritems.size() > 0) {
                    for (int i = 0; i < useritems.size(); i++) {
                        if (useritems.get(i).getPkgId().equals(pkgId)) {
                            useritems.remove(i);
                        }
                    }
                    useritems.add(userItem);
                } else {
                    useritems.add(userItem);
                }
                break;
            case "project":
                OrderModel projectItem = new OrderModel(pkgId, pkgName, String.valueOf(price), String.valueOf(quantity), String.valueOf(validity), packageTitle);
                if (projectitems.size() > 0) {
                    for (int i = 0; i < projectitems.size(); i++) {
                        if (projectitems.get(i).getPkgId().equals(pkgId)) {
                            projectitems.remove(i);
                        }
                    }
                    projectitems.add(projectItem);
                } else {
                    projectitems.add(projectItem);
                }

                break;
        }

        // The cart gets its own OrderModel instance, separate from the one placed in the group
        // list.
        OrderModel orderItem = new OrderModel(pkgId, pkgName, String.valueOf(price), String.valueOf(quantity), String.valueOf(validity), packageTitle);
        if (orderModels.size() > 0) {
            for (int i = 0; i < orderModels.size(); i++) {
                if (orderModels.get(i).getPkgId().equals(pkgId)) {
                    orderModels.remove(i);
                }
            }
            orderModels.add(orderItem);
            // The counter shows the number of distinct packages in the cart, not the total
            // quantity.
            addToCartTv.setText(String.valueOf(orderModels.size()));
        } else {
            orderModels.add(orderItem);
            addToCartTv.setText(String.valueOf(orderModels.size()));
        }

    }

    /**
     * Opens the cart panel over the package area when the cart has items; an empty cart only shows
     * a Toasty message and leaves the package area in place.
     */
    public void onCartButtonClick(View view) {


        if (displayed == false) {
            existingPackageTv.setVisibility(View.VISIBLE);
        } else {
            existingPackageTv.setVisibility(View.GONE);
            displayed = true;
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        if (orderModels.size() > 0) {
            selectedRl.setVisibility(View.VISIBLE);
            packagesll.setVisibility(View.GONE);
            RemoveSelectedPackageAdapter adapter = new RemoveSelectedPackageAdapter(PackageActivity.this, orderModels);
            removeRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            removeRv.setAdapter(adapter);
        } else {
            Toasty.custom(this, "Add some package to proceed", R.drawable.ic_checked, R.color.colorPrimary, 5, true, true).show();
        }
    }

    /**
     * Closes the cart panel and rebuilds the three group lists from orderModels with the same type
     * rules as the draft response, so the group lists match whatever the cart now holds.
     */
    public void onCancelBuyPackageClicked(View view) {
        selectedRl.setVisibility(View.GONE);
        packagesll.setVisibility(View.VISIBLE);
        listingitems.clear();
        useritems.clear();
        projectitems.clear();
        if (orderModels.size() > 0) {
            for (int i = 0; i < orderModels.size(); i++) {
                if (orderModels.get(i).getType().equals("listing") || orderModels.get(i).getType().equals("owner") || orderModels.get(i).getType().equals("buyer")) {
                    listingitems.add(orderModels.get(i));
                }
                if (orderModels.get(i).getType().equals("agent") || orderModels.get(i).getType().equals("developer")) {
                    useritems.add(orderModels.get(i));
                }
                if (orderModels.get(i).getType().equals("project")) {
                    projectitems.add(orderModels.get(i));
                }

            }
        }
        // Uses the adapter built by the last display of some group, so the visible package list
        // reflects the rebuilt group lists.
        adapter.notifyDataSetChanged();

    }

    /**
     * Turns the cart into one string by joining each item's toString with commas; for example,
     * items A and B give "A,B". With a stored order id its digits are sent along; otherwise the id
     * argument is empty. The reply arrives as requestNo 1. An empty cart just closes the panel.
     */
    public void onProceedBuyPackageClicked(View view) {
        if (orderModels.size() > 0) {

            String pkg = "";
            for (int i = 0; i < orderModels.size(); i++) {
                pkg = String.format("%s%s,", pkg, orderModels.get(i).toString());
            }

            String pkgtosend = method(pkg);

            if (Prefernces.getOrderId(PackageActivity.this).isEmpty()) {
                new ServicesFactory(this, 1).buyPacakages(Prefernces.getUserId(PackageActivity.this), pkgtosend, "");
            } else {
                String orderid = Prefernces.getOrderId(PackageActivity.this);
                orderid = orderid.replaceAll("\\D+", "");
                new ServicesFactory(this, 1).buyPacakages(Prefernces.getUserId(PackageActivity.this), pkgtosend, orderid);
            }
        } else {
            selectedRl.setVisibility(View.GONE);
            packagesll.setVisibility(View.VISIBLE);
        }

    }

    // removes a trailing comma, if any
    public String method(String string) {
        // Only one comma is removed, so "a,b,," becomes "a,b,"; null and empty strings come back
        // unchanged.
        if (string != null && string.length() > 0 && string.charAt(string.length() - 1) == ',') {
            string = string.substring(0, string.length() - 1);
        }
        return string;
    }

    /**
     * The View parameter gives this the click-handler signature; the view itself is not used.
     */
    public void onBackBtnPress(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Keeps the soft keyboard hidden while leaving the screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onBackPressed();
    }



}
