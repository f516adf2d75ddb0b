/*
 * Binds a list of reservations to item_reservation rows and sends row taps to a
 * ReservationsClicked listener. The from string picks one view for every row: "myreservations"
 * shows the developer's name and contacts with edit and cancel actions, while any other value
 * shows the reserver's name and contacts with accept and reject actions. The list is stored by
 * reference, so changes to it reach the rows only after the adapter is notified. Each bind resets
 * text, visibility and click listeners on the recycled row.
 */
package com.calrara.ui.agent.reservations;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calrara.app.R;
import com.calrara.helpers.PermissionsUtils;

import java.util.List;

public class ReservationsAdapter extends RecyclerView.Adapter<ReservationsAdapter.recyclerViewHolder> {
    Context context;
    List<ReservationModel> reservationModels;
    ReservationsClicked itemClicked;
    /**
     * Compared with "myreservations" on every bind and inside the call and email handlers; a null
     * value throws at those points.
     */
    String from;

    public ReservationsAdapter(Context context, List<ReservationModel> reservationModels,ReservationsClicked itemClicked,  String from) {
        this.context=context;
        this.reservationModels=reservationModels;
        this.itemClicked=itemClicked;
        this.from=from;

        // No RecyclerView observes the adapter yet at this point, so this call redraws nothing;
        // the list is read when the adapter is attached.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public recyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       // Passing the parent with attach set to false gives the row layout parameters from the
       // parent while RecyclerView attaches the view itself.
       View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reservation, parent,false);
        return new recyclerViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull recyclerViewHolder holder, int position) {
        // The position indexes straight into the stored list, so the list must not shrink without
        // a matching notify.
        holder.setData(reservationModels.get(position));
    }

    @Override
    public int getItemCount() {
        return reservationModels.size();
    }

    public class recyclerViewHolder extends RecyclerView.ViewHolder {
        ImageView projectLogo,callIv,emailIv;
        TextView projectNameTv,propertyNameTv,propertyReserverDeveloperTv,propertyDetailTv,reservationDateTv,acceptTv,rejectTv,editTv,cancelTv,statusTv;

        public recyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            projectLogo=itemView.findViewById(R.id.projectLogo);
            projectNameTv=itemView.findViewById(R.id.projectNameTv);
            propertyNameTv=itemView.findViewById(R.id.propertyNameTv);
            propertyDetailTv=itemView.findViewById(R.id.propertyDetailTv);
            propertyReserverDeveloperTv=itemView.findViewById(R.id.propertyReserverDeveloperTv);
            reservationDateTv=itemView.findViewById(R.id.reservationDateTv);

            callIv=itemView.findViewById(R.id.callIv);
            emailIv=itemView.findViewById(R.id.emailIv);

            rejectTv=itemView.findViewById(R.id.rejectTv);
            acceptTv=itemView.findViewById(R.id.acceptTv);
            editTv=itemView.findViewById(R.id.editTv);
            cancelTv=itemView.findViewById(R.id.cancelTv);
            statusTv=itemView.findViewById(R.id.statusTv);
        }

        /**
         * A whole-number price goes through numberConversion. A null price also lands in the
         * catch, because Long.parseLong rejects null with NumberFormatException, and null is then
         * returned.
         */
        private String maxPriceText(String price) {
            try {
                return "" + PermissionsUtils.numberConversion(Long.parseLong(price));
            } catch (NumberFormatException e) {
                return price;
            }
        }

        /**
         * Throws if the logo, status or property detail is null, since each is dereferenced
         * without a check.
         */
        private void setData(ReservationModel reservationData) {
            // The trimmed logo name is appended to the project images upload path, and ic_person
            // shows while it loads.
            Glide.with(projectLogo.getContext())
                    .load("https://listings.example/uploads/project_images/" + reservationData.getProjLogo().trim())
                    .placeholder(R.drawable.ic_person)
                    .into(projectLogo);

            projectNameTv.setText(PermissionsUtils.capitalize(reservationData.getProjTitle()));
            propertyNameTv.setText(PermissionsUtils.capitalize(reservationData.getPropertyDetail().getPropertyHeading()));

         // A price that does not parse as a long, such as "1500.5" or an empty string, is used
         // as given.
         String propertyDetails="Maximum price "+maxPriceText(reservationData.getPropertyDetail().getPropertyMaxPrice())
                +", Maximum area "+reservationData.getPropertyDetail().getPropertyMaxArea()
                +" "+reservationData.getPropertyDetail().getUnitSize()+" ";
            if(reservationData.getPropertyDetail().getBedrooms() != null){
                propertyDetails +=", Beds "+reservationData.getPropertyDetail().getBedrooms();
            }
            if(reservationData.getPropertyDetail().getBathrooms() != null){
                reservationData.getPropertyDetail().getBathrooms();
            }
            propertyDetailTv.setText(reservationData.getSenderMessage());
            // Produces "ID: " plus the reserve ID, then " Reserved on: " plus the raw reserve date
            // string.
            reservationDateTv.setText("ID: "+reservationData.getReserveId()+" Reserved on: "+reservationData.getReserveDate());


            // Owner view: a status of "accepted" in any letter case hides cancel and edit, and
            // accept and reject never show in this branch.
            if(from.equals("myreservations")){
                if(reservationData.getStatus().equalsIgnoreCase("accepted")){
                    cancelTv.setVisibility(View.GONE);
                    editTv.setVisibility(View.GONE);
                }else{
                    cancelTv.setVisibility(View.VISIBLE);
                    editTv.setVisibility(View.VISIBLE);
                }

                editTv.setVisibility(View.VISIBLE);
                acceptTv.setVisibility(View.GONE);
                rejectTv.setVisibility(View.GONE);
                propertyReserverDeveloperTv.setText("Developer: "+PermissionsUtils.capitalize(reservationData.getDeveloperName()));

            }else{
                // Reserver view: edit and cancel are hidden, accept and reject are offered, and
                // the label names the sender.
                cancelTv.setVisibility(View.GONE);
                editTv.setVisibility(View.GONE);
                acceptTv.setVisibility(View.VISIBLE);
                rejectTv.setVisibility(View.VISIBLE);
                propertyReserverDeveloperTv.setText("Reserver: "+PermissionsUtils.capitalize(reservationData.getSenderName()));

            }
            // A null status throws here. Any non-empty status other than "deleted", in any letter
            // case, is capitalized into statusTv, and an empty status hides statusTv.
            if(!reservationData.getStatus().equals("")){
                if(!reservationData.getStatus().equalsIgnoreCase("deleted"))
                    statusTv.setText(PermissionsUtils.capitalize(String.valueOf(reservationData.getStatus())));

                // This runs after both branches, so in the reserver view a lowercase "accepted"
                // status hides the accept button shown above. Other letter cases leave it visible.
                if(reservationData.getStatus().equals("accepted"))
                    acceptTv.setVisibility(View.GONE);

            }else{
                statusTv.setVisibility(View.GONE);
            }

            // Captured once so that every action lambda below sends this row's reservation.
            String reservationId = reservationData.getReserveId();
            // Listeners are replaced on each bind, so a recycled row never fires for its previous
            // reservation. The number called follows the same from test as the name label.
            callIv.setOnClickListener(view -> {
                if(from.equals("myreservations")){
                    itemClicked.onCallClick(reservationData.getDeveloperPhone());
                }else{
                    itemClicked.onCallClick(reservationData.getSenderPhone());
                }
            });

            emailIv.setOnClickListener(view -> {
                if(from.equals("myreservations")){
                    itemClicked.onEmailClick(reservationData.getDeveloperEmail(),reservationData.getProjTitle(),reservationData.getPropertyDetail().getPropertyHeading());
                }else{
                    itemClicked.onEmailClick(reservationData.getSenderEmail(),reservationData.getProjTitle(),reservationData.getPropertyDetail().getPropertyHeading());
                }

            });


            // Status changes are sent as the action words "accept", "reject" and "cancel"; edit
            // also passes the project ID.
            acceptTv.setOnClickListener(view -> itemClicked.updateReservationStatus(reservationId,"accept"));
            rejectTv.setOnClickListener(view -> itemClicked.updateReservationStatus(reservationId,"reject"));
            editTv.setOnClickListener(view -> itemClicked.editReservation(reservationData.getProjectId(),reservationId));
            cancelTv.setOnClickListener(view -> itemClicked.updateReservationStatus(reservationId,"cancel"));


        }
    }
}
