/*
 * Loads one scholar's profile, chosen by the id in the fragment arguments, and fills a detail
 * screen with it. onCreate reads the id, onCreateView inflates the layout once and reuses it, and
 * onActivityCreated looks up the widgets and then starts the request. On success the callback
 * shows the content, loads the photo or a default avatar, fills the text fields, turns the
 * marital-status code into a text, and sets a four-step request tracker from the scholar status
 * code. On failure it hides the spinner and shows a toast.
 */
package com.solvador.fragments;

import android.app.Activity;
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
import com.solvador.async.HttpCall;
import com.solvador.helpers.Constants;
import com.solvador.model.Scholar;
import com.solvador.model.ScholarProfileDetails;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScholarProfileDetailsFragment extends Fragment {

    /**
     * Argument key shared by newInstance and onCreate.
     */
    private static final String ID = "id";
    private View view;
    private Activity activity;
    /**
     * Scholar id for the request URL; it stays 0 when no arguments were set.
     */
    private int id;
    private ImageView imgProfile;
    private TextView tvName, tvBirthPlace, tvBirthDate, tvCertificate, tvWorkLocation, tvSocialStatus, tvJob, tvStatus, tvStatusDesc;
    private ProgressBar progressGetDetails;
    private ScrollView scrollViewContent;
    private ConstraintLayout constraintRequestStatus;
    /**
     * Four step markers of the request tracker, from first to last; each one shows either the
     * approved circle or the empty-border circle.
     */
    private ImageView imgDonateRequest, imgInitialAcceptance, imgFinalAcceptance,imgDonateDetails;
    /**
     * Connector lines between neighbouring markers; each gets the selected colour only when both
     * of its ends are reached.
     */
    private View viewDonateRequest, viewInitialAcceptance, viewFinalAcceptance;


    public ScholarProfileDetailsFragment() {
        // Required empty public constructor
    }

    /**
     * The id goes into the arguments bundle so the fragment can be re-created through its empty
     * constructor and still find it.
     */
    public static ScholarProfileDetailsFragment newInstance(int id) {
        ScholarProfileDetailsFragment fragment = new ScholarProfileDetailsFragment();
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
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        initViews();
        getDetails();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When onCreateView runs again on the same instance, it returns the hierarchy inflated the
        // first time, so the widget fields set by initViews keep pointing into the view on screen.
        if (view == null)
            view = inflater.inflate(R.layout.fragment_scholar_profile_details, container, false);
        return view;
    }

    private void getDetails() {
        // Example: id 12 gives BASE_URL followed by "scholar/12/show".
        String url = Constants.BASE_URL + "scholar/" + id + "/show";
        // The spinner is never turned on here; it keeps its layout visibility until one of the
        // callbacks hides it.
        HttpCall call = new HttpCall(activity);
        call.getScholarProfileDetails(url, new Callback<ScholarProfileDetails>() {

            @Override
            public void onResponse(Call<ScholarProfileDetails> call, Response<ScholarProfileDetails> response) {
                progressGetDetails.setVisibility(View.GONE);
                // With a null body or no scholar, nothing else changes: the spinner is gone and
                // the content keeps its layout visibility.
                if (response.body() != null && response.body().getScholar() != null) {
                    scrollViewContent.setVisibility(View.VISIBLE);
                    Scholar scholar = response.body().getScholar();

                    // Picasso shows the avatar while loading and again if loading fails, and fit
                    // with centerCrop scales the photo to fill the view; a null or empty path sets
                    // the avatar directly.
                    if (scholar.getMediaPath() != null && !scholar.getMediaPath().isEmpty())
                        Picasso.with(activity).load(scholar.getMediaPath()).placeholder(R.mipmap.avatar).
                                fit().centerCrop().error(R.mipmap.avatar).into(imgProfile);
                    else
                        imgProfile.setImageResource(R.mipmap.avatar);
                    tvName.setText(scholar.getName());
                    tvBirthPlace.setText(scholar.getNationalityName());
                    tvBirthDate.setText(scholar.getBirthDate());
                    // Appending "" converts the value to text whatever its type; a null value
                    // becomes the word null.
                    tvCertificate.setText(scholar.getCertificates() + "");
                    tvWorkLocation.setText(scholar.getWorkPlace() + "");
                    String status = "";
                    // Codes 1, 2 and 3 each pick one fixed text; any other code leaves the status
                    // empty.
                    switch (scholar.getMaritalStatus()) {
                        case 1:
                            status = "اعزب";
                            break;
                        case 2:
                            status = "متزوج";
                            break;
                        case 3:
                            status = "مطلق";
                            break;
                    }

                    tvSocialStatus.setText(status);
                    tvJob.setText(scholar.getJob() + "");

                    // Status 0 hides the whole tracker; any other value shows it, and a value
                    // outside 1 to 6 shows it with the images and colours it already had.
                    if (scholar.getScholarStatus() == 0)
                        constraintRequestStatus.setVisibility(View.GONE);
                    else {
                        constraintRequestStatus.setVisibility(View.VISIBLE);
                        // Each case marks the reached steps with the approved circle and colours a
                        // line as selected when both ends are reached; for example, 5 marks the
                        // first three circles and selects the first two lines.
                        switch (scholar.getScholarStatus()) {
                            // Codes 1 to 3 look the same: only the first step is marked, and every
                            // line is unselected.
                            case 1:
                            case 2:
                            case 3: {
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
                            }
                            // Code 4 marks the first two steps, so only the line between them is
                            // selected.
                            case 4: {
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
                            }
                            // Code 5 reaches the third step, and its line to the fourth stays
                            // unselected.
                            case 5: {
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
                            }
                            // Code 6 marks all four steps and all three lines; the description is
                            // cleared, since this step has no extra text.
                            case 6: {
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
            }

            @Override
            public void onFailure(Call<ScholarProfileDetails> call, Throwable t) {
                // On failure the spinner is removed and the generic error shows; the content keeps
                // the visibility the layout gave it.
                progressGetDetails.setVisibility(View.GONE);
                Toast.makeText(activity, activity.getString(R.string.some_thing_went_wrong), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Needs the root from onCreateView; the ids come from fragment_scholar_profile_details, and
     * the four tracker markers and three lines are looked up in step order.
     */
    private void initViews() {
        imgProfile = view.findViewById(R.id.img_profile);
        tvName = view.findViewById(R.id.tv_title);
        tvBirthPlace = view.findViewById(R.id.tv_birth_place);
        tvBirthDate = view.findViewById(R.id.tv_birth_date);
        tvCertificate = view.findViewById(R.id.tv_certificate);
        tvWorkLocation = view.findViewById(R.id.tv_work_location);
        tvSocialStatus = view.findViewById(R.id.tv_social_status);
        tvJob = view.findViewById(R.id.tv_job);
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
