/*
 * Shows one feed post with its comment list and its like and comment counts, loaded from the
 * feedResponse endpoint, and posts new comments to the same endpoint. The post arrives either as a
 * serialized FeedNew or only as a feed_id. A successful post sets feedChange and reloads, and each
 * load writes fresh counts into the FeedNew. The back press returns that FeedNew, feedChange and
 * the caller's list position so the opening screen can update its row.
 */
package com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.CommentAdapterWithRV;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baseActivity.BaseActivity;
import com.google.gson.JsonSyntaxException;
import com.model.FeedComment;
import com.model.FeedNew;
import com.model.ResFeedComment;
import com.model.User;
import com.network.CacheRequest;
import com.network.CustomRequest;
import com.tentimes.eapp.R;
import com.utils.StringChecker;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * -- the comments on one feed post; adding one hands the updated post back (result 6001)
 */
public class CommentBox extends BaseActivity {

    private User user;
    private FeedNew feedModel;
    private String feedId;
    /**
     * The caller's row index, only echoed back on return; 0 when not given.
     */
    private int position;
    /**
     * True only after a comment was accepted during this visit; viewing alone leaves it false.
     */
    private boolean feedChange;
    /**
     * Shared with the adapter and refilled in place by loadComments.
     */
    private List<FeedComment> comments = new ArrayList<>();
    private CommentAdapterWithRV adapter;
    private TextView likesCount, commentsCount;
    private EditText commentText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_box);
        user = AppController.getInstance().getSavedUser();
        setUpToolbar(getString(R.string.comments));
        likesCount = (TextView) findViewById(R.id.like_count);
        commentsCount = (TextView) findViewById(R.id.comment_count);
        commentText = (EditText) findViewById(R.id.comment_text);
        feedModel = (FeedNew) getIntent().getSerializableExtra("feedModel");
        position = getIntent().getIntExtra("position", 0);
        feedId = getIntent().getStringExtra("feed_id");
        if (feedModel != null) {
            // A passed FeedNew takes precedence over the feed_id extra and fills the header with
            // its author and text.
            feedId = String.valueOf(feedModel.getId());
            ((TextView) findViewById(R.id.user_name)).setText(feedModel.getUserName());
            ((TextView) findViewById(R.id.content)).setText(feedModel.getComment());
        }
        RecyclerView commentList = (RecyclerView) findViewById(R.id.recycler_view);
        commentList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommentAdapterWithRV(this, comments);
        commentList.setAdapter(adapter);
        findViewById(R.id.submit_post).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text that StringChecker finds blank is not sent; the field shows an error
                // instead.
                if (StringChecker.isNotBlank(commentText.getText().toString())) {
                    postComment(commentText.getText().toString());
                } else {
                    commentText.setError(getString(R.string.add_your_comment));
                }
            }
        });
        loadComments();
    }

    private void loadComments() {
        // Asks for the feed's likes and comments in one reply, keyed by feedId.
        String url = "https://api.eventhub.example/index.php/v1/event/feedResponse/" + getString(R.string.api_key) + "?feedId=" + feedId + "&include=likes,comments";
        CacheRequest request = new CacheRequest(Request.Method.GET, url, 0, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    ResFeedComment result = gson.fromJson(new String(response.data), ResFeedComment.class);
                    // Anything other than status code 1 leaves the list and the counts untouched.
                    if (result.data == null || result.data.status == null || result.data.status.code != 1) {
                        return;
                    }
                    // Clearing first lets repeated loads, such as the one after each new comment,
                    // replace the list instead of adding to it.
                    comments.clear();
                    for (ResFeedComment.Data.Comments item : result.data.comments) {
                        FeedComment comment = new FeedComment();
                        comment.setComment(item.comment);
                        comment.setDate(item.created);
                        comment.setProfilePicture(item.profilePicture);
                        comment.setUserName(item.userName);
                        comments.add(comment);
                    }
                    adapter.notifyDataSetChanged();
                    // Both counts come from this reply: three likes and two comments show as "3 "
                    // and "2 " before the likes and comments strings.
                    likesCount.setText(result.data.likes.size() + " " + getString(R.string.likes));
                    commentsCount.setText(comments.size() + " " + getString(R.string.comments));
                    // The counts are written into the passed FeedNew so onBackPressed can hand the
                    // caller an up-to-date post.
                    if (feedModel != null) {
                        feedModel.setLikes(result.data.likes.size());
                        feedModel.setComments(comments.size());
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(CommentBox.this, getMessage(error), Toast.LENGTH_SHORT).show();
            }
        });
        AppController.getInstance().addToRequestQueue(request);
    }

    private void postComment(String comment) {
        Map<String, String> params = new HashMap<>();
        // Unlike the chat screen, the user is sent here as the bare user id.
        params.put("user", user.getUserID());
        params.put("key", getString(R.string.api_key));
        params.put("euser", "1");
        params.put("source", getString(R.string.api_user) + getString(R.string.app_id));
        params.put("feedId", feedId);
        params.put("type", "comment");
        params.put("comment", comment);
        CustomRequest request = new CustomRequest(Request.Method.POST, "https://api.eventhub.example/index.php/v1/event/feedResponse/" + getString(R.string.api_key),
                params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Only status.code 1 counts as posted; any other reply is ignored without a
                // message.
                if (response.optJSONObject("status") != null && response.optJSONObject("status").optInt("code") == 1) {
                    commentText.setText("");
                    feedChange = true;
                    // Reloading, rather than appending locally, takes both the new comment and the
                    // counts from the server.
                    loadComments();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(CommentBox.this, getMessage(error), Toast.LENGTH_SHORT).show();
            }
        });
        AppController.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra("feedChange", feedChange);
        data.putExtra("feedModel", feedModel);
        data.putExtra("position", position);
        // The result is set before super.onBackPressed finishes the activity, since a result set
        // after finishing does not reach the caller. The result code is 6001 whether or not
        // anything changed; feedChange tells the two cases apart.
        setResult(6001, data);
        super.onBackPressed();
    }
}
