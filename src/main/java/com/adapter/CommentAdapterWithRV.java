/*
 * Binds a list of FeedComment objects to RecyclerView rows built from the myconnection_row layout,
 * each showing a round profile picture, a name, the comment text and its date. Each blank field is
 * set to an empty string so a recycled row never keeps the previous comment's text.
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

import com.model.FeedComment;
import com.squareup.picasso.Picasso;
import com.tentimes.eapp.R;
import com.utils.StringChecker;

import java.util.List;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

public class CommentAdapterWithRV extends RecyclerView.Adapter<CommentAdapterWithRV.ItemViewHolder> {
    private Context mcontext;
    private List<FeedComment> feedComments;

    public CommentAdapterWithRV(Context mcontext, List<FeedComment> feedComments) {
        this.mcontext = mcontext;
        this.feedComments = feedComments;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //Inflating recycle view item layout
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.myconnection_row, null);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CommentAdapterWithRV.ItemViewHolder holder, int position) {
//        Getting data from feedcomment class
        FeedComment feedComment = feedComments.get(position);
        // With a picture URL, Picasso shows profile_demo while loading and crops the result to a
        // circle. Without one, the event_logo drawable is loaded instead, with profile_demo also
        // used as the error image.
        if (StringChecker.isNotBlank(feedComment.getProfilePicture())) {
            Picasso.get().load(feedComment.getProfilePicture()).placeholder(R.drawable.profile_demo).transform(new CropCircleTransformation()).into(holder.userImage);
        } else {
            Picasso.get().load(R.drawable.event_logo).placeholder(R.drawable.profile_demo).error(R.drawable.profile_demo)
                    .transform(new CropCircleTransformation()).into(holder.userImage);
        }
        if (StringChecker.isNotBlank(feedComment.getUserName())) {
            // The commenter's own name is shown only when the app_id resource equals "121"; any
            // other build shows its app name on every comment.
            if (mcontext.getString(R.string.app_id).equals("121")) {
                holder.userName.setText(feedComment.getUserName());
            } else {
                holder.userName.setText(mcontext.getString(R.string.app_name));
            }
        } else {
            holder.userName.setText("");
        }

        if (StringChecker.isNotBlank(feedComment.getComment())) {
            holder.commentText.setText(feedComment.getComment());
        } else {
            holder.commentText.setText("");
        }

        if (StringChecker.isNotBlank(feedComment.getDate())) {
            holder.dateText.setText(feedComment.getDate());
        } else {
            holder.dateText.setText("");
        }
    }

    @Override
    public int getItemCount() {
        //Returning size of feedcomments array otherwise its 0
        return feedComments != null ? feedComments.size() : 0;
    }

    /**
     * Holds the four views, looked up once per created row, so onBindViewHolder only has to set
     * their values.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        protected TextView userName, commentText, dateText;
        private ImageView userImage;

        //Initializing textview and imageview
        public ItemViewHolder(View itemView) {
            super(itemView);
            userName = (TextView) itemView.findViewById(R.id.name);
            commentText = (TextView) itemView.findViewById(R.id.message);
            dateText = (TextView) itemView.findViewById(R.id.msg_date);
            userImage = (ImageView) itemView.findViewById(R.id.profile_pic);
        }
    }
}
