/*
 * Shows one orphan's profile, fetched by the numeric id that newInstance stores in the arguments
 * and onCreate reads back. onCreateView inflates the layout once and reuses it afterwards, and
 * onActivityCreated binds the widgets and sends the request. The callback fills the name, birth
 * place, birth date, study level, parental status and hosting centre. It also draws a four-step
 * donation request tracker of circles and connecting lines from the orphan's request status, and
 * hides the tracker when that status is 0. A failed call hides the progress bar and shows the
 * generic error text in a long toast.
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
import com.solvador.model.Orphan;
import com.solvador.model.OrphanProfileDetails;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrphanProfileDetailsFragment extends Fragment {
    /**
     * Argument key shared by newInstance and onCreate for the orphan id.
     */
    private static final String ID = "id";

    private Activity activity;
    private View view;
    private ProgressBar progressGetDetails;
    private ScrollView scrollViewContent;
    private ImageView imgProfile;
    private TextView tvName, tvBirthPlace, tvBirthDate, tvCastStudy, tvParentalStatus, tvOrphanage;
    /**
     * Orphan id read from the arguments. It stays 0 when no arguments were set and is placed in
     * the request URL as it is.
     */
    private int id;
    private ConstraintLayout constraintRequestStatus;
    /**
     * The tracker's four circles in step order: donation request, initial acceptance, final
     * acceptance, donation details.
     */
    private ImageView imgDonateRequest, imgInitialAcceptance, imgFinalAcceptance, imgDonateDetails;
    /**
     * Lines between consecutive circles, one fewer than the circles. Each one is coloured as
     * selected once the circle after it is marked approved, for status 4 and above.
     */
    private View viewDonateRequest, viewInitialAcceptance, viewFinalAcceptance;
    private TextView tvStatus, tvStatusDesc;


    public OrphanProfileDetailsFragment() {

    }

    public static OrphanProfileDetailsFragment newInstance(int id) {
        OrphanProfileDetailsFragment fragment = new OrphanProfileDetailsFragment();
        Bundle args = new Bundle();
        args.putInt(ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment is built without newInstance; id then keeps its
        // default of 0.
        if (getArguments() != null) {
            id = getArguments().getInt(ID);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // initViews must run before getDetails because the callback writes into the fields that
        // initViews sets.
        initViews();
        getDetails();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached in the field, so a later call on the same instance returns
        // the earlier hierarchy, with its filled-in data, instead of inflating a fresh one.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_orphan_profile_details, container, false);
        }
        return view;
    }

    private void getDetails() {
        // For id 42 the request goes to BASE_URL followed by orphan/42/show.
        String url = Constants.BASE_URL + "orphan/" + id + "/show";

        HttpCall httpCall = new HttpCall(activity);
        httpCall.getOrphanProfileDetails(url, new Callback<OrphanProfileDetails>() {
            @Override
            public void onResponse(Call<OrphanProfileDetails> call, Response<OrphanProfileDetails> response) {
                progressGetDetails.setVisibility(View.GONE);
                // Both the body and its orphan must be present. Otherwise only the progress bar is
                // hidden, the content keeps its layout state and no error is shown.
                if (response.body() != null && response.body().getOrphan() != null) {
                    scrollViewContent.setVisibility(View.VISIBLE);
                    Orphan orphan = response.body().getOrphan();
                    // Picasso loads the picture only for a non-empty path, showing the avatar
                    // while it loads and if it fails; fit with centerCrop scales the picture to
                    // fill the image view. A null or empty path sets the avatar directly.
                    if (orphan.getMediaPath() != null && !orphan.getMediaPath().isEmpty()) {
                        Picasso.with(activity).load(orphan.getMediaPath()).placeholder(R.mipmap.avatar).fit().centerCrop().error(R.mipmap.avatar).into(imgProfile);
                    } else {
                        imgProfile.setImageResource(R.mipmap.avatar);
                    }
                    tvName.setText(orphan.getName());
                    tvBirthPlace.setText(orphan.getBirthPlaceName());
                    // Only the text before the first space is shown: a value "D T" displays as
                    // "D", and a value with no space is shown whole. The catch covers a null birth
                    // date, where split throws and the raw value is passed to setText instead.
                    try {
                        String[] tokens = orphan.getBirthDate().split(" ");
                        tvBirthDate.setText(tokens[0]);
                    } catch (Exception e) {
                        tvBirthDate.setText(orphan.getBirthDate());
                    }
                    String study = "";
                    // Codes 1 to 4 each map to a fixed Arabic label written in the code rather
                    // than a string resource; any other code leaves the text empty.
                    switch (orphan.getEducationStatus()) {
                        case 1:
                            study = "الحضانه";
                            break;
                        case 2:
                            study = "المرحلة الابتدائية";
                            break;
                        case 3:
                            study = "المرحلة الاعدادية";
                            break;
                        case 4:
                            study = "المرحلة الثانوية";
                            break;
                    }
                    tvCastStudy.setText(study);
                    String parent = "";
                    // Codes 1 to 3 map to fixed Arabic labels; any other code leaves the text
                    // empty.
                    switch (orphan.getParentStatus()) {
                        case 1:
                            parent = "لا يوجد اب";
                            break;
                        case 2:
                            parent = "لا يوجد ام";
                            break;
                        case 3:
                            parent = "لا يوجد اقارب";
                            break;
                    }
                    tvParentalStatus.setText(parent);
                    // Concatenating with an empty string turns the value into text, so setText
                    // never receives a bare int, which it would read as a string resource id.
                    tvOrphanage.setText("" + orphan.getHostingCenter());

                    // A status of 0 hides the tracker and any other value shows it. Values outside
                    // 1 to 6 show it without touching the circles, lines or texts, which keep
                    // their layout state.
                    if (orphan.getRequestStatus() == 0) {
                        constraintRequestStatus.setVisibility(View.GONE);
                    } else {
                        constraintRequestStatus.setVisibility(View.VISIBLE);
                        switch (orphan.getRequestStatus()) {
                            // Cases 1, 2 and 3 draw the same state: only the request circle
                            // approved, every line unselected, and the donation-requested title
                            // and description.
                            case 1:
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
                            case 2:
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
                            // From here each case marks one more circle approved and one more line
                            // selected: 4 marks two circles and the first line, and 5 marks three
                            // circles and two lines, each with its own waiting texts.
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
                            // Status 6 completes the tracker: all four circles approved, all three
                            // lines selected, and the description set to an empty string.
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
            public void onFailure(Call<OrphanProfileDetails> call, Throwable t) {
                // Every kind of failure, connectivity problems included, shows the same generic
                // text in a long toast; the content keeps its layout state.
                progressGetDetails.setVisibility(View.GONE);
                Toast.makeText(activity, activity.getString(R.string.some_thing_went_wrong), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void initViews() {
        imgProfile = view.findViewById(R.id.img_profile);
        tvName = view.findViewById(R.id.tv_name);
        tvBirthPlace = view.findViewById(R.id.tv_birth_place);
        tvBirthDate = view.findViewById(R.id.tv_birth_date);
        tvCastStudy = view.findViewById(R.id.tv_study_status);
        tvParentalStatus = view.findViewById(R.id.tv_parent_status);
        tvOrphanage = view.findViewById(R.id.tv_orphan_home);
        progressGetDetails = view.findViewById(R.id.progress_get_profile);
        scrollViewContent = view.findViewById(R.id.scroll_profile_content);

        // Tracker widgets, used only when the request status is non-zero.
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
