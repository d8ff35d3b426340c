/*
 * Shows the event feed in a RecyclerView, fetching it by offset and appending each page to
 * feedsList as the user scrolls near the end. Pull-to-refresh resets the offset and the list, then
 * loads from the start. Each response turns server posts into FeedNew objects with a display date,
 * the first media item and the user's like state. When a returned activity result reports a
 * changed post, that post is replaced in the adapter at its position.
 */
package com.activity.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.activity.AppController;
import com.activity.VBCard;
import com.adapter.FeedsAdapter;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.model.FeedNew;
import com.model.ResModelFeedsNew;
import com.model.User;
import com.network.CacheRequest;
import com.tentimes.eapp.R;
import com.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/*
 * -- the event's whole feed (More tab, id 20), 30 posts a page; a post's comments come back with result 6001
 */
public class Feeds extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private final List<FeedNew> feedsList = new ArrayList<>();
    private FeedsAdapter adapter;
    private View progressBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView defaultMessage;
    /**
     * The number of posts received so far, sent as the request offset. It grows by each page's
     * actual size, not by a fixed step.
     */
    private int offset;
    /**
     * morePages starts false, so scrolling triggers no load until the first page comes back full.
     */
    private boolean loading, morePages;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recycler_screen, container, false);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setTitle("Feeds");
        progressBar = view.findViewById(R.id.progress_bar);
        defaultMessage = (TextView) view.findViewById(R.id.defualt_message);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        final RecyclerView list = (RecyclerView) view.findViewById(R.id.list_recycler);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        list.setLayoutManager(layoutManager);
        adapter = new FeedsAdapter(getContext(), feedsList, this);
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires once the last visible position reaches the last row; with 30 posts,
                // position 29 >= 29 requests the next page.
                if (!loading && morePages && layoutManager.findLastVisibleItemPosition() >= feedsList.size() - 1) {
                    loadFeeds();
                }
            }
        });
        loadFeeds();
        return view;
    }

    @Override
    public void onRefresh() {
        // Offset and list are reset before the load so the first page replaces the rows instead of
        // appending to them. Notifying first clears the screen while the request runs.
        offset = 0;
        feedsList.clear();
        adapter.notifyDataSetChanged();
        loadFeeds();
    }

    private void loadFeeds() {
        loading = true;
        progressBarControll("VISIBLE");
        User user = AppController.getInstance().getSavedUser();
        String url = "https://api.events.example/index.php/v1/event/feeds/" + getString(R.string.api_key) + "?id=" + user.getEvent_id() + "&user="
                + user.getUserID() + "&&offset=" + offset + "&max=" + StringUtils.MAX_RESULT + AppController.getInstance().withoutQuestion("abc");
        AppController.getInstance().getRequestQueue().getCache().remove(url);
        AppController.getInstance().addToRequestQueue(new CacheRequest(Request.Method.GET, url, 1000 * 60, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                loading = false;
                // loading is cleared before this check, so a response that arrives after the
                // fragment is detached still frees paging without touching views or getString.
                if (!isAdded()) {
                    return;
                }
                progressBarControll("GONE");
                swipeRefreshLayout.setRefreshing(false);
                ResModelFeedsNew result = new Gson().fromJson(new String(response.data), ResModelFeedsNew.class);
                List<ResModelFeedsNew.DataFeed> dataFeeds = result.data == null ? new ArrayList<ResModelFeedsNew.DataFeed>() : result.data;
                morePages = dataFeeds.size() >= StringUtils.MAX_RESULT;
                // For example, after two full pages of 30 posts the next request asks for offset
                // 60.
                offset += dataFeeds.size();
                VBCard vbCardForTime = new VBCard();
                for (ResModelFeedsNew.DataFeed data : dataFeeds) {
                    FeedNew feed = new FeedNew();
                    feed.setId(data.id);
                    feed.setUserID(data.userId);
                    feed.setUserName(data.userName);
                    feed.setComment(data.comment);
                    feed.setLikes(data.likes);
                    feed.setSource(data.source);
                    feed.setComments(data.comments);
                    String date = vbCardForTime.getDate(data.created);
                    // Posts from today show only the time. Older ones show the date, " at " and
                    // the time, all formatted by VBCard.
                    feed.setCreatedDate("today".equals(date) ? vbCardForTime.getTime(data.created) : date + " at " + vbCardForTime.getTime(data.created));
                    feed.setProfilePic(data.profilePicture);
                    // Only the first media item is kept, and a post with no media gets a null
                    // image.
                    feed.setImage(data.media == null || data.media.isEmpty() ? null : data.media.get(0));
                    // A missing userAction counts as not liked (0).
                    feed.setUserLike(data.userAction == null ? 0 : data.userAction.Userlike);
                    feedsList.add(feed);
                }
                adapter.notifyDataSetChanged();
                defaultMessage.setVisibility(feedsList.isEmpty() ? View.VISIBLE : View.GONE);
                defaultMessage.setText(getString(R.string.coming_soon));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading = false;
                progressBarControll("GONE");
                swipeRefreshLayout.setRefreshing(false);
            }
        }));
    }

    public void progressBarControll(String visibility) {
        // Any string other than "VISIBLE" hides the progress bar.
        progressBar.setVisibility(visibility.equals("VISIBLE") ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 6001 with feedChange true changes the list. The post at the returned
        // position, defaulting to 0, is replaced with the serialized feedModel.
        if (requestCode == 6001 && data != null && data.getExtras().getBoolean("feedChange")) {
            adapter.updateDataCustom((FeedNew) data.getExtras().getSerializable("feedModel"), data.getIntExtra("position", 0));
        }
    }
}
