/*
 * Feeds a RecyclerView with orphan cards built from a list of Orphan records supplied by the
 * caller. Each row is inflated from item_orphan, its child views are looked up once in
 * MyViewHolder, and onBindViewHolder then fills them from the record at that position and wires
 * the profile and donate actions. The status given to the constructor is the same for every row.
 * It is forwarded to the profile screen, and when it equals WAITING_CARE it replaces the donate
 * action with the request date.
 */
package com.solvador.adaptor;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.solvador.R;
import com.solvador.activities.DonateActivity;
import com.solvador.activities.OrphanProfileActivity;
import com.solvador.helpers.Constants;
import com.solvador.model.Orphan;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OrphansAdaptor extends RecyclerView.Adapter<OrphansAdaptor.MyViewHolder> {

    /**
     * Held by reference, not copied: getItemCount and onBindViewHolder read it directly, so a
     * caller that changes the list must notify the adapter itself.
     */
    private List<Orphan> orphanList;
    private Context context;
    /**
     * Screen mode shared by all rows. It is compared against Constants.WAITING_CARE and passed on
     * as the "status" extra.
     */
    private int status;

    public OrphansAdaptor(Context context, List<Orphan> list, int status) {
        this.orphanList = list;
        this.context = context;
        this.status = status;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the layout params resolve against it.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_orphan, viewGroup, false);

        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {
        final Orphan orphan = orphanList.get(i);

        // A null or empty path skips Picasso and shows the bundled avatar. Otherwise the avatar is
        // the placeholder while loading and the fallback on error, and fit() waits for the
        // ImageView's measured size before centerCrop scales into it.
        if(orphan.getMediaPath() == null || orphan.getMediaPath().isEmpty()){
            holder.imgProfile.setImageResource(R.mipmap.avatar);
        }else{
            Picasso.with(context).load(orphan.getMediaPath()).
                    placeholder(R.mipmap.avatar).fit().centerCrop().error(R.mipmap.avatar).
                    into(holder.imgProfile);
        }


        holder.tvName.setText(orphan.getName());
        holder.tvCountry.setText(orphan.getCountryName());
        // A gender code of 1 shows male; any other value, including 0, shows female.
        holder.tvGender.setText(orphan.getGender() == 1 ? context.getString(R.string.male) :
                context.getString(R.string.female));

        // Age in whole years: the millisecond difference divided by 86,400,000 gives whole days,
        // then integer division by 365 drops the remainder, so 3,700 days shows 10.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyy-MM-dd");
        Date today = Calendar.getInstance().getTime();
        try {
            Date birthDate = dateFormat.parse(orphan.getBirthDate());
            long diff = today.getTime() - birthDate.getTime();
            int diffDays = (int) (diff / (1000 * 60 * 60 * 24));

            holder.tvAge.setText((diffDays /365) + " " + context.getString(R.string.year));

        } catch (ParseException e) {
            // An unparseable birth date leaves the age blank, which also overwrites any age left
            // from a recycled row.
            e.printStackTrace();
            holder.tvAge.setText("");
        }

        // The listener captures this bind's final orphan, so a recycled row opens its current
        // record. The name_key, id and status extras are what the profile screen receives.
        holder.linearFullProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrphanProfileActivity.class);
                intent.putExtra("name_key", orphan.getName());
                intent.putExtra("id", orphan.getOrphanId());
                intent.putExtra("status", status);
                context.startActivity(intent);
            }
        });

        // The orphan id is tagged with type "orphan" in the intent sent to DonateActivity.
        holder.linearDonate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DonateActivity.class);
                intent.putExtra("id", orphan.getOrphanId());
                intent.putExtra("type", "orphan");
                context.startActivity(intent);
            }
        });

        // Under WAITING_CARE the donate action is hidden and the request line shows a localized
        // label followed by the record's created-at value. Visibility is only changed in this
        // branch, so other statuses keep the layout's defaults.
        if(status == Constants.WAITING_CARE){
            holder.linearDonate.setVisibility(View.GONE);

            holder.tvDonateRequestDate.setVisibility(View.VISIBLE);
            holder.tvDonateRequestDate.setText(context.getString(R.string.donation_reqiest_send_at) +
                    " " + orphan.getCreatedAt());
        }
    }

    @Override
    public int getItemCount() {
        return orphanList.size();
    }

    /**
     * Caches the child view lookups once per inflated row, so binding does no findViewById. The
     * ids are shared with other item layouts: img_project holds the photo, tv_project_type_label
     * the gender and tv_project_specification the country.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{

        private ImageView imgProfile;
        private TextView tvName, tvAge, tvGender, tvCountry, tvDonateRequestDate;
        private LinearLayout linearFullProfile, linearDonate;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            imgProfile = itemView.findViewById(R.id.img_project);
            tvName = itemView.findViewById(R.id.tv_title);
            tvAge = itemView.findViewById(R.id.tv_age);
            tvGender = itemView.findViewById(R.id.tv_project_type_label);
            tvCountry = itemView.findViewById(R.id.tv_project_specification);
            tvDonateRequestDate = itemView.findViewById(R.id.tv_donate_request_date);

            linearFullProfile = itemView.findViewById(R.id.linear_view_profile);
            linearDonate = itemView.findViewById(R.id.linear_donate);
        }
    }
}
