/*
 * Shows an agent's own listings in a RecyclerView, one row per AgentOwnListingModel. Each row
 * shows the listing's details and the user's remaining rank quota, which is read from preferences
 * when the row is bound. Tapping one of the four quota panels checks that count first. If it is
 * above zero, the row may show a toast or open a confirmation dialog; otherwise it opens a dialog
 * offering packages. Confirming passes the user id, the listing id and a rank label to
 * RankItemClicked.useRank, and the edit text passes the whole model to UpdatePropertyClicked.
 * printDifference turns the expiry string into whole days, which decide whether the alert icon
 * shows.
 */
package com.calrara.ui.agent;

import android.annotation.SuppressLint;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calrara.app.R;
import com.calrara.helpers.PermissionsUtils;
import com.calrara.helpers.shared_prefs.Prefernces;
import com.calrara.helpers.shared_prefs.QoutaModel;
import com.calrara.services.URLConstants;
import com.calrara.ui.agent.pacakage.PackageActivity;

import es.dmoral.toasty.Toasty;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AgentAllOwnListingAdapter extends RecyclerView.Adapter<AgentAllOwnListingAdapter.recyclerViewHolder> {

    Context context;
    /**
     * Kept by reference, not copied, so a caller that changes this list must notify the adapter
     * itself.
     */
    List<AgentOwnListingModel> ownListingModels;
    /**
     * Receives the rank label chosen in a confirmation dialog, along with the listing's user id
     * and listing id.
     */
    RankItemClicked itemClicked;
    UpdatePropertyClicked propertyClicked;

    public AgentAllOwnListingAdapter(Context context, List<AgentOwnListingModel> ownListingModels, RankItemClicked itemClicked, UpdatePropertyClicked propertyClicked) {
        this.context = context;
        this.ownListingModels = ownListingModels;
        this.itemClicked = itemClicked;
        this.propertyClicked = propertyClicked;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public recyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false gives the row its layout params and leaves
        // adding the view to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_oen_listing_item, parent, false);
        return new recyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AgentAllOwnListingAdapter.recyclerViewHolder holder, int position) {
        holder.setData(ownListingModels.get(position));
    }

    @Override
    public int getItemCount() {
        return ownListingModels.size();
    }

    /**
     * Caches a row's views once per holder so that setData only fills them in and wires click
     * listeners on each bind.
     */
    public class recyclerViewHolder extends RecyclerView.ViewHolder {

        ImageView editIv;
        ImageView logoIv;
        /**
         * Refreshed on every bind; the panel click handlers read this snapshot when tapped rather
         * than re-reading preferences.
         */
        QoutaModel qoutaModel;
        TextView viewTv, priceTv, typeTv, locationTv, bedTv, bathsTv, areaTv, portionTv, featuredTv, premiumTv, highlighterTv, refreshTv, boastTv, editTv;
        RelativeLayout premiumll, featuredll, highlighterll, refreshll, statuscheck;

        ImageView alertIv;

        public recyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            editIv = itemView.findViewById(R.id.editIv);
            logoIv = itemView.findViewById(R.id.agentLogoIv);
            editTv = itemView.findViewById(R.id.editTv);
            typeTv = itemView.findViewById(R.id.typeTv);
            viewTv = itemView.findViewById(R.id.viewsTv);
            locationTv = itemView.findViewById(R.id.locationTv);
            priceTv = itemView.findViewById(R.id.priceTv);
            bedTv = itemView.findViewById(R.id.agentBedTv);
            bathsTv = itemView.findViewById(R.id.agentBathTv);
            areaTv = itemView.findViewById(R.id.areaAgentTv);
            portionTv = itemView.findViewById(R.id.areaPortionTv);
            featuredTv = itemView.findViewById(R.id.featuredOTv);
            premiumTv = itemView.findViewById(R.id.premiumOTv);
            highlighterTv = itemView.findViewById(R.id.highlighterOTv);
            refreshTv = itemView.findViewById(R.id.refreshOTv);
            boastTv = itemView.findViewById(R.id.boastTv);
            premiumll = itemView.findViewById(R.id.premiumll);
            featuredll = itemView.findViewById(R.id.featuredll);
            highlighterll = itemView.findViewById(R.id.highlighterll);
            refreshll = itemView.findViewById(R.id.refreshll);
            statuscheck = itemView.findViewById(R.id.statuscheck);

            alertIv = itemView.findViewById(R.id.alertIv);
        }

        /**
         * Fills the row from one model and replaces every panel listener, so a recycled holder
         * never keeps another listing's handlers.
         */
        @SuppressLint("SimpleDateFormat")
        private void setData(AgentOwnListingModel model) {
            // Quota is read from preferences on each bind, so a redraw shows the latest counts.
            qoutaModel = Prefernces.getUserQoutaData(context);
            // The drawable is shown while the image loads and again if loading fails; trim()
            // strips stray spaces from the stored name before it is joined to the URL.
            Glide.with(logoIv.getContext())
                    .load(URLConstants.LOAD_PROPERTY_IMAGE + model.getThumbnail().trim())
                    .error(R.drawable.ic_homebg)
                    .placeholder(R.drawable.ic_homebg)
                    .into(logoIv);

            typeTv.setText(PermissionsUtils.capitalize(model.getPropertyType()));
            viewTv.setText(PermissionsUtils.capitalize(model.getPropertySubType() + " views: " + model.getViewCounter()));
            String price = model.getPrice();
            // Price is stored as text and must be a plain whole number: "1500000" parses, but
            // "1,500,000" or an empty string makes Long.parseLong throw NumberFormatException.
            priceTv.setText(PermissionsUtils.numberConversion(Long.parseLong(price)));
            locationTv.setText(PermissionsUtils.capitalize(model.getAddress()));
            bedTv.setText(String.valueOf(model.getBedrooms()));
            bathsTv.setText(String.valueOf(model.getWashrooms()));


            // Status is lower-cased before comparing, so "Completed" and "COMPLETED" both relabel
            // the edit text.
            if (model.getStatus().toLowerCase().equals("completed")) {
                editTv.setText("Sold");
            }


            // The active marker is set both ways here, because a recycled row may still show it
            // from an earlier listing.
            if (model.getStatus().toLowerCase().equals("active")) {
                statuscheck.setVisibility(View.VISIBLE);
            } else {
                statuscheck.setVisibility(View.GONE);
            }


            // Only the exact "square-feet" unit is shortened. A size of 1200 in that unit shows
            // "1200 sqft", while a size of 2 in "acre" shows "2 acre".
            if (model.getSizeUnit().equals("square-feet")) {
                areaTv.setText(model.getPropertySize() + " sqft");
            } else {
                areaTv.setText(model.getPropertySize() + " " + model.getSizeUnit());
            }

            portionTv.setText(String.valueOf(model.getTotalFloors()));

            // Counts whole days until the day before expiry. If expiry is 36 hours away, that
            // earlier day is 12 hours away, which truncates to 0, so the alert shows. If expiry is
            // three days away, the count is 2 and the alert stays as it is.
            int nodays = (int) printDifference(Calendar.getInstance().getTime(), model.getRanktypeExpiry());
            if (nodays <= 0) {
                alertIv.setVisibility(View.VISIBLE);
            }

            // Featured and premium get a fixed label and colour; any other rank type is shown as
            // stored, and the text colour is not reset.
            if (model.getRankType().toLowerCase().equals("featured")) {
                boastTv.setText("Featured");
                boastTv.setTextColor(context.getResources().getColor(R.color.yelloColor));
            } else if (model.getRankType().toLowerCase().equals("premium")) {
                boastTv.setText("Premium");
                boastTv.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            } else {
                boastTv.setText(model.getRankType());

            }
            // Counts are filled only when preferences returned quota data; otherwise the panel
            // texts keep whatever they held before.
            if (qoutaModel != null) {
                featuredTv.setText(String.valueOf(qoutaModel.getPropertyFeatured()));
                premiumTv.setText(String.valueOf(qoutaModel.getPropertyPremium()));
                highlighterTv.setText(String.valueOf(qoutaModel.getHighlighter()));
                refreshTv.setText(String.valueOf(qoutaModel.getRefresh()));
            }

            // The refresh count is parsed from text at tap time. A count of zero or less opens the
            // packages dialog. A count above zero shows a toast if refresh is already marked "YES"
            // in any case, and otherwise asks to confirm.
            refreshll.setOnClickListener(v -> {

                int myRefresh;
                myRefresh = Integer.parseInt(qoutaModel.getRefresh());
                if (myRefresh > 0) {
                    if (model.getRefreshUsed().toUpperCase().equals("YES")) {
                        Toasty.custom(context, "Your property has already refresh status",
                                R.drawable.ic_checked, R.color.colorPrimary, 5, true, true).show();
                    } else {

                        useRefreshDialog(context, model);

                    }
                } else {
                    showPacakagesDialog(context);
                }
            });

            // A premium listing goes to the degrade dialog. Any other rank that is not featured
            // goes to the upgrade dialog with "feature", and both dialogs send "Hot" on confirm.
            featuredll.setOnClickListener(v -> {
                int myFeature;
                myFeature = Integer.parseInt(qoutaModel.getPropertyFeatured());

                if (myFeature > 0) {
                    if (!model.getRankType().toLowerCase().equals("featured")) {
                        if (model.getRankType().toLowerCase().equals("premium")) {
                            showDegradeDialog(context, model);
                        } else {
                            showUpdateDialog(context, model, "feature");
                        }
                    } else {
                        Toasty.custom(context, "Your property is already featured",
                                R.drawable.ic_checked, R.color.colorPrimary, 5, true, true).show();
                    }
                } else {
                    showPacakagesDialog(context);
                }
            });

            // Any rank other than premium, featured included, goes to the upgrade dialog with
            // "premium", which sends "Super Hot".
            premiumll.setOnClickListener(v -> {
                int myPremium;
                myPremium = Integer.parseInt(qoutaModel.getPropertyPremium());

                if (myPremium > 0) {
                    //if model rank is not premium
                    if (!model.getRankType().toLowerCase().equals("premium")) {
                        //update data
                        showUpdateDialog(context, model, "premium");
                    } else {
                        Toasty.custom(context, "Your property is already premium",
                                R.drawable.ic_checked, R.color.colorPrimary, 5, true, true).show();
                    }

                } else {
                    showPacakagesDialog(context);
                }
            });

            // Follows the refresh panel's order: quota check first, then the used flag compared
            // with "YES" after upper-casing, then the confirmation dialog.
            highlighterll.setOnClickListener(v -> {
                int myHighlighter;
                myHighlighter = Integer.parseInt(qoutaModel.getHighlighter());
                if (myHighlighter > 0) {
                    if (model.getHighlighterUsed().toUpperCase().equals("YES")) {
                        Toasty.custom(context, "Your property is already using highlighter",
                                R.drawable.ic_checked, R.color.colorPrimary, 5, true, true).show();
                    } else {
                        useHighlighterDialog(context, model);

                    }
                } else {
                    showPacakagesDialog(context);
                }
            });
            editTv.setOnClickListener(v -> {
                propertyClicked.onPropertyClicked(model);
            });


        }
    }


    /**
     * The dialog is not cancelable, so it closes only through its two buttons. Yes dismisses it
     * before starting PackageActivity from the given context.
     */
    public void showPacakagesDialog(Context mContext) {
        Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_buy_packages);
        TextView closeTv = dialog.findViewById(R.id.closeTv);
        TextView yesTv = dialog.findViewById(R.id.yesTv);
        ImageView imageView = dialog.findViewById(R.id.imageProgress);
        // Each dialog builds a fresh rotating image; the animation is loaded per call, not shared.
        Animation rotateAnimation = AnimationUtils.loadAnimation(mContext, R.anim.rotate_image);
        imageView.startAnimation(rotateAnimation);

        closeTv.setOnClickListener(v -> {
            dialog.dismiss();
        });
        yesTv.setOnClickListener(v -> {
            dialog.dismiss();
            Context context = mContext;
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, which is not set here, so mContext should be an Activity.
            context.startActivity(new Intent(context, PackageActivity.class));
        });
        dialog.show();
    }

    /**
     * Confirming sends the "Hot" label, the same one the feature upgrade sends, for a listing that
     * is currently premium.
     */
    public void showDegradeDialog(Context mContext, AgentOwnListingModel mModel) {
        Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_degrade_rank_type);

        TextView closeTv = dialog.findViewById(R.id.closeTv);
        TextView yesTv = dialog.findViewById(R.id.yesTv);
        ImageView imageView = dialog.findViewById(R.id.imageProgress);
        Animation rotateAnimation = AnimationUtils.loadAnimation(mContext, R.anim.rotate_image);
        imageView.startAnimation(rotateAnimation);

        closeTv.setOnClickListener(v -> dialog.dismiss());
        yesTv.setOnClickListener(v -> {
            dialog.dismiss();
            itemClicked.useRank(mModel.getUserId(), mModel.getListingId(), "Hot");

        });
        dialog.show();
    }

    /**
     * Only the exact type "premium" maps to "Super Hot"; any other string, such as "feature", maps
     * to "Hot".
     */
    public void showUpdateDialog(Context mContext, AgentOwnListingModel mModel, String type) {
        Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_upgrade_rank_type);
        TextView closeTv = dialog.findViewById(R.id.closeTv);
        TextView yesTv = dialog.findViewById(R.id.yesTv);
        ImageView imageView = dialog.findViewById(R.id.imageProgress);
        Animation rotateAnimation = AnimationUtils.loadAnimation(mContext, R.anim.rotate_image);
        imageView.startAnimation(rotateAnimation);

        closeTv.setOnClickListener(v -> dialog.dismiss());

        yesTv.setOnClickListener(v -> {
            dialog.dismiss();
            if (type.equals("premium")) {
                itemClicked.useRank(mModel.getUserId(), mModel.getListingId(), "Super Hot");
            } else {
                itemClicked.useRank(mModel.getUserId(), mModel.getListingId(), "Hot");
            }

        });

        dialog.show();
    }

    /**
     * Unlike the rank dialogs, yes here calls useRank without dismissing, so the dialog stays open
     * until close is tapped.
     */
    public void useHighlighterDialog(Context mContext, AgentOwnListingModel mModel) {
        Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_use_highlighter);
        TextView closeTv = dialog.findViewById(R.id.closeTv);
        TextView yesTv = dialog.findViewById(R.id.yesTv);
        ImageView imageView = dialog.findViewById(R.id.imageProgress);
        Animation rotateAnimation = AnimationUtils.loadAnimation(mContext, R.anim.rotate_image);
        imageView.startAnimation(rotateAnimation);

        closeTv.setOnClickListener(v -> dialog.dismiss());
        yesTv.setOnClickListener(v -> {
            itemClicked.useRank(mModel.getUserId(), mModel.getListingId(), "Highlighter");
        });
        dialog.show();
    }

    /**
     * As with the highlighter dialog, yes sends "Refresh" without dismissing; only close removes
     * the dialog.
     */
    public void useRefreshDialog(Context mContext, AgentOwnListingModel mModel) {
        Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_use_refresh);
        TextView closeTv = dialog.findViewById(R.id.closeTv);
        TextView yesTv = dialog.findViewById(R.id.yesTv);
        ImageView imageView = dialog.findViewById(R.id.imageProgress);
        Animation rotateAnimation = AnimationUtils.loadAnimation(mContext, R.anim.rotate_image);
        imageView.startAnimation(rotateAnimation);
        closeTv.setOnClickListener(v -> dialog.dismiss());
        yesTv.setOnClickListener(v -> {

            itemClicked.useRank(mModel.getUserId(), mModel.getListingId(), "Refresh");


        });
        dialog.show();
    }

    @SuppressLint("SimpleDateFormat")
    private Date getPreviousDate(String expire_date) {
        // The pattern uses the 12-hour hour field and has no AM/PM marker, so an expiry string
        // must match this exact shape to parse.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(dateFormat.parse(expire_date));
            // Calendar.add crosses month and year edges on its own; stepping back from the first
            // of a month lands on the last day of the previous month.
            c.add(Calendar.DATE, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return c.getTime();
    }

    // Whole days from d1 until the day before the expiry date d2
    public long printDifference(Date d1, String d2) {
        // Positive when the day before expiry is still ahead of d1, and negative once it has
        // passed.
        long diff = getPreviousDate(d2).getTime() - d1.getTime();
        // A day is 86,400,000 ms, which still fits in int arithmetic. Long division truncates
        // toward zero, so 1.9 days gives 1 and -0.5 days gives 0.
        long diffDays = diff / (24 * 60 * 60 * 1000);
        return diffDays;
    }

}
