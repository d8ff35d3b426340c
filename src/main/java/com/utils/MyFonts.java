/*
 * Supplies Roboto typefaces loaded with Typeface.createFromAsset from font files at the root of
 * the app's assets; any Context works because only its AssetManager is used.
 */
package com.utils;

import android.content.Context;
import android.graphics.Typeface;

public class MyFonts {



    /**
     * Returns the regular-weight file, the same asset getTestThinTypeFace reads.
     */
    public static Typeface getBoldTypeFace(Context context) {
        return Typeface.createFromAsset(context.getAssets(),
                "Roboto_Regular.ttf");
    }

    public static Typeface getThinTypeFace(Context context) {
        return Typeface.createFromAsset(context.getAssets(),
                "Roboto_Light.ttf");
    }


    public static Typeface getTestThinTypeFace(Context context) {
        return Typeface.createFromAsset(context.getAssets(),
                "Roboto_Regular.ttf");
    }


}
