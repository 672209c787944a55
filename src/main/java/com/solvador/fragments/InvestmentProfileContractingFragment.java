/*
 * Loads the contract of one investment from the server and shows it, or shows a message when there
 * is no contract or the request fails. The investment id is stored in the arguments by newInstance
 * and read back in onCreate. onCreateView inflates the layout into the view field, and
 * onActivityCreated then finds the widgets and starts the request, in that order because
 * getContract and its callbacks write into those widgets. The callbacks switch the screen between
 * three states: a progress bar while waiting, the scrolling content for a loaded contract, or the
 * message text for no contract or an error.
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
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvador.R;
import com.solvador.adaptor.InvestmentPaymentAdaptor;
import com.solvador.async.HttpCall;
import com.solvador.helpers.Constants;
import com.solvador.model.InvestmentContract;
import com.solvador.model.InvestmentContractResponse;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InvestmentProfileContractingFragment extends Fragment {

    /**
     * Argument key shared by newInstance and onCreate; if the two keys differed, getInt would fall
     * back to 0.
     */
    private static final String ID = "id";

    private Activity activity;
    /**
     * Investment id read from the arguments; it stays 0 when no arguments were set, which still
     * sends a request for investment 0.
     */
    private int id;

    private View view;

    private TextView tvContractTitle;
    private TextView tvDate;
    private TextView tvProjectType;
    private TextView tvDonator;
    private TextView tvAddress;
    private TextView tvCountry;
    private TextView tvTotalAmount;
    private TextView tvProvince;
    private TextView tvParty;
    private RecyclerView recyclePayments;
    private ScrollView scrollViewContent;
    private TextView tvNoContract;
    private ProgressBar progressBarGetContract;


    public InvestmentProfileContractingFragment() {
    }

    /**
     * Puts the id into the arguments Bundle, so the system can restore it when it recreates the
     * fragment through the empty constructor.
     */
    public static InvestmentProfileContractingFragment newInstance(int id) {
        InvestmentProfileContractingFragment fragment = new InvestmentProfileContractingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ID, id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null){
            id = getArguments().getInt(ID);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Kept for HttpCall and for string lookups inside the callbacks, which run after this
        // method has returned.
        activity = getActivity();
        initViews();

        getContract();
    }

    /**
     * Resets the screen to its loading state before the request, so stale content or an old
     * message is not shown while waiting.
     */
    private void getContract() {

        progressBarGetContract.setVisibility(View.VISIBLE);
        tvNoContract.setVisibility(View.GONE);
        scrollViewContent.setVisibility(View.GONE);

        // For id 42 this gives BASE_URL followed by "investment/42/contract".
        String url = Constants.BASE_URL + "investment/" + id +"/contract";

        HttpCall httpCall = new HttpCall(activity);
        httpCall.getInvestmentContract(url, new Callback<InvestmentContractResponse>() {
            @Override
            public void onResponse(Call<InvestmentContractResponse> call, Response<InvestmentContractResponse> response) {

                progressBarGetContract.setVisibility(View.GONE);

                // A null body, a null list and an empty list all count as no contract, so the
                // fixed message shows instead of the content.
                if (response.body() == null || response.body().getInvestmentContracts() == null || response.body().getInvestmentContracts().size() <= 0){

                    tvNoContract.setText("لا يوجد تعاقدات.");
                    tvNoContract.setVisibility(View.VISIBLE);

                } else {

                    // Only the first contract in the list is displayed; any further entries are
                    // ignored.
                    InvestmentContract contract = response.body().getInvestmentContracts().get(0);

                    tvContractTitle.setText(activity.getString(R.string.contract_no) + " " + contract.getContractNumber());
                    tvDate.setText(contract.getContractDate());
                    tvProjectType.setText(contract.getInvestmentType());
                    tvDonator.setText(contract.getDonorName());
                    tvAddress.setText(contract.getDonorAddress());
                    tvCountry.setText(contract.getCountry_name());
                    tvTotalAmount.setText(contract.getTotalAmount());
                    tvProvince.setText(contract.getDonorRegion());
                    tvParty.setText(contract.getReferral());

                    // Installments scroll sideways in a horizontal list, and the adapter receives
                    // the contract's installment list as it is.
                    recyclePayments.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                    recyclePayments.setAdapter(new InvestmentPaymentAdaptor(activity, contract.getInvestmentInstallments()));

                    scrollViewContent.setVisibility(View.VISIBLE);

                }

            }

            @Override
            public void onFailure(Call<InvestmentContractResponse> call, Throwable t) {

                progressBarGetContract.setVisibility(View.GONE);
                tvNoContract.setVisibility(View.VISIBLE);

                // Timeout, connection, socket and unknown-host errors mean the network could not
                // be reached and get the check-connection text; any other throwable gets the
                // generic error text.
                if ((t instanceof SocketTimeoutException) || (t instanceof ConnectException) || (t instanceof SocketException) || (t instanceof UnknownHostException)) {
                    tvNoContract.setText(activity.getString(R.string.check_connection));
                } else {
                    tvNoContract.setText(activity.getString(R.string.some_thing_went_wrong));
                }

            }
        });

    }

    /**
     * Looks up every widget in the inflated view; it must run after onCreateView has set view and
     * before getContract touches the widgets.
     */
    private void initViews() {

        tvContractTitle = view.findViewById(R.id.tv_contract_title);
        tvDate = view.findViewById(R.id.tv_date);
        tvProjectType = view.findViewById(R.id.tv_investment_type);
        tvDonator = view.findViewById(R.id.tv_donator);
        tvAddress = view.findViewById(R.id.tv_address);
        tvCountry = view.findViewById(R.id.tv_country);
        tvTotalAmount = view.findViewById(R.id.tv_total_amount);
        tvProvince = view.findViewById(R.id.tv_province);
        tvParty = view.findViewById(R.id.tv_party);
        recyclePayments = view.findViewById(R.id.recycle_payments);
        scrollViewContent = view.findViewById(R.id.scroll_content);
        tvNoContract = view.findViewById(R.id.tv_no_contact);
        progressBarGetContract = view.findViewById(R.id.progress_get_contract);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_investment_contracting, container, false);
        return view;
    }
}
