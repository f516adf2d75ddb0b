/*
 * Binds a list of AdminToActiveUserModel to RecyclerView rows that show date, type and title, with
 * the selected state taken from the seen flag. Taps on a row or on its delete icon go to the
 * AdminNotificationHistoryItemClicked passed in. The adapter does not copy the list, so the
 * caller's list and this adapter share it. Each change is followed by a full refresh.
 */
package com.calrara.ui.getnotification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrara.app.R;

import java.util.List;

public class AdminsNotificationHistoryAdapter extends RecyclerView.Adapter<AdminsNotificationHistoryAdapter.recyclerViewHolder> {

    Context context;
    List<AdminToActiveUserModel> notificationModels;
    AdminNotificationHistoryItemClicked listener;
    public AdminsNotificationHistoryAdapter(Context context, List<AdminToActiveUserModel> notificationModels, AdminNotificationHistoryItemClicked listener) {
        this.context = context;
        this.notificationModels = notificationModels;
        this.listener = listener;
    }

    /**
     * List.remove uses equals, which the model does not override, so only the same instance taken
     * from this list is removed. The whole list is then redrawn rather than the one position.
     */
    public void remove(AdminToActiveUserModel notificationModel){
        notificationModels.remove(notificationModel);
        notifyDataSetChanged();
    }

    /**
     * Redraws every row, so changes a caller made in place to models, such as setting notiSeen,
     * become visible; the list itself is left unchanged.
     */
    public void seen(){
    notifyDataSetChanged();
    }



    @NonNull
    @Override
    public recyclerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_notification_admins_history, null);
        return new AdminsNotificationHistoryAdapter.recyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull recyclerViewHolder holder, int i) {
        // i comes from getItemCount, so it always indexes within the current list size.
        holder.setData(notificationModels.get(i));
    }

    @Override
    public int getItemCount() {
        return notificationModels.size();
    }


    public class recyclerViewHolder extends RecyclerView.ViewHolder {

        TextView timeTv;
        ImageView deleteIv;
        TextView notiftypeTv;
        TextView notiftitleTv;
        TextView notifextraTv;
        RelativeLayout choose;

        public recyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            timeTv=itemView.findViewById(R.id.timeTv);
            deleteIv=itemView.findViewById(R.id.deleteIv);
            notiftypeTv=itemView.findViewById(R.id.notiftypeTv);
            notiftitleTv=itemView.findViewById(R.id.notiftitleTv);
            notifextraTv=itemView.findViewById(R.id.notifextraTv);
            choose=itemView.findViewById(R.id.choose);
        }

        /**
         * Runs on every bind, so every view state and listener is reset for the current model and
         * a recycled holder keeps nothing from an earlier row.
         */
        private void setData(AdminToActiveUserModel model) {
            timeTv.setText(model.getDated());
            notiftypeTv.setText(model.getNotiType());
            notiftitleTv.setText(model.getNotiTitle());



          // Example: notiSeen "no" or "NO" leaves the row unselected, while "YES" or any other
          // text selects it.
          if (model.getNotiSeen().equalsIgnoreCase("NO")){
              choose.setSelected(false);
          }else {
              choose.setSelected(true);
          }


            // The lambdas capture this bind's model, so a tap reports the row shown now and not
            // the one the holder was first made for.
            deleteIv.setOnClickListener(view -> {
                listener.onActiveUserDeleteClick(model);
            });
            choose.setOnClickListener(view -> {
                listener.onActiveUserListingClick(model);
            });

        }
    }
}
