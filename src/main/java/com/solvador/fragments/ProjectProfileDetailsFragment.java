/*
 * Loads a project's profile from the server and shows its details together with a four-step
 * tracker for the user's donation request. The project id travels from newInstance through the
 * arguments into onCreate; onCreateView inflates the layout once and keeps it; onActivityCreated
 * casts the host to ProjectProfileActivity, binds every widget and only then calls getDetails. The
 * response callback fills the text fields, loads the profile image with Picasso, wires the first
 * attachment as a link and sets the tracker from the project's request status. A failure shows a
 * toast instead.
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
import com.solvador.activities.ProjectProfileActivity;
import com.solvador.async.HttpCall;
import com.solvador.helpers.Constants;
import com.solvador.model.Project;
import com.solvador.model.ProjectProfileDetails;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProjectProfileDetailsFragment extends Fragment {
    /**
     * Circles for the four tracker steps, from the donation request through to the donation
     * details.
     */
    private ImageView imgProfile, imgDonateRequest, imgInitialAcceptance, imgFinalAcceptance, imgDonateDetails;
    /**
     * Connector lines between neighboring circles; each is colored selected or unselected
     * separately from the circles.
     */
    private View viewDonateRequest, viewInitialAcceptance, viewFinalAcceptance;
    private TextView tvName, tvProjectType, tvProjectSpecification, tvProjectCost, tvUsersNum, tvProjectApprovals,
            tvCountry, tvCity, tvCommission, tvProjectValidity, tvAttachments, tvStatus, tvStatusDesc;
    private ProgressBar progressGetDetails;
    private ScrollView scrollViewContent;
    private ConstraintLayout constraintRequestStatus;
    /**
     * Typed as ProjectProfileActivity, so hosting this fragment in any other activity makes the
     * cast in onActivityCreated throw ClassCastException.
     */
    private ProjectProfileActivity activity;
    /**
     * Inflated once and reused by later onCreateView calls.
     */
    private View view;

    private static final String ID = "id";

    /**
     * Project id from the arguments; 0 when none were given.
     */
    private int id;

    public ProjectProfileDetailsFragment() {
    }

    public static ProjectProfileDetailsFragment newInstance(int id) {
        ProjectProfileDetailsFragment fragment = new ProjectProfileDetailsFragment();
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
        // The callback uses this activity as context for strings, colors, Picasso and the toast.
        activity = (ProjectProfileActivity) getActivity();
        // Widgets must be bound before getDetails, since its callback writes to them.
        initViews();
        getDetails();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view kept from an earlier call is returned as is, so the inflater and container are
        // ignored after the first inflation.
        if (view == null)
            view = inflater.inflate(R.layout.fragment_project_profile_details, container, false);
        return view;
    }

    private void getDetails() {
        // For id 7 the URL is BASE_URL followed by "project/7/show".
        String url = Constants.BASE_URL + "project/" + id + "/show";
        new HttpCall(activity).getProjectProfileDetails(url, new Callback<ProjectProfileDetails>() {
            @Override
            public void onResponse(Call<ProjectProfileDetails> call, Response<ProjectProfileDetails> response) {
                // The progress bar is hidden before the body is checked, so a null body or project
                // leaves the screen with neither the spinner nor the content nor a message.
                progressGetDetails.setVisibility(View.GONE);
                if (response.body() != null && response.body().getProject() != null) {
                    scrollViewContent.setVisibility(View.VISIBLE);
                    Project project = response.body().getProject();
                    // A null or empty media path shows the avatar directly; otherwise Picasso
                    // loads the URL, showing the avatar while loading and on error, and fit plus
                    // centerCrop scale the image to fill the view's measured size.
                    if (project.getMediaPath() == null || project.getMediaPath().isEmpty())
                        imgProfile.setImageResource(R.mipmap.avatar);
                    else
                        Picasso.with(activity)
                                .load(project.getMediaPath())
                                .placeholder(R.mipmap.avatar)
                                .fit()
                                .centerCrop()
                                .error(R.mipmap.avatar)
                                .into(imgProfile);

                    tvName.setText(project.getName());
                    tvProjectType.setText(project.getProjectTypeName());
                    tvProjectSpecification.setText(project.getDescription());
                    // The cost is joined with the currency text, so a cost of 500 reads as "500 "
                    // followed by that text.
                    tvProjectCost.setText(project.getProjectCost() + " " + activity.getString(R.string.currency));
                    // The user count can be null, and then it is shown as empty text; otherwise
                    // the + "" turns the number into text.
                    if (project.getUserNumber() != null)
                        tvUsersNum.setText(project.getUserNumber() + "");
                    else tvUsersNum.setText("");
                    tvCountry.setText(project.getCountryName());
                    tvCity.setText(project.getCityName());
                    tvCommission.setText(project.getOrganisation());
                    // An expiration period of 12 reads as "12 " followed by the months text.
                    tvProjectValidity.setText(project.getExpirationPeriod() + " " + activity.getString(R.string.months));

                    // Only the first gallery item is used, and it becomes a link only when both
                    // its title and its path are non-null; otherwise the attachment text is
                    // cleared.
                    if (project.getGalleries() != null && project.getGalleries().size() > 0) {
                        final String attachmentTitle = project.getGalleries().get(0).getMedia_title();
                        final String attachmentURL = project.getGalleries().get(0).getMedia_path();
                        if (attachmentTitle != null && attachmentURL != null) {
                            tvAttachments.setText(attachmentTitle);
                            tvAttachments.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // ACTION_VIEW with the parsed URI lets the system choose the
                                    // app that opens the attachment.
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(attachmentURL));
                                    startActivity(intent);
                                }
                            });
                        } else tvAttachments.setText("");
                    } else tvAttachments.setText("");
                    // Status 0 means no request exists, so the whole tracker is hidden; any
                    // non-zero value shows it, and a value outside 1 to 6 leaves its images, lines
                    // and texts untouched.
                    if (project.getRequestStatus() == 0)
                        constraintRequestStatus.setVisibility(View.GONE);
                    else {
                        constraintRequestStatus.setVisibility(View.VISIBLE);
                        switch (project.getRequestStatus()) {
                            // Statuses 1, 2 and 3 look the same: only the first circle is marked
                            // and all three lines are unselected.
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

                            // Status 4 marks the first two circles and colors only the first line
                            // as selected.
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

                            // Status 5 marks three circles and the first two lines.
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

                            // Status 6 marks all four circles and all three lines; each case sets
                            // every circle and line, so the result does not depend on any earlier
                            // state.
                            case 6:
                                imgDonateRequest.setImageResource(R.mipmap.circle_request_approve);
                                imgInitialAcceptance.setImageResource(R.mipmap.circle_request_approve);
                                imgFinalAcceptance.setImageResource(R.mipmap.circle_request_approve);
                                imgDonateDetails.setImageResource(R.mipmap.circle_request_approve);
                                viewDonateRequest.setBackgroundColor(ContextCompat.getColor(activity, R.color.request_selected_line));
                                viewInitialAcceptance.setBackgroundColor(ContextCompat.getColor(activity, R.color.request_selected_line));
                                viewFinalAcceptance.setBackgroundColor(ContextCompat.getColor(activity, R.color.request_selected_line));
                                tvStatus.setText(activity.getString(R.string.final_acceptance_done));
                                // The last stage has no description, so the text is cleared.
                                tvStatusDesc.setText("");
                                break;

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ProjectProfileDetails> call, Throwable t) {
                // A failure hides the progress bar and shows the generic error.
                progressGetDetails.setVisibility(View.GONE);
                // The scroll content keeps whatever visibility it already had; only the spinner is
                // hidden and the toast is shown.
                Toast.makeText(activity, activity.getString(R.string.some_thing_went_wrong), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Must run after onCreateView, since every lookup goes through the kept root view.
     */
    private void initViews() {
        imgProfile = view.findViewById(R.id.img_profile);
        tvName = view.findViewById(R.id.tv_title);
        tvProjectType = view.findViewById(R.id.tv_project_type);
        tvProjectSpecification = view.findViewById(R.id.tv_project_specification);
        tvProjectCost = view.findViewById(R.id.tv_project_cost);
        tvUsersNum = view.findViewById(R.id.tv_users_num);
        tvProjectApprovals = view.findViewById(R.id.tv_project_approvals);
        tvCountry = view.findViewById(R.id.tv_country);
        tvCity = view.findViewById(R.id.tv_city);
        tvCommission = view.findViewById(R.id.tv_commission);
        tvProjectValidity = view.findViewById(R.id.tv_project_validity);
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
