/*
 * Sends one sign-in, sign-up, OTP or password request to the auth endpoint and reports the outcome
 * to a Handler as a Message whose arg1 is a result code. The constructor captures the context,
 * handler and extras bundle and builds the User-Agent. SaveDataToAuth then builds form parameters
 * from type, loginType and extras, shows a progress dialog and queues a CustomRequest. The
 * listeners dismiss that dialog and turn the JSON status or Volley error into codes 1, 2, 9, 212
 * or 0 for success, or 404 with a msg string for failure.
 */
package com.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.activity.AppController;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baseActivity.BaseActivity;
import com.model.User;
import com.tentimes.eapp.R;
import com.utils.AppLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
* -- used to login/signup with different login types (login, otp, facebook, gmail, linkedin)
* and report the result to the given handler
 */
public class PostDataToServerAuthCall {

    /**
     * Filled from the saved user in the constructor.
     */
    String userId;
    String encodeKey;
    String signupQuery;
    String packageVersion;
    /**
     * Fallback text sent as msg with code 404 when the server names no recognised invalid field,
     * or none at all.
     */
    String errorMessage = "Something went wrong please try again later", userAgent;
    ProgressDialog progressDialog;
    Handler handler;
    Context context;
    /**
     * Caller-supplied inputs such as email_id, password, otp_password, newPassword and metadata;
     * for the SignUp, Login, OTP and password results this same bundle is handed back as the
     * message data.
     */
    Bundle extras;

    public PostDataToServerAuthCall(Context context, Handler handler, Bundle extras) {

        this.context = context;
        this.handler = handler;
        this.extras = extras;

        try {

            // Any exception while reading the saved user is printed and swallowed, so userId and
            // encodeKey then stay null.
            User user = AppController.getInstance().getSavedUser() ;

            userId = user.getUserID();
            encodeKey = user.getEncodeKey();

        } catch (Exception e) {
            e.printStackTrace();
        }

        packageVersion = AppController.getInstance().getPackageVersion("abc");
        // Sent as the only request header by getHeaders below; combines the app_id string
        // resource, the platform name and packageVersion.
        userAgent = "ExampleEApp" + "(" + context.getString(R.string.app_id) + ",android," + packageVersion + ")";
    }

    /**
     * type picks the server action (password, NewPassword or signup), while loginType picks the
     * signup fields and, later, the result code sent to handler. Any other type sends only the
     * four base parameters.
     */
    public void SaveDataToAuth(final String type, final String loginType) {

        signupQuery = "?Screen=Signup&LoginType=" + loginType;

        if (context != null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getString(R.string.please_wait_text));
            progressDialog.show();
            //----------progress cancellable false------------------
            progressDialog.setCancelable(false);
        }
        // Base parameters sent with every request: API key, a fixed meinfo value, a source made of
        // api_user followed by app_id, and euser set to 1.
        Map<String, String> params = new HashMap<>();
        params.put("key", context.getString(R.string.api_key));
        params.put("meinfo", "YOUR_MEINFO_SECRET");
        params.put("source", context.getString(R.string.api_user) + context.getString(R.string.app_id));
        params.put("euser", "1");
        switch (type) {
            case "password":
                params.put("action", "getPassword");
                if (extras != null) {
                    // Without extras, the password request goes out with no user parameter.
                    params.put("user", "em_" + extras.getString("email_id"));
                }
                break;

            case "NewPassword":
                params.put("action", "signup");
                params.put("user", "emp_" + extras.getString("email_id") + "_ps_" + extras.getString("otp_password"));
                params.put("newpassword", extras.getString("newPassword"));
                break;

            // loginMethod is always sent, and with null extras it is the only signup field added.
            // Login and OTP share the emp_..._ps_ user format and the getOTP flag, while Gmail
            // sends only the em_ email form.
            case "signup":
                params.put("loginMethod", loginType);
                if (extras != null) {
                    //----------login type li or fb sends metadata instead of signup action----------
                    if (loginType.equals("li") || loginType.equals("fb")) {
                        params.put("metadata", extras.getString("metadata"));
                    } else {
                        params.put("action", "signup");
                    }
                    if (loginType.equals("Gmail")) {
                        params.put("user", "em_" + extras.getString("email_id"));
                    }
                    if (loginType.equals("SignUp")) {
                        params.put("user", "em_" + extras.getString("email_id"));
                        params.put("getOTP", "1");
                    } else if (loginType.equals("Login") || loginType.equals("OTP")) {
                        params.put("user", "emp_" + extras.getString("email_id") + "_ps_" + extras.getString("password"));
                        params.put("getOTP", "1");
                    }
                }
                break;
        }
        // POST form request whose params become the body through CustomRequest.getParams; the
        // anonymous subclass below adds getHeaders.
        CustomRequest jsonRequest = new CustomRequest(Request.Method.POST, "https://api.events.example/index.php/v2/auth/", params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The cast requires context to be an Activity; the dialog is dismissed
                        // only while that activity is not finishing.
                        if (!((Activity) context).isFinishing()) {
                            if (context != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                        AppLog.d("in on responce ==>" + response);
                        if (response != null) {
                            // optString returns an empty string when status is absent, so a
                            // missing status or any value other than 1 or 0 sends nothing to
                            // handler.
                            String status = response.optString("status");
                            if (status.equals("1")) {
                                // Message.obtain ties the message to handler, so sendToTarget
                                // delivers it there; arg1 tells the handler which flow succeeded.
                                Message message = Message.obtain(handler);
                                //----------separate case according to login type------------
                                switch (loginType) {

                                    //-------------signup------------
                                    case "SignUp":
                                        message.arg1 = 1;
                                        // The caller's extras bundle is mutated and reused as
                                        // message data, carrying the original inputs plus the raw
                                        // response JSON.
                                        extras.putString("response", response.toString());
                                        message.setData(extras);
                                        message.sendToTarget();
                                        break;

                                    //-------------login-----------
                                    case "Login":
                                        message.arg1 = 2;
                                        extras.putString("response", response.toString());
                                        message.setData(extras);
                                        message.sendToTarget();
                                        break;

                                    //------------otp--------------
                                    case "OTP":
                                        message.arg1 = 9;
                                        extras.putString("response", response.toString());
                                        message.setData(extras);
                                        message.sendToTarget();
                                        break;

                                    //-------------- password--------------
                                    case "password":
                                        // Unlike the other named cases, the password result
                                        // carries extras without adding the response.
                                        message.arg1 = 212;
                                        message.setData(extras);
                                        message.sendToTarget();
                                        break;
                                    default:
                                        // Any other loginType, such as Gmail, li or fb, gets code
                                        // 0 with a fresh bundle that holds the response and the
                                        // loginType under logintype, instead of the caller's
                                        // extras.
                                        message.arg1 = 0;
                                        Bundle bundle = new Bundle();
                                        bundle.putString("response", response.toString());
                                        bundle.putString("logintype", loginType);
                                        message.setData(bundle);
                                        message.sendToTarget();
                                        break;
                                }
                            } else if (status.equals("0")) {
                                JSONArray invalid;
                                String fieldName = null;
                                try {
                                    // The failing field comes from error.invalidData[0].what. A
                                    // missing error object or array is caught and leaves fieldName
                                    // null, as does an empty array.
                                    invalid = response.getJSONObject("error").getJSONArray("invalidData");
                                    if (invalid.length() > 0) {
                                        fieldName = invalid.getJSONObject(0).getString("what");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (fieldName != null) {

                                    switch (fieldName) {
                                        case "Email":
                                            Message message = Message.obtain(handler);
                                            message.arg1 = 404;
                                            Bundle bundle = new Bundle();
                                            bundle.putString("msg", "Invalid email id" + " please try again");
                                            message.setData(bundle);
                                            message.sendToTarget();
                                            break;
                                        case "Password":
                                            // For OTP, a failed password check only shows a toast,
                                            // so handler receives no message in that case.
                                            if (loginType.equals("OTP")) {
                                                Toast.makeText(context, "verification failed", Toast.LENGTH_SHORT).show();
                                            } else {
                                                Message passwordMessage = Message.obtain(handler);
                                                passwordMessage.arg1 = 404;
                                                Bundle passwordBundle = new Bundle();
                                                passwordBundle.putString("msg", "Invalid password !!!");
                                                passwordMessage.setData(passwordBundle);
                                                passwordMessage.sendToTarget();
                                            }
                                            break;
                                        default:
                                            Message otherMessage = Message.obtain(handler);
                                            otherMessage.arg1 = 404;
                                            Bundle otherBundle = new Bundle();
                                            otherBundle.putString("msg", errorMessage);
                                            otherMessage.setData(otherBundle);
                                            otherMessage.sendToTarget();
                                            break;
                                    }
                                } else {
                                    // Reached when the server gave no readable invalid field;
                                    // reports 404 with the generic errorMessage.
                                    Message message = Message.obtain(handler);
                                    message.arg1 = 404;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("msg", errorMessage);
                                    message.setData(bundle);
                                    message.sendToTarget();
                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures also dismiss the dialog, then always report code 404.
                if (!((Activity) context).isFinishing()) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            Message message = Message.obtain(handler);
            message.arg1 = 404;
            // The user-facing text comes from getMessage on a newly created BaseActivity instance,
            // not from the current activity.
            String msg = new BaseActivity().getMessage(error);

            Bundle bundle = new Bundle();
            bundle.putString("msg",msg);
            message.setData(bundle);
            message.sendToTarget();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // Only User-Agent is sent; returning this map replaces Volley's default empty
                // header set.
                Map<String, String> header = new HashMap<>();
                header.put("User-Agent", userAgent);
                return header;
            }
        };
        // Queued on the app-wide request queue; the method returns at once, and every outcome
        // arrives later through the listeners above.
        AppController.getInstance().addToRequestQueue(jsonRequest);
    }
}
