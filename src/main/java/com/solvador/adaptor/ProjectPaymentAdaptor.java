/*
 * Renders ProjectInstallment records as payment rows from item_payment. Each row shows the payslip
 * number, required and executed amounts, installment date, transfer number, description and
 * chequebook coverage. The holder looks up the seven text views once, and every bind fills all
 * seven, so a recycled row never keeps old values.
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
import com.solvador.model.ProjectInstallment;

import java.util.List;

public class ProjectPaymentAdaptor extends RecyclerView.Adapter<ProjectPaymentAdaptor.MyViewHolder> {

    private List<ProjectInstallment> projectInstallmentList;
    private Context context;

    public ProjectPaymentAdaptor(Context context, List<ProjectInstallment> list) {
        this.projectInstallmentList = list;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_payment,
                viewGroup, false);

        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {
        ProjectInstallment installment = projectInstallmentList.get(i);

        // Payslip number, date and description are passed to setText as they are. The numeric
        // fields are joined with an empty string so they reach setText as text.
        holder.tvBoundNum.setText(installment.getPayslipNumber());
        holder.tvRequestedAmount.setText(installment.getRequiredAmount() + "" );
        holder.tvDatePayments.setText(installment.getInstallmentDate() );

        holder.tvVoucherNum.setText(installment.getTransferNumber() + "" );
        holder.tvSpecificAmount.setText( installment.getExecutionAmount() + "" );

        holder.tvStatement.setText( installment.getDescription() );
        // The chequebook value is followed by the localized users label, so 12 becomes "12 " plus
        // that label.
        holder.tvBookCoverage.setText(installment.getChequebook() + " "+ context.getString(R.string.users));
    }

    @Override
    public int getItemCount() {
        return projectInstallmentList.size();
    }

    /**
     * tvBoundNum shows the payslip number, tvVoucherNum the transfer number, tvSpecificAmount the
     * execution amount, tvStatement the description and tvBookCoverage the chequebook figure.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{

        private TextView tvBoundNum;
        private TextView tvRequestedAmount;
        private TextView tvDatePayments;

        private TextView tvVoucherNum;
        private TextView tvSpecificAmount;

        private TextView tvStatement;
        private TextView tvBookCoverage;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tvBoundNum = itemView.findViewById(R.id.tv_bound_num);
            tvRequestedAmount = itemView.findViewById(R.id.tv_requested_amount);
            tvDatePayments = itemView.findViewById(R.id.tv_date_payments);

            tvVoucherNum = itemView.findViewById(R.id.tv_voucher_num);
            tvSpecificAmount = itemView.findViewById(R.id.tv_specific_amount);

            tvStatement = itemView.findViewById(R.id.tv_statement);
            tvBookCoverage = itemView.findViewById(R.id.tv_book_coverage);

        }
    }
}
