/*
 * Shows investment installments as a RecyclerView list. onCreateViewHolder inflates one
 * item_payment row per holder, and MyViewHolder looks up its seven text views once.
 * onBindViewHolder then copies one installment's fields into those views each time a row is shown
 * or recycled. The list passed to the constructor is kept by reference, so changes to it reach the
 * screen once the adapter is notified.
 */
package com.solvador.adaptor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvador.R;
import com.solvador.model.InvestmentInstallment;

import java.util.List;

public class InvestmentPaymentAdaptor extends RecyclerView.Adapter<InvestmentPaymentAdaptor.MyViewHolder> {

    /**
     * Stored as given, not copied, and read directly by getItemCount and onBindViewHolder, so it
     * must not be null.
     */
    private List<InvestmentInstallment> investmentInstallments ;
    private Context context;

    public InvestmentPaymentAdaptor(Context context,List<InvestmentInstallment> investmentInstallments){
        this.investmentInstallments = investmentInstallments;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvBoundNum;
        private TextView tvRequestedAmount;
        private TextView tvDatePayments;
        private TextView tvVoucherNum;
        private TextView tvSpecificAmount;
        private TextView tvStatement;
        private TextView tvBookCoverage;



        /**
         * Resolves every text view once per inflated row, so binding does no repeated view
         * lookups.
         */
        public MyViewHolder(View view){
            super(view);
            tvBoundNum = view.findViewById(R.id.tv_bound_num);
            tvRequestedAmount = view.findViewById(R.id.tv_requested_amount);
            tvDatePayments = view.findViewById(R.id.tv_date_payments);
            tvVoucherNum = view.findViewById(R.id.tv_voucher_num);
            tvSpecificAmount = view.findViewById(R.id.tv_specific_amount);
            tvStatement = view.findViewById(R.id.tv_statement);
            tvBookCoverage = view.findViewById(R.id.tv_book_coverage);

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_payment,parent,false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        InvestmentInstallment installment = investmentInstallments.get(position);

        holder.tvBoundNum.setText(installment.getPayslipNumber());
        // Concatenating with an empty string turns the value into text whatever its type, so
        // setText gets a CharSequence; a bare int would pick the setText overload that looks up a
        // string resource id.
        holder.tvRequestedAmount.setText(installment.getRequiredAmount()+"");
        holder.tvDatePayments.setText(installment.getInstallmentDate());
        holder.tvVoucherNum.setText(installment.getTransferNumber()+"");
        holder.tvSpecificAmount.setText(installment.getExecutionAmount()+"");
        holder.tvStatement.setText(installment.getDescription());
        // Chequebook value, a space, then the localized users label; e.g. 12 becomes "12 "
        // followed by that label.
        holder.tvBookCoverage.setText(installment.getChequebook() + " " + context.getString(R.string.users));
    }

    @Override
    public int getItemCount() {
        return investmentInstallments.size();
    }
}
