/*
 * Binds a list of FeedNew posts into RecyclerView rows, showing author, text, image, time and like
 * and comment counts, and sends like, dislike and delete requests through the app's shared Volley
 * queue. Each adapter serves one of two hosts, the Feeds fragment or the EventDetailCollapse
 * screen. The screen string set in the constructor decides which host gets progress-bar calls and
 * starts the comment screen. Row taps look up the current item by adapter position; server replies
 * then change that same FeedNew in place and redraw the list with notifyDataSetChanged.
 */
package com.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.activity.AppController;
import com.activity.CommentBox;
import com.activity.EventDetailCollapse;
import com.activity.Fragment.EditProfile;
import com.activity.Fragment.Feeds;
import com.activity.VBCard;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.model.EventModel;
import com.model.FeedNew;
import com.model.ResFeedComment;
import com.model.User;
import com.network.ConnectionProvider;
import com.network.CustomRequest;
import com.squareup.picasso.Picasso;
import com.tentimes.eapp.R;
import com.utils.AlertDialogController;
import com.utils.AppLog;
import com.utils.StringChecker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the caller's list by reference, so removals after a delete and in-place count changes
 * happen on the same list object the host passed in.
 */
public class FeedsAdapter extends RecyclerView.Adapter<FeedsAdapter.CustomViewHolder> {
    private Context mContext;
    private List<FeedNew> feedItemList;

    /**
     * Reused as the parse target for the like and comment refresh; each reply replaces it
     * wholesale.
     */
    private ResFeedComment resFeedComment;
    private Gson gson;
    private Activity activity;
    /**
     * Holds the index of the most recently bound row; the click handlers do not read it and call
     * getAdapterPosition instead.
     */
    private int position;
    private User user;
    private String userAgent;
    /**
     * Rewritten by likeCommentPost on every call before its request is built: the feeds endpoint
     * for delete, the feedResponse endpoint otherwise.
     */
    String requestUrl;
    String shareText;

    /**
     * Filled from the server's invalidData list when a connection request fails; only the last
     * entry's values remain after the loop.
     */
    String invalidWhat;
    String invalidWhy;
    /**
     * Either "feedsScreen" or "eventScreen". Every host callback branches on it, so it must match
     * whichever of fragment or eventDetailNew was set, because the other one stays null.
     */
    private String screen;

    private Feeds fragment;
    private EventDetailCollapse eventDetailNew;
    /**
     * Appended to the connection request URL as the ReceiverID value in makeConnectionAuth.
     */
    private String receiverId;

    /**
     * Constructor for the feeds tab: stores the fragment as host and marks the screen, so progress
     * and comment-screen calls go to it. The saved user is fetched once and used for permission
     * checks and request parameters from then on.
     */
    public FeedsAdapter(Context context, List<FeedNew> feedItemList,
                        Feeds feeds) {
        this.feedItemList = feedItemList;
        this.mContext = context;
        this.fragment = feeds;
        screen = "feedsScreen";
        resFeedComment = new ResFeedComment();
        gson = new Gson();
        user = AppController.getInstance().getSavedUser();
        // The user agent is built once here and sent as the User-Agent header of every request
        // from this adapter.
        userAgent = AppController.getInstance().UserAgent("abc");
    }





    /**
     * Constructor for the event detail screen. It does the same setup as the other constructor,
     * except the host is EventDetailCollapse and screen is "eventScreen", which leaves fragment
     * null.
     */
    public FeedsAdapter(Context context, List<FeedNew> feedItemList,
                        EventDetailCollapse feeds) {
        this.feedItemList = feedItemList;
        this.mContext = context;
        this.eventDetailNew = feeds;
        screen = "eventScreen";
        resFeedComment = new ResFeedComment();
        gson = new Gson();
        user = AppController.getInstance().getSavedUser();
        userAgent = AppController.getInstance().UserAgent("abc");
    }


    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates feeds_row with a null parent, so layout params declared on the XML root are not
        // applied against the RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.feeds_row, null);
        CustomViewHolder viewHolder = new CustomViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int i) {
        // The listeners set further down capture this FeedNew directly. The holder's own listeners
        // instead look the item up when tapped.
        final FeedNew feedItem = feedItemList.get(i);
        position = i;
        // The tint is reapplied on every bind, so the comment label and icon always use the
        // primary color.
        customViewHolder.commentText.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        customViewHolder.commentImage.setColorFilter(ContextCompat.getColor(mContext, R.color.colorPrimary));
        // Only the post's author, an app organiser or an event contact sees the options menu, and
        // its items lead to delete. The author check compares the saved user's string id with the
        // item's id turned into text, e.g. "42" against 42.
        if (user.getUserID().equals(String.valueOf(feedItem.getUserID())) || user.isAPPOrganiser() || user.isEventContact()) {
            customViewHolder.feedOption.setVisibility(View.VISIBLE);
        } else {
            customViewHolder.feedOption.setVisibility(View.GONE);
        }



        // Content is set only when non-blank; a blank comment leaves whatever text the row already
        // has.
        if (StringChecker.isNotBlank(feedItem.getComment())) {
            customViewHolder.content.setText(feedItem.getComment());
        }
        //for handling twitter feed
        if (StringChecker.isNotBlank(feedItem.getSource())) {
            if (feedItem.getSource().equals("tweets")) {
                if (customViewHolder.twitterFeed.getVisibility() == View.GONE) {
                    customViewHolder.twitterFeed.setVisibility(View.VISIBLE);
                }
                if (StringChecker.isNotBlank(feedItem.getProfilePic())) {
                    Picasso.get().load(feedItem.getProfilePic()).resize(150, 150).transform(new CropCircleTransformation()).error(R.drawable.profile_demo).placeholder(R.drawable.profile_demo).into(customViewHolder.profilePic);
                    if (StringChecker.isNotBlank(feedItem.getUserName())) {
                        customViewHolder.userName.setText(feedItem.getUserName());
                    }
                }

            }
            // Runs for tweets as well, after the tweet block above.
            if (StringChecker.isNotBlank(feedItem.getProfilePic())) {
                Picasso.get().load(feedItem.getProfilePic()).resize(150, 150).transform(new CropCircleTransformation()).error(R.drawable.profile_demo).placeholder(R.drawable.profile_demo).into(customViewHolder.profilePic);
                if (StringChecker.isNotBlank(feedItem.getUserName())) {
                    customViewHolder.userName.setText(feedItem.getUserName());
                }
            } else {
                if (StringChecker.isNotBlank(feedItem.getProfilePic())) {
                    Picasso.get().load(R.drawable.event_logo).transform(new CropCircleTransformation()).error(R.drawable.profile_demo).placeholder(R.drawable.profile_demo).into(customViewHolder.profilePic);
                }
                if (StringChecker.isNotBlank(feedItem.getUserName())) {
                    customViewHolder.userName.setText(feedItem.getUserName());
                } else {
                    // With no user name, the row shows the app's own name as the author.
                    customViewHolder.userName.setText(mContext.getString(R.string.app_name));
                }
                if (customViewHolder.twitterFeed.getVisibility() == View.VISIBLE) {
                    customViewHolder.twitterFeed.setVisibility(View.GONE);
                }

            }
        }

        // Keeps this holder out of the recycle pool, so visibility changes made here, such as
        // hiding the image, stay tied to this row's item.
        customViewHolder.setIsRecyclable(false);
        // Cancels any pending Picasso load into the main image before a new one is started below.
        Picasso.get().cancelRequest(customViewHolder.imageView);
        // Tapping the avatar opens the VBCard profile for the post's author, passing the id as
        // text and "home_feed" as the caller. Tweet posts do nothing on tap.
        customViewHolder.profilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"tweets".equals(feedItem.getSource())) {
                    if (StringChecker.isNotBlank(String.valueOf(feedItem.getUserID()))) {
                        Intent i = new Intent(mContext, VBCard.class);
                        i.putExtra("activity", "home_feed");
                        i.putExtra("user_id", String.valueOf(feedItem.getUserID()));
                        mContext.startActivity(i);
                    }
                }
            }

        });

        // Picasso fit() sizes the image to the ImageView. With no image URL the view is hidden
        // instead.
        if (StringChecker.isNotBlank(feedItem.getImage())) {
            Picasso.get().load(feedItem.getImage()).fit().placeholder(R.drawable.gallary).into(customViewHolder.imageView);
        } else {
            customViewHolder.imageView.setVisibility(View.GONE);
        }
        if (StringChecker.isNotBlank(feedItem.getCreatedDate())) {
            customViewHolder.timestamp.setText(feedItem.getCreatedDate());
        }
        // Both branches produce the same form, the count then the likes label. For example, 5
        // gives "5 " plus the label and 0 gives "0 " plus the label.
        if (feedItem.getLikes() != 0) {
            customViewHolder.likeCount.setText(feedItem.getLikes() + " " + mContext.getString(R.string.likes));

        } else {
            customViewHolder.likeCount.setText("0 " + mContext.getString(R.string.likes));
        }
        if (feedItem.getComments() != 0) {
            customViewHolder.commentCount.setText(feedItem.getComments() + " " + mContext.getString(R.string.comments));

        } else {
            customViewHolder.commentCount.setText("0 " + mContext.getString(R.string.comments));
        }
        // A userLike of 1 shows the liked icon and text; any other value shows the unliked state.
        if (feedItem.getUserLike() == 1) {
            customViewHolder.likeText.setText(mContext.getString(R.string.liked));
            customViewHolder.likeImage.setImageResource(R.drawable.like);
        } else {
            customViewHolder.likeImage.setImageResource(R.drawable.unlike);
            customViewHolder.likeText.setText(mContext.getString(R.string.like));
        }
        // Sharing passes an empty sender name for user id 123456789, the same id the like handler
        // sends to the login prompt. Any other user shares under their own user name.
        customViewHolder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user.getUserID().equals("123456789")) {
                    share("", feedItem.getComment(), feedItem.getImage());
                } else {
                    share(user.getUserName(), feedItem.getComment(), feedItem.getImage());
                }

            }
        });
        // Returning false leaves the touch unconsumed, so the click listener set on likeLayout in
        // the holder still fires.
        customViewHolder.likeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return (null != feedItemList ? feedItemList.size() : 0);
    }


    /**
     * Wires its click listeners once, at creation. Each handler calls getAdapterPosition when
     * tapped, so it acts on whichever item the row shows at that moment.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView, twitterFeed, commentImage, likeImage, feedOption;
        protected TextView userName;
        protected ImageView profilePic;
        protected TextView likeText, content, timestamp;
        protected LinearLayout actionLayout;

        private TextView likeCount, commentCount;
        protected LinearLayout commentLayout, shareLayout;
        protected TextView commentText;
        protected LinearLayout likeLayout;
        protected LinearLayout fullFeed;

        public CustomViewHolder(View view) {
            super(view);

            imageView = (ImageView) view
                    .findViewById(R.id.full_image);
            userName = (TextView) view.findViewById(R.id.user_name);
            profilePic = (ImageView) view.findViewById(R.id.profilePic);
            likeText = (TextView) view.findViewById(R.id.like);
            content = (TextView) view.findViewById(R.id.content);
            timestamp = (TextView) view.findViewById(R.id.timestamp);
            actionLayout = (LinearLayout) view.findViewById(R.id.action_layout);
            likeCount = (TextView) view.findViewById(R.id.like_count);
            commentCount = (TextView) view.findViewById(R.id.comment_count);
            commentLayout = (LinearLayout) view.findViewById(R.id.comment_layout);
            commentText = (TextView) view.findViewById(R.id.comment);
            likeLayout = (LinearLayout) view.findViewById(R.id.like_layout);
            shareLayout = (LinearLayout) view.findViewById(R.id.shareLayout);
            fullFeed = (LinearLayout) view.findViewById(R.id.full_feed);
            twitterFeed = (ImageView) view.findViewById(R.id.twiter_feed);
            commentImage = (ImageView) view.findViewById(R.id.comment_image);
            likeImage = (ImageView) view.findViewById(R.id.like_image);
            feedOption = (ImageView) view.findViewById(R.id.feed_option);
            // Applies the primary tint when the holder is created; onBindViewHolder applies it
            // again on every bind.
            commentText.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            commentImage.setColorFilter(mContext.getResources().getColor(R.color.colorPrimary));
            feedOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu is anchored to the options icon. Whichever item is picked, the
                    // listener sends a delete request for the row's current post.
                    PopupMenu popupMenu = new PopupMenu(mContext, feedOption);
                    popupMenu.getMenuInflater()
                            .inflate(R.menu.feed_menu, popupMenu.getMenu());


                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {
                            // This local variable hides the adapter's position field and holds the
                            // row's current index.
                            int position = getAdapterPosition();
                            FeedNew fn = feedItemList.get(position);
                            // Delete shows no progress bar, so its reply hides none. On success
                            // the item is removed from the list.
                            likeCommentPost("delete", fn, position);
                            return true;
                        }
                    });

                    popupMenu.show();
                }
            });



            //like layout on click code
            likeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // User id 123456789 cannot like posts and gets the login dialog instead.
                    // Offline users get a toast and no request is sent.
                    if (!user.getUserID().equals("123456789")) {
                        if (ConnectionProvider.isConnectingToInternet(mContext)) {

                            int position = getAdapterPosition();
                            FeedNew fn = feedItemList.get(position);
                            // A post with zero likes is always liked. Otherwise, userLike 1 sends
                            // dislike, 0 sends like, and any other value sends nothing. For
                            // example, likes 3 with userLike 1 sends dislike, while likes 0 with
                            // userLike 1 sends like.
                            if (fn.getLikes() == 0) {

                                // The progress bar is shown before each request and hidden by the
                                // reply or error handler in likeCommentPost.
                                if (screen.equals("feedsScreen")) {
                                    fragment.progressBarControll("VISIBLE");
                                } else {
                                    eventDetailNew.progressBarControll("VISIBLE");
                                }

                                likeCommentPost("like", fn, position);
                            } else {
                                if (fn.getUserLike() == 1) {
                                    if (screen.equals("feedsScreen")) {
                                        fragment.progressBarControll("VISIBLE");
                                    } else {
                                        eventDetailNew.progressBarControll("VISIBLE");
                                    }
                                    likeCommentPost("dislike", fn, position);
                                } else if (fn.getUserLike() == 0) {
                                    if (screen.equals("feedsScreen")) {
                                        fragment.progressBarControll("VISIBLE");
                                    } else {
                                        eventDetailNew.progressBarControll("VISIBLE");
                                    }
                                    likeCommentPost("like", fn, position);
                                }
                            }
                        } else {
                            Toast.makeText(mContext, "Please check your network setting!! ", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        AlertDialogController.show(mContext, "login");
                    }

                }
            });

            // Opens CommentBox for the tapped post, passing the FeedNew, its index and "feedPage".
            // It is started for result with request code 6001 from whichever host owns the
            // adapter, so the result returns to that host.
            commentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    FeedNew fn = feedItemList.get(position);


                    Intent intent = new Intent(mContext, CommentBox.class);
                    intent.putExtra("feedModel", fn);
                    intent.putExtra("position", position);
                    intent.putExtra("activity", "feedPage");
                    if (screen.equals("feedsScreen")) {
                        fragment.startActivityForResult(intent, 6001);
                    } else {
                        eventDetailNew.startActivityForResult(intent, 6001);
                    }

                }
            });
            // Tapping the image does the same as the comment button.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    FeedNew fn = feedItemList.get(position);


                    Intent intent = new Intent(mContext, CommentBox.class);
                    intent.putExtra("feedModel", fn);
                    intent.putExtra("position", position);
                    intent.putExtra("activity", "feedPage");
                    if (screen.equals("feedsScreen")) {
                        fragment.startActivityForResult(intent, 6001);
                    } else {
                        eventDetailNew.startActivityForResult(intent, 6001);
                    }

                }
            });


            // Tapping the row container also opens the comment screen with the same extras and
            // request code.
            fullFeed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    FeedNew fn = feedItemList.get(position);


                    Intent intent = new Intent(mContext, CommentBox.class);
                    intent.putExtra("feedModel", fn);
                    intent.putExtra("position", position);
                    intent.putExtra("activity", "feedPage");
                    if (screen.equals("feedsScreen")) {
                        fragment.startActivityForResult(intent, 6001);
                    } else {
                        eventDetailNew.startActivityForResult(intent, 6001);
                    }

                }
            });
        }
    }


    /**
     * Posts a connection request for an event. The URL carries the screen, user, receiverId and
     * event id as query values. The form parameters include an encoded user value, the API key and
     * a message built from the event name. A progress dialog stays up until the reply or an error
     * arrives.
     */
    private void makeConnectionAuth(EventModel eventModel) {


        // Reads the saved user again here instead of using the field.
        User user = AppController.getInstance().getSavedUser();
        String eventID = eventModel.getEventID();
        String eventName = eventModel.getEventName();

        String URL_PREVIEW_PUSH = "?Screen=Event_Detail_Visitor&User=" + user.getUserID() + "&ReceiverID=" + receiverId + "&EventId=" + eventID + "&action=connection";
        String URL_PREVIEW = "https://api.eventhub.example/index.php/v2/auth/" + URL_PREVIEW_PUSH;
        AppController.getInstance().getPackageVersion("abc");

        String textMessage = "Hi " + eventName + "\n" + "As both of us are attending " + eventName + ", I would like to meet you during this event.";

        ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("Please wait");
        progressDialog.show();

        Map<String, String> params = new HashMap<>();
        // Joins three parts with underscores: "encode", the user id and the user's encode key. For
        // example, id 42 and key k give "encode_42_k".
        params.put("user", "encode" + "_" + user.getUserID() + "_" + user.getEncodeKey());
        params.put("key", mContext.getString(R.string.api_key));
        params.put("meinfo", "MEINFO_PLACEHOLDER");
        params.put("action", "connect");
        params.put("source", "android");
        params.put("euser", "1");
        params.put("receiver", user.getUserID());
        params.put("attendFlag", "1");
        params.put("event_id", eventID);
        params.put("connectStatus", "0");
        params.put("message", textMessage);


        CustomRequest jsonRequest = new CustomRequest(Request.Method.POST, URL_PREVIEW, params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // Status "1" means the request was sent and shows a toast. Status "0"
                        // reads error.invalidData and reacts to the last entry's what field.
                        AppLog.d("in on responce ==>" + response);
                        if (response != null) {
                            String status = response.optString("status");
                            if (status.equals("1")) {
                                progressDialog.dismiss();
                                Toast.makeText(mContext, "Successfully sent", Toast.LENGTH_SHORT).show();
                            } else if (status.equals("0")) {
                                progressDialog.dismiss();
                                try {
                                    JSONObject jsonObjectError = response.getJSONObject("error");
                                    JSONArray jsonArray = jsonObjectError.getJSONArray("invalidData");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        invalidWhat = jsonObject.getString("what");
                                        invalidWhy = jsonObject.getString("why");
                                    }
                                    // A missing city or country offers to open EditProfile.
                                    // "exceed-limit" shows a daily-limit dialog. Any other reason
                                    // shows nothing beyond closing the progress dialog.
                                    if (invalidWhat.equals("city") || invalidWhat.equals("country")) {
                                        new AlertDialog.Builder(mContext, R.style.AppCompatAlertDialogStyle).setTitle("Please complete your profile!!").setMessage("To make connection's you need to complete your profile").setPositiveButton("Complete", new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent editProfile = new Intent(mContext, EditProfile.class);
                                                mContext.startActivity(editProfile);
                                            }
                                        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).show();

                                    } else if (invalidWhat.equals("exceed-limit")) {
                                        new AlertDialog.Builder(mContext, R.style.AppCompatAlertDialogStyle).setTitle("Limit exceed!!").setMessage("You have exhausted your daily limit").show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server failures only close the dialog, with no message to the user.
                progressDialog.dismiss();

            }
        }) {
            // Each request sends the stored user agent as its User-Agent header.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", userAgent);
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(jsonRequest);
    }


    /**
     * The subject names the sender, so an empty name gives " shared a post with you ". The body is
     * the text and image URL on separate lines when both are present, otherwise whichever of the
     * two is not blank.
     */
    private void share(String userName, String text, String image) {
        String shareBody = userName + " shared a post with you ";
        if (StringChecker.isNotBlank(text) && StringChecker.isNotBlank(image)) {
            shareText = text + "\n" + image;
        } else if (StringChecker.isNotBlank(text)) {
            shareText = text;
        } else if (StringChecker.isNotBlank(image)) {
            shareText = image;
        }
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        // The system chooser lets the user pick the target app for each share.
        mContext.startActivity(Intent.createChooser(sharingIntent, "Share & Invite Via"));
    }


    /**
     * Sends like, dislike or delete for one post and applies the outcome to that FeedNew and the
     * list. Delete sends id and published -1. Like and dislike send feedId and a type equal to the
     * action. Success is read from status.code in the reply: code 1 updates the counts or removes
     * the item, anything else only hides the progress bar, and both paths redraw the list.
     */
    private void likeCommentPost(final String action, final FeedNew feedItem, final int position) {

        AppController.getInstance().getPackageVersion("abc");
        if (action.equals("delete")) {
            requestUrl = "https://api.eventhub.example/index.php/v1/event/feeds/" + mContext.getString(R.string.api_key);
        } else {
            requestUrl = "https://api.eventhub.example/index.php/v1/event/feedResponse/" + mContext.getString(R.string.api_key);
        }


        Map<String, String> params = new HashMap<>();
        // Sends the plain id here, not the encoded form used by makeConnectionAuth.
        params.put("user", user.getUserID());
        params.put("key", mContext.getString(R.string.api_key));
        // visitor_id is sent only when the user has a non-blank one.
        if (StringChecker.isNotBlank(user.getVisitor_id())) {
            params.put("visitor_id", user.getVisitor_id());
        }
        params.put("euser", "1");
        // The source value joins two string resources with no separator.
        params.put("source", mContext.getString(R.string.api_user) + mContext.getString(R.string.app_id));
        if (action.equals("dislike") || action.equals("like")) {
            params.put("feedId", String.valueOf(feedItem.getId()));
            params.put("type", action);
        }
        if (action.equals("delete")) {
            params.put("id", String.valueOf(feedItem.getId()));
            params.put("published", "-1");
        }
        CustomRequest jsonRequest = new CustomRequest(Request.Method.POST, requestUrl, params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            JSONObject jsonObject = response.optJSONObject("status");
                            int statusCode = jsonObject.optInt("code");
                            // Worked example: like on a post with 3 likes sets userLike to 1 and
                            // likes to 4. A later dislike then sets userLike to 0 and likes back
                            // to 3.
                            if (statusCode == 1) {
                                if (action.equals("dislike")) {
                                    if(screen.equals("feedsScreen")){
                                        fragment.progressBarControll("GONE");
                                    }else {
                                        eventDetailNew.progressBarControll("GONE");
                                    }
                                    feedItem.setLikes(feedItem.getLikes() - 1);
                                    feedItem.setUserLike(0);

                                } else if (action.equals("like")) {
                                    if(screen.equals("feedsScreen")){
                                        fragment.progressBarControll("GONE");
                                    }else {
                                        eventDetailNew.progressBarControll("GONE");
                                    }
                                    feedItem.setUserLike(1);
                                    feedItem.setLikes(feedItem.getLikes() + 1);
                                } else if (action.equals("delete")) {
                                    // Removes the entry at the index captured when the menu item
                                    // was tapped.
                                    feedItemList.remove(position);
                                } else {
                                    // An action other than these three returns before
                                    // notifyDataSetChanged, so nothing is redrawn.
                                    return;
                                }
                            }
                            else{
                                if(screen.equals("feedsScreen")){
                                    fragment.progressBarControll("GONE");
                                }else {
                                    eventDetailNew.progressBarControll("GONE");
                                }
                            }
                            // A full redraw rebinds every row, so the new counts, like state or
                            // removed post appear.
                            notifyDataSetChanged();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On network failure the item is left unchanged and only the progress bar is
                // hidden.
                if(screen.equals("feedsScreen")){
                    fragment.progressBarControll("GONE");
                }else {
                    eventDetailNew.progressBarControll("GONE");
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", userAgent);
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(jsonRequest);
    }

    /**
     * Copies the like count, the user's like state and the comment count from fn onto the list's
     * own item at position, then redraws. It takes the same pair of values, a FeedNew and its
     * index, that the row taps send to CommentBox. An index outside the list throws from get.
     */
    public void updateDataCustom(FeedNew fn, int position) {
        FeedNew feed = feedItemList.get(position);
        feed.setLikes(fn.getLikes());
        feed.setUserLike(fn.getUserLike());
        feed.setComments(fn.getComments());
        notifyDataSetChanged();
    }


    /**
     * Fetches the post's likes and comments with a GET. It sets the like count to the number of
     * entries in data.likes of the parsed reply and leaves the comment count unchanged. For
     * example, a reply listing 7 likes sets likes to 7. The progress bar is hidden on the success,
     * null-reply and error paths alike.
     */
    private void updateLikeAndComment(final FeedNew feedItem) {

        AppController.getInstance().getPackageVersion("abc");

        // feedId and the include list travel in the query string, because this request sends a
        // null JSON body.
        String requestUrl = "https://api.eventhub.example/index.php/v1/event/feedResponse/" + mContext.getString(R.string.api_key) + "?feedId=" + feedItem.getId() + "&include=likes,comments";


        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                requestUrl, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            // Gson maps the whole reply onto ResFeedComment and replaces the
                            // field's previous value.
                            resFeedComment = gson.fromJson(response.toString(), ResFeedComment.class);
                            int size = resFeedComment.data.likes.size();
                            feedItem.setLikes(size);
                            if(screen.equals("feedsScreen")){
                                fragment.progressBarControll("GONE");
                            }else {
                                eventDetailNew.progressBarControll("GONE");
                            }
                            notifyDataSetChanged();
                        }
                        else{
                            if(screen.equals("feedsScreen")){
                                fragment.progressBarControll("GONE");
                            }else {
                                eventDetailNew.progressBarControll("GONE");
                            }
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if(screen.equals("feedsScreen")){
                    fragment.progressBarControll("GONE");
                }else {
                    eventDetailNew.progressBarControll("GONE");
                }

            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", userAgent);
                return headers;
            }

        };


        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

}
