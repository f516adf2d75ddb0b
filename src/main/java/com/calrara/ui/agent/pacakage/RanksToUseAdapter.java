/*
 * Builds the list of rank packages an agent can apply to a user, property or project listing, and
 * handles the tap on each row's use/buy label. The constructor reads the stored package JSON for
 * the category into fetchedPackageModels. setRankModelForProperty then filters that list by the
 * listing's current rank and the highlighter flag into finalisedRankModels, which alone drives the
 * RecyclerView. Each row's credit text carries its count as the first word. setData parses that
 * count to choose USE or BUY, and the click handler checks per-rank credit minimums before passing
 * the package name to PackageRankItemClicked or opening PackageActivity to buy.
 */
package com.calrara.ui.agent.pacakage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrara.app.R;
import com.calrara.helpers.shared_prefs.Prefernces;
import com.calrara.ui.agent.propertyview.PackageRankItemClicked;
import com.calrara.ui.agent.propertyview.PackageRankModel;

import es.dmoral.toasty.Toasty;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RanksToUseAdapter extends RecyclerView.Adapter<RanksToUseAdapter.ViewHolder> {


    /**
     * Overwritten in onCreateViewHolder by the inflated view's context, which the holders then use
     * for resources, toasts and starting PackageActivity.
     */
    Context context;
    /**
     * Rows actually shown; filled only from the constructor, so the item count stays fixed for the
     * adapter's lifetime.
     */
    ArrayList<PackageRankModel> finalisedRankModels = new ArrayList<>();
    /**
     * Raw packages parsed from preferences; replaced wholesale by the Gson result when stored JSON
     * exists, otherwise left as the empty list so no rows appear.
     */
    ArrayList<PackageModel> fetchedPackageModels = new ArrayList<>();
    /**
     * rankType is the listing's current rank and selects which packages are offered.
     * highlighterUsed must be "NO" for highlighter rows to be built. A "yes" in refreshUsed or
     * highlighterUsed widens the styling branches in setData.
     */
    String rankType,highlighterUsed,refreshUsed;
    PackageRankItemClicked itemClicked;
    /**
     * Expected to be "user", "property" or "project"; any other value loads no packages and so
     * shows no rows.
     */
    String category;

    public RanksToUseAdapter(Context context, String rankType, String highlighterUsed, String refreshUsed, PackageRankItemClicked itemClicked, String category) {
        this.context = context;

        // Runs before the other fields are set; the loaders read only context, which is why
        // context is assigned first. A null category throws NullPointerException from the string
        // switch.
        switch (category) {
            case "user":
                getUserPackages();
                break;
            case "property":
                getPropertyPackages();
                break;
            case "project":
                getProjectPackages();
                break;
        }




        this.rankType = rankType;
        this.highlighterUsed = highlighterUsed;
        this.refreshUsed = refreshUsed;
        this.itemClicked = itemClicked;
        this.category = category;
        // Must follow the assignments above, because the filter reads rankType, highlighterUsed
        // and category.
        setRankModelForProperty();
    }

    /**
     * Parses the stored user-package JSON into fetchedPackageModels unless the preference holds
     * its placeholder text; the stored string must be non-null, since equalsIgnoreCase is called
     * on it.
     */
    private void getUserPackages() {
        // The TypeToken keeps the generic List<PackageModel> type, so Gson builds PackageModel
        // elements rather than plain maps.
        Type type = new TypeToken<List<PackageModel>>() {
        }.getType();
        String jsonFeatures = Prefernces.getUsersPackages(context);
        if (!jsonFeatures.equalsIgnoreCase("No User packages avaliable")) {
            if (fetchedPackageModels.size() > 0)
                fetchedPackageModels.clear();
            fetchedPackageModels = new Gson().fromJson(jsonFeatures, type);
        }
    }

    /**
     * Same steps as getUserPackages, but it reads the listing-package preference and checks that
     * preference's own placeholder text.
     */
    private void getPropertyPackages() {
        Type type = new TypeToken<List<PackageModel>>() {
        }.getType();
        String jsonFeatures = Prefernces.getPropertiesPackages(context);
        if (!jsonFeatures.equalsIgnoreCase("No listing packages available")) {
            if (fetchedPackageModels.size() > 0)
                fetchedPackageModels.clear();
            fetchedPackageModels = new Gson().fromJson(jsonFeatures, type);
        }
    }

    /**
     * Same steps as getUserPackages, but it reads the project-package preference and checks that
     * preference's own placeholder text.
     */
    private void getProjectPackages() {
        Type type = new TypeToken<List<PackageModel>>() {
        }.getType();
        String jsonFeatures = Prefernces.getProjectsPackages(context);
        if (!jsonFeatures.equalsIgnoreCase("No Projects packages avaliable")) {
            if (fetchedPackageModels.size() > 0)
                fetchedPackageModels.clear();
            fetchedPackageModels = new Gson().fromJson(jsonFeatures, type);
        }
    }
    /**
     * Turns each fetched package into a display row when its name fits the current rank, so rows
     * keep the JSON order. Example: rankType "basic", category "property", highlighterUsed "NO"
     * and packages Premium(3), Featured(0), refresh(12), highlighter(1) give four rows, the second
     * reading "0 units available". With category "user", only the Premium and Featured rows
     * remain. A rankType other than standard, basic, featured, feature or Premium yields no rows.
     */
    private void setRankModelForProperty() {
        for (int i = 0; i < fetchedPackageModels.size(); i++) {
            // Standard and basic listings are offered Premium and Featured; non-user listings also
            // get refresh and, while highlighterUsed is "NO", highlighter.
            if (rankType.equalsIgnoreCase("standard") || rankType.equalsIgnoreCase("basic")){
                if (fetchedPackageModels.get(i).getPkgName().equalsIgnoreCase("Premium")) {
                    PackageRankModel rankToUseModel = new PackageRankModel(
                            "Premium",
                            R.drawable.l_premium,
                            fetchedPackageModels.get(i).getAboutPackage(),
                            fetchedPackageModels.get(i).getCount() + " units available"
                    );
                    finalisedRankModels.add(rankToUseModel);
                }
                if (fetchedPackageModels.get(i).getPkgName().equalsIgnoreCase("Featured")) {
                    PackageRankModel rankToUseModel = new PackageRankModel(
                            "Featured",
                            R.drawable.l_premium,
                            fetchedPackageModels.get(i).getAboutPackage(),
                            fetchedPackageModels.get(i).getCount() + " units available"
                    );
                    finalisedRankModels.add(rankToUseModel);
                }

                if (!category.equals("user")) {
                if (fetchedPackageModels.get(i).getPkgName().equalsIgnoreCase("refresh")) {
                    PackageRankModel rankToUseModel = new PackageRankModel(
                            "refresh",
                            R.drawable.l_premium,
                            fetchedPackageModels.get(i).getAboutPackage(),
                            fetchedPackageModels.get(i).getCount() + " units available"
                    );
                    finalisedRankModels.add(rankToUseModel);
                }
                if (highlighterUsed.equalsIgnoreCase("NO") && fetchedPackageModels.get(i).getPkgName().equalsIgnoreCase("highlighter")) {
                    PackageRankModel rankToUseModel = new PackageRankModel(
                            "highlighter",
                            R.drawable.l_premium,
                            fetchedPackageModels.get(i).getAboutPackage(),
                            fetchedPackageModels.get(i).getCount() + " units available"
                    );
                    finalisedRankModels.add(rankToUseModel);
                }
            }
        }
        else if (rankType.equalsIgnoreCase("featured") || rankType.equalsIgnoreCase("feature")){
                if (fetchedPackageModels.get(i).getPkgName().equalsIgnoreCase("Premium")) {
                    PackageRankModel rankToUseModel = new PackageRankModel(
                            "Premium",
                            R.drawable.l_premium,
                            fetchedPackageModels.get(i).getAboutPackage(),
                            fetchedPackageModels.get(i).getCount() + " units available"
                    );
                    finalisedRankModels.add(rankToUseModel);
                }


                if (!category.equals("user")) {
                    if (fetchedPackageModels.get(i).getPkgName().equalsIgnoreCase("refresh")) {
                        PackageRankModel rankToUseModel = new PackageRankModel(
                                "refresh",
                                R.drawable.l_premium,
                                fetchedPackageModels.get(i).getAboutPackage(),
                                fetchedPackageModels.get(i).getCount() + " units available"
                        );
                        finalisedRankModels.add(rankToUseModel);
                    }
                    if (highlighterUsed.equalsIgnoreCase("NO") && fetchedPackageModels.get(i).getPkgName().equalsIgnoreCase("highlighter")) {
                        PackageRankModel rankToUseModel = new PackageRankModel(
                                "highlighter",
                                R.drawable.l_premium,
                                fetchedPackageModels.get(i).getAboutPackage(),
                                fetchedPackageModels.get(i).getCount() + " units available"
                        );
                        finalisedRankModels.add(rankToUseModel);
                    }
                }
        }
        // Premium listings get only the refresh and highlighter add-ons for non-user categories,
        // never another rank row; a user Premium listing therefore shows an empty list.
        if (rankType.equalsIgnoreCase("Premium")){
            if (!category.equals("user")) {
                if (fetchedPackageModels.get(i).getPkgName().equalsIgnoreCase("Refresh")) {
                    PackageRankModel rankToUseModel = new PackageRankModel(
                            "Refresh",
                            R.drawable.l_premium,
                            fetchedPackageModels.get(i).getAboutPackage(),
                            fetchedPackageModels.get(i).getCount() + " units available"
                    );
                    finalisedRankModels.add(rankToUseModel);
                }
                if (highlighterUsed.equalsIgnoreCase("NO") && fetchedPackageModels.get(i).getPkgName().equalsIgnoreCase("Highlighter")) {
                    PackageRankModel rankToUseModel = new PackageRankModel(
                            "Highlighter",
                            R.drawable.l_premium,
                            fetchedPackageModels.get(i).getAboutPackage(),
                            fetchedPackageModels.get(i).getCount() + " units available"
                    );
                    finalisedRankModels.add(rankToUseModel);
                }
            }
        }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.udpate_rating_itemview, parent, false);
        // Replaces the adapter-wide context for every new holder; holders read this field when
        // bound or tapped, so they use whichever context was stored last.
        context = view.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setData(finalisedRankModels.get(position));
    }

    @Override
    public int getItemCount() {
        return finalisedRankModels.size();
    }

    /**
     * Binds one rank row and owns its tap logic; as an inner class it reads the adapter's context,
     * rankType, category, flags and callback directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout Ll;
        TextView packageDescTv, packageTypeTv, packageAvailableTv, packageUseStatusTv;
        ImageView packageIconIv;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            Ll = itemView.findViewById(R.id.Ll);
            packageAvailableTv = itemView.findViewById(R.id.packageAvailableTv);
            packageUseStatusTv = itemView.findViewById(R.id.packageStatusTv);
            packageDescTv = itemView.findViewById(R.id.packageDescTv);
            packageTypeTv = itemView.findViewById(R.id.packageTypeTv);
            packageIconIv = itemView.findViewById(R.id.packageIconIv);
        }

        public void setData(PackageRankModel packageRankModel) {
            // Parses the count from the "<n> units available" text: a positive count shows USE,
            // and zero or less shows BUY.
            if (Integer.parseInt(packageRankModel.getCredits().split(" ")[0]) > 0) {
                packageAvailableTv.setText(packageRankModel.getCredits());
                packageUseStatusTv.setText("USE");
                packageUseStatusTv.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            } else {
                packageAvailableTv.setText(packageRankModel.getCredits());
                packageUseStatusTv.setText("BUY");
                packageUseStatusTv.setTextColor(context.getResources().getColor(R.color.green));
            }
            packageDescTv.setText(packageRankModel.getDescription());
            // The name picks the colour and icon. The refresh and highlighter branches also match
            // whenever refreshUsed or highlighterUsed is "yes". So with refreshUsed "yes", a
            // highlighter row gets the green refresh background and icon while its label still
            // reads Highlighter.
            if (packageRankModel.getName().equalsIgnoreCase("Premium")) {
                packageTypeTv.setText(packageRankModel.getName());
                Ll.setBackgroundResource(R.drawable.pkg_blue_bg_smallradius_fill);
                packageIconIv.setImageDrawable(context.getResources().getDrawable(R.drawable.l_premium));
            } else if (packageRankModel.getName().equalsIgnoreCase("featured")) {
                packageTypeTv.setText(packageRankModel.getName());
                Ll.setBackgroundResource(R.drawable.pkg_red_bg_smallradius_fill);
                packageIconIv.setImageDrawable(context.getResources().getDrawable(R.drawable.l_feature));
            } else if (packageRankModel.getName().equalsIgnoreCase("refresh") || refreshUsed.equals("yes")) {
                // Capitalises the first letter and lowercases the rest, so "refresh" and "Refresh"
                // both show as "Refresh"; this needs a non-empty name.
                packageTypeTv.setText(packageRankModel.getName().substring(0, 1).toUpperCase() + packageRankModel.getName().substring(1).toLowerCase());
                Ll.setBackgroundResource(R.drawable.pkg_green_bg_smallradius_fill);
                packageIconIv.setImageDrawable(context.getResources().getDrawable(R.drawable.l_refresh));
            } else if (packageRankModel.getName().equalsIgnoreCase("highlighter") || highlighterUsed.equals("yes")) {


                packageTypeTv.setText(packageRankModel.getName().substring(0, 1).toUpperCase() + packageRankModel.getName().substring(1).toLowerCase());
                Ll.setBackgroundResource(R.drawable.pkg_yellow_bg_smallradius_fill);
                packageIconIv.setImageDrawable(context.getResources().getDrawable(R.drawable.l_high));
            } else if (packageRankModel.getName().equalsIgnoreCase("Premier")) {
                packageTypeTv.setText(packageRankModel.getName());
                Ll.setBackgroundResource(R.drawable.pkg_red_bg_smallradius_fill);
                packageIconIv.setImageDrawable(context.getResources().getDrawable(R.drawable.l_premium));
            }
            packageUseStatusTv.setOnClickListener(v -> {
                // The count is re-read from the model at tap time, not from packageAvailableTv,
                // which an earlier tap may have rewritten.
                String[] availableCredits = packageRankModel.getCredits().split(" ");
                if(Integer.parseInt(availableCredits[0])>0) {
                    // Refreshing a property needs a minimum that depends on its current rank: 1
                    // for basic or highlighter, 5 for featured, 10 for Premium. For example, 7
                    // credits on a Premium listing shows the 10-credit toast. Any other rankType,
                    // such as standard or feature, does nothing on tap.
                    if (packageRankModel.getName().equalsIgnoreCase("refresh") && category.equalsIgnoreCase("property")) {

                        if (rankType.equalsIgnoreCase("basic")) {
                            if (Integer.parseInt(availableCredits[0]) >= 1) {
                                // On success the label is cut down to the bare count; the count
                                // itself is not decremented here.
                                packageAvailableTv.setText(String.valueOf(Integer.parseInt(availableCredits[0])));
                                itemClicked.onPackageRankUpdateClicked(packageRankModel.getName());
                            } else {
                                Toasty.custom(context, "5 refresh credits are required for refreshing Property", R.drawable.ic_checked, R.color.red, 3, true, true).show();

                            }
                        } else if (rankType.equalsIgnoreCase("highlighter")) {
                            if (Integer.parseInt(availableCredits[0]) >= 1) {
                                packageAvailableTv.setText(String.valueOf(Integer.parseInt(availableCredits[0])));
                                itemClicked.onPackageRankUpdateClicked(packageRankModel.getName());
                            } else {
                                Toasty.custom(context, "5 refresh credits are required for refreshing Property", R.drawable.ic_checked, R.color.red, 3, true, true).show();

                            }
                        } else if (rankType.equalsIgnoreCase("featured")) {
                            if (Integer.parseInt(availableCredits[0]) >= 5) {
                                packageAvailableTv.setText(String.valueOf(Integer.parseInt(availableCredits[0])));
                                itemClicked.onPackageRankUpdateClicked(packageRankModel.getName());
                            } else {
                                Toasty.custom(context, "5 refresh credits are required for refreshing Property", R.drawable.ic_checked, R.color.red, 3, true, true).show();

                            }
                        } else if (rankType.equalsIgnoreCase("Premium")) {
                            if (Integer.parseInt(availableCredits[0]) >= 10) {
                                packageAvailableTv.setText(String.valueOf(Integer.parseInt(availableCredits[0])));
                                itemClicked.onPackageRankUpdateClicked(packageRankModel.getName());
                            } else {
                                Toasty.custom(context, "10 refresh credits are required for refreshing Property", R.drawable.ic_checked, R.color.red, 3, true, true).show();

                            }
                        }
                    } else if (category.equalsIgnoreCase("project")) {
                        if (Integer.parseInt(availableCredits[0]) >= 20) {
                            packageAvailableTv.setText(String.valueOf(Integer.parseInt(availableCredits[0])));
                            itemClicked.onProjectPackageRankUpdateClicked(packageRankModel.getName());
                        } else {
                            Toasty.custom(context, "20 refresh credits are required for refreshing Project", R.drawable.ic_checked, R.color.red, 3, true, true).show();

                        }
                    } else {

                        // User packages, and property packages other than refresh, reach the
                        // callback after only the positive-count check.
                        itemClicked.onPackageRankUpdateClicked(packageRankModel.getName());
                    }
                }
                else
                {
                    // Rows labelled BUY always land here, since zero or fewer credits is exactly
                    // the BUY case; the user is sent to PackageActivity to buy more.
                    Toasty.custom(context, "No credits available, first buy credits from bucket.", R.drawable.ic_checked, R.color.red, 3, true, true).show();
                    context.startActivity(new Intent(context,PackageActivity.class));
                }
            });
        }


        /**
         * Shows a confirmation dialog for refresh or highlighter; any other name keeps the
         * layout's default texts. The dialog can't be cancelled with back or an outside tap, so
         * the close and yes buttons are the only ways out, and both only dismiss it.
         */
        public void showUpdateDialog(Context context, String name) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_upgrade_rank_type);

            TextView close, yes, des, heading;

            close = (TextView) dialog.findViewById(R.id.closeTv);
            heading = (TextView) dialog.findViewById(R.id.headingTv);
            yes = (TextView) dialog.findViewById(R.id.yesTv);
            des = (TextView) dialog.findViewById(R.id.tv2);


            if (name.equalsIgnoreCase("refresh")) {
                des.setText("Are you sure to implement Refresh?");
                heading.setText("Michni - Refresh Listing");
            }
            if (name.equalsIgnoreCase("highlighter")) {
                des.setText("Are you sure to implement Highlighter?");
                heading.setText("Michni - Highlight Listing");

            }

            ImageView imageView = dialog.findViewById(R.id.imageProgress);
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate_image);
            // Starts the rotate animation on the progress image as soon as the dialog is built,
            // before it is shown.
            imageView.startAnimation(animation);
            close.setOnClickListener(view -> {
                dialog.dismiss();
            });
            yes.setOnClickListener(view -> {
                dialog.dismiss();
            });
            dialog.show();
        }
    }
}
