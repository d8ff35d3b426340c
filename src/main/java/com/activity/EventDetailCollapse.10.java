package com.activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.Listner.RegistrationCallBack;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baseActivity.BaseActivity;
import com.google.android.gms.maps.GoogleMap;
import com.model.User;
import com.network.CustomRequest;
import com.squareup.picasso.Picasso;
import com.tentimes.eapp.R;
import com.utils.PermissionHandler;
import com.utils.StringChecker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;
import org.json.JSONObject;

public class EventDetailCollapse extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        RegistrationCallBack, GoogleMap.SnapshotReadyCallback {

    View rootView;
    private CoordinatorLayout coordinatorLayout;

    private ImageView clearImage, userImage;
    private User user;
    private EditText textBox;
    private Button submit;
    private File imageFile;
    private ImageView imageSelected, rotateImage;
    private RelativeLayout previewBox;
    private Uri file;
    String encodedImage;
    ProgressDialog loadingDialog;
    private ProgressBar detailPDialog;

    Bitmap selectedBitmap;

    BroadcastReceiver connectivityReceiver;



    // method for feed dialog
    private void feedDialogOpen()
    {
        View feedViewLayout = LayoutInflater.from(getContext()).inflate(R.layout.feed_custom_dialog, null);
        ImageView galary = (ImageView) feedViewLayout.findViewById(R.id.upload_galary_image);
        ImageView camera = (ImageView) feedViewLayout.findViewById(R.id.upload_camera_image);

        imageSelected   = (ImageView) feedViewLayout.findViewById(R.id.image_selected);
        previewBox      = (RelativeLayout) feedViewLayout.findViewById(R.id.preview_image);
        clearImage      = (ImageView) feedViewLayout.findViewById(R.id.remove_img);
        textBox         = (EditText) feedViewLayout.findViewById(R.id.comment_text);
        submit          = (Button) feedViewLayout.findViewById(R.id.submit_post);
        rotateImage     = (ImageView) feedViewLayout.findViewById(R.id.rotate_image);

        rotateImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedBitmap = rotateBitmap(selectedBitmap, 90);
                imageSelected.setImageBitmap(selectedBitmap);
            }
        });


        clearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotateImage.setVisibility(View.GONE);
                clearImage.setVisibility(View.GONE);
                previewBox.setVisibility(View.GONE);
            }
        });

        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                   checkPermissionforImage("camera");
            }
        });


        galary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                   checkPermissionforImage("gallary");
            }
        });

         android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext(),R.style.full_screen_dialog);
        builder.setView(feedViewLayout);
        final android.app.AlertDialog dialog = builder.create();
        dialog.show();

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringChecker.isBlank(textBox.getText().toString()))
                {
                   textBox.setError(getString(R.string.add_your_comment));
                }
                else {
                    loadingDialog = new ProgressDialog(getContext());
                    loadingDialog.setTitle(getString(R.string.please_wait_text));
                    loadingDialog.setMessage(getString(R.string.add_your_comment));
                    loadingDialog.show();
                    loadingDialog.setCancelable(false);
                    dialog.dismiss();
                    if (selectedBitmap != null && previewBox.getVisibility() == View.VISIBLE) {
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
                        byte[] byte_arr = bos.toByteArray();

                        encodedImage = Base64.encodeToString(byte_arr, Base64.DEFAULT);
                    } else {
                        encodedImage = "";
                    }
                    String commentget = textBox.getText().toString();
                    uploadImageUsingVolley(encodedImage,commentget);
                }

            }
        });


    }



    // method for dialog open to full screen
    private void feedDialogFull()
    {
        View feedViewLayout = LayoutInflater.from(getContext()).inflate(R.layout.feed_dialog_full_screen, null);

        final Dialog  builder = new Dialog(getContext(), android.R.style.Theme_Light_NoTitleBar);
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.setContentView(feedViewLayout);
        builder.show();

        ImageView profileImage = (ImageView) feedViewLayout.findViewById(R.id.userImage);
        ImageView close = (ImageView) feedViewLayout.findViewById(R.id.close_dialog);
        Picasso.get().load(user.getPicUrl()).resize(100,100).transform(new CropCircleTransformation()).placeholder(R.drawable.profile_demo).into(profileImage);

        imageSelected   = (ImageView) feedViewLayout.findViewById(R.id.image_selected);
        previewBox      = (RelativeLayout) feedViewLayout.findViewById(R.id.preview_image);
        clearImage      = (ImageView) feedViewLayout.findViewById(R.id.remove_img);
        textBox         = (EditText) feedViewLayout.findViewById(R.id.comment_text);
        submit          = (Button) feedViewLayout.findViewById(R.id.submit_post);
        rotateImage     = (ImageView) feedViewLayout.findViewById(R.id.rotate_image);
        ImageView galary = (ImageView) feedViewLayout.findViewById(R.id.upload_galary_image);
        ImageView camera = (ImageView) feedViewLayout.findViewById(R.id.upload_camera_image);

        rotateImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedBitmap = rotateBitmap(selectedBitmap, 90);
                imageSelected.setImageBitmap(selectedBitmap);
            }
        });


        clearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotateImage.setVisibility(View.GONE);
                clearImage.setVisibility(View.GONE);
                previewBox.setVisibility(View.GONE);
            }
        });
       
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                   checkPermissionforImage("camera");

            }
        });
        
        galary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                     checkPermissionforImage("gallary");
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringChecker.isBlank(textBox.getText().toString()))
                {
                    textBox.setError(getString(R.string.add_your_comment));
                }
                else {
                    loadingDialog = new ProgressDialog(getContext());
                    loadingDialog.setTitle(getString(R.string.please_wait_text));
                    loadingDialog.setMessage(getString(R.string.uploading_image));
                    loadingDialog.show();
                    loadingDialog.setCancelable(false);
                    if (selectedBitmap != null && previewBox.getVisibility() == View.VISIBLE) {
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
                        byte[] byte_arr = bos.toByteArray();

                        encodedImage = Base64.encodeToString(byte_arr, Base64.DEFAULT);
                    } else {
                        encodedImage = "";
                    }
                    String commentget = textBox.getText().toString();
                    uploadImageUsingVolley(encodedImage,commentget);
                    builder.dismiss();
                }

            }
        });
        

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
    }

    // ************************************** Add post Dialog End ********************************************
    //check permission

    private void checkPermissionforImage(String type)
    {

        // for gallary
        if (type.equals("gallary"))
        {
            if (PermissionHandler.checkPermission(getActivity(), 1)) {
                Intent intent = new Intent();
                // Show only images, no videos or anything else
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Always show the chooser (if there are multiple options available)
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), 3017);
            } else {
                PermissionHandler.askForPermission(1, getActivity());
            }
        }
        else if (type.equals("camera"))
        {
            if (PermissionHandler.checkPermission(getActivity(), 4)) {

                if (PermissionHandler.checkPermission(getActivity(), 5))
                {
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // create a file to save the image
                    try {
                        imageFile = getOutputMediaFile();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
                        file = Uri.fromFile(imageFile);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, file);
                    startActivityForResult(cameraIntent, 3016);
                }
                else {
                    PermissionHandler.askForPermission(5, getActivity());
                }
            } else {
                PermissionHandler.askForPermission(4, getActivity());
            }
        }
    }

    // method to upload image or text using volley
    private void uploadImageUsingVolley(String imageLoded, final String comment)
    {
        final User user = AppController.getInstance().getUser_2();
        final String header_value = AppController.getInstance().UserAgent("Abc");
        String url = "https://api.events.example/index.php/v1/event/feeds/" + getString(R.string.api_key);

        Map<String, String> params = new HashMap<>();
        params.put("user", user.getUserID());
        params.put("event", user.getEvent_id());
        params.put("euser", "1");
        if (StringChecker.isNotBlank(imageLoded))
        {params.put("media[]", "data:image/png;base64,"+imageLoded);}
        else {
            params.put("media[]", "");
        }
        params.put("comment", comment);
        params.put("key",getString(R.string.api_key));
        params.put("source", getString(R.string.api_user)+getString(R.string.app_id));
        CustomRequest jsonObjReq = new CustomRequest(Request.Method.POST,url, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null )
                        {
                            JSONObject statusObject = response.optJSONObject("status");
                            int status_code = statusObject.optInt("code");
                            if (status_code == 1)
                            {
                                onRefresh();
                                loadingDialog.dismiss();

                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // hide the progress dialog
                loadingDialog.dismiss();
                BaseActivity baseActivity = new BaseActivity();
                String errorMsg = baseActivity.getMessage(error);
                Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent",header_value);
                return headers;
            }
        };

        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    //*************************************
    // ask for permission result
    //**************************************

    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String permissions[],@NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 3:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkGpsConnection();
                }
                break;

            case 1:
                if (grantResults.length > 0 ) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent();
                        // Show only images, no videos or anything else
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        // Always show the chooser (if there are multiple options available)
                        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 3017);
                    } else {
                        PermissionHandler.askForPermission(1, getActivity());
                    }
                }
                break;

            case 4:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (PermissionHandler.checkPermission(getActivity(), 5)) {
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(cameraIntent, 3016);
                    } else {
                        PermissionHandler.askForPermission(5, getActivity());
                    }
                }
                break;

            case 5:
                if (grantResults.length > 0 ) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // create a file to save the image
                        try {
                            imageFile = getOutputMediaFile();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        try {
                            file = Uri.fromFile(imageFile);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, file);
                        startActivityForResult(cameraIntent, 3016);
                    } else {
                        PermissionHandler.askForPermission(4, getActivity());
                    }
                }
                break;
        }
    }


    // mthod to create imageFile to store camera image
    private static File getOutputMediaFile() {
        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "CameraDemo");
        // This location works best if you want the created images to be shared
        // between applications and persist after your app has been uninstalled.
        // Create the storage directory if it does not exist
        if (! mediaStorageDir.exists()){
            if (! mediaStorageDir.mkdirs()){
                return null;
            }
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile;

        mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_"+ timeStamp + ".jpg");
        return mediaFile;
    }

    // method used to reduce the size of image
    public File  saveBitmapToFile(File file){
        try {
            Bitmap b;
            // This decodes the image from the file into a bitmap sized to fill the view, or more accurately will not try to scale up from the smaller resolution.
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inSampleSize = 6;
            FileInputStream fis = new FileInputStream(file);
            BitmapFactory.decodeStream(fis, null, options);
            fis.close();

            // The new size you want to scale to


            // Find the correct scale value. It should be the power of 2.
            int REQUIRED_SIZE=75;
            int width_tmp=options.outWidth, height_tmp=options.outHeight;
            int scale=1;
            while(true){
                if(width_tmp/2<REQUIRED_SIZE || height_tmp/2<REQUIRED_SIZE) break;
                width_tmp/=2;
                height_tmp/=2;
                scale*=2;
            }

            // Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize=scale;
            FileInputStream fis2 = new FileInputStream(file);
            b = BitmapFactory.decodeStream(fis2, null, o2);
            fis2.close();
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    private static Bitmap rotateBitmap(Bitmap original, float degrees) {
        int width = original.getWidth();
        int height = original.getHeight();
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotatedBitmap = Bitmap.createBitmap(original, 0, 0, width, height, matrix, true);
        return rotatedBitmap;
    }


    public void progressBarControll(String prgBar)
    {
        if (prgBar.equals("GONE"))
        {
            detailPDialog.setVisibility(View.GONE);
        }
        else if (prgBar.equals("VISIBLE")) {
            detailPDialog.setVisibility(View.VISIBLE);
        }
    }

}
