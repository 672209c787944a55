/*
 * Shows Profit entries as label and value rows from item_profit_details, appending a localized
 * currency string after each value.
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
import com.solvador.model.Profit;

import java.util.List;

public class ProfitsDetailsAdaptor extends RecyclerView.Adapter<ProfitsDetailsAdaptor.MyViewHolder> {

    private List<Profit> profitList;
    /**
     * Used only to read the currency string resource during binding.
     */
    private Context context;

    public ProfitsDetailsAdaptor(Context context, List<Profit> list) {
        this.profitList = list;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.item_profit_details, viewGroup, false);

        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {
        Profit profit = profitList.get(i);

        holder.tvType.setText(profit.getLabel());
        // The value comes first, then a space and the currency text, so a value of 250 shows as
        // "250 " followed by the currency string.
        holder.tvValue.setText(profit.getValue() + " " + context.getString(R.string.currency));
    }

    @Override
    public int getItemCount() {
        // The row count tracks the list directly, so an empty list shows no rows.
        return profitList.size();
    }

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
