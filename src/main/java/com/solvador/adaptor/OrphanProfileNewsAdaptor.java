/*
 * Shows OrphanNews entries as a list of item_news rows. Each row gets one entry's image, title and
 * description, and no click handling is attached. The constructor's list is read by reference on
 * each bind and for the item count.
 */
package com.solvador.adaptor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.solvador.R;
import com.solvador.model.OrphanNews;

import java.util.ArrayList;
import java.util.List;

public class OrphanProfileNewsAdaptor extends RecyclerView.Adapter<OrphanProfileNewsAdaptor.MyViewHolder> {

    private List<OrphanNews> orphanNewsList;
    private Context context;

    /**
     * Takes an ArrayList but keeps it by reference as a List; a null list would make getItemCount
     * throw.
     */
    public OrphanProfileNewsAdaptor(Context context, ArrayList<OrphanNews> orphanNewsList) {
        this.orphanNewsList = orphanNewsList;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgNews;
        private TextView tvTitle, tvTime, tvDescription, tvDetails;

        public MyViewHolder(View view) {
            super(view);
            // These ids come from the item_news layout, which MainNewsAdaptor inflates as well.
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

        OrphanNews news = orphanNewsList.get(position);

        // A null or empty path skips Picasso and shows the avatar directly. Otherwise Picasso fits
        // and center-crops the image, using the avatar as placeholder and on error. Setting the
        // image in both branches stops a recycled row from showing the previous entry's picture.
        if (news.getMediaPath() != null && !news.getMediaPath().isEmpty()) {
            Picasso.with(context).load(news.getMediaPath()).placeholder(R.mipmap.avatar)
                    .fit().centerCrop().error(R.mipmap.avatar)
                    .into(holder.imgNews);
        } else holder.imgNews.setImageResource(R.mipmap.avatar);

        holder.tvTitle.setText(news.getTitle());
        holder.tvDescription.setText(news.getDescription());

    }

    @Override
    public int getItemCount() {
        return orphanNewsList.size();
    }
}
