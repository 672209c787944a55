/*
 * Shows investment cards and opens the profile or donation screen from each card. onBindViewHolder
 * fills a row from one Investment and attaches two click listeners. The status fixed at
 * construction is shared by every row. It decides which identifier goes out as the "id" extra and
 * whether the donate area is shown. Each listener captures the Investment from its own bind, so a
 * click uses the item currently shown in that row.
 */
package com.solvador.adaptor;

import android.content.Context;
import android.content.Intent;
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
import com.solvador.activities.InvestmentProfileActivity;
import com.solvador.helpers.Constants;
import com.solvador.model.Investment;

import java.util.List;

public class InvestmentsAdaptor extends RecyclerView.Adapter<InvestmentsAdaptor.MyViewHolder> {

    private List<Investment> investmentList;
    private Context context;
    // 1 selects getId() as the extra id; 2 and 3 hide the donate button
    private int status;

    /**
     * Keeps the list by reference and sets status once; nothing else in the adapter changes it.
     */
    public InvestmentsAdaptor(Context context, List<Investment> investmentList, int status) {
        this.investmentList = investmentList;
        this.context = context;
        this.status = status;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgInvestmentList;
        private TextView tvName;
        private TextView tvCost;
        private TextView tvCity;
        private TextView tvExpirationPeriod;
        private TextView tvUsers;
        private LinearLayout linearFullProfile;
        private LinearLayout linearDonate;

        public MyViewHolder(View view) {
            super(view);

            imgInvestmentList = view.findViewById(R.id.img_investment);
            tvName = view.findViewById(R.id.tv_title);
            tvCost = view.findViewById(R.id.tv_investment_cost);
            tvCity = view.findViewById(R.id.tv_investment_specification);
            tvExpirationPeriod = view.findViewById(R.id.tv_duration);
            tvUsers = view.findViewById(R.id.tv_investment_users_num);
            linearFullProfile = view.findViewById(R.id.linear_view_profile);
            linearDonate = view.findViewById(R.id.linear_donate);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_inverstments, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        final Investment investment = investmentList.get(position);
        // Only a non-null, non-empty media path goes to Picasso, which fits and center-crops the
        // image and shows the avatar while loading and on error. Otherwise the avatar is set
        // directly, which also clears a picture left over from a recycled row.
        if (investment.getMediaPath() != null && !investment.getMediaPath().isEmpty()) {
            Picasso.with(context).load(investment.getMediaPath()).placeholder(R.mipmap.avatar)
                    .fit().centerCrop().error(R.mipmap.avatar)
                    .into(holder.imgInvestmentList);
        } else holder.imgInvestmentList.setImageResource(R.mipmap.avatar);

        holder.tvName.setText(investment.getName());
        // Cost followed by a space and the R.string.dk text.
        holder.tvCost.setText(investment.getInvestmentCost() + " " + context.getString(R.string.dk));
        holder.tvCity.setText(investment.getCityName());
        // Built from the reset label, the period and the month label, separated by spaces; e.g. a
        // period of 6 gives "<reset> 6 <month>".
        String expirationPeriod = context.getString(R.string.reset) + " " + investment.getExpirationPeriod() + " " + context.getString(R.string.month);
        holder.tvExpirationPeriod.setText(expirationPeriod);

        // A null user count clears the text rather than showing "null". Setting the text in both
        // branches stops a recycled row from keeping the previous item's count.
        if (investment.getUserNumber() != null)
            holder.tvUsers.setText(investment.getUserNumber() + " " + context.getString(R.string.users));
        else holder.tvUsers.setText("");

        holder.linearFullProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, InvestmentProfileActivity.class);
                intent.putExtra("name_key", investment.getName());
                // Explore lists send getId() and every other status sends getInvestmentId(); the
                // donate listener makes the same choice.
                if (status == Constants.EXPLORE)
                    intent.putExtra("id", investment.getId());
                else intent.putExtra("id", investment.getInvestmentId());
                intent.putExtra("cost", investment.getInvestmentCost());
                context.startActivity(intent);
            }
        });

        holder.linearDonate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DonateActivity.class);
                if (status == Constants.EXPLORE)
                    intent.putExtra("id", investment.getId());
                else intent.putExtra("id", investment.getInvestmentId());
                // Sends the fixed type value "investment" along with the chosen id and the cost.
                intent.putExtra("type", "investment");
                intent.putExtra("cost", investment.getInvestmentCost());
                context.startActivity(intent);
            }
        });

        // Nothing sets the donate area back to visible. Because status is set only in the
        // constructor, every row of one adapter gets the same visibility.
        if (status == Constants.WAITING_CARE || status == Constants.CARED)
            holder.linearDonate.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return investmentList.size();
    }
}
