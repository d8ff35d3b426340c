/*
 * Asks the camera app for a picture and decodes a QR code from it with ZXing. It finishes with the
 * text in the "result" extra, or with RESULT_CANCELED when there is no picture or no code.
 * onCreate starts the capture, and onActivityResult decodes and finishes in every branch.
 */
package com.zxing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tentimes.eapp.R;

/*
 * -- the lead scanner: takes a picture with the device's camera and decodes the QR code in it with ZXing;
 * hands the text back as the extra "result"
 */
public class CaptureActivity extends Activity {

    private static final int TAKE_PICTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture);
        // Only on a fresh start: after a recreate, the request is already out and its answer still
        // comes to onActivityResult.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PICTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != TAKE_PICTURE || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // With no output file given, the camera puts its picture in the extras under "data".
        Bitmap picture = (Bitmap) data.getExtras().get("data");
        int[] pixels = new int[picture.getWidth() * picture.getHeight()];
        // Copies the pixels as ARGB ints, with the stride equal to the width, the form that
        // RGBLuminanceSource takes.
        picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        try {
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(picture.getWidth(), picture.getHeight(), pixels)))).getText();
            setResult(RESULT_OK, new Intent().putExtra("result", text));
        } catch (Exception e) {
            Toast.makeText(this, "No QR code found", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
