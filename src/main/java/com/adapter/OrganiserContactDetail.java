/*
 * Fills one ListView row per organiser contact with a name, email, phone, designation and circular
 * profile picture, and hides any text view whose value is blank. The list is not handed to the
 * superclass, so getCount and getItem read the held list directly. Rows are reused through a
 * Holder stored as the view's tag.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.model.OrganiserContact;
import com.squareup.picasso.Picasso;
import com.tentimes.eapp.R;
import com.utils.StringChecker;

import java.util.List;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

public class OrganiserContactDetail extends ArrayAdapter<OrganiserContact> {

    private LayoutInflater layoutInflater;
    private List<OrganiserContact> organiserList;
    private Context mcontext;
    private int mresourceID;
    /**
     * Reassigned on every getView call, so it carries no state from one row to the next.
     */
    Holder holder = null;

    public OrganiserContactDetail(Context context, int resourceId, List<OrganiserContact> list) {
        // Only the resource id reaches ArrayAdapter, whose own storage stays empty; this is why
        // getCount and getItem are overridden.
        super(context, resourceId);
        // Cache the LayoutInflate to avoid asking for a new one each time.
        layoutInflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        this.organiserList = list;
        this.mresourceID = resourceId;
        mcontext = context;
    }


    @Override
    public int getCount() {
        return organiserList.size();
    }

    @Override
    public OrganiserContact getItem(int position) {
        return organiserList.get(position);
    }


    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        // A null view means no recycled row is offered, so the row is inflated and its child views
        // are looked up once and stored in the tag. A recycled row reuses its tagged Holder.
        if (view == null) {
            holder = new Holder();

            view = layoutInflater.inflate(mresourceID, viewGroup, false);

            holder.nameView = (TextView) view.findViewById(R.id.name);
            holder.emailView = (TextView) view.findViewById(R.id.email);
            holder.phoneView = (TextView) view.findViewById(R.id.phone);
            holder.designationView = (TextView) view.findViewById(R.id.designation);
            holder.imageView = (ImageView) view.findViewById(R.id.app_contact);
            view.setTag(holder);

        } else {

            holder = (Holder) view.getTag();
        }

        OrganiserContact organiserContact = getItem(position);


        if (StringChecker.isNotBlank(organiserContact.getName())) {
            holder.nameView.setText(organiserContact.getName());
            // VISIBLE is set again because a recycled row may have had this view hidden by an
            // earlier contact with no name. The same applies to the fields below.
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


        // Follows the same hide-when-blank rule, with the test inverted.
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
            // Loads the picture cropped to a circle and scaled to fit the ImageView.
            Picasso.get().load(organiserContact.getProfilePicture()).transform(new CropCircleTransformation()).fit().into(holder.imageView);
        } else {
            // Cancels any load still running for a recycled row before showing the placeholder, so
            // a late image from another contact cannot replace it.
            Picasso.get().cancelRequest(holder.imageView);
            holder.imageView.setImageResource(R.drawable.message);
        }


        return view;
    }


    /**
     * Holds the child views of one row, looked up once at inflation.
     */
    static class Holder {
        TextView nameView, emailView, designationView, phoneView;
        ImageView imageView;
    }
}
