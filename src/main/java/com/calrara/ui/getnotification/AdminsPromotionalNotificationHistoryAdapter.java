/*
 * Shows promotional notifications in a RecyclerView. Each row is either an image card loaded with
 * Glide or, when there is no image, a text card with dates, type, title, description and redirect
 * text. The caller's list is held without copying. The context field is replaced with the inflated
 * view's context when a holder is created and is then used for both drawable lookup and Glide. The
 * listener is stored but no row in this adapter calls it.
 */
package com.calrara.ui.getnotification;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.calrara.app.R;
import com.calrara.helpers.PermissionsUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Random;

public class AdminsPromotionalNotificationHistoryAdapter extends RecyclerView.Adapter<AdminsPromotionalNotificationHistoryAdapter.recyclerViewHolder> {

    Context context;
    List<AdminPromotionalNotificationModel> notificationModels;
    AdminPromotionalNotificationHistoryItemClicked listener;
    public AdminsPromotionalNotificationHistoryAdapter(Context context, List<AdminPromotionalNotificationModel> notificationModels, AdminPromotionalNotificationHistoryItemClicked listener) {
        this.context = context;
        this.notificationModels = notificationModels;
        this.listener = listener;
    }

    @NonNull
    @Override
    public recyclerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_promotional_notification_admins_history, null);
        // Replaces the constructor's context with the one the row views live in; ContextCompat and
        // Glide in setData read this field.
        context = view.getContext();
        return new recyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull recyclerViewHolder holder, int i) {
        holder.setData(notificationModels.get(i));
    }

    @Override
    public int getItemCount() {
        return notificationModels.size();
    }


    public class recyclerViewHolder extends RecyclerView.ViewHolder {

        TextView startDate;
        TextView endDate;
        TextView notiftypeTv;
        TextView notiftitleTv;
        TextView notifextraTv;
        ImageView notifImage;
        RelativeLayout notifDetailRl;
        RelativeLayout notifImageRl;
        ProgressBar progressBar;
        TextView redirectTv;

        public recyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            startDate=itemView.findViewById(R.id.startDate);
            endDate=itemView.findViewById(R.id.endDate);
            notiftypeTv=itemView.findViewById(R.id.notiftypeTv);
            notiftitleTv=itemView.findViewById(R.id.notiftitleTv);
            notifextraTv=itemView.findViewById(R.id.notifextraTv);
            notifImage=itemView.findViewById(R.id.notifIv);
            notifDetailRl=itemView.findViewById(R.id.notifDetailRl);
            notifImageRl=itemView.findViewById(R.id.notifImageRl);
            progressBar=itemView.findViewById(R.id.progressBar);
            redirectTv=itemView.findViewById(R.id.redirectTv);
        }

        /**
         * Exactly one of the two cards is visible after each bind because both visibilities are
         * set in each branch, which matters for recycled holders.
         */
        private void setData(AdminPromotionalNotificationModel model) {
            if(model.getNotiImg().equals("")){
                notifImageRl.setVisibility(View.GONE);
                notifDetailRl.setVisibility(View.VISIBLE);
                // nextInt(5) returns 0 to 4, so PermissionsUtils.drawables must hold at least five
                // entries. A new pick happens on every bind, so the same row can change background
                // when it scrolls back into view.
                Random r = new Random();
                int i1 = r.nextInt(5);
                notifDetailRl.setBackground(ContextCompat.getDrawable(context,PermissionsUtils.drawables[i1]));
                SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                // split(" ")[0] keeps the text before the first space; a value with no space
                // yields the whole string.
                String startdateString = model.getStartDate().split(" ")[0];
                String enddateString = model.getEndDate().split(" ")[0];

                startDate.setText(startdateString);
                endDate.setText(enddateString);
                notiftypeTv.setText(model.getNotiTypeM());
                notiftitleTv.setText(model.getNotiTitleM());
                notifextraTv.setText(model.getNotiDescription());
                redirectTv.setText(model.getRedirectLinkM());


            }else{
                notifImageRl.setVisibility(View.VISIBLE);
                notifDetailRl.setVisibility(View.GONE);

                // The trimmed file name is appended to a fixed base path, so surrounding spaces in
                // noti_img do not end up in the URL.
                Glide.with(context).load("https://assets.example/uploads/promotion_images/"+model.getNotiImg().trim()).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Hiding the spinner on failure as well as on success keeps it from
                        // spinning forever on a broken image.
                        progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide go on and put its error or fallback drawable
                        // into the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide set the loaded drawable into notifImage
                        // itself.
                        return false;
                    }
                }).placeholder(R.drawable.ic_homebg).into(notifImage);
            }


        }
    }
}
