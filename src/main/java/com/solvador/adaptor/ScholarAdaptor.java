/*
 * Fills item_scholar cards from a list of Scholar records, showing photo, name, country, gender
 * and age, with actions that open the scholar profile or the donation screen. The status given to
 * the constructor is shared by every row. It chooses the identifier both actions send (getId in
 * EXPLORE mode, getScholarId otherwise), is passed to the profile screen, and hides donate when it
 * equals WAITING_CARE. Both listeners use the final Scholar captured during onBindViewHolder.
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
import com.solvador.activities.ScholarProfileActivity;
import com.solvador.helpers.Constants;
import com.solvador.model.Scholar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ScholarAdaptor extends RecyclerView.Adapter<ScholarAdaptor.MyViewHolder> {

    /**
     * Held by reference, so additions or removals by the caller need an adapter notification
     * before they show.
     */
    private List<Scholar> scholarList;
    private Context context;
    /**
     * Screen mode for every row, compared with Constants.EXPLORE and Constants.WAITING_CARE.
     */
    private int status;

    public ScholarAdaptor(Context context, List<Scholar> list, int status) {
        this.scholarList = list;
        this.context = context;
        this.status = status;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_scholar,
                viewGroup, false);

        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {
        final Scholar scholar = scholarList.get(i);

        // A missing or empty media path shows the bundled avatar. Otherwise Picasso shows the
        // avatar while loading and on error, then fits and center-crops the image.
        if(scholar.getMediaPath() == null || scholar.getMediaPath().isEmpty()){
            holder.imgProfile.setImageResource(R.mipmap.avatar);
        }else{
            Picasso.with(context).load(scholar.getMediaPath()).
                    placeholder(R.mipmap.avatar).fit().centerCrop().error(R.mipmap.avatar).
                    into(holder.imgProfile);
        }

        holder.tvName.setText(scholar.getName());
        holder.tvCountry.setText(scholar.getCountryName());
        // Gender code 1 maps to male; every other value maps to female.
        holder.tvGender.setText(scholar.getGender() == 1 ? context.getString(R.string.male) :
                context.getString(R.string.female));

        // The age is computed in whole years: the millisecond difference divided by 86,400,000
        // gives days, and integer division by 365 gives years, so 7,400 days shows 20.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyy-MM-dd");
        Date today = Calendar.getInstance().getTime();
        try {
            Date birthDate = dateFormat.parse(scholar.getBirthDate());
            long diff = today.getTime() - birthDate.getTime();
            int diffDays = (int) (diff / (1000 * 60 * 60 * 24));

            holder.tvAge.setText((diffDays /365) + " " + context.getString(R.string.year));

        } catch (ParseException e) {
            // If the birth date can't be parsed, the age text is set blank rather than left from a
            // previous bind.
            e.printStackTrace();
            holder.tvAge.setText("");
        }

        // Sends name_key and status along with an id. The id comes from getId under EXPLORE and
        // from getScholarId in any other mode.
        holder.linearFullProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ScholarProfileActivity.class);
                intent.putExtra("name_key", scholar.getName());
                intent.putExtra("status", status);
                if(status == Constants.EXPLORE) {
                    intent.putExtra("id", scholar.getId());
                }else{
                    intent.putExtra("id", scholar.getScholarId());
                }
                context.startActivity(intent);
            }
        });

        // The donate intent uses the same id choice and tags it with type "scholar".
        holder.linearDonate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DonateActivity.class);
                if(status == Constants.EXPLORE) {
                    intent.putExtra("id", scholar.getId());
                }else{
                    intent.putExtra("id", scholar.getScholarId());
                }
                intent.putExtra("type", "scholar");
                context.startActivity(intent);
            }
        });

        // Only WAITING_CARE hides donate; since status is fixed for the adapter, all rows match.
        if(status == Constants.WAITING_CARE){
            holder.linearDonate.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return scholarList.size();
    }

    /**
     * Caches the photo, four text views and two action containers once per inflated row. The
     * layout ids reuse names from the project cards: tv_project_type_label holds the gender and
     * tv_project_specification the country.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{

        private ImageView imgProfile;
        private TextView tvName, tvAge, tvGender, tvCountry;
        private LinearLayout linearFullProfile, linearDonate;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            imgProfile = itemView.findViewById(R.id.img_project);
            tvName = itemView.findViewById(R.id.tv_title);
            tvAge = itemView.findViewById(R.id.tv_age);
            tvGender = itemView.findViewById(R.id.tv_project_type_label);
            tvCountry = itemView.findViewById(R.id.tv_project_specification);

            linearFullProfile = itemView.findViewById(R.id.linear_view_profile);
            linearDonate = itemView.findViewById(R.id.linear_donate);
        }
    }
}
