/*
 * Binds a list of OtherAgent records to team rows in a RecyclerView. Each row shows the agent's
 * role, full name and a rank badge, plus either a remote picture or the agent's initials on a
 * coloured background. The constructor fills a six-entry list of background drawables. The
 * adapter-wide counter size steps through that list each time a row shows initials, so a row's
 * colour depends on the order rows are bound, not on its position. Tapping a row passes its agent
 * to the AgenyTeamClicked listener.
 */
package com.calrara.ui.otherAgents;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.calrara.app.R;
import com.calrara.helpers.PermissionsUtils;

import java.util.ArrayList;

public class AgencyTeamAdapter extends RecyclerView.Adapter<AgencyTeamAdapter.recyclerViewHolder>
{
    public Context context;
    /**
     * The adapter keeps the caller's list reference rather than a copy. The caller must call a
     * notify method after changing the list, or position lookups and getItemCount fall out of
     * step.
     */
    ArrayList<OtherAgent> agents;
    AgenyTeamClicked listener;
    /**
     * Holds six drawable resource ids, indexed by size. Some entries repeat: the first and last
     * match, and so do the second and fifth.
     */
    ArrayList<Integer> colors = new ArrayList<>();
    /**
     * Index into colors for the next initials background. It is shared by every holder, advanced
     * on each initials bind, and wraps from 5 back to 0.
     */
    int size=0;
    public AgencyTeamAdapter(Context context, ArrayList<OtherAgent> agents, AgenyTeamClicked listener)
    {
        this.context = context;
        this.agents = agents;
        this.listener=listener;


        int picture = R.drawable.heading_tv_fill;
        colors.add(picture);
        picture = R.drawable.heading_tv_fill_gray_light;
        colors.add(picture);
        picture = R.drawable.heading_tv_fill_gray_dark;
        colors.add(picture);
        picture = R.drawable.heading_tv_fill_yellow;
        colors.add(picture);
        picture = R.drawable.heading_tv_fill_gray_light;
        colors.add(picture);
        picture = R.drawable.heading_tv_fill;
        colors.add(picture);

        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public recyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Inflating with a null root means the layout's own root layout_ attributes are not
        // resolved against the parent RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_agency_team, null);

        return new recyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull recyclerViewHolder holder, int position)
    {
        OtherAgent agent = agents.get(position);

        holder.setData(agent);
    }

    @Override
    public int getItemCount() {
        return agents.size();
    }

    public class recyclerViewHolder extends RecyclerView.ViewHolder
    {
        View item;
        ImageView logoIv,agentRankIv;
        RatingBar ratingBar;
        TextView nameTv, teamType,logoTv;
        ImageView savedIv;
        ProgressBar progressBar;
        RelativeLayout container;

        public recyclerViewHolder(@NonNull View item)
        {
            super(item);
            this.item=item;

            container= item.findViewById(R.id.container);
            logoIv = item.findViewById(R.id.teamCv);
            teamType = item.findViewById(R.id.teamType);
            nameTv = item.findViewById(R.id.profileNameTV);
            // This later lookup replaces the earlier one, so nameTv ends up pointing at
            // R.id.nameTv.
            nameTv = item.findViewById(R.id.nameTv);
            agentRankIv=item.findViewById(R.id.agentRankIv);
            progressBar = item.findViewById(R.id.progressBar);
            logoTv = item.findViewById(R.id.logoTv);
        }

        private void setData(OtherAgent agent)
        {
            teamType.setText(PermissionsUtils.capitalize(agent.getRole()));

            // An empty picture name, or the literal default avatar file name, counts as having no
            // picture, so initials are shown instead.
            if (agent.getLogoPic().isEmpty() || agent.getLogoPic().equals("user_avatar.jpg"))
            {
                logoIv.setVisibility(View.GONE);
                logoTv.setVisibility(View.VISIBLE);
                // rotate through the initials background drawables
                logoTv.setBackground(context.getResources().getDrawable(colors.get(size)));
                // After index 5 is used, size resets to 0. For example, the sixth initials row
                // gets index 5 and the seventh gets index 0 again.
                size++;

                if(size>5) size=0;

                // With a non-empty last name, two initials are built: "anna lee" gives "AL".
                // Otherwise only the first name's initial is shown. Trimming first keeps leading
                // spaces from producing a blank initial.
                if (!agent.getLName().equals("")){
                    String fnletter = agent.getFName().trim().substring(0, 1).toUpperCase();
                    String lnletter = agent.getLName().trim().substring(0, 1).toUpperCase();
                    String name = fnletter + lnletter;
                    logoTv.setText(name);

                }
                else {
                    String fnletter = agent.getFName().trim().substring(0, 1).toUpperCase();

                    String name = fnletter ;
                    logoTv.setText(name);
                }
                // Nothing loads in this branch, so the spinner is hidden right away.
                progressBar.setVisibility(View.GONE);

            }
            else
            {
                logoIv.setVisibility(View.VISIBLE);
                logoTv.setVisibility(View.GONE);
                // The spinner stays visible until Glide reports success or failure. Both callbacks
                // return false, so Glide still puts the loaded image, or its fallback, into
                // logoIv.
                progressBar.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load( "https://app.example/uploads/user_images/"+agent.getLogoPic().trim())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .placeholder(R.drawable.ic_personbg)
                        .into(logoIv);
            }

            nameTv.setText(agent.getFName()+" "+agent.getLName());

            // The badge is made visible again on every bind because holders are recycled and the
            // default case may have hidden it.
            agentRankIv.setVisibility(View.VISIBLE);
            // Rank strings match exactly and case-sensitively. Any value other than these three
            // hides the badge.
            switch (agent.getUserRankType())
            {
                case "premier":


                    agentRankIv.setImageDrawable(context.getResources().getDrawable(R.drawable.l_premier_a));

                    break;

                case "premium":
                    agentRankIv.setImageDrawable(context.getResources().getDrawable(R.drawable.l_premium));
                    break;

                case "feature":
                    agentRankIv.setImageDrawable(context.getResources().getDrawable(R.drawable.l_feature));
                    break;

                default:
                    agentRankIv.setVisibility(View.GONE);
                    break;
            }

            // The listener is replaced on each bind, so a recycled row reports the agent it
            // currently shows.
            container.setOnClickListener(view -> listener.onItemDetailClicked(agent));
        }
    }
}
