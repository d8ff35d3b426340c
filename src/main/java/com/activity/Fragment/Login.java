/*
 * Runs the sign-in screen. It offers a Google account pick, Facebook, LinkedIn, a typed email
 * confirmed by a one-time code, guest entry, and event-code or access-code gates chosen by the
 * showLoginPage intent extra. Each path ends in onActivityResult or a button listener that hands
 * the email or profile metadata to PostDataToServerAuthCall, or to getUserAttendRestriction when
 * the restriction is "1". Replies reach responseHandler, whose arg1 code picks the next step:
 * saving the user through saveData, opening the OTP panel, or showing a message. The code panel
 * and its enter button are shared, so whichever of setViewForEventCode or OTPView ran last owns
 * that button's listener.
 */
package com.activity.Fragment;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Social_Login.Facebook_Login;
import com.Social_Login.LinkedInFetchData;
import com.Social_Login.LinkedInWebView;
import com.activity.AppController;
import com.activity.MainActivity;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baseActivity.BaseActivity;
import com.google.android.gms.common.AccountPicker;
import com.linkedin.platform.LISessionManager;
import com.model.User;
import com.network.ConnectionProvider;
import com.network.CustomRequest;
import com.network.PostDataToServerAuthCall;
import com.onesignal.OneSignal;
import com.tentimes.eapp.R;
import com.utils.AppLog;
import com.utils.RoundedCornerImage;
import com.utils.StringChecker;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.scribe.model.Token;
import org.scribe.model.Verifier;
import org.scribe.oauth.OAuthService;

/**
 * Holds the screen state that the callbacks share. That state is the saved user loaded at
 * creation, the restriction from the launch intent, the email captured when the OTP panel opens,
 * and the default preferences that carry the islogout flag.
 */
public class Login extends BaseActivity {

    private ImageView emailLogin;
    private ImageView closeButton;
    private TextView versionNumber;
    /**
     * Default shared preferences. The guest path and saveData both write islogout=false here with
     * commit, so the value is on disk before this activity finishes.
     */
    SharedPreferences preferences;
    private Button customEmail;
    private TextView msg;
    private AppCompatEditText emailBox;
    private EditText codeText;
    private LinearLayout customSignUpView;
    private ImageView FBLoginButton;
    private ImageView LILoginButton;
    public MainActivity activity;
    /**
     * invalidField and invalidReason are overwritten for each entry of a server invalidData array,
     * so after the loop they hold the last entry.
     */
    String invalidField;
    String invalidReason;
    /**
     * Query string appended to the auth endpoint; each request method rebuilds it before use.
     */
    String queryPath;
    String versionName;
    ProgressBar progressBar;
    private TextView eventCodeHeading;
    private TextView eventCodeMsg;
    /**
     * Saved user loaded in onCreate. The event-code gates mark it verified, and
     * getUserAttendRestriction overwrites its profile fields from the server reply before saving
     * it back.
     */
    User currentUser;
    private TextView resendOtp;
    private TextView orGuest;
    private ImageView close;
    private LinearLayout ll_webview;
    private LinearLayout llLoginBtn;
    private LinearLayout codeBaseLoginView;
    private LinearLayout loginMethods;
    private LinearLayout llCancel;
    private TextView cancle;
    /**
     * service, requestToken and settings feed the OAuth verifier exchange in onResume, which is
     * skipped whenever service is null.
     */
    private OAuthService service;
    private Token requestToken;
    private SharedPreferences settings;
    private ImageView logoImage;
    private TextView orView;
    private TextView guestLogin;
    /**
     * Value of the showLoginPage extra. "1" routes Facebook and Google sign-ins through
     * getUserAttendRestriction, and "2" and "3" open the code panel. Null or blank keeps the plain
     * login.
     */
    private String restriction;

    private Animation loginPageAnimDown;
    private Animation loginPageAnimUp;

    /**
     * Set from the guest_user extra. When true, the close button is shown, both guest options are
     * hidden, and a back press skips the exit dialog.
     */
    private boolean guestUser = false;
    CoordinatorLayout coordinatorLayout;
    int attemptCount = 0;

    /**
     * Receives replies from the helpers that are given this handler and dispatches on msg.arg1. It
     * is created in a field initializer, so it binds to the looper of the thread that builds the
     * activity, and its callbacks run there, where views may be touched.
     */
    Handler responseHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.arg1) {

                // Code 0 carries a sign-in reply; saveData stores the user when its status is "1".
                case 0:
                    if (msg.getData() != null && msg.getData().getString("response") != null)
                        saveData(msg.getData().getString("response"), getBaseContext());
                    break;

                // Code 1 carries a sign-up reply. It moves on only when userData has userExists
                // and mail_send equals "otp", by re-posting the same bundle as code 8. Any other
                // shape ends here with nothing shown.
                case 1:
                    if (msg.getData() != null && msg.getData().getString("response") != null) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(msg.getData().getString("response"));
                            if (jsonObject.has("userData")) {
                                jsonObject = jsonObject.getJSONObject("userData");
                                if (jsonObject.has("userExists")) {
                                    int exist = jsonObject.getInt("userExists");
                                    if (jsonObject.has("mail_send")) {
                                        if (jsonObject.getString("mail_send").equals("otp")) {
                                            // Message.obtain(responseHandler) targets this same
                                            // handler, so OTPView runs on a later pass of the loop
                                            // rather than inside this call.
                                            Message message = Message.obtain(responseHandler);
                                            message.arg1 = 8;
                                            message.setData(msg.getData());
                                            message.sendToTarget();
                                        }
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            // A reply that is not valid JSON is only logged, and the screen stays
                            // as it is.
                            e.printStackTrace();
                        }
                    }
                    break;

                // Code 404 shows the bundle's msg string in a snackbar and shows nothing when msg
                // is absent.
                case 404:
                    String snackbarMsg = msg.getData().getString("msg");
                    if (snackbarMsg != null) {
                        Snackbar.make(coordinatorLayout, snackbarMsg, Snackbar.LENGTH_LONG).show();
                    }
                    break;

                // Codes 2 and 9 pass the raw reply to saveData, as code 0 does.
                case 2:
                    String response = msg.getData().getString("response");
                    saveData(response, getBaseContext());
                    break;

                case 9:
                    response = msg.getData().getString("response");
                    saveData(response, getBaseContext());
                    break;

                // Code 212 confirms in a dialog that a password reset link was sent; its OK button
                // only dismisses it.
                case 212:
                    AlertDialog dialog = new AlertDialog.Builder(Login.this)
                            .setMessage("Password reset link is sent to your email id").setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    dialogInterface.dismiss();
                                }
                            }).show();
                    break;

                // Code 8 switches to the OTP entry panel and is reached from code 1.
                case 8:
                    OTPView();
                    break;
                // Code 122 carries LinkedIn data in its bundle and forwards it to the signup call
                // with source "li", again giving it this handler.
                case 122:
                    PostDataToServerAuthCall callServer = new PostDataToServerAuthCall(Login.this, responseHandler, msg.getData());
                    callServer.SaveDataToAuth("signup", "li");
                    break;

            }
            // Returning false lets Handler go on to its own handleMessage, which does nothing by
            // default.
            return false;
        }
    });
    /**
     * Address the OTP was sent to, copied from emailBox when OTPView opens. The OTP submit uses
     * this copy, not the live field.
     */
    String otpEmail = "";

    /**
     * Binds views and listeners, then applies the launch extras. The order matters: views must be
     * found before the guest_user and showLoginPage extras toggle them, and currentUser must be
     * loaded before any code gate compares against it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_page_revamp);


        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        // Kept for the version_num push tag sent after a restricted sign-in.
        versionName = AppController.getInstance().getPackageVersion("abc");

        currentUser = AppController.getInstance().getSavedUser();
        customSignUpView = (LinearLayout) findViewById(R.id.custom_signUp_view);
        emailBox = (AppCompatEditText) findViewById(R.id.login_email_edit_custom);

        eventCodeHeading = (TextView) findViewById(R.id.event_code_heading);
        eventCodeMsg = (TextView) findViewById(R.id.event_code_msg);
        resendOtp = (TextView) findViewById(R.id.resent_otp);
        orGuest = (TextView) findViewById(R.id.or_guest);
        closeButton = (ImageView) findViewById(R.id.close_button);
        loginMethods = (LinearLayout) findViewById(R.id.login_methods);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Default preferences are opened once here and reused by the guest path and saveData.
        preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        versionNumber = (TextView) findViewById(R.id.version_number);
        emailLogin = (ImageView) findViewById(R.id.email_login_btn);
        FBLoginButton = (ImageView) findViewById(R.id.fb_login_button);
        LILoginButton = (ImageView) findViewById(R.id.linkedin_login_btn);

        ll_webview = (LinearLayout) findViewById(R.id.ll_webview);
        llLoginBtn = (LinearLayout) findViewById(R.id.ll_login_btn);
        codeBaseLoginView = (LinearLayout) findViewById(R.id.event_code_base_login);
        close = (ImageView) findViewById(R.id.close);

        llCancel = (LinearLayout) findViewById(R.id.ll_cancel);
        cancle = (TextView) findViewById(R.id.cancel);

        customEmail = (Button) findViewById(R.id.signup_btn_custom);
        orView = (TextView) findViewById(R.id.or_view);
        logoImage = (ImageView) findViewById(R.id.title);
        codeText = (EditText) findViewById(R.id.event_code_custom);
        msg = (TextView) findViewById(R.id.option_text);

        guestLogin = (TextView) findViewById(R.id.guest_login);
        // ADJUST_PAN keeps the window size fixed and pans it, so the focused email or code field
        // stays above the keyboard.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        TextView cancel = (TextView) findViewById(R.id.cancel_otp);

        loginPageAnimDown = AnimationUtils.loadAnimation(getBaseContext(), R.anim.push_up_in);
        loginPageAnimUp = AnimationUtils.loadAnimation(getBaseContext(), R.anim.slide_left_to_right);
        // When the app_id resource is "437", the social login row stays hidden. The cancel and
        // close listeners that could show it again check the same id first.
        if (getString(R.string.app_id).equals("437")) {
            llLoginBtn.setVisibility(View.GONE);
        } else {
            llLoginBtn.setVisibility(View.VISIBLE);
        }

        String versionNo;
        // Backs out of the code panel. It restores the login methods and, unless app_id is "437",
        // the social row, then hides the panel. Each change is guarded, so a view already in the
        // wanted state is left alone.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginMethods.getVisibility() == View.GONE)
                    loginMethods.setVisibility(View.VISIBLE);

                if (!getString(R.string.app_id).equals("437"))
                    if (llLoginBtn.getVisibility() == View.GONE)
                        llLoginBtn.setVisibility(View.VISIBLE);
                if (codeBaseLoginView.getVisibility() == View.VISIBLE)
                    codeBaseLoginView.setVisibility(View.GONE);
            }
        });


        // Each extra is read in its own try, so a failure reading guest_user still lets
        // showLoginPage apply.
        Intent intent = getIntent();
        if (intent != null) {
            try {
                guestUser = intent.getBooleanExtra("guest_user", false);
                if (guestUser) {
                    closeButton.setVisibility(View.VISIBLE);
                    guestLogin.setVisibility(View.GONE);
                    orGuest.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                restriction = intent.getStringExtra("showLoginPage");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Restriction "1" keeps the login methods but shows the restricted heading. "2" and
            // "3" open the code panel with event-code or access-code text. Any other value changes
            // nothing.
            if (StringChecker.isNotBlank(restriction)) {
                if (restriction.equals("1")) {
                    if (codeBaseLoginView.getVisibility() == View.VISIBLE)
                        codeBaseLoginView.setVisibility(View.GONE);
                    setViewForEventEmail();
                } else if (restriction.equals("2")) {
                    if (codeBaseLoginView.getVisibility() == View.GONE)
                        codeBaseLoginView.setVisibility(View.VISIBLE);
                    setViewForEventCode(restriction);
                } else if (restriction.equals("3")) {
                    if (codeBaseLoginView.getVisibility() == View.GONE)
                        codeBaseLoginView.setVisibility(View.VISIBLE);
                    setViewForEventCode("3");

                }
            }
        }

        // Guest entry saves a placeholder user whose id and encode key are both "123456789". The
        // event-code gate later treats that id as a guest and verifies it without a server call.
        guestLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User user = new User();
                user.setUserID("123456789");
                user.setEncodeKey("123456789");
                user.setUserName("Guest");
                SharedPreferences.Editor prefrenceEditor = preferences.edit();
                prefrenceEditor.putBoolean("islogout", false);
                // commit writes synchronously, so the cleared islogout flag is stored before this
                // screen finishes.
                prefrenceEditor.commit();
                AppController.getInstance().saveUser(user);
                Intent intent = new Intent(Login.this, MainActivity.class);
                startActivity(intent);
                finish();

            }
        });

        // Zooms the whole login layout in once on creation.
        RelativeLayout background = (RelativeLayout) findViewById(R.id.loginLayout);
        Animation animation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.zoom_in);
        background.startAnimation(animation);

        // Each network login button checks connectivity first and shows the same snackbar when
        // offline, so no external screen or request starts without a connection.
        emailLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (ConnectionProvider.isConnectingToInternet(getBaseContext())) {
                    registrationScreen();

                } else {
                    Snackbar.make(coordinatorLayout, "Please check your network setting!! ", Snackbar.LENGTH_LONG).show();
                }

            }
        });

        FBLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConnectionProvider.isConnectingToInternet(getApplicationContext())) {
                    loginWithFacebook();
                } else {
                    Snackbar.make(coordinatorLayout, "Please check your network setting!! ", Snackbar.LENGTH_LONG).show();
                }
            }
        });

        // The typed-email button runs signUpAuth, which validates the address before any request.
        customEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConnectionProvider.isConnectingToInternet(getApplicationContext())) {
                    signUpAuth();
                } else {
                    Snackbar.make(coordinatorLayout, "Please check your network setting!! ", Snackbar.LENGTH_LONG).show();
                }
            }
        });
        // Cancel on the email form clears the typed address and returns to the login methods.
        llCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUpMainLoginView();

            }
        });

        // LinkedIn sign-in runs in LinkedInWebView under request code 4010; onActivityResult
        // handles the access token it returns.
        LILoginButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ConnectionProvider.isConnectingToInternet(getBaseContext())) {
                    Intent intent = new Intent(Login.this, LinkedInWebView.class);
                    startActivityForResult(intent, 4010);

                } else {
                    Snackbar.make(coordinatorLayout, "Please check your network setting!! ", Snackbar.LENGTH_LONG).show();
                }

            }
        });
        // If reading the package version fails, the version label keeps its layout text.
        try {
            versionNo = AppController.getInstance().getPackageVersion("abc");
            versionNumber.setText(versionNo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Decodes the logo and rounds its corners with radius 20 before display.
        RoundedCornerImage roundedImageView = new RoundedCornerImage();
        Bitmap img = BitmapFactory.decodeResource(getResources(), R.drawable.event_logo);
        logoImage.setImageBitmap(roundedImageView.roundCornerImage(img, 20f));

        // Hides the web view panel. The social row comes back only when app_id is not "437".
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ll_webview.getVisibility() == View.VISIBLE)
                    ll_webview.setVisibility(View.GONE);
                if (!getString(R.string.app_id).equals("437"))
                    llLoginBtn.setVisibility(View.VISIBLE);
            }
        });


    }

    public void loginWithFacebook() {
        progressBar = new ProgressBar(getBaseContext());
        // Facebook_Login opens with fblogin=true. onActivityResult judges its outcome by result
        // code 1001, 1002 or 1003, not by this request code.
        Intent intent = new Intent(Login.this, Facebook_Login.class);
        intent.putExtra("fblogin", true);
        startActivityForResult(intent, 1001);

    }

    /**
     * Dispatches returns from the external screens. The Facebook block keys on resultCode values
     * 1001 to 1003, while the later blocks key on requestCode and also require RESULT_OK (-1), so
     * a single return never satisfies both kinds.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A Facebook success carries the profile metadata in the callBack extra. Restriction "1"
        // checks event registration first; every other case, including no restriction, posts the
        // metadata to signup with source "fb".
        if (resultCode == 1001) {
            String metaData = data.getStringExtra("callBack");
            if (StringChecker.isNotBlank(restriction)) {
                if (restriction.equals("1")) {
                    getUserAttendRestriction(metaData, "fb");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("metadata", metaData);
                    PostDataToServerAuthCall callServer = new PostDataToServerAuthCall(Login.this, responseHandler, bundle);
                    callServer.SaveDataToAuth("signup", "fb");
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("metadata", metaData);
                PostDataToServerAuthCall callServer = new PostDataToServerAuthCall(Login.this, responseHandler, bundle);
                callServer.SaveDataToAuth("signup", "fb");
            }
        } else if (resultCode == 1003) {
            Snackbar.make(coordinatorLayout, getString(R.string.something_went_wrong), Snackbar.LENGTH_LONG).show();
        } else if (resultCode == 1002) {
            Snackbar.make(coordinatorLayout, getString(R.string.something_went_wrong), Snackbar.LENGTH_LONG).show();
        }
        // authAccount is the AccountManager key for the chosen account name, here the Gmail
        // address. A blank name does nothing. Otherwise the same restriction split as Facebook
        // applies, with source "email" for the check and "Gmail" for signup.
        if (requestCode == 29740 && resultCode == RESULT_OK) {
            String emailId = data.getStringExtra("authAccount");
            if (StringChecker.isNotBlank(emailId)) {
                if (StringChecker.isNotBlank(restriction)) {
                    if (restriction.equals("1")) {
                        getUserAttendRestriction(emailId, "email");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("email_id", emailId);
                        PostDataToServerAuthCall callServer = new PostDataToServerAuthCall(Login.this, responseHandler, bundle);
                        callServer.SaveDataToAuth("signup", "Gmail");

                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("email_id", emailId);
                    PostDataToServerAuthCall callServer = new PostDataToServerAuthCall(Login.this, responseHandler, bundle);
                    callServer.SaveDataToAuth("signup", "Gmail");

                }
            }
        }
        // Request 3672 is passed to the LinkedIn SDK session manager so it can complete its own
        // auth flow.
        if (requestCode == 3672) {
            if (resultCode == RESULT_OK) {
                LISessionManager.getInstance(getBaseContext()).onActivityResult(this, requestCode, resultCode, data);
            }
        }
        // The LinkedIn web view must return a non-blank access_token extra; LinkedInFetchData is
        // then given that token and responseHandler. A missing token shows the generic error, and
        // a return other than RESULT_OK is ignored.
        if (requestCode == 4010) {
            if (resultCode == RESULT_OK) {
                if (data != null && data.getExtras() != null && StringChecker.isNotBlank(data.getExtras().getString("access_token"))) {
                    LinkedInFetchData fetchData = new LinkedInFetchData(Login.this, responseHandler);
                    fetchData.FetchEmailFromLinkedin(data.getExtras().getString("access_token"));
                } else {
                    Snackbar.make(coordinatorLayout, getString(R.string.something_went_wrong), Snackbar.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Records the screen view. Then, for a saved user whose launch intent carries a callback uri,
     * it completes the OAuth verifier exchange.
     */
    @Override
    public void onResume() {
        AppController.getInstance().trackScreenView(AppController.getInstance().getPackageName("abc") + ",Login Screen");
        super.onResume();
        if (currentUser != null) {
            Intent intent = getIntent();
            if (intent != null) {
                Uri uri = intent.getData();
                // Runs only when the intent has data and service is set. The verifier comes from
                // the uri's oauth_verifier parameter, and the request token pair is read back from
                // settings before the exchange.
                if (uri != null && service != null) {
                    String verifierString = uri.getQueryParameter("oauth_verifier");
                    Verifier verifier = new Verifier(verifierString);
                    requestToken = new Token(settings.getString("requestToken", null),
                            settings.getString("requestSecret", null));
                    Token access = service.getAccessToken(requestToken, verifier);

                    // Persist the access token
                    SharedPreferences.Editor editor = settings.edit();
                    editor.remove("requestToken");
                    editor.remove("requestSecret");
                    editor.putString("accessToken", access.getToken());
                    editor.putString("accessSecret", access.getSecret());
                    editor.commit();

                }
            }
        }
    }

    /**
     * Opens Google's account chooser, limited to the two listed account types and without forcing
     * the prompt. The choice returns under request code 29740.
     */
    public void registrationScreen() {
        Intent intent = AccountPicker.newChooseAccountIntent(null, null, new String[]{"com.google", "com.google.android.legacyimap"}, false, null, null, null, null);
        startActivityForResult(intent, 29740);
    }

    public static final boolean isValidEmail(CharSequence target) {
        if (target == null)
            return false;

        return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Sets up the restriction "1" view: shows the restricted title and message, hides the logo and
     * both guest options, and gives the email form the slide animation. The login methods stay
     * visible, so any sign-in can be checked against event registration.
     */
    private void setViewForEventEmail() {
        TextView restricted = (TextView) findViewById(R.id.restricted_title);
        TextView restrictedMsg = (TextView) findViewById(R.id.restricted_msg);

        if (restrictedMsg.getVisibility() == View.GONE)
            restrictedMsg.setVisibility(View.VISIBLE);
        if (restricted.getVisibility() == View.GONE)
            restricted.setVisibility(View.VISIBLE);
        if (logoImage.getVisibility() == View.VISIBLE)
            logoImage.setVisibility(View.GONE);
        if (orGuest.getVisibility() == View.VISIBLE)
            orGuest.setVisibility(View.GONE);
        if (guestLogin.getVisibility() == View.VISIBLE)
            guestLogin.setVisibility(View.GONE);
        customSignUpView.setAnimation(loginPageAnimUp);

    }

    /**
     * Sets up the code panel for mode s, "2" for an event code or "3" for an access code, and
     * installs the enter listener that checks the code. The listener captures s, so the mode stays
     * fixed until the next call.
     */
    private void setViewForEventCode(final String s) {
        if (loginMethods.getVisibility() == View.VISIBLE)
            loginMethods.setVisibility(View.GONE);

        if (guestLogin.getVisibility() == View.VISIBLE)
            guestLogin.setVisibility(View.GONE);
        if (orGuest.getVisibility() == View.VISIBLE)
            orGuest.setVisibility(View.GONE);
        eventCodeHeading.setText(getText(R.string.invite_code));
        if (s.equals("2")) {
            eventCodeMsg.setText(getText(R.string.invite_code_msg));
            codeText.setHint(R.string.enter_event_code);
        } else if (s.equals("3")) {
            eventCodeMsg.setText(R.string.enter_event_code_by_orgnaiser);
            codeText.setHint(R.string.enter_access_code);
        }
        // The social row is hidden here regardless of app_id, so only code entry is offered in
        // these modes.
        llLoginBtn.setVisibility(View.GONE);

        if (resendOtp.getVisibility() == View.VISIBLE)
            resendOtp.setVisibility(View.GONE);
        // enter_custom is also the OTP submit button. OTPView and this method each replace its
        // listener, so the one called last decides what a tap does.
        final Button enter_code = (Button) findViewById(R.id.enter_custom);
        enter_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In event-code mode, the typed text must equal the saved user's edition id
                // exactly. A guest (id "123456789") is marked verified locally; a signed-in user
                // is registered for the event through registerForEvent.
                if (s.equals("2")) {
                    String editionCode = codeText.getText().toString();
                    if (currentUser.getEditionID().equals(editionCode)) {
                        if (currentUser.getUserID().equals("123456789")) {
                            currentUser.setVerifiedUser(true);
                            AppController.getInstance().saveUser(currentUser);
                            Intent intent = new Intent(Login.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            registerForEvent();
                        }

                    } else {
                        codeText.setError("Invalid event code");
                    }
                } else {
                    // The access code is the app id left-padded with zeros to four digits
                    String appcode = getString(R.string.app_id);
                    // For app_id "7" the expected code is "0007", and for "42" it is "0042"; ids
                    // of four or more characters are compared unchanged.
                    if (appcode.length() == 1) {
                        appcode = "000" + appcode;
                    } else if (appcode.length() == 2) {
                        appcode = "00" + appcode;
                    } else if (appcode.length() == 3) {
                        appcode = "0" + appcode;
                    }
                    // A match marks the saved user verified and opens MainActivity. The comparison
                    // is exact, so a typed code with surrounding spaces fails.
                    if (appcode.equals(codeText.getText().toString())) {
                        currentUser.setVerifiedUser(true);
                        AppController.getInstance().saveUser(currentUser);
                        try {
                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            finish();
                            startActivityForResult(intent, 1131);

                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    } else {
                        codeText.setError("Invalid app code");
                    }

                }
            }
        });
    }

    /**
     * Registers the saved user for its event. A blank name, designation or company sends the user
     * to CompleteProfile with a toast instead, and no request is made.
     */
    private void registerForEvent() {
        if (StringChecker.isBlank(currentUser.getUserName()) || StringChecker.isBlank(currentUser.getDesignation()) || StringChecker.isBlank(currentUser.getCompanyName())) {
            Intent intent = new Intent(this, CompleteProfile.class);
            startActivity(intent);
            Toast.makeText(getBaseContext(), getString(R.string.complete_profile) + "\n" + getString(R.string.attend_complete_profile), Toast.LENGTH_SHORT).show();
        } else {
            // The non-cancellable dialog blocks the screen until the response or error listener
            // dismisses it.
            final ProgressDialog progressDialog = new ProgressDialog(Login.this);
            progressDialog.setTitle(getString(R.string.please_wait_text));
            progressDialog.setMessage(getString(R.string.attending_event));
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Query and body both carry the attend action. The body identifies the user as
            // "encode_" + id + "_" + encode key, so id 42 with key k9 gives "encode_42_k9".
            queryPath = "?Screen=LoginEmailRestriction&user_id=" + currentUser.getUserID() + "&event_id=" + currentUser.getEvent_id() +
                    "&action=attend&c_token" + currentUser.getEncodeKey();
            String url = "https://api.eventsapp.example/index.php/v2/auth/" + queryPath;

            Map<String, String> params = new HashMap<>();
            params.put("user", "encode_" + currentUser.getUserID() + "_" + currentUser.getEncodeKey());
            params.put("key", getString(R.string.api_key));
            params.put("meinfo", "YOUR_MEINFO_KEY");
            params.put("event_id", currentUser.getEvent_id());
            params.put("action", "attend");
            params.put("attendFlag", "1");
            params.put("euser", "1");
            // source joins the api_user and app_id resources with no separator.
            params.put("source", getString(R.string.api_user) + getString(R.string.app_id));
            CustomRequest sendServer = new CustomRequest(Request.Method.POST, url, params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    progressDialog.dismiss();
                    AppLog.d("in on responce ==>" + response + currentUser.getEvent_id());

                    if (response != null) {
                        // optString yields "" for a missing status, so neither branch runs and the
                        // user stays here after the dialog closes.
                        String status = response.optString("status");

                        // Status "1" means the attend call succeeded. The activity finishes and
                        // MainActivity starts with request code 1131.
                        if (status.equals("1")) {

                            Snackbar.make(coordinatorLayout, "You are Attending this event", Snackbar.LENGTH_SHORT).show();
                            try {
                                Intent intent = new Intent(getBaseContext(), MainActivity.class);
                                finish();
                                startActivityForResult(intent, 1131);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (status.equals("0")) {
                            // Status "0" walks error.invalidData. A city or country complaint
                            // opens CompleteProfile, exceed-limit shows its reason in a dialog
                            // titled with the field name, and other fields are skipped. A missing
                            // error or invalidData key ends the walk in the JSONException catch.
                            try {
                                JSONObject error = response.getJSONObject("error");
                                JSONArray jsonArray = error.getJSONArray("invalidData");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject invalid = jsonArray.getJSONObject(i);
                                    invalidField = invalid.getString("what");
                                    invalidReason = invalid.getString("why");
                                    if (invalidField.equals("city") || invalidField.equals("country")) {

                                        Intent intent = new Intent(Login.this, CompleteProfile.class);
                                        startActivity(intent);
                                        Toast.makeText(getBaseContext(), getString(R.string.complete_profile) + " \n" + getString(R.string.attend_complete_profile), Toast.LENGTH_SHORT).show();
                                    } else if (invalidField.equals("exceed-limit")) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(Login.this, R.style.AppCompatAlertDialogStyle);
                                        AlertDialog dialog = builder.setTitle(invalidField).setMessage(invalidReason).show();

                                    }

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
                    progressDialog.dismiss();
                    // After the dialog closes, network failures go to getMessage on a new
                    // BaseActivity instance.
                    BaseActivity common = new BaseActivity();
                    common.getMessage(error);


                }
            }) {
                // Each request sends AppController's User-Agent string as its only custom header.
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<>();

                    params.put("User-Agent", AppController.getInstance().UserAgent("abc"));
                    return params;
                }
            };
            // Queued on the shared Volley queue, which delivers the listener callbacks on the main
            // thread.
            AppController.getInstance().addToRequestQueue(sendServer);
        }

    }

    /**
     * Checks that the signed-in identity is registered for the saved user's event before entry.
     * value is Facebook or LinkedIn metadata when source is "fb" or "li", and an email address
     * otherwise. A success reply replaces currentUser's profile with the server's and opens
     * MainActivity.
     */
    private void getUserAttendRestriction(final String value, final String source) {
        queryPath = "?Screen=EventBasedLogin&LoginType=RegisteredEmail&=" + value + "&app_id=" + getString(R.string.app_id) + "&auth_key=" + getString(R.string.api_key);
        String url = "https://api.eventsapp.example/index.php/v2/auth/" + queryPath;
        // The dialog is shown before it is made non-cancellable, and both listeners dismiss it.
        final ProgressDialog progress = new ProgressDialog(Login.this);
        progress.setTitle(getString(R.string.checking_registration));
        progress.setMessage(getString(R.string.please_wait_text));
        progress.show();
        progress.setCancelable(false);
        Map<String, String> params = new HashMap<>();
        params.put("key", getString(R.string.api_key));
        if (source.equals("li") || source.equals("fb")) {
            params.put("metadata", value);
            params.put("loginMethod", source);
        } else {
            params.put("user", "em_" + value);
        }
        params.put("action", "attend");
        params.put("event_id", currentUser.getEvent_id());
        params.put("meinfo", "YOUR_MEINFO_KEY");
        params.put("source", getString(R.string.api_user) + getString(R.string.app_id));
        params.put("euser", "1");

        CustomRequest sendServer = new CustomRequest(Request.Method.POST, url, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Any exception from dismissing is swallowed, so the reply is still parsed.
                try {
                    progress.dismiss();
                } catch (Exception e) {

                }
                AppLog.d("in on responce ==>" + response);

                if (response != null) {
                    String status = response.optString("status");
                    String encodeUser;


                    try {
                        // encodeuser sits beside status at the top level. When it is absent, the
                        // key is stored as null.
                        encodeUser = response.getString("encodeuser");
                    } catch (JSONException e) {
                        encodeUser = null;
                        e.printStackTrace();
                    }

                    // Each userData field is read in its own try, so a missing key leaves only
                    // that field null and the others still load.
                    if (status.equals("1")) {
                        JSONObject data = null;

                        try {
                            data = response.getJSONObject("userData");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        progress.dismiss();

                        String userId = null;
                        try {
                            userId = data.getString("id");
                        } catch (JSONException e) {
                            userId = null;
                            e.printStackTrace();
                        }

                        String name = null;
                        try {
                            name = data.getString("name");
                        } catch (JSONException e) {
                            name = null;
                            e.printStackTrace();
                        }

                        String city = null;
                        try {
                            city = data.getString("city");
                        } catch (JSONException e) {
                            city = null;
                            e.printStackTrace();
                        }

                        String country = null;
                        try {
                            country = data.getString("country");
                        } catch (JSONException e) {
                            country = null;
                            e.printStackTrace();
                        }

                        String comp = null;
                        try {
                            comp = data.getString("userCompany");
                        } catch (JSONException e) {
                            comp = null;
                            e.printStackTrace();
                        }

                        String about = null;
                        try {
                            about = data.getString("about");

                        } catch (JSONException e) {
                            about = null;
                            e.printStackTrace();

                        }

                        String pic_url = null;
                        try {
                            pic_url = data.getString("profilepicture");
                        } catch (JSONException e) {

                            pic_url = null;
                            e.printStackTrace();
                        }

                        String role = null;
                        try {
                            role = data.getString("designation");
                        } catch (JSONException e) {
                            role = null;
                            e.printStackTrace();
                        }
                        String cityName = null;
                        try {
                            cityName = data.getString("cityName");
                        } catch (JSONException e) {
                            cityName = null;
                            e.printStackTrace();

                        }
                        String countryName = null;
                        try {
                            countryName = data.getString("countryName");
                        } catch (JSONException e) {
                            countryName = null;
                            e.printStackTrace();

                        }
                        String phone = null;
                        try {
                            phone = data.getString("phone");
                        } catch (JSONException e) {
                            phone = null;
                            e.printStackTrace();
                        }

                        String email = null;
                        try {
                            email = data.getString("email");
                        } catch (JSONException e) {
                            email = null;
                            e.printStackTrace();
                        }
                        // Unlike saveData, this updates the existing saved user in place rather
                        // than building a new User, so its other fields stay as they were.
                        currentUser.setUserID(userId);
                        currentUser.setUserName(name);
                        currentUser.setCityName(cityName);
                        currentUser.setCountryName(countryName);
                        currentUser.setCityID(city);
                        currentUser.setCountryID(country);
                        currentUser.setCompanyName(comp);
                        currentUser.setDesignation(role);
                        currentUser.setEncodeKey(encodeUser);
                        if (pic_url != null && pic_url.contains("graph.facebook.com")) {
                            pic_url = pic_url.replace("http", "https");
                            pic_url.trim();

                        }
                        currentUser.setPicUrl(pic_url);
                        currentUser.setAboutUser(about);
                        currentUser.setEmailID(email);
                        currentUser.setPhoneNumber(phone);
                        currentUser.setEncodeKey(encodeUser);
                        AppController.getInstance().saveUser(currentUser);
                        // ANDROID_ID identifies the device in the push tags; if the lookup fails
                        // it stays null.
                        String deviceId = null;
                        try {
                            deviceId = Settings.Secure.getString(getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Tags are put in separate try blocks so a failure in one group does not
                        // drop the later ones. OneSignal.sendTags then attaches them to this
                        // device's push subscription.
                        JSONObject jsonTag = new JSONObject();
                        try {
                            jsonTag.put("user_id", userId);
                            jsonTag.put("device_id", deviceId);
                            jsonTag.put("login_value", true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            jsonTag.put("version_num", versionName);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            String packageName = AppController.getInstance().getPackageName("abc");
                            jsonTag.put("package_name", packageName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        OneSignal.sendTags(jsonTag);
                        try {
                            // finish runs before startActivityForResult, so this screen closes
                            // while MainActivity opens.
                            Intent intent = new Intent(getBaseContext(), MainActivity.class);
                            finish();
                            startActivityForResult(intent, 1131);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (status.equals("0")) {
                        // Failure handling matches registerForEvent, with one extra case: field
                        // "user" with reason "Not Permitted" shows the registered_email_msg
                        // snackbar.
                        try {
                            JSONObject error = response.getJSONObject("error");
                            JSONArray jsonArray = error.getJSONArray("invalidData");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject invalid = jsonArray.getJSONObject(i);
                                invalidField = invalid.getString("what");
                                invalidReason = invalid.getString("why");
                                if (invalidField.equals("city") || invalidField.equals("country")) {

                                    Intent intent = new Intent(Login.this, CompleteProfile.class);
                                    startActivity(intent);
                                    Toast.makeText(getBaseContext(), getString(R.string.complete_profile) + " \n" + getString(R.string.attend_complete_profile), Toast.LENGTH_SHORT).show();
                                } else if (invalidField.equals("exceed-limit")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(Login.this, R.style.AppCompatAlertDialogStyle);
                                    AlertDialog dialog = builder.setTitle(invalidField).setMessage(invalidReason).show();

                                } else if (invalidField.equals("user") && invalidReason.equals("Not Permitted")) {
                                    Snackbar.make(coordinatorLayout, getString(R.string.registered_email_msg), Snackbar.LENGTH_LONG).show();
                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }

        }, new Response.ErrorListener() {
            // Connection errors close the dialog if it is still showing and leave an indefinite
            // snackbar that stays until it is dismissed or replaced.
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progress.isShowing())
                    progress.dismiss();
                Snackbar.make(coordinatorLayout, "Error In Connection", Snackbar.LENGTH_INDEFINITE).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();

                params.put("User-Agent", AppController.getInstance().UserAgent("abc"));
                return params;
            }
        };


        AppController.getInstance().addToRequestQueue(sendServer);

    }

    /**
     * Returns to the list of login methods, clearing the typed email and hiding the email form.
     */
    private void setUpMainLoginView() {
        emailBox.setText("");
        loginMethods.setVisibility(View.VISIBLE);
        if (customSignUpView.getVisibility() == View.VISIBLE)
            customSignUpView.setVisibility(View.GONE);

    }

    /**
     * Validates the typed email and, if it is valid, starts the email signup. Blank and malformed
     * input get the same error and focus. A valid address is posted with source "SignUp", and the
     * OTP panel opens only when a code 1 reply says mail_send is "otp".
     */
    private void signUpAuth() {
        if (StringChecker.isNotBlank(emailBox.getText().toString())) {
            if (emailBox.getText() != null && isValidEmail(emailBox.getText().toString())) {
                Bundle bundle = new Bundle();
                bundle.putString("email_id", emailBox.getText().toString());
                PostDataToServerAuthCall callServer = new PostDataToServerAuthCall(Login.this, responseHandler, bundle);
                callServer.SaveDataToAuth("signup", "SignUp");
            } else {
                emailBox.setError(getString(R.string.error_for_email));
                emailBox.requestFocus();
            }
        } else {
            emailBox.setError(getString(R.string.error_for_email));
            emailBox.requestFocus();
        }

    }

    /**
     * Turns a sign-in reply into the saved user. Only status "1" acts: a user is built from the
     * userData object and the top-level encodeuser, saved through AppController, islogout is
     * cleared, and MainActivity opens. Any other status, or text that is not JSON, leaves the
     * screen unchanged.
     */
    private void saveData(final String response, Context context) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            AppLog.d("in on responce ==>" + jsonObject);
            String status = jsonObject.optString("status");
            String encodeUser;
            try {
                encodeUser = jsonObject.getString("encodeuser");
            } catch (JSONException e) {
                encodeUser = null;
                e.printStackTrace();
            }

            if (status.equals("1")) {
                JSONObject data = null;

                try {
                    data = jsonObject.getJSONObject("userData");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String userId = null;
                try {
                    userId = data.getString("id");
                } catch (JSONException e) {
                    userId = null;
                    e.printStackTrace();
                }

                String name = null;
                try {
                    name = data.getString("name");
                } catch (JSONException e) {
                    name = null;
                    e.printStackTrace();
                }

                String city = null;
                try {
                    city = data.getString("city");
                } catch (JSONException e) {
                    city = null;
                    e.printStackTrace();
                }

                String country = null;
                try {
                    country = data.getString("country");
                } catch (JSONException e) {
                    country = null;
                    e.printStackTrace();
                }

                String comp = null;
                try {
                    comp = data.getString("userCompany");

                } catch (JSONException e) {

                    comp = null;
                    e.printStackTrace();
                }

                String about = null;
                try {
                    about = data.getString("about");

                } catch (JSONException e) {
                    about = null;
                    e.printStackTrace();

                }

                String pic_url = null;
                try {
                    pic_url = data.getString("profilepicture");
                } catch (JSONException e) {

                    pic_url = null;
                    e.printStackTrace();
                }

                String role = null;
                try {
                    role = data.getString("designation");
                } catch (JSONException e) {
                    role = null;
                    e.printStackTrace();
                }
                String cityName = null;
                try {
                    cityName = data.getString("cityName");
                } catch (JSONException e) {
                    cityName = null;
                    e.printStackTrace();

                }
                String countryName = null;
                try {
                    countryName = data.getString("countryName");
                } catch (JSONException e) {
                    countryName = null;
                    e.printStackTrace();

                }
                String phone = null;
                try {
                    phone = data.getString("phone");
                } catch (JSONException e) {
                    phone = null;
                    e.printStackTrace();
                }

                String email = null;
                try {
                    email = data.getString("email");
                } catch (JSONException e) {
                    email = null;
                    e.printStackTrace();
                }
                // A fresh User is built and saved, and nothing from the previously saved user is
                // copied into it.
                User user = new User();
                user.setUserID(userId);
                user.setUserName(name);
                user.setCityName(cityName);
                user.setCountryName(countryName);
                user.setCityID(city);
                user.setCountryID(country);
                user.setCompanyName(comp);
                user.setDesignation(role);
                if (pic_url.contains("graph.facebook.com") && !pic_url.contains("https")) {
                    pic_url = pic_url.replace("http", "https");
                    pic_url.trim();

                }
                user.setPicUrl(pic_url);
                user.setAboutUser(about);
                user.setEmailID(email);
                user.setPhoneNumber(phone);
                user.setEncodeKey(encodeUser);
                AppController.getInstance().saveUser(user);
                // islogout=false is committed before leaving, so the stored state reflects a
                // signed-in user.
                SharedPreferences.Editor preferenceEditor = preferences.edit();
                preferenceEditor.putBoolean("islogout", false);
                preferenceEditor.commit();
                oneSignalTagAndDeviceAdd(userId);
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }


    }

    /**
     * Turns the code panel into OTP entry for the address typed in emailBox. It hides the login
     * methods, clears any earlier code, fixes otpEmail, and rewires the shared enter button and
     * the resend link.
     */
    private void OTPView() {
        codeText.setText("");

        if (loginMethods.getVisibility() == View.VISIBLE)
            loginMethods.setVisibility(View.GONE);

        otpEmail = emailBox.getText().toString();
        Button enterOTP = (Button) findViewById(R.id.enter_custom);
        eventCodeHeading.setText(getText(R.string.otp_code));
        // The message is the otp_msg text, the captured address and the check_email text, joined
        // by single spaces.
        eventCodeMsg.setText(getText(R.string.otp_msg) + " " + otpEmail + " " + getString(R.string.check_email));
        codeText.setHint(getString(R.string.otp_code));
        if (codeBaseLoginView.getVisibility() == View.GONE)
            codeBaseLoginView.setVisibility(View.VISIBLE);

        enterOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String otpCode = codeText.getText().toString();
                // Both the captured email and the code must be non-blank. The code is sent as
                // password with source "OTP", and the call is given responseHandler.
                if (StringChecker.isNotBlank(otpEmail)) {
                    if (StringChecker.isNotBlank(otpCode)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("email_id", otpEmail);
                        bundle.putString("password", otpCode);

                        PostDataToServerAuthCall callServer = new PostDataToServerAuthCall(Login.this, responseHandler, bundle);
                        callServer.SaveDataToAuth("signup", "OTP");
                    } else
                        Toast.makeText(getBaseContext(), getString(R.string.correct_otp), Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(getBaseContext(), getString(R.string.error_for_email), Toast.LENGTH_SHORT).show();

            }
        });
        // Resend reads emailBox at tap time rather than otpEmail and repeats the SignUp call.
        resendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("email_id", emailBox.getText().toString());
                PostDataToServerAuthCall callServer = new PostDataToServerAuthCall(Login.this, responseHandler, bundle);
                callServer.SaveDataToAuth("signup", "SignUp");
            }
        });
    }

    /**
     * Opens MainActivity and closes this screen. The second finish after the try still closes it
     * if starting MainActivity threw.
     */
    private void oneSignalTagAndDeviceAdd(String userId) {
        try {
            Intent intent = new Intent(Login.this, MainActivity.class);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

        finish();
    }

    /**
     * Back always goes through showExitAlert, which chooses between the exit dialog and the
     * default behaviour.
     */
    @Override
    public void onBackPressed() {
        showExitAlert();
    }

    /**
     * For a signed-in flow, confirms the exit and, on OK, sends the user to the home screen with a
     * CATEGORY_HOME intent, which moves the app to the background instead of finishing this
     * activity. Guests get the normal back behaviour, which closes this screen.
     */
    private void showExitAlert() {
        if (!guestUser)
            new AlertDialog.Builder(Login.this, R.style.AppCompatAlertDialogStyle)
                    .setTitle(getString(R.string.exit_message))
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    })
                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent myIntent = new Intent(Intent.ACTION_MAIN);
                            myIntent.addCategory(Intent.CATEGORY_HOME);
                            // FLAG_ACTIVITY_NEW_TASK lets the home activity start in its own task
                            // from this context.
                            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(myIntent);
                        }
                    }).show();
        else
            super.onBackPressed();
    }
}
