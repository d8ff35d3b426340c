/*
 * Binds a list of Sponsers items into RecyclerView rows, each showing a title, content text, a
 * Picasso-loaded image, a city and country line and a website icon. Tapping a row opens the
 * sponsor's website in the WebViewOpen activity. Before opening it, the click checks the network
 * and logs a tracking event with the saved user's id. That user is read once in the constructor
 * and reused by every click.
 */
package com.model;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.activity.AppController;
import com.activity.WebViewOpen;
import com.network.ConnectionProvider;
import com.squareup.picasso.Picasso;
import com.tentimes.eapp.R;
import com.utils.StringChecker;

import java.util.List;

public class SponsersListAdapter extends RecyclerView.Adapter<SponsersListAdapter.CustomViewHolder> {

    private List<Sponsers> sponsersList;
    private Context mContext;
    private User user;
    private String website;

    /**
     * The list is kept by reference, so later changes to it reach the screen only after the
     * adapter is notified.
     */
    public SponsersListAdapter(Context context, List<Sponsers> sponsersList) {
         this.sponsersList = sponsersList;
         this.mContext = context;
        user = AppController.getInstance().getSavedUser();
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //Inflate the layout, initialize the View Holder
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sponsors_row, null);
        CustomViewHolder holder = new CustomViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int i) {
        // sponser is final so the click listener created below can capture it.
        final Sponsers sponser = sponsersList.get(i);
        // If setting the texts or starting the image load throws, the image view is hidden, while
        // any text already set stays.
        try {
            customViewHolder.titleView.setText(sponser.getTitle());
            customViewHolder.contentView.setText(sponser.getContent());
            // Visibility is reset to VISIBLE because a recycled row may have had its image hidden
            // by an earlier failure; error() shows profile_demo when the load itself fails.
            customViewHolder.sponserImage.setVisibility(View.VISIBLE);
            //Render image using Picasso library
            Picasso.get().load(sponser.getPic_url()).error(R.drawable.profile_demo).into(customViewHolder.sponserImage);
        }catch(Exception e){
            customViewHolder.sponserImage.setVisibility(View.GONE);
        }
        // Reset before choosing the text, since a recycled row may have been hidden. City "Paris"
        // with country "France" gives "Paris, France", one of them alone shows just that one, and
        // neither hides the line.
        customViewHolder.locationView.setVisibility(View.VISIBLE);
        if (StringChecker.isNotBlank(sponser.getCity()) && StringChecker.isNotBlank(sponser.getCountry()))  {
            customViewHolder.locationView.setText(sponser.getCity()+", "+sponser.getCountry());
        }else if(StringChecker.isNotBlank(sponser.getCity())){
            customViewHolder.locationView.setText(sponser.getCity());
        }else if(StringChecker.isNotBlank(sponser.getCountry())){
            customViewHolder.locationView.setText(sponser.getCountry());
        }else{
            customViewHolder.locationView.setVisibility(View.GONE);
        }

            // The website icon shows only when the website is non-blank, matching the click
            // handler, which opens nothing without one.
            if (StringChecker.isNotBlank(sponser.getWebsite())) {
               customViewHolder.websiteView.setVisibility(View.VISIBLE);
            }else{
                customViewHolder.websiteView.setVisibility(View.GONE);
            }

        // A new listener is set on every bind, replacing the one from the row's previous item.
        customViewHolder.sponsorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The network check runs before the website check, so an offline tap always shows
                // the toast, even for a sponsor without a website.
                if (ConnectionProvider.isConnectingToInternet(mContext)) {
                    if (StringChecker.isNotBlank(sponser.getWebsite())) {
                        String packageName = mContext.getPackageName();
                        // The event category joins "Sponsor " with the app's package name, and the
                        // event carries the sponsor title and the saved user's id.
                        AppController.getInstance().trackEvent("Sponsor " + packageName, sponser.getTitle(), user.getUserID());
                        // WebViewOpen receives the page under the "url" extra and the title under
                        // "name".
                        Intent intent = new Intent(mContext, WebViewOpen.class);
                        intent.putExtra("url", sponser.getWebsite());
                        intent.putExtra("name", sponser.getTitle());
                        mContext.startActivity(intent);
                    }
                }else{
                    Toast.makeText(mContext,"Please check your network setting!! " , Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView shows no rows instead of failing.
        if (sponsersList != null)
            return sponsersList.size();
        else
            return 0;
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {

        protected ImageView sponserImage;
        protected TextView titleView;
        protected TextView locationView;
        protected ImageView websiteView;
        protected TextView contentView;
        protected LinearLayout sponsorLayout;

        /**
         * Looks up each row view once here, so binding does not repeat findViewById.
         */
        public CustomViewHolder(View view) {
            super(view);

            this.sponserImage = (ImageView) view.findViewById(R.id.sponser_image);
            this.titleView = (TextView) view.findViewById(R.id.title);
            this.locationView = (TextView) view.findViewById(R.id.location);
            this.websiteView = (ImageView) view.findViewById(R.id.website);
            this.contentView = (TextView) view.findViewById(R.id.content);
            this.sponsorLayout = (LinearLayout) view.findViewById(R.id.sponsor_full);
        }

    }

}
