/*
 * Fetches a project's contract from the server and shows the first one, or a message when there is
 * none or the call fails. newInstance stores the project id in the arguments, onCreate reads it
 * back, and onCreateView inflates and keeps the root view. onActivityCreated then binds the
 * widgets and starts the request, so the views exist before the callback writes to them. The
 * Retrofit callback either fills the text fields and a horizontal installment list and shows the
 * scroll content, or fills the single message view instead.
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
import com.solvador.adaptor.ProjectPaymentAdaptor;
import com.solvador.async.HttpCall;
import com.solvador.helpers.Constants;
import com.solvador.model.ProjectContract;
import com.solvador.model.ProjectContractResponse;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProjectProfileContractingFragment extends Fragment {
    private RecyclerView recyclePayments;
    private ScrollView scrollViewContent;
    private TextView tvContractTitle, tvDate, tvProjectType, tvDonator, tvAddress, tvCountry, tvTotalAmount, tvProvince,
            tvNoContract, tvParty;
    private ProgressBar progressBarGetContract;
    private Activity activity;
    /**
     * Project id read from the arguments; it stays 0 when no arguments were supplied.
     */
    private int id;
    /**
     * Root view kept from onCreateView so initViews can look up its children later.
     */
    private View view;

    /**
     * Bundle key shared by newInstance and onCreate, so both must use this same constant.
     */
    private static final String ID = "id";

    public ProjectProfileContractingFragment() {
    }

    /**
     * Factory that passes the id through the arguments Bundle, which the framework restores when
     * it recreates the fragment.
     */
    public static ProjectProfileContractingFragment newInstance(int id) {
        ProjectProfileContractingFragment fragment = new ProjectProfileContractingFragment();
        Bundle args = new Bundle();
        args.putInt(ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the no-argument constructor and not
        // through newInstance.
        if (getArguments() != null) {
            id = getArguments().getInt(ID);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // By this point onCreateView has run, so initViews finds a non-null root view; binding
        // must come before getContract, whose callback writes to the bound fields.
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        initViews();
        getContract();
    }

    private void getContract() {
        // Starts in the loading state: only the progress bar is visible until the callback chooses
        // between the content and the message view.
        progressBarGetContract.setVisibility(View.VISIBLE);
        tvNoContract.setVisibility(View.GONE);
        scrollViewContent.setVisibility(View.GONE);
        // For id 42 this gives BASE_URL followed by "project/42/contract".
        String url = Constants.BASE_URL + "project/" + id + "/contract";
        new HttpCall(activity).getProjectContract(url, new Callback<ProjectContractResponse>() {
            @Override
            public void onResponse(Call<ProjectContractResponse> call, Response<ProjectContractResponse> response) {
                progressBarGetContract.setVisibility(View.GONE);
                // A null body, a null list or an empty list all lead to the no-contract message;
                // otherwise only the first contract in the list is shown.
                if (response.body() != null && response.body().getProjectContracts() != null && response.body().getProjectContracts().size() > 0) {
                    ProjectContract projectContract = response.body().getProjectContracts().get(0);
                    tvContractTitle.setText(activity.getString(R.string.contract_no) + " " + projectContract.getContractNumber());
                    tvDate.setText(projectContract.getContractDate());
                    tvProjectType.setText(projectContract.getProjectType());
                    tvDonator.setText(projectContract.getDonorName());
                    tvAddress.setText(projectContract.getDonorAddress());
                    tvCountry.setText(projectContract.getProjectCountry());
                    tvTotalAmount.setText(projectContract.getTotalAmount());
                    tvProvince.setText(projectContract.getDonorRegion());
                    tvParty.setText(projectContract.getReferral());
                    // Installments scroll sideways in one row.
                    recyclePayments.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                    // With a null installment list no adapter is set, so the row stays empty while
                    // the rest of the contract is still shown.
                    if (projectContract.getProjectInstallments() != null)
                        recyclePayments.setAdapter(
                                new ProjectPaymentAdaptor(activity, projectContract.getProjectInstallments()));
                    // Content becomes visible only after every field has been filled.
                    scrollViewContent.setVisibility(View.VISIBLE);
                } else {
                    // Shows a fixed literal text in the message view.
                    tvNoContract.setText("لا يوجد تعاقدات.");
                    tvNoContract.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ProjectContractResponse> call, Throwable t) {
                progressBarGetContract.setVisibility(View.GONE);
                tvNoContract.setVisibility(View.VISIBLE);
                // Network-level exceptions get the check-connection text; any other throwable,
                // such as a parsing error, gets the generic error text.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException ||
                        t instanceof SocketException || t instanceof UnknownHostException)
                    tvNoContract.setText(activity.getString(R.string.check_connection));
                else tvNoContract.setText(activity.getString(R.string.some_thing_went_wrong));
            }
        });
    }

    private void initViews() {
        tvContractTitle = view.findViewById(R.id.tv_contract_title);
        tvDate = view.findViewById(R.id.tv_date);
        tvProjectType = view.findViewById(R.id.tv_project_type);
        tvDonator = view.findViewById(R.id.tv_donator);
        tvAddress = view.findViewById(R.id.tv_address);
        tvCountry = view.findViewById(R.id.tv_country);
        tvTotalAmount = view.findViewById(R.id.tv_total_amount);
        tvProvince = view.findViewById(R.id.tv_province);
        tvParty = view.findViewById(R.id.tv_party);
        recyclePayments = view.findViewById(R.id.recycle_payments);
        scrollViewContent = view.findViewById(R.id.scroll_content);
        // One view serves both the no-contract text and the two error texts.
        tvNoContract = view.findViewById(R.id.tv_no_contact);
        progressBarGetContract = view.findViewById(R.id.progress_get_contract);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_project_contracting, container, false);
        return view;
    }
}
