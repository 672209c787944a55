/*
 * Shows a dialog without a title bar that holds a profit amount above a scrolling list of Profit
 * entries. The constructor only stores the values, and onCreate reads them, so they must be set
 * before the dialog is first shown. onCreate inflates the layout, widens the window to the screen,
 * makes the close icon cancel the dialog and binds the list through ProfitsDetailsAdaptor.
 */
package com.solvador.custom;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvador.R;
import com.solvador.adaptor.ProfitsDetailsAdaptor;
import com.solvador.model.Profit;

import java.util.ArrayList;

public class ProfitDetailsDialog extends Dialog {

    public Activity activity;
    private RecyclerView recycleProfits;
    public ImageView imgClose;
    public TextView tvProfitAmount;
    String profitAmount;
    ArrayList<Profit> profitArrayList;

    public ProfitDetailsDialog(Activity activity , String profit , ArrayList<Profit> profitArrayList) {
        super(activity);
        this.activity = activity;
        profitAmount = profit;
        this.profitArrayList = profitArrayList;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, because Android refuses window features once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_profit_details);


        // Runs after setContentView so the full-width, wrap-height size applies to the inflated
        // window.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
        imgClose = findViewById(R.id.img_close);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // cancel rather than dismiss, so any cancel listener set on the dialog also fires
                // before it closes.
                ProfitDetailsDialog.this.cancel();
            }
        });

        tvProfitAmount = findViewById(R.id.tv_profit);
        recycleProfits = findViewById(R.id.recycle_profit);

        tvProfitAmount.setText(profitAmount);

        recycleProfits = findViewById(R.id.recycle_profit);
        // Lays the profits out as a vertical list; setHasFixedSize tells RecyclerView that adapter
        // changes do not alter the list view's own size.
        recycleProfits.setLayoutManager(new LinearLayoutManager(activity));
        recycleProfits.setHasFixedSize(true);
        ProfitsDetailsAdaptor adaptor = new ProfitsDetailsAdaptor(activity,profitArrayList);
        recycleProfits.setAdapter(adaptor);

    }


}
