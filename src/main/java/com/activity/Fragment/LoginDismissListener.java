/*
 * Dialog button listener whose click only dismisses the dialog it came from; it keeps the Login
 * passed to its constructor.
 */
package com.activity.Fragment;

import android.content.DialogInterface;

class LoginDismissListener implements DialogInterface.OnClickListener {
    final Login login;

    LoginDismissListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
