/*
 * Lists InvestmentDonation entries as two-value rows showing donation type and amount, inflating
 * one item_profit_type row per entry in the caller's list.
 */
package com.solvador.adaptor;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvador.R;
import com.solvador.model.InvestmentDonation;

import java.util.List;

public class ProfitsAdaptor extends RecyclerView.Adapter<ProfitsAdaptor.MyViewHolder> {

    /**
     * Read by reference at bind and count time, so the caller must notify the adapter after
     * changing it.
     */
    private List<InvestmentDonation> profitList;
    private Context context;

    public ProfitsAdaptor(Context context, List<InvestmentDonation> list) {
        this.profitList = list;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.item_profit_type, viewGroup, false);

        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {
        InvestmentDonation profit = profitList.get(i);

        holder.tvType.setText(profit.getDonationType());
        // Joining the amount with an empty string turns the number into text. Passing a bare int
        // to TextView.setText would instead be read as a string resource id.
        holder.tvValue.setText(profit.getDonationAmount() + "");
    }

    @Override
    public int getItemCount() {
        return profitList.size();
    }

    /**
     * Holds the type and value text views, found once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{

        private TextView tvType;
        private TextView tvValue;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tvType = itemView.findViewById(R.id.tv_profit_type);
            tvValue = itemView.findViewById(R.id.tv_profit_value);
        }
    }
}
