/*
 * Binds Project records to item_projects cards showing image, cost, city, duration and user count,
 * and wires two actions per card that open the project profile or the donation screen. The status
 * given to the constructor is fixed for the adapter. It decides which identifier both actions send
 * (getId in EXPLORE mode, getProjectId otherwise) and whether the donate action is hidden for
 * WAITING_CARE and CARED. Both click listeners use the final Project captured when the row was
 * bound.
 */
package com.solvador.adaptor;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.solvador.R;
import com.solvador.activities.DonateActivity;
import com.solvador.activities.ProjectProfileActivity;
import com.solvador.helpers.Constants;
import com.solvador.model.Project;

import java.util.List;

public class ProjectsAdaptor extends RecyclerView.Adapter<ProjectsAdaptor.MyViewHolder> {

    private List<Project> projectList;
    private Context context;
    /**
     * One of the Constants screen modes. It is checked in both click listeners and at the end of
     * each bind.
     */
    private int status;

    public ProjectsAdaptor(Context context, List<Project> list, int status) {
        this.projectList = list;
        this.context = context;
        this.status = status;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_projects,
                viewGroup, false);

        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {
        final Project project = projectList.get(i);

        // A null or empty path shows the bundled avatar directly. Otherwise Picasso loads the URL
        // with the avatar as placeholder and error image, fitted and center-cropped to the view.
        if(project.getMediaPath() == null || project.getMediaPath().isEmpty()){
            holder.imgProject.setImageResource(R.mipmap.avatar);
        }else{
            Picasso.with(context).load(project.getMediaPath()).
                    placeholder(R.mipmap.avatar).fit().centerCrop().error(R.mipmap.avatar).
                    into(holder.imgProject);
        }


        holder.tvName.setText(project.getName());
        // Cost and duration are built from localized pieces: a period of 6 shows the reset label,
        // then 6, then the month label.
        holder.tvCost.setText(project.getProjectCost() + " " + context.getString(R.string.dk));
        holder.tvCity.setText(project.getCityName());
        holder.tvExpirationPeriod.setText(context.getString(R.string.reset) + " " + project.getExpirationPeriod()
         + " " + context.getString(R.string.month));

        // A null user number sets blank text, which also clears a count left from a recycled row.
        if(project.getUserNumber() == null){
            holder.tvUsers.setText("");
        }else {
            holder.tvUsers.setText(project.getUserNumber() + " " + context.getString(R.string.users));
        }

        holder.linearFullProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProjectProfileActivity.class);
                intent.putExtra("name_key", project.getName());
                // In EXPLORE mode the identifier comes from getId; in every other mode it comes
                // from getProjectId.
                if(status == Constants.EXPLORE){
                    intent.putExtra("id", project.getId());
                }else{
                    intent.putExtra("id", project.getProjectId());
                }


                // The project cost travels as the "cost" extra here and again in the donate
                // intent.
                intent.putExtra("cost", project.getProjectCost());
                context.startActivity(intent);
            }
        });

        holder.linearDonate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DonateActivity.class);
                // Uses the same id choice as the profile action, so both screens get the same
                // identifier for a row.
                if(status == Constants.EXPLORE){
                    intent.putExtra("id", project.getId());
                }else{
                    intent.putExtra("id", project.getProjectId());
                }
                intent.putExtra("type", "project");
                intent.putExtra("cost", project.getProjectCost());
                context.startActivity(intent);
            }
        });

        // Donate is hidden for WAITING_CARE and CARED. Because status is the same for the whole
        // adapter, every card gets the same visibility.
        if(status == Constants.WAITING_CARE || status == Constants.CARED){
            holder.linearDonate.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return projectList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        private ImageView imgProject;
        private TextView tvName, tvCost, tvCity, tvExpirationPeriod, tvUsers;
        private LinearLayout linearFullProfile, linearDonate;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            imgProject = itemView.findViewById(R.id.img_project);
            tvName = itemView.findViewById(R.id.tv_title);
            tvCost = itemView.findViewById(R.id.tv_project_cost);
            tvCity = itemView.findViewById(R.id.tv_project_specification);
            tvExpirationPeriod = itemView.findViewById(R.id.tv_duration);
            tvUsers = itemView.findViewById(R.id.tv_project_users_num);

            linearFullProfile = itemView.findViewById(R.id.linear_view_profile);
            linearDonate = itemView.findViewById(R.id.linear_donate);
        }
    }
}
