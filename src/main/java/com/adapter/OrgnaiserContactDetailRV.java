/*
 * A RecyclerView version of the organiser contact row. It binds the name, email, phone,
 * designation and circular profile picture from the held list, and hides each text view whose
 * value is blank. View lookups happen once per ViewHolder, and binding sets every field each time,
 * so a recycled holder never keeps another contact's values.
 */
package com.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.model.OrganiserContact;
import com.squareup.picasso.Picasso;
import com.tentimes.eapp.R;
import com.utils.StringChecker;

import java.util.List;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

public class OrgnaiserContactDetailRV extends RecyclerView.Adapter<OrgnaiserContactDetailRV.ViewHolder> {

    private Context mcontext;
    /**
     * Held by reference, so outside changes appear only after the caller notifies the adapter.
     */
    private List<OrganiserContact> organiserList;

    public OrgnaiserContactDetailRV(Context mcontext, List<OrganiserContact> organiserList) {
        this.mcontext = mcontext;
        this.organiserList = organiserList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates organiser_contact_row without a parent view; each inflated row gets its own
        // ViewHolder.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.organiser_contact_row, null);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        OrganiserContact organiserContact = organiserList.get(i);
        // Blank values hide the view. Non-blank values set the text and make the view VISIBLE
        // again, since a recycled holder may have been hidden while bound to an earlier contact.
        if (StringChecker.isNotBlank(organiserContact.getName())) {
            holder.nameView.setText(organiserContact.getName());
            holder.nameView.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setVisibility(View.GONE);
        }
        if (StringChecker.isNotBlank(organiserContact.getEmail())) {
            holder.emailView.setText(organiserContact.getEmail());
            holder.emailView.setVisibility(View.VISIBLE);
        } else {
            holder.emailView.setVisibility(View.GONE);
        }


        // The phone test is inverted but follows the same hide-when-blank rule.
        if (StringChecker.isBlank(organiserContact.getContactNmbr())) {
            holder.phoneView.setVisibility(View.GONE);
        } else {
            holder.phoneView.setText(organiserContact.getContactNmbr());
            holder.phoneView.setVisibility(View.VISIBLE);
        }

        if (StringChecker.isNotBlank(organiserContact.getDesignation())) {
            holder.designationView.setText(organiserContact.getDesignation());
            holder.designationView.setVisibility(View.VISIBLE);
        } else {
            holder.designationView.setVisibility(View.GONE);
        }

        if (StringChecker.isNotBlank(organiserContact.getProfilePicture())) {
            // Cropped to a circle and scaled to fit the ImageView.
            Picasso.get().load(organiserContact.getProfilePicture()).transform(new CropCircleTransformation()).fit().into(holder.imageView);
        } else {
            // Cancels a load still pending from the holder's previous contact so it cannot
            // overwrite the placeholder drawable.
            Picasso.get().cancelRequest(holder.imageView);
            holder.imageView.setImageResource(R.drawable.message);
        }


    }

    @Override
    public int getItemCount() {
        // One row per contact, with no cap.
        return organiserList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, emailView, designationView, phoneView;
        ImageView imageView;

        /**
         * Finds the row's child views once, so binding does no lookups.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
            emailView = (TextView) itemView.findViewById(R.id.email);
            phoneView = (TextView) itemView.findViewById(R.id.phone);
            designationView = (TextView) itemView.findViewById(R.id.designation);
            imageView = (ImageView) itemView.findViewById(R.id.app_contact);
        }
    }
}
