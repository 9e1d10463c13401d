package com.zenralio.urduclock;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Shared helpers of both clock styles: int preferences kept in one file, the 12/24-hour time
 * pattern, and text drawn into bitmaps for the preview's image views.
 */
public class c {

    static SharedPreferences prefs(Context context) {
        // Both styles share this one file, so their keys must differ, as the One_ and Two_
        // prefixes do.
        return context.getSharedPreferences("urdu_clock", Context.MODE_PRIVATE);
    }

    /**
     * The int stored under key, or 0 when nothing is stored.
     */
    public static int getPref(String key, Context context) {
        return prefs(context).getInt(key, 0);
    }

    /**
     * Like getPref, but a key never stored reads as white, the default text colour.
     */
    public static int getPref_wh(String key, Context context) {
        return prefs(context).getInt(key, Color.WHITE);
    }

    public static void putPref(String key, int value, Context context) {
        // commit writes before returning, so a getPref right after, as the tests do, sees the new
        // value.
        prefs(context).edit().putInt(key, value).commit();
    }

    /**
     * "HH:mm" when the 24-hour flag stored under key is set, "hh:mm" when it is 0.
     */
    public static String clock_format(String key, Context context) {
        // Any non-zero value counts as 24-hour.
        if (getPref(key, context) == 0) {
            return "hh:mm";
        }
        return "HH:mm";
    }

    /**
     * A transparent width x height bitmap with text centred on x, its baseline at y; all numbers
     * are dp.
     */
    public static Bitmap all_text(String text, Context context, int size, int width, int height,
                                  int x, int y, Typeface typeface, int color) {
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are dp turned into pixels; width 210 at density 2 gives 420 px. An ARGB_8888
        // bitmap starts fully transparent, so only the glyphs are painted.
        Bitmap bitmap = Bitmap.createBitmap(Math.round(width * density),
                Math.round(height * density), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(typeface);
        paint.setColor(color);
        paint.setTextSize(size * density);
        paint.setTextAlign(Paint.Align.CENTER);
        // x is the text's centre and y its baseline. Glyphs past the bitmap edge are clipped, so
        // height must leave room below y for descenders.
        new Canvas(bitmap).drawText(text, x * density, y * density, paint);
        return bitmap;
    }

    /**
     * The current date or time formatted with pattern, drawn as all_text draws it.
     */
    public static Bitmap clock(String pattern, Context context, int size, int width, int height,
                               int x, int y, Typeface typeface, int color) {
        return all_text(Two_Clock.time(pattern), context, size, width, height, x, y, typeface, color);
    }
}
