/*
 * Wraps Android runtime permissions behind integer grant types. askForPermission maps a type to
 * one dangerous permission and then does one of three things: nothing, a dialog pointing to the
 * app's settings, or the system request. checkPermission only reports whether that permission is
 * held. Each type constant is also the request code passed to requestPermissions, so the calling
 * Activity's onRequestPermissionsResult can tell, for example, a camera request with 401 from one
 * with 402. Several types share a permission and differ only in that code. Both methods treat
 * devices below API 23 as holding every permission, since permissions there are granted at
 * install.
 */
package com.utils;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.tentimes.eapp.R;

public class PermissionHandler {

    /**
     * Grant types double as request codes. All values must stay distinct because they are case
     * labels in both switches, and a duplicate label would not compile.
     */
    public static final int READ_EXTERNAL_STORAGE = 1;
    /**
     * Maps to WRITE_CALENDAR. Like READ_EXTERNAL_STORAGE, READ_LOCATION and READ_CALENDER, it gets
     * the settings dialog when the system says a rationale should be shown.
     */
    public static final int WRITE_CALENDER = 2;
    public static final int WRITE_EXTERNAL_STORAGE = 5;

    /**
     * The camera types (4, 401, 402) never show a dialog; they request directly whenever CAMERA is
     * missing.
     */
    public static final int READ_CAMERA = 4;
    public static final int READ_LOCATION = 3;
    public static final int READ_CALENDER = 201;

    /**
     * The three WRITE_EXTERNAL_STORAGE types (5, 501, 502) also skip the dialog and differ only in
     * the code returned to the caller.
     */
    public static final int WRITE_EXTERNAL_STORAGE_FOR_PROFILE = 501;
    public static final int WRITE_EXTERNAL_STORAGE_FOR_CAMERA = 502;
    /**
     * Same permission and flow as READ_EXTERNAL_STORAGE; only the request code changes.
     */
    public static final int READ_EXTERNAL_STORAGE_FOR_PROFILE = 101;


    public static final int READ_CAMERA_FOR_BADGE = 401;
    public static final int READ_CAMERA_FOR_PROFILE = 402;


    /**
     * Returns nothing. The outcome arrives later in the Activity's onRequestPermissionsResult, or
     * never if the user goes through the dialog or settings instead. A GrantType matching no case
     * does nothing.
     */
    public static void askForPermission(int GrantType, final Activity activity) {
        // Below API 23 there is no runtime prompt, which matches checkPermission returning true
        // there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        switch (GrantType) {

            case READ_EXTERNAL_STORAGE:
                // Already granted: return before any dialog or request so the user is not asked
                // again.
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {

                    return;
                }

                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {

                    // "ALLOW" opens the app's settings page so the user can grant it there.
                    AlertDialog.Builder alert = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle)
                            .setTitle(R.string.no_storage_permission)
                            .setNegativeButton("DENY", new DialogInterface.OnClickListener() {
                                // The rationale branch runs after an earlier refusal without
                                // "don't ask again". No system request is made on this path, and
                                // DENY only dismisses, so the permission stays denied and no
                                // callback fires.
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            })
                            .setPositiveButton("ALLOW", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                    // Builds an ACTION_APPLICATION_DETAILS_SETTINGS intent whose
                                    // data is a package: URI for this app, which opens this app's
                                    // own info screen.
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                                    intent.setData(uri);
                                    // Leaves the app for settings. A grant made there is seen only
                                    // by a later checkPermission, not through
                                    // onRequestPermissionsResult.
                                    activity.startActivity(intent);


                                }
                            });
                    // show() builds and displays the dialog at once; the button callbacks run
                    // later on the UI thread.
                    alert.show();

                } else {
                    // No explanation needed, we can request the permission.
                    ActivityCompat.requestPermissions(activity,
                            (new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}),
                            READ_EXTERNAL_STORAGE
                    );
                }


                // The else branch runs on a first request and also after "don't ask again". In the
                // second case the system denies at once with no prompt, and the result still
                // reaches onRequestPermissionsResult with code 1.
                break;

            // A copy of the READ_EXTERNAL_STORAGE case that passes code 101, so the caller can
            // tell this request apart from one with code 1.
            case READ_EXTERNAL_STORAGE_FOR_PROFILE:

                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    return;
                }

                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {

                    // Same title and buttons as the plain storage dialog. The dialog carries no
                    // request code, so the ALLOW path gives the caller no callback for 101 either.
                    AlertDialog.Builder alert = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle)
                            .setTitle(R.string.no_storage_permission)
                            .setNegativeButton("DENY", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            })
                            .setPositiveButton("ALLOW", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                                    intent.setData(uri);
                                    activity.startActivity(intent);


                                }
                            });
                    alert.show();


                } else {
                    // No explanation needed, we can request the permission.
                    ActivityCompat.requestPermissions(activity,
                            (new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}),
                            READ_EXTERNAL_STORAGE_FOR_PROFILE
                    );
                }
                break;

                // No early return and no rationale branch. If CAMERA is missing, the system
                // request goes out even after an earlier refusal, and after "don't ask again" it
                // is denied immediately.
                case READ_CAMERA_FOR_BADGE:

                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // Code 401 comes back in onRequestPermissionsResult for the caller to match.
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.CAMERA},
                            READ_CAMERA_FOR_BADGE);
                }
                break;

                // Identical to READ_CAMERA_FOR_BADGE except for code 402.
                case READ_CAMERA_FOR_PROFILE:

                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.CAMERA},
                            READ_CAMERA_FOR_PROFILE);
                }
                break;

                // WRITE_EXTERNAL_STORAGE with code 501; like the camera cases, no explanation
                // dialog is shown.
                case WRITE_EXTERNAL_STORAGE_FOR_PROFILE:

                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            WRITE_EXTERNAL_STORAGE_FOR_PROFILE);
                }
            break;

            // Same request again with code 502, so its result can be told apart from codes 5 and
            // 501.
            case WRITE_EXTERNAL_STORAGE_FOR_CAMERA:

                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                WRITE_EXTERNAL_STORAGE_FOR_CAMERA);

                }
            break;



            // Fine location is the only case whose rationale dialog cannot be dismissed without
            // pressing a button.
            case READ_LOCATION:
                // Checked first so that an already granted location permission shows neither
                // dialog nor prompt.
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {

                    return;
                }

                // True after a previous refusal, in which case the dialog replaces the system
                // prompt.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                        Manifest.permission.ACCESS_FINE_LOCATION)) {

                    AlertDialog.Builder alert = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle)
                            .setTitle(R.string.no_location_permission)

                            .setNegativeButton("DENY", new DialogInterface.OnClickListener() {
                                // DENY and ALLOW are the only ways out, because
                                // setCancelable(false) below blocks back-press and outside-tap
                                // dismissal.
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            })
                            .setPositiveButton("ALLOW", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                                    intent.setData(uri);
                                    activity.startActivity(intent);


                                }
                            }).setCancelable(false);
                    // Shown straight from the builder; the calling Activity keeps running
                    // underneath.
                    alert.show();


                }

                else {

                    // No explanation needed, we can request the permission.
                    ActivityCompat.requestPermissions(activity,
                            (new String[]{Manifest.permission.ACCESS_FINE_LOCATION}),
                            READ_LOCATION
                    );
                }
                // Request code 3 identifies this location request in the caller's result handler.
                break;

            // Direct CAMERA request under code 4, with no rationale handling.
            case READ_CAMERA:

                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.CAMERA},
                            READ_CAMERA);
                }
                break;

            // Direct WRITE_EXTERNAL_STORAGE request under code 5.
            case WRITE_EXTERNAL_STORAGE:

                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            WRITE_EXTERNAL_STORAGE);
                }
                break;

            // WRITE_CALENDAR follows the storage pattern: return if held, show the dialog after a
            // refusal, otherwise show the system prompt with code 2.
            case WRITE_CALENDER:
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_CALENDAR)
                        == PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                        Manifest.permission.WRITE_CALENDAR)) {

                    // Uses the same calendar title as READ_CALENDER, so the user sees one message
                    // for both calendar permissions.
                    AlertDialog.Builder alert = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle)
                            .setTitle(R.string.no_calender_permission)
                            .setNegativeButton("DENY", new DialogInterface.OnClickListener() {
                                // DENY just dismisses; nothing is requested.
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            })
                            .setPositiveButton("ALLOW", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                                    intent.setData(uri);
                                    activity.startActivity(intent);


                                }
                            });
                    alert.show();

                }

                else {
                    // No explanation needed, we can request the permission.
                    ActivityCompat.requestPermissions(activity,
                            (new String[]{Manifest.permission.WRITE_CALENDAR}),
                            WRITE_CALENDER
                    );
                }
                break;


            // READ_CALENDAR under code 201. The granted check is an if without braces, so only the
            // return is conditional.
            case READ_CALENDER:

                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED)
                    return;

                // After a refusal, the calendar dialog is shown instead of the system prompt.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                        Manifest.permission.READ_CALENDAR)) {

                    AlertDialog.Builder alert = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle)
                            .setTitle(R.string.no_calender_permission)
                            .setNegativeButton("DENY", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            })
                            .setPositiveButton("ALLOW", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                                    intent.setData(uri);
                                    activity.startActivity(intent);


                                }
                            });
                    alert.show();

                } else {
                    // No explanation needed, we can request the permission.
                    ActivityCompat.requestPermissions(activity,
                            (new String[]{Manifest.permission.READ_CALENDAR}),
                            READ_CALENDER
                    );
                }
                // Nothing records that a dialog or request is pending, so each call repeats the
                // checks from the start.
                break;

        }
    }


    /**
     * Reads the current grant state without prompting. It returns true only when the permission
     * mapped to GrantType is held; an unknown GrantType falls through to false.
     */
    public static boolean checkPermission(Activity activity, int GrantType) {

        // Before API 23, declared permissions are all granted at install, so true is returned
        // without checking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;

        // Each case returns true on a grant and breaks otherwise, so every ungranted path ends at
        // the final return false.
        switch (GrantType) {

            case READ_EXTERNAL_STORAGE:
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
                break;

            case READ_CAMERA:
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
                break;

            case READ_LOCATION:
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
                break;

            case WRITE_EXTERNAL_STORAGE:
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
                break;


            // Example: checkPermission(activity, 501) and checkPermission(activity, 5) both test
            // WRITE_EXTERNAL_STORAGE, so they always agree.
            case WRITE_EXTERNAL_STORAGE_FOR_PROFILE:
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
                break;

            case WRITE_EXTERNAL_STORAGE_FOR_CAMERA:
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
                break;

            // Codes 401 and 402 check CAMERA exactly as READ_CAMERA (4) does.
            case READ_CAMERA_FOR_BADGE:
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
                break;

            case READ_CAMERA_FOR_PROFILE:
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
                break;

            case WRITE_CALENDER:
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
                break;

            // Code 201 tests READ_CALENDAR only, separately from WRITE_CALENDAR under code 2.
            case READ_CALENDER :
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
                break;

            case READ_EXTERNAL_STORAGE_FOR_PROFILE:
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
                break;
        }

        // Reached by any ungranted permission and by any GrantType that matches no case.
        return false;
    }

}
