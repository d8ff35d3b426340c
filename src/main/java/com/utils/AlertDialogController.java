/*
 * Static helper that shows a dialog chosen by a type string. For "login", Cancel just closes the
 * dialog, and OK opens Login with the extra guest_user set to true.
 */
package com.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.activity.Fragment.Login;
import com.tentimes.eapp.R;

/*
 * -- dialogs shared by the screens; "login" asks a guest to sign in before an action that needs an account
 */
public class AlertDialogController {

    public static void show(final Context context, String type) {
        // Only "login" is handled. Any other type shows nothing, and a null type throws
        // NullPointerException.
        if (type.equals("login")) {
            // context must be able to host a dialog, such as an Activity. An application context
            // fails when show is called.
            new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle)
                    .setTitle(R.string.login_signup)
                    .setMessage("Please sign in to continue")
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(context, Login.class);
                            intent.putExtra("guest_user", true);
                            context.startActivity(intent);
                        }
                    }).show();
        }
    }
}
