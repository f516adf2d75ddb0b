/*
 * Lists a project's property types with heading, status, area, price, bedrooms and bathrooms. In
 * "own" mode every entry is shown with update and delete controls. These pass the entry and an
 * action word, "update" or "delete", to a ProjectPropertyDetailsUpdatClick listener. In any other
 * mode the list reveals entries gradually: the item count follows the load index, and a "load
 * more" control on the last visible row raises that index and refreshes the list.
 */
package com.calrara.ui.projects.searchproject.othersprojectsview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrara.app.R;
import com.calrara.helpers.PermissionsUtils;
import com.calrara.ui.projects.ownproject.ProjectPropertyDetailsUpdatClick;

import java.util.List;

public class AdapterProjectPropertyType extends RecyclerView.Adapter<AdapterProjectPropertyType.ViewHolder> {
    List<ProjectModel.ProjectPropertyDetail> propertyDetails;
    private Context context;
    ProjectPropertyDetailsUpdatClick listener;
    String from;
    /**
     * Index of the last entry, fixed at construction; an empty list gives -1. Entries added to the
     * list later do not change it.
     */
    int size = 0;
    /**
     * Index of the last visible entry outside "own" mode. It starts at 0, so one row shows at
     * first, and a tap never raises it past size.
     */
    int load = 0;

    public AdapterProjectPropertyType(List<ProjectModel.ProjectPropertyDetail> propertyDetails,ProjectPropertyDetailsUpdatClick listener,String from) {
        this.propertyDetails = propertyDetails;
        this.from = from;
        this.listener = listener;
        this.size = propertyDetails.size() - 1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemview_project_property_type, parent, false);
        // The context is taken here and used by setData for colours, so a holder must be created
        // by this method before any row is bound.
        context = view.getContext();
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setData(propertyDetails.get(position));
        if(from.equals("own")){
            holder.loadMoreTv.setVisibility(View.GONE);
            holder.updatell.setVisibility(View.VISIBLE);
        }else {
            // Items are shown up to index "load"; "load more" on the last one reveals up to three more
            if (position == load) {
                holder.loadMoreTv.setVisibility(View.VISIBLE);
                // Reaching size means every entry is visible, so the control is hidden. For
                // example, with 6 entries (size 5) the row at 0 shows it at first. One tap makes
                // load 3, giving four rows. A second tap makes load min(6,5)=5, giving all six
                // rows, with no control on the last.
                if (load == size) holder.loadMoreTv.setVisibility(View.GONE);
            } else {
                holder.loadMoreTv.setVisibility(View.GONE);
            }
            holder.loadMoreTv.setOnClickListener(view -> {
                holder.loadMoreTv.setVisibility(View.GONE);
                load = Math.min(load + 3, size);
                // A full refresh is used because both the item count and the row that carries the
                // control change.
                notifyDataSetChanged();

            });
        }


    }

    @Override
    public int getItemCount() {
        if(from.equals("own")){
            return  propertyDetails.size();
        }
        // One more than load, capped by the list size; an empty list gives min(1, 0) = 0 rows.
        return Math.min(load + 1, propertyDetails.size());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView  propertyHeadingTv,propertyStatusTv,projectPropertyTypeAreaTv,
                projectPropertyTypePriceTv,projectPropertyTypeBedTv,projectPropertyTypeBathTv,loadMoreTv,projectPropertyItemViewUpdateTv,projectPropertyItemViewDeleteTv;
        LinearLayout updatell;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            propertyHeadingTv=itemView.findViewById(R.id.propertyHeadingTv);
            propertyStatusTv=itemView.findViewById(R.id.propertyStatusTv);
            projectPropertyTypeAreaTv=itemView.findViewById(R.id.projectPropertyTypeAreaTv);
            projectPropertyTypePriceTv=itemView.findViewById(R.id.projectPropertyTypePriceTv);
            projectPropertyTypeBedTv=itemView.findViewById(R.id.projectPropertyTypeBedTv);
            projectPropertyTypeBathTv=itemView.findViewById(R.id.projectPropertyTypeBathTv);
            loadMoreTv=itemView.findViewById(R.id.loadMoreTv);
            updatell=itemView.findViewById(R.id.updatell);
            projectPropertyItemViewUpdateTv=itemView.findViewById(R.id.projectPropertyItemViewUpdateTv);
            projectPropertyItemViewDeleteTv=itemView.findViewById(R.id.projectPropertyItemViewDeleteTv);

        }

        public void setData(ProjectModel.ProjectPropertyDetail projectPropertyDetail) {
            propertyHeadingTv.setText(PermissionsUtils.capitalize(projectPropertyDetail.getPropertyHeading()));
            propertyStatusTv.setText(projectPropertyDetail.getProjPropertyStatus());
            projectPropertyTypeAreaTv.setText(projectPropertyDetail.getPropertyMaxArea());
            projectPropertyTypePriceTv.setText(projectPropertyDetail.getPropertyMaxPrice()
            );
            projectPropertyTypeBedTv.setText(projectPropertyDetail.getBedrooms());
            projectPropertyTypeBathTv.setText(projectPropertyDetail.getBathrooms()
            );
            // Only a status equal to "available", ignoring case, is drawn in the yellow colour;
            // every other status, including unknown ones, is green. The status must be non-null,
            // since equalsIgnoreCase is called on it.
            if (projectPropertyDetail.getProjPropertyStatus().equalsIgnoreCase(("available"))) {
              propertyStatusTv.setTextColor(context.getResources().getColor(R.color.yelloColor));
            }else {
                propertyStatusTv.setTextColor(context.getResources().getColor(R.color.green));
            }
            // Each bind replaces both handlers, so a recycled row reports the entry it currently
            // shows.
            projectPropertyItemViewUpdateTv.setOnClickListener(v -> {
                listener.onProjectPropertyDetailsDeleteUpdateClicked(projectPropertyDetail,"update");

            });
            projectPropertyItemViewDeleteTv.setOnClickListener(v -> {
                listener.onProjectPropertyDetailsDeleteUpdateClicked(projectPropertyDetail,"delete");

            });
        }
    }
}
