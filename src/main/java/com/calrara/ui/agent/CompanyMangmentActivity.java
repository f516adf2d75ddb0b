/*
 * Shows one company's team members, properties or projects, chosen by the "operation" extra, and
 * lets the user open a member's own listings or remove that member. Each request is built with an
 * int code (0 team, 1 properties, 2 projects, 3 one member's listings, 4 removal), and the results
 * come back through onSuccess or onFailure, which branch on that code. The CardView overlay in
 * `dialog` spins before each request and is hidden first thing in each callback. Tapping a member
 * stores it in toRemoveAgent and swaps the company list for a detail panel. The back button and
 * onResume both swap the list back. A confirmed removal sends code 4, and its success reloads the
 * team with code 0.
 */
package com.calrara.ui.agent;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrara.app.R;
import com.calrara.helpers.Helper;
import com.calrara.helpers.PermissionsUtils;
import com.calrara.helpers.SuccessErrorDialog;
import com.calrara.helpers.shared_prefs.Prefernces;
import com.calrara.helpers.shared_prefs.QoutaModel;
import com.calrara.ui.agent.propertyview.PropertyViewActivity;
import com.calrara.ui.otherAgents.AgencyTeamAdapter;
import com.calrara.ui.otherAgents.AgenyTeamClicked;
import com.calrara.ui.otherAgents.OtherAgent;
import com.calrara.ui.projects.ownproject.OwnProjectViewUpdateActivity;
import com.calrara.ui.projects.searchproject.ProjectSimpleSearchItemAdapter;
import com.calrara.ui.projects.searchproject.othersprojectsview.ProjectItemClicked;
import com.calrara.ui.projects.searchproject.othersprojectsview.ProjectModel;
import com.veltavan.app.ui.services.AdvanceSearchServicesFactory;
import com.veltavan.app.ui.services.ListingsServicesFactory;
import com.veltavan.app.ui.services.Result;
import com.veltavan.app.ui.services.ServicesFactory;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

public class CompanyMangmentActivity extends AppCompatActivity implements Result, AgenyTeamClicked, ProjectItemClicked, UpdatePropertyClicked {
    /**
     * Filled from the first "---" part of the team response in the code 0 branch.
     */
    OtherAgent ceo;
    private Intent intent;
    /**
     * A CardView used as an in-page progress overlay, not a Dialog; the local `dialog` in
     * showConfirmationDialog hides this field inside that method.
     */
    private CardView dialog;
    public ImageView dialogImg, companyLogoIv,memberLogoIv;
    private TextView companyNameTv,memberNameTv,memberTypeTv,memberDetailTv, companyDetailsTv, norecordTv;
    private RecyclerView companyRecordsRv,memberProjectsRv,memberPropertiesRv;
    private LinearLayout memberProjectsPropertiesCl,projectsViewCl,listingViewCl;

    /**
     * Replaced wholesale by each team response rather than appended to.
     */
    ArrayList<OtherAgent> agencyTeam = new ArrayList<>();
    /**
     * Cleared when a member is tapped and then replaced by that member's project list from the
     * code 3 branch.
     */
    ArrayList<ProjectModel> projectModels = new ArrayList<>();
    ArrayList<AgentOwnListingModel> propertiesModel = new ArrayList<>();
    /**
     * Stays null until onItemDetailClicked runs; removeMemberClick refuses to open the
     * confirmation until it is set.
     */
    OtherAgent toRemoveAgent = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.statusBarColor(this);
        setContentView(R.layout.activity_company_mangment);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Kept in a field because onResume and the code 4 reload read the "logo", "name",
        // "operation" and "id" extras again on every pass.
        intent = getIntent();
        //progress
        dialog = findViewById(R.id.dialog);
        dialogImg = findViewById(R.id.imageProgress);
        companyLogoIv = findViewById(R.id.companyLogoIv);
        companyNameTv = findViewById(R.id.companyNameTv);
        companyDetailsTv = findViewById(R.id.companyDetailsTv);
        companyRecordsRv = findViewById(R.id.companyRecordsRv);
        memberProjectsRv = findViewById(R.id.memberProjectsRv);
        memberPropertiesRv = findViewById(R.id.memberPropertiesRv);
        memberProjectsPropertiesCl = findViewById(R.id.memberProjectsPropertiesCl);
        projectsViewCl = findViewById(R.id.projectsViewCl);
        listingViewCl = findViewById(R.id.listingViewCl);
        norecordTv = findViewById(R.id.norecordTv);

        // Builds the summary from only the non-empty quota values: agents "5", properties "" and
        // projects "3" give "Agents: 5 Projects: 3"; with no stored model the layout's own text
        // stays.
        QoutaModel model = Prefernces.getUserQoutaData(CompanyMangmentActivity.this);
        if(model!=null){
            String str = "";
            if(model.getCompanyAgents()!=null && !model.getCompanyAgents().equals("")){
                str = "Agents: "+model.getCompanyAgents();
            }
            if(model.getCompanyProperties()!=null && !model.getCompanyProperties().equals("")){
                str = str+" Properties: "+model.getCompanyProperties();
            }
            if(model.getCompanyProjects()!=null && !model.getCompanyProjects().equals("")){
                str =str+" Projects: "+model.getCompanyProjects();
            }
            companyDetailsTv.setText(str);

        }


        memberLogoIv = findViewById(R.id.memberLogoIv);
        memberNameTv = findViewById(R.id.memberNameTv);
        memberTypeTv = findViewById(R.id.memberTypeTv);
        memberDetailTv = findViewById(R.id.memberDetailTv);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to this screen, so an open member panel is closed and the
        // selected list is requested again.
        if(memberProjectsPropertiesCl.getVisibility()==View.VISIBLE){
            memberProjectsPropertiesCl.setVisibility(View.GONE);
            companyRecordsRv.setVisibility(View.VISIBLE);
        }


        // requireNonNull throws if the extra is absent, so whoever starts this activity must pass
        // "logo", "name", "operation" and "id"; an empty logo keeps the layout's image.
        if(!Objects.requireNonNull(intent.getStringExtra("logo")).equals("")){
            Glide.with(CompanyMangmentActivity.this)
                    .load("https://estatia.example/uploads/company_images/"+intent.getStringExtra("logo"))
                    .error(R.drawable.company_logo)
                    .placeholder(R.drawable.company_logo)
                    .into(companyLogoIv);
        }

        if(!Objects.requireNonNull(intent.getStringExtra("name")).equals("")){
            companyNameTv.setText(intent.getStringExtra("name"));
        }

        // The overlay must be visible before the request goes out, because both callbacks hide it
        // as their first step.
        dialog.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_image);
        dialogImg.startAnimation(animation);


        // Only one of the three operations matches; its factory code chooses the onSuccess branch
        // that parses the reply.
        if(Objects.requireNonNull(intent.getStringExtra("operation")).equals("members")){
            new ListingsServicesFactory(this,0).getCompanyTeam(Objects.requireNonNull(intent.getStringExtra("id")),Prefernces.getOrderId(CompanyMangmentActivity.this));
        }
        if(Objects.requireNonNull(intent.getStringExtra("operation")).equals("properties")){
            new ServicesFactory(this,1).getCompanyProperties(Objects.requireNonNull(intent.getStringExtra("id")),Prefernces.getOrderId(CompanyMangmentActivity.this));
        }
        if(Objects.requireNonNull(intent.getStringExtra("operation")).equals("projects")){
            new ServicesFactory(this,2).getCompanyProjects(Objects.requireNonNull(intent.getStringExtra("id")),Prefernces.getOrderId(CompanyMangmentActivity.this));
        }

    }

    @Override
    public void onSuccess(String str, int method) {
        dialog.setVisibility(View.GONE);
        if(method==0){
            // A team reply holds two JSON parts split by "---": one agent object, then an array,
            // so "{...}---[{...},{...}]" yields the ceo and a two-member team; a reply without the
            // separator makes response[1] throw.
            Type listType = new TypeToken<OtherAgent>() {}.getType();
            String[] response = str.split("---");
        ceo = new Gson().fromJson(response[0], listType);

            listType = new TypeToken<List<OtherAgent>>() {}.getType();
            agencyTeam = new Gson().fromJson(response[1], listType);
            if(agencyTeam.size()>0){
                norecordTv.setVisibility(View.GONE);
                companyRecordsRv.setVisibility(View.VISIBLE);
                AgencyTeamAdapter memberadapter = new AgencyTeamAdapter(this,agencyTeam,this);
                // Two columns of member cards; taps on them come back through onItemDetailClicked.
                companyRecordsRv.setLayoutManager(new GridLayoutManager(this,2));
                companyRecordsRv.setItemAnimator(new SlideInUpAnimator());
                companyRecordsRv.setAdapter(memberadapter);
            }else{
                norecordTv.setText("No team member added yet");
                norecordTv.setVisibility(View.VISIBLE);
                companyRecordsRv.setVisibility(View.GONE);

            }

        }

        else if(method==1){
            final Type listType = new TypeToken<List<AgentOwnListingModel>>() {
            }.getType();
            // The properties reply is a bare JSON array with no "---" parts.
            ArrayList<AgentOwnListingModel> propertyModels = new Gson().fromJson(str, listType);
            if(propertyModels.size()>0){
                norecordTv.setVisibility(View.GONE);
                companyRecordsRv.setVisibility(View.VISIBLE);
                // The activity is passed as the click target, so property taps arrive in
                // onPropertyClicked.
                AgentFeaturedListingAdapter propertiesAdapter = new AgentFeaturedListingAdapter(this,propertyModels,this);
                companyRecordsRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                companyRecordsRv.setItemAnimator(new SlideInUpAnimator());
                companyRecordsRv.setAdapter(propertiesAdapter);
            }else{
                norecordTv.setText("No propeties added yet");
                norecordTv.setVisibility(View.VISIBLE);
                companyRecordsRv.setVisibility(View.GONE);

            }

        }

        else if(method==2){
            Type listType = new TypeToken<List<ProjectModel>>() {
            }.getType();
            // A projects reply is split on "---", but only its first part is parsed.
            String[] response = str.split("---");
            List<ProjectModel> projectModels = new Gson().fromJson(response[0], listType);
            if (projectModels.size() > 0) {
                norecordTv.setVisibility(View.GONE);
                companyRecordsRv.setVisibility(View.VISIBLE);
                companyRecordsRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
                // The "own" purpose comes back into onProjectItemClicked, and only that purpose
                // opens the project screen.
                ProjectSimpleSearchItemAdapter adapter = new ProjectSimpleSearchItemAdapter(projectModels,this,"own");
                companyRecordsRv.setItemAnimator(new SlideInUpAnimator());
                companyRecordsRv.setAdapter(adapter);
            }else{
                norecordTv.setText("No projects added yet");
                norecordTv.setVisibility(View.VISIBLE);
                companyRecordsRv.setVisibility(View.GONE);

            }
        } else if(method==3){
            // The literal markers "no property data" and "no project data" stand in for empty data
            // parts, and the branches below decide which of the two member panels to show.
            String[] response = str.split("---");
//            0 propertties data
//            1 properties counts
//            2 projects counts
//            3 projects data
            norecordTv.setVisibility(View.GONE);
            // With both markers present, the panels are hidden and old rows are removed, so a
            // member with nothing left shows no cards from the previously opened member.
            if (response[0].equals("no property data") && response[3].equals("no project data")){
                norecordTv.setText("No projects or properties added by this member");

                    listingViewCl.setVisibility(View.GONE);
                    projectsViewCl.setVisibility(View.GONE);
                    memberProjectsRv.removeAllViews();
                    memberPropertiesRv.removeAllViews();
                    memberDetailTv.setText("No projects or properties");




            }else if(response[3].equals("no project data")){
                // Properties only: the projects panel is hidden, and response[1] must be a decimal
                // integer or parseInt throws.
                listingViewCl.setVisibility(View.VISIBLE);
                projectsViewCl.setVisibility(View.GONE);

                final Type listType = new TypeToken<List<AgentOwnListingModel>>() {
                }.getType();
                propertiesModel = new Gson().fromJson(response[0], listType);
                // For example, "[...]---3---0---no project data" sets the text to "Added: 3
                // properties ".
                memberDetailTv.setText("Added: "+Integer.parseInt(response[1])+" properties ");
                AgentFeaturedListingAdapter propertiesAdapter = new AgentFeaturedListingAdapter(this,propertiesModel,this);
                memberPropertiesRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                memberPropertiesRv.setItemAnimator(new SlideInUpAnimator());
                memberPropertiesRv.setAdapter(propertiesAdapter);


            }
            else if(response[0].equals("no property data")){
                // Projects only: the count is read from part 2 and the list from part 3.
                listingViewCl.setVisibility(View.GONE);
                projectsViewCl.setVisibility(View.VISIBLE);

                final Type listType = new TypeToken<List<ProjectModel>>() {
                }.getType();

                projectModels = new Gson().fromJson(response[3], listType);
                memberDetailTv.setText("Added: "+Integer.parseInt(response[2])+" projects");
                memberProjectsRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
                ProjectSimpleSearchItemAdapter adapter = new ProjectSimpleSearchItemAdapter(projectModels,this,"own");
                memberProjectsRv.setItemAnimator(new SlideInUpAnimator());
                memberProjectsRv.setAdapter(adapter);

            }else{
                Type listType = new TypeToken<List<AgentOwnListingModel>>() {
                }.getType();
                // Both present: the property list stays local, while the project list goes into
                // the projectModels field.
                ArrayList<AgentOwnListingModel> propertyModels = new Gson().fromJson(response[0], listType);

                listType = new TypeToken<List<ProjectModel>>() {
                }.getType();

                projectModels = new Gson().fromJson(response[3], listType);
                // Parts "2" and "4" give "Added: 2 properties 4 projects".
                memberDetailTv.setText("Added: "+Integer.parseInt(response[1])+" properties "+Integer.parseInt(response[2])+" projects");


                    listingViewCl.setVisibility(View.VISIBLE);
                    projectsViewCl.setVisibility(View.VISIBLE);

                    memberProjectsRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
                    ProjectSimpleSearchItemAdapter adapter = new ProjectSimpleSearchItemAdapter(projectModels,this,"own");
                    memberProjectsRv.setItemAnimator(new SlideInUpAnimator());
                    memberProjectsRv.setAdapter(adapter);

                    AgentFeaturedListingAdapter propertiesAdapter = new AgentFeaturedListingAdapter(this,propertyModels,this);
                    memberPropertiesRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                    memberPropertiesRv.setItemAnimator(new SlideInUpAnimator());
                    memberPropertiesRv.setAdapter(propertiesAdapter);


            }
        }
        else if(method==4){
            // After a removal the detail panel closes, and a code 0 team request repopulates the
            // list through the first branch.
            memberProjectsPropertiesCl.setVisibility(View.GONE);
            SuccessErrorDialog.succesDialog(this,"Member Removed","This member is removed successfully","companymangement");
            new ListingsServicesFactory(this,0).getCompanyTeam(Objects.requireNonNull(intent.getStringExtra("id")),Prefernces.getOrderId(CompanyMangmentActivity.this));


        }

    }

    @Override
    public void onFailure(String str, int method) {
        dialog.setVisibility(View.GONE);
        // Only this exact host-lookup message counts as a network error and gets a toast; any
        // other failure message falls through to the per-code empty states below.
        if(str.equals("Unable to resolve host \"estatia.example\": No address associated with hostname")){
            Toast.makeText(this, "Some internet problem, kindly check your network connection", Toast.LENGTH_SHORT).show();
        }else{
            if(method==0){

                    // A failed load shows the same empty state as an empty result.
                    norecordTv.setText("No team member added yet");
                    norecordTv.setVisibility(View.VISIBLE);
                    companyRecordsRv.setVisibility(View.GONE);


            }
            else if(method==1){
                norecordTv.setText("No propeties added yet");
                norecordTv.setVisibility(View.VISIBLE);
                companyRecordsRv.setVisibility(View.GONE);
            }
            else if(method==2){
                norecordTv.setText("No projects added yet");
                norecordTv.setVisibility(View.VISIBLE);
                companyRecordsRv.setVisibility(View.GONE);
            }
            else if(method==3){
                // Mirrors the both-empty branch of the code 3 success path.
                norecordTv.setText("No projects or properties added by this member");
                listingViewCl.setVisibility(View.GONE);
                projectsViewCl.setVisibility(View.GONE);
                memberProjectsRv.removeAllViews();
                memberPropertiesRv.removeAllViews();
                memberDetailTv.setText("No projects or properties");

            }
            else if(method==4){
                Toast.makeText(this, "Member removal failed", Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open member panel and brings the list back; only a second press
        // leaves the activity.
        if(memberProjectsPropertiesCl.getVisibility()==View.VISIBLE){
            memberProjectsPropertiesCl.setVisibility(View.GONE);
            companyRecordsRv.setVisibility(View.VISIBLE);
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void onItemDetailClicked(OtherAgent agent) {
        // Remembers the tapped member so the remove button knows whom to remove, then hides the
        // list behind the detail panel.
        this.toRemoveAgent = agent;
        memberProjectsPropertiesCl.setVisibility(View.VISIBLE);
        companyRecordsRv.setVisibility(View.GONE);

        // Empties the lists kept from a previously opened member before this member's reply
        // arrives.
        projectModels.clear();
        propertiesModel.clear();
        Glide.with(CompanyMangmentActivity.this)
                .load("https://estatia.example/uploads/user_images/"+agent.getLogoPic())
                .error(R.drawable.ic_personbg)
                .placeholder(R.drawable.ic_personbg)
                .into(memberLogoIv);
        memberNameTv.setText(PermissionsUtils.capitalize(agent.getFName()+" "+agent.getLName()));
        memberTypeTv.setText(PermissionsUtils.capitalize(agent.getRole()));
        dialog.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_image);
        dialogImg.startAnimation(animation);
        // Code 3 routes the reply to the member branch of onSuccess, keyed by the member's user
        // id.
        new AdvanceSearchServicesFactory(this, 3).memberPropertiesAndProjects(agent.getUserId());


    }

    @Override
    public void onProjectItemClicked(ProjectModel model, String purpose) {
        if (purpose.equals("own")) {
            Intent intent = new Intent(this, OwnProjectViewUpdateActivity.class);
            // The whole model travels to the project screen as the "project" extra.
            intent.putExtra("project", model);
            startActivity(intent);

        }

    }

    @Override
    public void onPropertyClicked(AgentOwnListingModel model) {
        Intent intent = new Intent(this, PropertyViewActivity.class);
        // The tapped listing is passed under the "list" extra.
        intent.putExtra("list", model);
        startActivity(intent);

    }

    @Override
    public void onRemoveMemberClick(String id) {

    }

    /**
     * The (View) signature fits a layout onClick handler; a removal is offered only after a member
     * has been opened.
     */
    public void removeMemberClick(View view){
        if(toRemoveAgent!=null){
            showConfirmationDialog();
        }else{
            Toast.makeText(this, "no member selected properly to remove", Toast.LENGTH_SHORT).show();
        }

    }

    private void showConfirmationDialog(){

        // Reuses the rank-upgrade dialog layout and replaces its heading and message with removal
        // text.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the dialog closes only through the close or yes buttons.
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.dialog_upgrade_rank_type);

        TextView closeTv = dialog.findViewById(R.id.closeTv);
        TextView yesTv = dialog.findViewById(R.id.yesTv);

        TextView tv2 = dialog.findViewById(R.id.tv2);
        TextView headingTv = dialog.findViewById(R.id.headingTv);

        tv2.setText("Are you sure to Remove This Member?");
        headingTv.setText("Estatia - Remove Member");

        // The layout carries its own spinner image, which is started here.
        ImageView dialogImg6 = dialog.findViewById(R.id.imageProgress);
        Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.rotate_image);
        dialogImg6.startAnimation(animation2);

        closeTv.setOnClickListener(view->{
            dialog.dismiss();
        });

        yesTv.setOnClickListener(view->{
            dialog.dismiss();
            // Sends the stored agent's parent company id and user id; code 4 sends the result to
            // the removal branch of onSuccess or onFailure.
            new ServicesFactory(this,4).removeMemberFromAgency(toRemoveAgent.getParentCompanyId(), toRemoveAgent.getUserId());
        });


        dialog.show();

    }
}
