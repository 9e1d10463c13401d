/*
 * Drives both clock settings screens through Robolectric. Each test opens a screen with open(),
 * clicks its real controls with click() or pick(), and waits with tick() for the preview to
 * redraw. It then compares the stored int preference and the preview's bitmaps against pictures
 * drawn by c.all_text. The time zone is shifted before each test so the local hour is 15, and
 * close() tears down any open screen and restores the zone. Pixel comparisons use sameAs, so every
 * size and position passed to text() must equal what the screen draws with.
 */
package com.zenralio.urduclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.Checkable;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * One test a job of shared/JOBS.md: the screens are opened as the app opens them, their real
 * controls clicked, the preview left to tick, and the stored preference and the preview's
 * pictures checked.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClockSettingsTest {

    /**
     * The open screen; it is set to null once a test has destroyed the screen itself, so close()
     * does not destroy it twice.
     */
    private ActivityController<? extends Activity> controller;
    /**
     * The zone in force before afternoon() changes it, restored in close().
     */
    private final TimeZone zone = TimeZone.getDefault();

    /**
     * A zone where the local hour is 15, so 12- and 24-hour times differ.
     */
    @Before
    public void afternoon() {
        int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The hours to add to UTC to reach 15, in the range 0..23: at UTC 09 it is 6 and the zone
        // becomes GMT+6, and at UTC 20 it is 19.
        int offset = (15 - hour + 24) % 24;
        // Offsets above 12 wrap to negative so the ID stays between GMT-11 and GMT+12: 19 becomes
        // GMT-5, and 20 minus 5 is 15.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset > 12 ? offset - 24 : offset)));
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        TimeZone.setDefault(zone);
    }

    private <T extends Activity> T open(Class<T> screen) {
        controller = Robolectric.buildActivity(screen).setup();
        return screen.cast(controller.get());
    }

    private void assertStopsOnDestroy(Thread preview) throws InterruptedException {
        controller.pause().stop().destroy();
        controller = null;
        // Waits at most two seconds for the thread to end; the thread must be finished by then.
        preview.join(2000);
        assertFalse(preview.isAlive());
    }

    /**
     * Clicks the 24-hour box twice: the flag turns on, the preview's time follows, then off.
     */
    private static void assert24HourBoxToggles(Activity activity, String key, int size, int width,
                                               int height, int x, int y) throws Exception {
        // At local hour 15, HH:mm reads 15:xx and hh:mm reads 03:xx, so the comparison below tells
        // the two patterns apart.
        click(activity, R.id.tfour);
        assertEquals(1, c.getPref(key, activity));
        tick();
        assertTrue(shown(activity, R.id.imageView1).sameAs(
                text(activity, Two_Clock.time("HH:mm"), size, width, height, x, y)));
        click(activity, R.id.tfour);
        assertEquals(0, c.getPref(key, activity));
    }

    private static void tick() throws InterruptedException {
        // Real time passes so the preview thread can produce a newer picture; idle() then runs
        // whatever it queued on the main looper.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the work the click queued on the main looper, such as showing a dialog, before the
        // test looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the latest colour picker's sliders to color, then presses button.
     */
    private static void pick(int color, int button) {
        ColorPickerDialog dialog = (ColorPickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Each setProgress fires onProgressChanged, so the swatch follows the sliders as it would
        // during a user's drag.
        dialog.bars[0].setProgress(Color.red(color));
        dialog.bars[1].setProgress(Color.green(color));
        dialog.bars[2].setProgress(Color.blue(color));
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fails with a ClassCastException if the image view holds anything but a bitmap drawable.
     */
    private static Bitmap shown(Activity activity, int id) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    private static Bitmap text(Activity activity, String text, int size, int width, int height,
                               int x, int y) {
        // Drawn with the urdu.ttf asset in white; a screen using another font or colour will not
        // match pixel for pixel.
        return c.all_text(text, activity, size, width, height, x, y,
                Typeface.createFromAsset(activity.getAssets(), "urdu.ttf"), Color.WHITE);
    }

    private static boolean has(Bitmap bitmap, int color) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // Needs an exact ARGB match: anti-aliased edge pixels blend with transparency, so
                // only solid glyph pixels count; the scan stops at the first hit.
                if (bitmap.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Drawable background(Activity activity) {
        return activity.findViewById(R.id.lll).getBackground();
    }

    private static boolean showsPicture(Activity activity) {
        // True when the background is pixel for pixel the R.drawable.tra bitmap; throws if the
        // background is a plain colour.
        return ((BitmapDrawable) background(activity)).getBitmap().sameAs(
                ((BitmapDrawable) activity.getDrawable(R.drawable.tra)).getBitmap());
    }

    private static int backgroundColor(Activity activity) {
        // Throws a ClassCastException while the background is still a picture, so call it only for
        // colour or transparent backdrops.
        return ((ColorDrawable) background(activity)).getColor();
    }

    private static boolean checked(Activity activity, int id) {
        return ((Checkable) activity.findViewById(id)).isChecked();
    }

    @Test
    public void clockOneOpensWithWhitePreviewThatStopsOnDestroy() throws Exception {
        // With nothing stored, the screen shows 12-hour time, seconds drawn in white, date format
        // 0 and a transparent background.
        Clock_One_Setting activity = open(Clock_One_Setting.class);
        tick();
        // x is half the width in each text() call, for example 105 of 210, so the text is centred.
        assertTrue(shown(activity, R.id.imageView1).sameAs(
                text(activity, Two_Clock.time("hh:mm"), 90, 210, 60, 105, 60)));
        assertTrue(has(shown(activity, R.id.imageView2), Color.WHITE));
        assertTrue(shown(activity, R.id.imageView3).sameAs(
                text(activity, One_Clock.date(0), 25, 260, 30, 130, 20)));
        assertEquals(Color.TRANSPARENT, backgroundColor(activity));
        assertStopsOnDestroy(activity.t);
    }

    @Test
    public void clockOne24HourBoxTogglesTheFlagAndThePreviewTime() throws Exception {
        assert24HourBoxToggles(open(Clock_One_Setting.class), "One_clock_24", 90, 210, 60, 105, 60);
    }

    @Test
    public void clockOneSecondsBoxHidesAndShowsTheSeconds() throws Exception {
        Clock_One_Setting activity = open(Clock_One_Setting.class);
        // Flag 1 hides the seconds: no white pixel may remain in imageView2.
        click(activity, R.id.second);
        assertEquals(1, c.getPref("One_clock_second", activity));
        tick();
        assertFalse(has(shown(activity, R.id.imageView2), Color.WHITE));

        click(activity, R.id.second);
        assertEquals(0, c.getPref("One_clock_second", activity));
        tick();
        assertTrue(has(shown(activity, R.id.imageView2), Color.WHITE));
    }

    @Test
    public void clockOneDateDialogSavesThePickedFormat() throws Exception {
        Clock_One_Setting activity = open(Clock_One_Setting.class);
        click(activity, R.id.date_format);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Date Formate", shadowOf(dialog).getTitle());
        // Seven rows, one per One_Clock.DATE_FORMATS entry.
        assertEquals(7, shadowOf(dialog).getItems().length);
        // Picking row 3 alone stores nothing; the neutral button saves it, here dd/MM/yyyy.
        shadowOf(dialog).clickOnItem(3);
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, c.getPref("Clock_One_Date", activity));
        tick();
        assertTrue(shown(activity, R.id.imageView3).sameAs(
                text(activity, One_Clock.date(3), 25, 260, 30, 130, 20)));

        // Save with no row picked keeps the previous pick.
        click(activity, R.id.date_format);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, c.getPref("Clock_One_Date", activity));
    }

    @Test
    public void clockOneTextColourIsPickedAndCancelKeepsIt() throws Exception {
        Clock_One_Setting activity = open(Clock_One_Setting.class);
        click(activity, R.id.text_color);
        pick(Color.rgb(10, 200, 30), AlertDialog.BUTTON_NEGATIVE);
        // getPref_wh reads an unstored key as white, so white here means Cancel wrote no other
        // colour.
        assertEquals(Color.WHITE, c.getPref_wh("Clock_One_Text_Color", activity));

        click(activity, R.id.text_color);
        pick(Color.rgb(10, 200, 30), AlertDialog.BUTTON_POSITIVE);
        assertEquals(Color.rgb(10, 200, 30), c.getPref("Clock_One_Text_Color", activity));
        tick();
        // Checked in both the time image and the date image, so each drawn part takes the new
        // colour.
        assertTrue(has(shown(activity, R.id.imageView1), Color.rgb(10, 200, 30)));
        assertTrue(has(shown(activity, R.id.imageView3), Color.rgb(10, 200, 30)));
    }

    @Test
    public void clockOneBackgroundBoxesAndColour() throws Exception {
        Clock_One_Setting activity = open(Clock_One_Setting.class);
        click(activity, R.id.color_picar);
        // With the background flag at its default of 0, the colour button opens no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // bg1, bg2 and bg3 act as one choice: checking one unchecks the others and stores 0, 1 or
        // 2.
        click(activity, R.id.bg2);
        assertEquals(1, c.getPref("One_clock_bg", activity));
        assertFalse(checked(activity, R.id.bg1));
        tick();
        assertTrue(showsPicture(activity));

        click(activity, R.id.bg3);
        assertEquals(2, c.getPref("One_clock_bg", activity));
        assertFalse(checked(activity, R.id.bg2));
        // Only with flag 2 does the colour button open a picker; the chosen colour is stored and
        // also painted on the button itself.
        click(activity, R.id.color_picar);
        pick(Color.rgb(0, 0, 128), AlertDialog.BUTTON_POSITIVE);
        assertEquals(Color.rgb(0, 0, 128), c.getPref("One_clock_bg_color", activity));
        assertEquals(Color.rgb(0, 0, 128),
                ((ColorDrawable) activity.findViewById(R.id.color_picar).getBackground()).getColor());
        tick();
        assertEquals(Color.rgb(0, 0, 128), backgroundColor(activity));

        click(activity, R.id.bg1);
        assertEquals(0, c.getPref("One_clock_bg", activity));
        tick();
        assertEquals(Color.TRANSPARENT, backgroundColor(activity));
    }

    @Test
    public void clockOneReopensWithTheStoredChoices() {
        // Preferences are written before the screen opens, so the check boxes must be set from
        // storage.
        Context app = RuntimeEnvironment.getApplication();
        c.putPref("One_clock_24", 1, app);
        c.putPref("One_clock_second", 1, app);
        c.putPref("One_clock_bg", 2, app);
        Clock_One_Setting activity = open(Clock_One_Setting.class);
        assertTrue(checked(activity, R.id.tfour));
        // The seconds box opens unchecked even with 1 stored, while the 24-hour and background
        // boxes follow their stored values.
        assertFalse(checked(activity, R.id.second));
        assertTrue(checked(activity, R.id.bg3));
        assertFalse(checked(activity, R.id.bg1));
        click(activity, R.id.color_picar);
        // Flag 2, read at start, is enough to enable the colour picker.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ColorPickerDialog);
    }

    @Test
    public void clockTwoOpensWithWhitePreviewOnThePicture() throws Exception {
        // With nothing stored, the picture backdrop shows and all five images are white.
        Clock_Two_Setting activity = open(Clock_Two_Setting.class);
        tick();
        assertTrue(shown(activity, R.id.imageView1).sameAs(
                text(activity, Two_Clock.time("hh:mm"), 65, 300, 75, 150, 50)));
        assertTrue(shown(activity, R.id.imageView2).sameAs(
                text(activity, Two_Clock.day(), 40, 220, 50, 110, 30)));
        assertTrue(shown(activity, R.id.imageView3).sameAs(
                text(activity, Two_Clock.time("dd"), 25, 120, 30, 60, 25)));
        assertTrue(shown(activity, R.id.imageView4).sameAs(
                text(activity, Two_Clock.month(), 25, 120, 30, 60, 25)));
        assertTrue(shown(activity, R.id.imageView5).sameAs(
                text(activity, Two_Clock.time("yyyy"), 25, 120, 30, 60, 25)));
        assertTrue(showsPicture(activity));
        assertTrue(checked(activity, R.id.bg2));
        assertStopsOnDestroy(activity.t);
    }

    @Test
    public void clockTwo24HourBoxTogglesTheFlagAndThePreviewTime() throws Exception {
        assert24HourBoxToggles(open(Clock_Two_Setting.class), "Two_clock_24", 65, 300, 75, 150, 50);
    }

    @Test
    public void clockTwoTextColourIsPicked() throws Exception {
        Clock_Two_Setting activity = open(Clock_Two_Setting.class);
        click(activity, R.id.text_color);
        pick(Color.rgb(250, 220, 0), AlertDialog.BUTTON_POSITIVE);
        assertEquals(Color.rgb(250, 220, 0), c.getPref("Clock_Two_Text_Color", activity));
        tick();
        assertTrue(has(shown(activity, R.id.imageView1), Color.rgb(250, 220, 0)));
        assertTrue(has(shown(activity, R.id.imageView2), Color.rgb(250, 220, 0)));
    }

    @Test
    public void clockTwoBackgroundBoxesAndColour() throws Exception {
        Clock_Two_Setting activity = open(Clock_Two_Setting.class);
        // Clock two maps its flags differently: bg1 stores 1 and shows a transparent backdrop,
        // while bg2 stores 0 and shows the picture.
        click(activity, R.id.bg1);
        assertEquals(1, c.getPref("Two_clock_bg", activity));
        assertFalse(checked(activity, R.id.bg2));
        tick();
        assertEquals(Color.TRANSPARENT, backgroundColor(activity));

        click(activity, R.id.bg2);
        assertEquals(0, c.getPref("Two_clock_bg", activity));
        tick();
        assertTrue(showsPicture(activity));

        // bg3 must be checked before the colour button opens a picker; the test then expects flag
        // 2 and the colour to be stored together.
        click(activity, R.id.bg3);
        click(activity, R.id.color_picar);
        pick(Color.rgb(120, 0, 60), AlertDialog.BUTTON_POSITIVE);
        assertEquals(2, c.getPref("Two_clock_bg", activity));
        assertEquals(Color.rgb(120, 0, 60), c.getPref("Two_clock_bg_color", activity));
        tick();
        assertEquals(Color.rgb(120, 0, 60), backgroundColor(activity));
    }
}
