/*
 * Shows profit figures for one investment whose id comes from the fragment arguments. After the
 * activity is created it configures a GraphView and starts two independent requests through
 * HttpCall. The statistics response fills the total text views, plots the profit points as a line
 * series and wires a details dialog. The donation response fills a RecyclerView through
 * ProfitsAdaptor. The callbacks touch different views, so they may finish in either order. A
 * response without a body is skipped, and failures are ignored, leaving the views as inflated.
 */
package com.solvador.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.helper.StaticLabelsFormatter;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import com.solvador.R;
import com.solvador.adaptor.ProfitsAdaptor;
import com.solvador.async.HttpCall;
import com.solvador.custom.ProfitDetailsDialog;
import com.solvador.helpers.Constants;
import com.solvador.model.InvestmentDonationResponse;
import com.solvador.model.Profit;
import com.solvador.model.StatisticsResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InvestmentProfileProfitsFragment extends Fragment {

    private static final String ID = "id";
    private View view;
    private Activity activity;
    private TextView tvProfit, tvYearProfit, tvMonthProfit, tvDonatorCount, tvAvailableAmount, tvProfitDetails;
    private RecyclerView recycleProfitType;
    private GraphView graphView;
    /**
     * Investment id read in onCreate; it stays 0 when the fragment has no arguments.
     */
    private int id;


    public InvestmentProfileProfitsFragment() {
    }

    /**
     * The id goes into the arguments bundle so that it survives the framework recreating the
     * fragment through its empty constructor.
     */
    public static InvestmentProfileProfitsFragment newInstance(int id) {
        InvestmentProfileProfitsFragment fragment = new InvestmentProfileProfitsFragment();
        Bundle args = new Bundle();
        args.putInt(ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getInt(ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_investment_profits, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // Views and graph settings must be in place before either request starts, because both
        // callbacks write into these fields.
        initViews();
        getStatistics();
        getInvestmentProfitDonation();
    }

    private void getInvestmentProfitDonation() {

        // For id 7 this gives BASE_URL + "investment/7/profit/donation".
        final String url = Constants.BASE_URL + "investment/" + id + "/profit/donation";

        new HttpCall(activity).getInvestmentProfitDonation(url, new Callback<InvestmentDonationResponse>() {

            @Override
            public void onResponse(Call<InvestmentDonationResponse> call, Response<InvestmentDonationResponse> response) {
                // error responses carry no body
                if (response.body() == null) {
                    return;
                }
                // The list is set up only once a body has arrived, so the RecyclerView stays empty
                // on an error status or failure.
                recycleProfitType.setLayoutManager(new LinearLayoutManager(activity));
                recycleProfitType.setAdapter(new ProfitsAdaptor(activity, response.body().getInvestmentDonations()));

            }

            @Override
            public void onFailure(Call<InvestmentDonationResponse> call, Throwable t) {
            }


        });
    }

    private void getStatistics() {

        // For id 7 this gives BASE_URL + "investment/7/profit/statistics".
        final String url = Constants.BASE_URL + "investment/" + id + "/profit/statistics";

        new HttpCall(activity).getStatistics(url, new Callback<StatisticsResponse>() {


            @Override
            public void onResponse(Call<StatisticsResponse> call, final Response<StatisticsResponse> response) {

                // error responses carry no body
                if (response.body() == null) {
                    return;
                }

                // Money totals are shown as value, a space, then the currency string; the donation
                // count below is turned into text by concatenating it with an empty string.
                tvProfit.setText(response.body().getTotalProfits() + " " + activity.getString(R.string.currency));
                tvYearProfit.setText(response.body().getTotalProfitsThisYear() + " " + activity.getString(R.string.currency));
                tvMonthProfit.setText(response.body().getTotalProfitsThisMonth() + " " + activity.getString(R.string.currency));
                tvDonatorCount.setText("" + response.body().getTotalDonations());
                tvAvailableAmount.setText(response.body().getRemainingProfits() + " " + activity.getString(R.string.currency));

                // The formatter is built for every response but only installed when there are at
                // least two labels.
                StaticLabelsFormatter staticLabelsFormatter = new StaticLabelsFormatter(graphView);

                // Each profit becomes one point whose x is its list index and whose y is its
                // value, with its label at the same index; profits "A"=100 and "B"=250 give points
                // (0,100) and (1,250) and labels A, B.
                if (response.body().getProfitArrayList() != null && response.body().getProfitArrayList().size() > 0) {
                    String[] labels = new String[response.body().getProfitArrayList().size()];
                    DataPoint[] dataPoints = new DataPoint[response.body().getProfitArrayList().size()];
                    for (int i = 0; i < response.body().getProfitArrayList().size(); i++) {
                        labels[i] = response.body().getProfitArrayList().get(i).getLabel();
                        dataPoints[i] = new DataPoint(i, response.body().getProfitArrayList().get(i).getValue());
                    }

                    // With a single point the formatter is not applied, so the graph keeps its
                    // default axis labels.
                    if (labels.length > 1) {
                        //set label header
                        staticLabelsFormatter.setHorizontalLabels(labels);
                        graphView.getGridLabelRenderer().setLabelFormatter(staticLabelsFormatter);
                    }

                    // draw values on graphView
                    LineGraphSeries<DataPoint> series = new LineGraphSeries<>(dataPoints);
                    graphView.addSeries(series);
                }

                // The listener reads the captured response at click time; a null profit list is
                // replaced by an empty one so the dialog always receives a list.
                tvProfitDetails.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ProfitDetailsDialog(activity, response.body().getTotalProfits() + " " + getString(R.string.currency),
                                response.body().getProfitArrayList() != null ?
                                        response.body().getProfitArrayList() : new ArrayList<Profit>()).show();
                    }
                });
            }

            @Override
            public void onFailure(Call<StatisticsResponse> call, Throwable t) {
            }

        });
    }

    private void initViews() {

        tvProfit = view.findViewById(R.id.tv_profit_till_now);
        tvYearProfit = view.findViewById(R.id.tv_year_profit_value);
        tvMonthProfit = view.findViewById(R.id.tv_month_profit_value);
        tvDonatorCount = view.findViewById(R.id.tv_donars_count_value);
        tvAvailableAmount = view.findViewById(R.id.tv_available_amount_value);
        recycleProfitType = view.findViewById(R.id.recycle_profit_type);
        graphView = view.findViewById(R.id.graph);
        // The Y axis is fixed from 0 to 3000 with manual bounds, so values above 3000 lie outside
        // the visible range.
        graphView.getViewport().setMinY(0);
        graphView.getViewport().setMaxY(3000);
        graphView.getGridLabelRenderer().setTextSize(getResources().getDimensionPixelOffset(R.dimen.size_11dp));
        // Six vertical labels spread across the fixed 0 to 3000 range.
        graphView.getGridLabelRenderer().setNumVerticalLabels(6);
        graphView.getViewport().setYAxisBoundsManual(true);
        tvProfitDetails = view.findViewById(R.id.tv_profit_details);

    }


}
