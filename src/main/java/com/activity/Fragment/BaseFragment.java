package com.activity.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.activity.AppController;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.model.User;
import com.tentimes.eapp.R;

/**
 * Shared helper that fills a blank tab layout according to the saved user's role and subscription.
 * setView must run before showView, because showView reads the user and the views that setView
 * binds.
 */
public class BaseFragment {
    private TextView headingForOrganiser;
    private TextView contentForOrganiser;
    private Button actionForOrganiser;
    private View blank_adsView;
    private PublisherAdView publisherAdView;
    private ImageView addIcon;
    private User user;
    private String url;
    private TextView account;
    private Activity activity;
    private LinearLayout odashAccount;

    /* this method binding all the views */
    public void setView(final View view, final Activity activity) {
        this.activity = activity;
        headingForOrganiser = (TextView) view.findViewById(R.id.heading_for_organiser);
        contentForOrganiser = (TextView) view.findViewById(R.id.content_for_organiser);
        actionForOrganiser = (Button) view.findViewById(R.id.action_for_organiser);
        blank_adsView = view.findViewById(R.id.blank_screen_ads);
        publisherAdView = (PublisherAdView) view.findViewById(R.id.publisherAdView);
        addIcon = (ImageView) view.findViewById(R.id.add_icon_plus);
        account = (TextView) view.findViewById(R.id.account);
        odashAccount = (LinearLayout) view.findViewById(R.id.odash_account);
        // The user is read once here. Later changes to the saved user are not seen until setView
        // runs again.
        user = AppController.getInstance().getSavedUser();
        actionForOrganiser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is chosen at click time from the subscription: "basic" goes to the plans
                // page and anything else goes to login. getOdashSubscription must not return null
                // here, or the click throws.
                if (user.getOdashSubscription().equals("basic")) {
                    url = "https://login.eventsapp.example/plans";
                } else {
                    url = "https://login.eventsapp.example/login";
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage("com.android.chrome");
                // Chrome is tried first. If starting it throws, for example when Chrome is not
                // installed, the same intent is retried without a package so any browser can open
                // it. A failure in the retry is not caught.
                try {
                    activity.startActivity(intent);
                } catch (Exception ex) {
                    // Chrome browser presumably not installed so allow user to choose instead
                    intent.setPackage(null);
                    activity.startActivity(intent);
                    ex.printStackTrace();
                }
            }
        });
    }

    /* setting the views by two things: 1. organiser or visitor
     * 2. basic subscription or not
     * organiser - > basic - > ads with option of upgrade
     * organiser - > not basic -> option to add details
     * visitor - > basic -> ads and coming soon message
     * visitor - > not basic -> coming soon message
     * */
    public void showView(final String tabName) {
        //around this case two combination would occur
        System.out.println();
        // A user counts as organiser when the saved user ID equals the app contact value as text,
        // or when isEventContact is true. Every other user goes down the visitor branches. Each
        // branch returns, so exactly one of the four layouts is applied.
        if (user.getUserID().equals(String.valueOf(user.getAppContact())) || user.isEventContact()) {
            if (user.getOdashSubscription().equals("basic")) {
                showOrganiserAdsForBasic();
                return;
            } else {
                showOrganiserEmptyData(tabName);
                return;
            }
        }
        // visitor with basic subscription
        if (user.getOdashSubscription().equals("basic")) {
            showVisitorViewForBasic();
            return;
        }
        //Anyother ways it can be visitor and not basic
        else {
            showVisitorViewNotBasic();
            return;
        }
    }

    /**
     * showing the ads and with it showing option of upgrade if user is a basic organiser
     */
    private void showOrganiserAdsForBasic() {
        headingForOrganiser.setText("Upgrade");
        account.setText("\"ACCOUNT\"");
        contentForOrganiser.setText(activity.getString(R.string.message_for_basic_tab));
        actionForOrganiser.setText("UPGRADE NOW");
        publisherAdView.setVisibility(View.VISIBLE);
        if (blank_adsView.getVisibility() == View.GONE) {
            blank_adsView.setVisibility(View.VISIBLE);
        }
        // A new request is built on every call, so each showView for a basic user starts a fresh
        // ad load.
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                .build();

        // Load an ad into the AdMob banner view.
        publisherAdView.loadAd(adRequest);
        return;
    }

    /**
     * showing the option to add details of empty fragment if user is the organiser of the event
     *
     * @param tabName
     */
    private void showOrganiserEmptyData(String tabName) {
        addIcon.setVisibility(View.VISIBLE);
        // The tab name is wrapped in quotes. For example, tabName "Speakers" gives the label
        // "Speakers" in quotes and the content "To add Speakers, login to your".
        account.setText("\"" + tabName + "\"");
        headingForOrganiser.setText("Add");
        contentForOrganiser.setText("To add " + tabName + ", login to your");
        actionForOrganiser.setText("ADD NOW");
        if (blank_adsView.getVisibility() == View.GONE) {
            blank_adsView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * showing the ads to visitor of the event if user is the visitor of the event
     */
    private void showVisitorViewForBasic() {
        publisherAdView.setVisibility(View.VISIBLE);
        // Visitor layouts hide the account label, heading, action button and odashAccount. No
        // method here makes them visible again, so a later organiser layout on the same views
        // leaves them hidden.
        account.setVisibility(View.GONE);
        if (blank_adsView.getVisibility() == View.GONE) {
            blank_adsView.setVisibility(View.VISIBLE);
        }
        headingForOrganiser.setVisibility(View.GONE);
        actionForOrganiser.setVisibility(View.GONE);
        actionForOrganiser.setVisibility(View.GONE);
        if (odashAccount.getVisibility() == View.VISIBLE) {
            odashAccount.setVisibility(View.GONE);
        }
        contentForOrganiser.setText(activity.getString(R.string.coming_soon));
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                .build();

        // Load an ad into the AdMob banner view.
        publisherAdView.loadAd(adRequest);
    }

    /**
     * showing the empty view of visitor with message of coming soon here no upgrade option
     */
    private void showVisitorViewNotBasic() {
        if (odashAccount.getVisibility() == View.VISIBLE) {
            odashAccount.setVisibility(View.GONE);
        }
        account.setVisibility(View.GONE);
        if (blank_adsView.getVisibility() == View.GONE) {
            blank_adsView.setVisibility(View.VISIBLE);
        }
        headingForOrganiser.setVisibility(View.GONE);
        actionForOrganiser.setVisibility(View.GONE);
        actionForOrganiser.setVisibility(View.GONE);
        if (odashAccount.getVisibility() == View.VISIBLE) {
            odashAccount.setVisibility(View.GONE);
        }
        contentForOrganiser.setText(activity.getString(R.string.coming_soon));
    }
}
