/*
 * Shows a news feed in which each row links to a profile screen. onBindViewHolder fills a row's
 * image, title and description from one MainNews. A tap on the row then picks the profile activity
 * from the item's entity type and passes the item's id and name.
 */
package com.solvador.adaptor;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.solvador.R;
import com.solvador.activities.InvestmentProfileActivity;
import com.solvador.activities.OrphanProfileActivity;
import com.solvador.activities.ProjectProfileActivity;
import com.solvador.activities.ScholarProfileActivity;
import com.solvador.model.MainNews;

import java.util.ArrayList;
import java.util.List;

public class MainNewsAdaptor extends RecyclerView.Adapter<MainNewsAdaptor.MyViewHolder> {

    private List<MainNews> mainNewsList;
    private Context context;

    /**
     * Takes an ArrayList but keeps it by reference as a List; a null list would make getItemCount
     * throw.
     */
    public MainNewsAdaptor(Context context, ArrayList<MainNews> mainNewsList) {
        this.mainNewsList = mainNewsList;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgNews;
        private TextView tvTitle, tvTime, tvDescription, tvDetails;

        public MyViewHolder(View view) {
            super(view);
            imgNews = view.findViewById(R.id.img_project);
            tvTitle = view.findViewById(R.id.tv_title);
            tvTime = view.findViewById(R.id.tv_time);
            tvDescription = view.findViewById(R.id.tv_description);
            tvDetails = view.findViewById(R.id.tv_details);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_news, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        final MainNews news = mainNewsList.get(position);

        // A null or empty path skips Picasso and sets the avatar directly. Setting the image in
        // both branches stops a recycled row from showing the previous item's picture.
        if (news.getMediaPath() != null && !news.getMediaPath().isEmpty()) {
            Picasso.with(context).load(news.getMediaPath()).placeholder(R.mipmap.avatar)
                    .fit().centerCrop().error(R.mipmap.avatar)
                    .into(holder.imgNews);
        } else holder.imgNews.setImageResource(R.mipmap.avatar);

        holder.tvTitle.setText(news.getNewsTitle());
        holder.tvDescription.setText(news.getNewsDescription());
        // The listener is replaced on every bind and captures the news item currently shown in
        // this row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = null;
                // A switch on a String throws NullPointerException when getEntityType() is null,
                // so every item needs an entity type.
                switch (news.getEntityType()) {
                    case "orphan":
                        intent = new Intent(context, OrphanProfileActivity.class);
                        break;
                    case "scholar":
                        intent = new Intent(context, ScholarProfileActivity.class);
                        break;
                    case "project":
                        intent = new Intent(context, ProjectProfileActivity.class);
                        break;
                    case "investment":
                        intent = new Intent(context, InvestmentProfileActivity.class);
                        break;
                }
                // Any type other than the four listed leaves intent null, so the tap does nothing.
                if (intent == null) return;
                // Every target screen gets the same two extras; e.g. a "scholar" item opens
                // ScholarProfileActivity with that item's id and name.
                intent.putExtra("id", news.getId());
                intent.putExtra("name_key", news.getName());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mainNewsList.size();
    }
}
