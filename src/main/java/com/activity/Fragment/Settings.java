/*
 * Shows the saved user's profile and lets them edit it. The edit button starts the edit screen for
 * a result. When that screen returns result 1, the profile is redrawn from the saved user, and
 * result 1 is passed on to whoever opened this screen.
 */
package com.activity.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.activity.AppController;
import com.baseActivity.BaseActivity;
import com.model.User;
import com.squareup.picasso.Picasso;
import com.tentimes.eapp.R;
import com.utils.StringChecker;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

/*
 * -- the user's profile; "edit" opens the profile form, and a changed profile is reported with result 1
 */
public class Settings extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        setUpToolbar(getString(R.string.my_profile_title));
        findViewById(R.id.edit_profile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 7000 is the one matched in onActivityResult. Any other code or
                // result leaves the profile as it is shown.
                startActivityForResult(new Intent(Settings.this, EditProfile.class), 7000);
            }
        });
        showProfile();
    }

    private void showProfile() {
        // The user is read fresh on every call, so a redraw after editing shows what was saved. A
        // blank city is shown as an empty field.
        User user = AppController.getInstance().getSavedUser();
        ((TextView) findViewById(R.id.name)).setText(user.getUserName());
        ((TextView) findViewById(R.id.designation)).setText(user.getDesignation());
        ((TextView) findViewById(R.id.company)).setText(user.getCompanyName());
        ((TextView) findViewById(R.id.location)).setText(StringChecker.isNotBlank(user.getCityName()) ? user.getCityName() : "");
        ((TextView) findViewById(R.id.email)).setText(user.getEmailID());
        ImageView picture = (ImageView) findViewById(R.id.profile_image);
        // A blank picture URL sets the placeholder directly. Otherwise Picasso loads the picture
        // cropped to a circle and falls back to the same placeholder if loading fails.
        if (StringChecker.isNotBlank(user.getPicUrl())) {
            Picasso.get().load(user.getPicUrl()).error(R.drawable.profile_demo).transform(new CropCircleTransformation()).into(picture);
        } else {
            picture.setImageResource(R.drawable.profile_demo);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 7000 && resultCode == 1) {
            // Passing result 1 on lets the caller refresh too. showProfile then rereads the saved
            // user rather than using anything from the returned intent.
            setResult(1);
            showProfile();
        }
    }
}
