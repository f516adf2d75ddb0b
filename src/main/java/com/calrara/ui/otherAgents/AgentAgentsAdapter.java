/*
 * Binds OtherAgent records to agent cards in a RecyclerView. Each card shows: a company line; a
 * picture, or initials taken from the company name or the agent's name; a coloured agency-tier
 * label; role; address or city; phone; property count; rating; and a save/unsave toggle. As in the
 * team adapter, the initials background cycles through six drawables using a counter shared across
 * all binds. The toggle appears only when Prefernces reports a logged-in user. Tapping it flips
 * the two icons at once and then passes the agent's user id to the OtherAgentsClicked listener.
 * Tapping the card passes the whole agent.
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
import com.calrara.helpers.shared_prefs.Prefernces;

import java.util.ArrayList;

public class AgentAgentsAdapter extends RecyclerView.Adapter<AgentAgentsAdapter.recyclerViewHolder>
{
    /**
     * These are view-type codes. getItemViewType returns CONTENT_TYPE for every position.
     */
    public static final int CONTENT_TYPE = 1;
    public static final int AD_TYPE = 2;
    public Context context;
    ArrayList<OtherAgent> agents;
    OtherAgentsClicked listener;
    /**
     * Holds six distinct background drawable ids, selected by size.
     */
    ArrayList<Integer> colors = new ArrayList<>();
    /**
     * Index of the next initials background. It is shared by all holders and wraps from 5 back to
     * 0.
     */
    int size=0;
    public AgentAgentsAdapter(Context context, ArrayList<OtherAgent> agents, OtherAgentsClicked listener)
    {
        this.context = context;
        this.agents = agents;
        this.listener=listener;

        colors.add(R.drawable.colo_bg_a);
        colors.add(R.drawable.colo_bg_b);
        colors.add(R.drawable.colo_bg_c);
        colors.add(R.drawable.colo_bg_d);
        colors.add(R.drawable.colo_bg_e);
        colors.add(R.drawable.colo_bg_f);


        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public recyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_agent_agents, null);
        return new recyclerViewHolder(view);
    }

    /**
     * Position indexes agents directly, so this list and getItemCount must describe the same data.
     */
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

   /**
    * Every row reports the same type, so a single holder class and layout serve the whole list.
    */
   @Override
   public int getItemViewType(int position) {
      return CONTENT_TYPE ;
   }


    public class recyclerViewHolder extends RecyclerView.ViewHolder
    {
        View item;
        ImageView logoIv;
        RatingBar ratingBar;
        TextView companyNameTV, typeTv,nameTv, locationTv, contactTv,totalPropertiesTv, logoTv,agentTypeTv;
        ImageView unsavedIv,savedIv;
        RelativeLayout container;
        ProgressBar progressBar;
        public recyclerViewHolder(@NonNull View item)
        {
            super(item);
            this.item=item;
            companyNameTV=item.findViewById(R.id.companyNameTV);
            container= item.findViewById(R.id.container);
            logoIv = item.findViewById(R.id.profileAgentIv);
            typeTv = item.findViewById(R.id.featuredTV);
            nameTv = item.findViewById(R.id.profileNameTV);
            locationTv = item.findViewById(R.id.addressTV);
            contactTv = item.findViewById(R.id.profileContectNoTV);
            totalPropertiesTv = item.findViewById(R.id.totalNoPropertyTV);
            ratingBar = item.findViewById(R.id.agentRb);
            unsavedIv=item.findViewById(R.id.unsavedIv);
            savedIv = item.findViewById(R.id.savedIv);
            progressBar = item.findViewById(R.id.progressBar);
            logoTv = item.findViewById(R.id.logoTv);
            agentTypeTv=item.findViewById(R.id.agentTypeTv);

        }

        private void setData(OtherAgent agent)
        {
            // The company line appears if the agent has a non-empty parent company id. Failing
            // that, it appears if the agent has an account type and a non-empty company name.
            // Otherwise it is hidden, which also clears it on recycled rows.
            if(agent.getParentCompanyId() != null && !agent.getParentCompanyId().equals("")) {

                companyNameTV.setVisibility(View.VISIBLE);
                companyNameTV.setText(PermissionsUtils.capitalize(agent.getCompany()));
            }
            else if(agent.getAccountType() != null && agent.getCompany() != null && !agent.getCompany().equals("")){

                companyNameTV.setVisibility(View.VISIBLE);
                companyNameTV.setText(PermissionsUtils.capitalize(agent.getCompany()));
            }
            else
            {
                companyNameTV.setVisibility(View.GONE);
            }

            // A null or empty picture name, or the default avatar file name, means initials are
            // drawn instead of loading an image.
            if (agent.getLogoPic() == null || agent.getLogoPic().isEmpty() || agent.getLogoPic().equals("user_avatar.jpg"))
            {
                logoTv.setVisibility(View.VISIBLE);
                logoIv.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                // A non-empty company name takes priority over the person's name as the source of
                // the initials.
                if(agent.getCompany()!=null && !agent.getCompany().isEmpty())
                {

                    // Splitting on runs of whitespace after trimming means "Blue Sky Homes" gives
                    // ["Blue", "Sky", "Homes"] and the initials "BS".
                    String[] array = agent.getCompany().trim().split("\\s+");
                    String fname = array[0];
                    // Replacing the whole "." string gives the second word if one exists,
                    // otherwise ".". So a single-word company such as "Acme" shows "A.".
                    String sname = ".".replace(".",array.length>1?array[1]:".");
                    String fnletter = fname.substring(0, 1).toUpperCase();
                    String lname = sname.substring(0, 1).toUpperCase();
                    String name = fnletter + lname;
                    logoTv.setText(name);
                }
                else if (agent.getLName() != null && !agent.getLName().isEmpty()){
                    // The last name is checked for null and emptiness, and an empty first name
                    // gives no initial.
                    String fnTrim = agent.getFName().trim();
                    String fnletter = fnTrim.isEmpty() ? "" : fnTrim.substring(0, 1).toUpperCase();
                    String lnletter = agent.getLName().trim().substring(0, 1).toUpperCase();
                    String name = fnletter + lnletter;
                    logoTv.setText(name);


                }
                else {
                    String fnTrim = agent.getFName().trim();
                    String fnletter = fnTrim.isEmpty() ? "" : fnTrim.substring(0, 1).toUpperCase();

                    String name = fnletter ;
                    logoTv.setText(name);

                }

                // rotate through the initials background drawables
                logoTv.setBackground(context.getResources().getDrawable(colors.get(size)));
                // Only initials rows advance the colour index. Rows with pictures leave it
                // unchanged, so colours follow the order of initials binds.
                size++;
                if(size>5) size=0;
            }
            else
            {


                logoIv.setVisibility(View.VISIBLE);
                logoTv.setVisibility(View.GONE);

                // Both callbacks only hide the spinner and return false, so Glide still applies
                // the loaded image, or its fallback, to logoIv.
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


            // The tier text is set again below in capitalised form. This call only matters until
            // then.
            typeTv.setText(agent.getAgencyType());

            // A case-insensitive match chooses one of three backgrounds, one each for premium,
            // feature and premier.
            if(agent.getAgencyType().toLowerCase().equals("premium"))
            {
                typeTv.setVisibility(View.VISIBLE);
                typeTv.setBackgroundResource(R.drawable.blue_background);
            }

            else if(agent.getAgencyType().toLowerCase().equals("feature"))
            {
                typeTv.setVisibility(View.VISIBLE);
                typeTv.setBackgroundResource(R.drawable.yello_background);
            }

            else if(agent.getAgencyType().toLowerCase().equals("premier"))
            {
                typeTv.setVisibility(View.VISIBLE);
                typeTv.setBackgroundResource(R.drawable.red_background);
            }

            agentTypeTv.setText(PermissionsUtils.capitalize(agent.getRole()));
            typeTv.setText(PermissionsUtils.capitalize(agent.getAgencyType()));
            nameTv.setText(agent.getFName() + " "+ agent.getLName());

            // The first address line is preferred. An empty string falls back to the city.
            if (!agent.getAddress1().equals(""))
            {
                locationTv.setText(PermissionsUtils.capitalize(agent.getAddress1()));
            } else {
                locationTv.setText(PermissionsUtils.capitalize(agent.getCity()));
            }

            // When the phone's string form is empty, a fixed message is shown instead of a number.
            if(String.valueOf(agent.getPhone()).isEmpty())
                contactTv .setText("No contact provided");
            else
                contactTv.setText(String.valueOf(agent.getPhone()));

            totalPropertiesTv.setText(String.valueOf(agent.getTotalProperties()));
            // The rating bar is filled from getWanted.
            ratingBar.setRating(agent.getWanted());


            // Save icons show only for logged-in users. For guests, both icons are hidden.
            if (Prefernces.getUserLoggedIn(context))
            {
                // A null saved flag leaves both icons as they were.
                if (agent.getSavedAgent()!=null)
                    if (agent.getSavedAgent() == 1) {
                        unsavedIv.setVisibility(View.GONE);
                        savedIv.setVisibility(View.VISIBLE);
                    } else {

                        savedIv.setVisibility(View.GONE);
                        unsavedIv.setVisibility(View.VISIBLE);
                    }

            } else {
                savedIv.setVisibility(View.GONE);
                unsavedIv.setVisibility(View.GONE);
            }

            container.setOnClickListener(view -> listener.onItemDetailClicked(agent));
            // Icons are swapped before the listener runs, so the row shows the new state without
            // waiting for a response. The listener receives only the user id, not the agent.
            savedIv.setOnClickListener(view ->
            {
                savedIv.setVisibility(View.GONE);
                unsavedIv.setVisibility(View.VISIBLE);
                listener.onItemUnsavedClicked(agent.getUserId());
            });

            // This mirrors the saved handler: it shows the saved icon and reports the user id
            // through onItemSavedClicked.
            unsavedIv.setOnClickListener(view -> {
                savedIv.setVisibility(View.VISIBLE);
                unsavedIv.setVisibility(View.GONE);
                listener.onItemSavedClicked(agent.getUserId());
            });

        }

        private void loadBannerAd() { }


    }
}
