/*
 * Fetches one investment's details from the server and fills a profile screen with a picture, text
 * fields, a validity period, the first attachment and a four-step request progress indicator. The
 * id travels through the arguments Bundle from newInstance to onCreate. onCreateView inflates the
 * layout once and keeps it, and onActivityCreated looks up the widgets before starting the
 * request, because the callback writes into them. The host must be an InvestmentProfileActivity,
 * since getActivity() is cast to that type. The Retrofit callback either fills every widget and
 * reveals the scrolling content, or hides the progress bar and shows a toast.
 */
package com.solvador.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.solvador.R;
import com.solvador.activities.InvestmentProfileActivity;
import com.solvador.async.HttpCall;
import com.solvador.helpers.Constants;
import com.solvador.model.Investment;
import com.solvador.model.InvestmentProfileDetails;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InvestmentProfileDetailsFragment extends Fragment {

    /**
     * Argument key used by both newInstance and onCreate.
     */
    private static final String ID = "id";

    private InvestmentProfileActivity activity;
    /**
     * Investment id from the arguments; it is 0 when no arguments were supplied.
     */
    private int id;

    private View view;

    private ImageView imgProfile;
    private TextView tvName;
    private TextView tvInvestmentType;
    private TextView tvInvestmentSpecification;
    private TextView tvInvestmentCost;
    private TextView tvUsersNum;
    private TextView tvInvestmentApprovals;
    private TextView tvCountry;
    private TextView tvCity;
    private TextView tvCommission;
    private TextView tvInvestmentValidity;
    private TextView tvAttachments;
    private ProgressBar progressGetDetails;
    private ScrollView scrollViewContent;

    /**
     * Request-status panel: four step circles, three connecting lines between them, and a title
     * and description for the current step.
     */
    private ConstraintLayout constraintRequestStatus;
    private ImageView imgDonateRequest;
    private ImageView imgInitialAcceptance;
    private ImageView imgFinalAcceptance;
    private ImageView imgDonateDetails;
    private View viewDonateRequest;
    private View viewInitialAcceptance;
    private View viewFinalAcceptance;
    private TextView tvStatus;
    private TextView tvStatusDesc;

    public InvestmentProfileDetailsFragment() {
    }

    /**
     * Stores the id in the arguments, so it survives the fragment being recreated through the
     * empty constructor.
     */
    public static InvestmentProfileDetailsFragment newInstance(int investmentId) {
        InvestmentProfileDetailsFragment fragment = new InvestmentProfileDetailsFragment();
        Bundle args = new Bundle();
        args.putInt(ID, investmentId);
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
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The cast throws ClassCastException under any other host activity; the result is kept so
        // the callback can resolve strings and colours and give Picasso a context.
        activity = (InvestmentProfileActivity) getActivity();

        initViews();

        getDetails();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated hierarchy is kept in a field and returned again on later calls, so the
        // widgets found by initViews, and the values set on them, carry over to every later
        // onCreateView.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_investment_profile_details, container, false);
        }
        return view;
    }

    private void getDetails() {
        // For id 7 this yields BASE_URL followed by "investment/7/show".
        String url = Constants.BASE_URL + "investment/" + id + "/show";

        // The content stays hidden until a response that carries an investment arrives.
        scrollViewContent.setVisibility(View.GONE);

        HttpCall httpCall = new HttpCall(activity);

        httpCall.getInvestmentProfileDetails(url, new Callback<InvestmentProfileDetails>() {
            @Override
            public void onResponse(Call<InvestmentProfileDetails> call, Response<InvestmentProfileDetails> response) {
                progressGetDetails.setVisibility(View.GONE);
                // The progress bar is hidden on every response; a missing body or investment
                // leaves the content hidden and shows no message.
                if (response.body() != null && response.body().getInvestment() != null) {
                    scrollViewContent.setVisibility(View.VISIBLE);
                    Investment investment = response.body().getInvestment();
                    // A null or empty media path sets the avatar directly; otherwise Picasso shows
                    // the avatar while loading and again if loading fails, scaling the image to
                    // the view's size and cropping what overflows.
                    if (investment.getMediaPath() != null && !investment.getMediaPath().isEmpty()){
                        Picasso.with(activity).load(investment.getMediaPath())
                                .placeholder(R.mipmap.avatar).fit().centerCrop()
                                .error(R.mipmap.avatar).into(imgProfile);
                    } else {
                        imgProfile.setImageResource(R.mipmap.avatar);
                    }
                    // Name, type, description, country, city and organisation are shown as
                    // received; a null value shows as empty text.
                    tvName.setText(investment.getName());
                    tvInvestmentType.setText(investment.getInvestmentTypeName());
                    tvInvestmentSpecification.setText(investment.getDescription());
                    // The cost is followed by a space and the currency string, for example 1500
                    // becomes "1500 " plus the currency text.
                    tvInvestmentCost.setText(investment.getInvestmentCost() + " " + activity.getString(R.string.currency));
                    // A null count shows as empty text; appending "" turns the value into a
                    // String, so setText receives text rather than a number.
                    if (investment.getUserNumber() != null){
                        tvUsersNum.setText(investment.getUserNumber() + "");
                    } else {
                        tvUsersNum.setText("");
                    }
                    tvCountry.setText(investment.getCountryName());
                    tvCity.setText(investment.getCityName());
                    tvCommission.setText(investment.getOrganisation());

                    // A nonzero period uses the singular word for 1 and the plural for anything
                    // else, so 1 gives "1 " plus month and 6 gives "6 " plus months; a period of 0
                    // falls back to getOtherExpirationPeriod, always with the plural word.
                    if (investment.getExpirationPeriod() != 0) {
                        if (investment.getExpirationPeriod() == 1){
                            tvInvestmentValidity.setText(investment.getExpirationPeriod() + " " + activity.getString(R.string.month));
                        } else {
                            tvInvestmentValidity.setText(investment.getExpirationPeriod() + " " + activity.getString(R.string.months));
                        }
                    } else {
                        tvInvestmentValidity.setText(investment.getOtherExpirationPeriod() + " " + activity.getString(R.string.months));
                    }


                    // Only the first gallery entry is used, and only when both its title and its
                    // path are non-null; otherwise the attachment text is cleared.
                    if (investment.getGalleries() != null && investment.getGalleries().size() > 0) {

                        // Declared final so the click listener below can capture it.
                        final String mediaPath = investment.getGalleries().get(0).getMedia_path();
                        String mediaTitle = investment.getGalleries().get(0).getMedia_title();

                        if (mediaTitle != null && mediaPath != null) {
                            tvAttachments.setText(mediaTitle);

                            tvAttachments.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Tapping the title hands the path, parsed as a URI, to
                                    // whichever app handles ACTION_VIEW for it.
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mediaPath));
                                    startActivity(intent);
                                }
                            });
                        } else {
                            tvAttachments.setText("");
                        }
                    } else {
                        tvAttachments.setText("");
                    }

                    // Status 0 hides the whole panel; any other value shows it.
                    if (investment.getRequestStatus() == 0) {

                        constraintRequestStatus.setVisibility(View.GONE);
                    } else {
                        // Values outside 1 to 6 show the panel but match no case, so its circles,
                        // lines and texts keep whatever the layout or an earlier load set.
                        constraintRequestStatus.setVisibility(View.VISIBLE);

                        // Highlight the request steps reached so far
                        switch (investment.getRequestStatus()) {

                            // Statuses 1, 2 and 3 all mark only the first step as done, with every
                            // line in the unselected colour.
                            case 1:
                            case 2:
                            case 3:
                                imgDonateRequest.setImageResource(R.mipmap.circle_request_approve);
                                imgInitialAcceptance.setImageResource(R.mipmap.circle_border);
                                imgFinalAcceptance.setImageResource(R.mipmap.circle_border);
                                imgDonateDetails.setImageResource(R.mipmap.circle_border);

                                viewDonateRequest.setBackgroundColor(ContextCompat.getColor(activity, R.color.request_un_selected_line));
                                viewInitialAcceptance.setBackgroundColor(ContextCompat.getColor(activity, R.color.request_un_selected_line));
                                viewFinalAcceptance.setBackgroundColor(ContextCompat.getColor(activity, R.color.request_un_selected_line));

                                tvStatus.setText(activity.getString(R.string.u_donation_requested));
                                tvStatusDesc.setText(activity.getString(R.string.u_donation_request_applied));

                                break;

                            // Status 4 marks the second step and colours the first line; status 5
                            // extends this by one more step, and status 6 marks all four steps and
                            // all three lines.
                            case 4:
                                imgDonateRequest.setImageResource(R.mipmap.circle_request_approve);
                                imgInitialAcceptance.setImageResource(R.mipmap.circle_request_approve);
                                imgFinalAcceptance.setImageResource(R.mipmap.circle_border);
                                imgDonateDetails.setImageResource(R.mipmap.circle_border);

                                viewDonateRequest.setBackgroundColor(ContextCompat.getColor(activity, R.color.request_selected_line));
                                viewInitialAcceptance.setBackgroundColor(ContextCompat.getColor(activity, R.color.request_un_selected_line));
                                viewFinalAcceptance.setBackgroundColor(ContextCompat.getColor(activity, R.color.request_un_selected_line));

                                tvStatus.setText(activity.getString(R.string.waiting_initial_acceptance));
                                tvStatusDesc.setText(activity.getString(R.string.u_request_received_inital));

                                break;

                            case 5:
                                imgDonateRequest.setImageResource(R.mipmap.circle_request_approve);
                                imgInitialAcceptance.setImageResource(R.mipmap.circle_request_approve);
                                imgFinalAcceptance.setImageResource(R.mipmap.circle_request_approve);
                                imgDonateDetails.setImageResource(R.mipmap.circle_border);

                                viewDonateRequest.setBackgroundColor(ContextCompat.getColor(activity, R.color.request_selected_line));
                                viewInitialAcceptance.setBackgroundColor(ContextCompat.getColor(activity, R.color.request_selected_line));
                                viewFinalAcceptance.setBackgroundColor(ContextCompat.getColor(activity, R.color.request_un_selected_line));

                                tvStatus.setText(activity.getString(R.string.waiting_final_acceptance));
                                tvStatusDesc.setText(activity.getString(R.string.u_request_agreed_wait_final));

                                break;

                            // The last step has no description, so the description text is
                            // cleared.
                            case 6:
                                imgDonateRequest.setImageResource(R.mipmap.circle_request_approve);
                                imgInitialAcceptance.setImageResource(R.mipmap.circle_request_approve);
                                imgFinalAcceptance.setImageResource(R.mipmap.circle_request_approve);
                                imgDonateDetails.setImageResource(R.mipmap.circle_request_approve);

                                viewDonateRequest.setBackgroundColor(ContextCompat.getColor(activity, R.color.request_selected_line));
                                viewInitialAcceptance.setBackgroundColor(ContextCompat.getColor(activity, R.color.request_selected_line));
                                viewFinalAcceptance.setBackgroundColor(ContextCompat.getColor(activity, R.color.request_selected_line));

                                tvStatus.setText(activity.getString(R.string.final_acceptance_done));
                                tvStatusDesc.setText("");

                                break;

                        }

                    }

                }
            }

            @Override
            public void onFailure(Call<InvestmentProfileDetails> call, Throwable t) {

                // On failure the progress bar is hidden and the generic error shows. The content
                // stays hidden.
                progressGetDetails.setVisibility(View.GONE);
                Toast.makeText(activity, activity.getString(R.string.some_thing_went_wrong), Toast.LENGTH_LONG).show();

            }
        });

    }


    /**
     * Binds every widget from the kept view; it must run after onCreateView has set view and
     * before getDetails, whose callback writes into these fields.
     */
    private void initViews() {

        imgProfile = view.findViewById(R.id.img_profile);
        tvName = view.findViewById(R.id.tv_title);
        tvInvestmentType = view.findViewById(R.id.tv_project_type);
        tvInvestmentSpecification = view.findViewById(R.id.tv_project_specification);
        tvInvestmentCost = view.findViewById(R.id.tv_project_cost);
        tvUsersNum = view.findViewById(R.id.tv_users_num);
        tvInvestmentApprovals = view.findViewById(R.id.tv_project_approvals);
        tvCountry = view.findViewById(R.id.tv_country);
        tvCity = view.findViewById(R.id.tv_city);
        tvCommission = view.findViewById(R.id.tv_commission);
        tvInvestmentValidity = view.findViewById(R.id.tv_project_validity);
        tvAttachments = view.findViewById(R.id.tv_attachments);
        progressGetDetails = view.findViewById(R.id.progress_get_profile);
        scrollViewContent = view.findViewById(R.id.scroll_profile_content);

        constraintRequestStatus = view.findViewById(R.id.constraint_request_status);
        imgDonateRequest = view.findViewById(R.id.img_donate_request);
        imgInitialAcceptance = view.findViewById(R.id.img_initial_acceptance);
        imgFinalAcceptance = view.findViewById(R.id.img_finial_acceptance);
        imgDonateDetails = view.findViewById(R.id.img_donate_details);
        viewDonateRequest = view.findViewById(R.id.view_donate_request);
        viewInitialAcceptance = view.findViewById(R.id.view_initial_acceptance);
        viewFinalAcceptance = view.findViewById(R.id.view_final_acceptance);
        tvStatus = view.findViewById(R.id.tv_status);
        tvStatusDesc = view.findViewById(R.id.tv_status_desc);

    }
}
