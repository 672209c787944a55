/*
 * Displays ProjectStage entries in item_stage rows showing stage name, remaining time, and start
 * and end dates. Each row is inflated once and its six text views are cached in MyViewHolder.
 * Every bind writes empty text into the two task count views, so those fields always appear blank.
 */
package com.solvador.adaptor;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvador.R;
import com.solvador.model.ProjectStage;

import java.util.List;

public class StagesAdaptor extends RecyclerView.Adapter<StagesAdaptor.MyViewHolder> {

    private List<ProjectStage> projectStageList;
    private Activity context;

    public StagesAdaptor(Activity context, List<ProjectStage> list) {
        this.projectStageList = list;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // The row is inflated without attaching, because RecyclerView adds it to the parent
        // itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_stage, viewGroup, false);

        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {

        ProjectStage stage = projectStageList.get(i);

        holder.tvTitle.setText(stage.getStageName());
        // The remaining time is wrapped in spaced parentheses, so a value of 4 shows as "( 4 )".
        holder.tvRemainingMonths.setText("( " + stage.getRemaningTime() + " )" );
        holder.tvStartDate.setText(stage.getStartDate() );
        holder.tvCompleteDate.setText(stage.getEndDate() );

        // Both task counts are cleared on every bind, which also wipes any text left in a recycled
        // row.
        holder.tvCompletedTasksCount.setText("");
        holder.tvTasksCount.setText("");

    }

    @Override
    public int getItemCount() {
        return projectStageList.size();
    }

    /**
     * Resolves the six text views once per inflated row. tv_remaining_months receives the
     * remaining time, and tv_complete_date the end date.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{

        private TextView tvTitle;
        private TextView tvRemainingMonths;

        private TextView tvStartDate;
        private TextView tvCompleteDate;

        private TextView tvTasksCount;
        private TextView tvCompletedTasksCount;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.tv_title);
            tvRemainingMonths = itemView.findViewById(R.id.tv_remaining_months);
            tvStartDate = itemView.findViewById(R.id.tv_start_date);
            tvCompleteDate = itemView.findViewById(R.id.tv_complete_date);
            tvTasksCount = itemView.findViewById(R.id.tv_tasks_count);
            tvCompletedTasksCount = itemView.findViewById(R.id.tv_completed_tasks_count);

        }
    }
}
