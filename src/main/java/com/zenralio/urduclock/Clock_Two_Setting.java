/*
 * Shows a live preview of the second clock style, with time, day name, day number, month and year
 * each drawn into its own image, and lets the user change its settings. onCreate places a banner
 * ad and starts a thread that redraws every image once a second. It then wires the background mode
 * boxes, the 24-hour box and the text colour picker. The controls write values under Two_clock_24,
 * Two_clock_bg, Two_clock_bg_color and Clock_Two_Text_Color, which the thread reads again on each
 * tick, so changes show within about a second. onDestroy interrupts the thread to end the loop.
 */
package com.zenralio.urduclock;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rey.material.widget.CheckBox;

import gcm.AdmobAd;

public class Clock_Two_Setting extends AppCompatActivity {

    /**
     * Preview thread, set in clock(); onDestroy calls interrupt on it without a null check, so
     * clock() must have run first.
     */
    Thread t;
    /**
     * Kept as a field so the background colour picker callback can repaint the button after a
     * choice.
     */
    Button btn_color;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock__two__setting);


        LinearLayout adLayout = (LinearLayout) findViewById(R.id.linearLayoutAdView2);
        AdmobAd.showBannerAd(this, adLayout, "YOUR_BANNER_AD_UNIT_ID");

        // clock() runs first so t is set as early as possible; the later calls each bind only
        // their own views.
        clock();
        background_color();
        button();
        color();
    }


    void clock() {

        final Typeface font = Typeface.createFromAsset(Clock_Two_Setting.this.getAssets(),
                "urdu.ttf");

        // The five image views and the font are captured as finals by the Runnable, so each tick
        // only rebuilds bitmaps.
        final ImageView hourView = (ImageView) findViewById(R.id.imageView1);
        final ImageView dayView = (ImageView) findViewById(R.id.imageView2);
        final ImageView dayNumberView = (ImageView) findViewById(R.id.imageView3);
        final ImageView monthView = (ImageView) findViewById(R.id.imageView4);
        final ImageView yearView = (ImageView) findViewById(R.id.imageView5);
        // refreshes the clock preview once a second
        t = new Thread() {

            @Override
            public void run() {
                try {
                    while (!isInterrupted()) {
                        // The first frame appears one second after the screen opens; interrupt()
                        // from onDestroy makes this sleep throw and ends the loop.
                        Thread.sleep(1000);
                        // Views may only be changed on the UI thread, so each redraw is posted
                        // there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                //time
                                hourView.setImageBitmap(c.all_text(Two_Clock.time(c.clock_format("Two_clock_24", Clock_Two_Setting.this)), Clock_Two_Setting.this, 65, 300, 75, 150, 50, font, c.getPref_wh("Clock_Two_Text_Color", Clock_Two_Setting.this)));

                                //DAY
                                dayView.setImageBitmap(c.all_text(Two_Clock.day(), Clock_Two_Setting.this, 40, 220, 50, 110, 30, font, c.getPref_wh("Clock_Two_Text_Color", Clock_Two_Setting.this)));

                                //dayNumber
                                dayNumberView.setImageBitmap(c.clock("dd", Clock_Two_Setting.this, 25, 120, 30, 60, 25, font, c.getPref_wh("Clock_Two_Text_Color", Clock_Two_Setting.this)));

                                //month
                                monthView.setImageBitmap(c.all_text(Two_Clock.month(), Clock_Two_Setting.this, 25, 120, 30, 60, 25, font, c.getPref_wh("Clock_Two_Text_Color", Clock_Two_Setting.this)));

                                //yearNumber
                                yearView.setImageBitmap(c.clock("yyyy", Clock_Two_Setting.this, 25, 120, 30, 60, 25, font, c.getPref_wh("Clock_Two_Text_Color", Clock_Two_Setting.this)));

                                //clock_background
                                LinearLayout lll = (LinearLayout) findViewById(R.id.lll);
                                // The mode numbers here are swapped compared with the first clock:
                                // 0 draws the tra drawable, 1 is transparent and 2 uses
                                // Two_clock_bg_color; any other value leaves the previous
                                // background.
                                switch (c.getPref("Two_clock_bg", Clock_Two_Setting.this)) {
                                    case 0:
                                        lll.setBackgroundResource(R.drawable.tra);
                                        break;
                                    case 1:
                                        lll.setBackgroundColor(Color.TRANSPARENT);
                                        break;
                                    case 2:
                                        // Only red, green and blue are kept, so the preview is
                                        // opaque; for example 0x4000FF00 becomes 0xFF00FF00.
                                        lll.setBackgroundColor(Color.rgb(Color.red(c.getPref("Two_clock_bg_color", Clock_Two_Setting.this)), Color.green(c.getPref("Two_clock_bg_color", Clock_Two_Setting.this)), Color.blue(c.getPref("Two_clock_bg_color", Clock_Two_Setting.this))));
                                        break;

                                }
                            }
                        });
                    }
                } catch (InterruptedException e) {
                }
            }
        };

        t.start();

    }

    void button() {
        final CheckBox cb1 = (CheckBox) findViewById(R.id.tfour);


        // Ticked for any value other than 0, which fits the toggle below, since it only writes 0
        // or 1.
        if (c.getPref("Two_clock_24", this) == 0) {
            cb1.setChecked(false);
        } else {
            cb1.setChecked(true);
        }
        cb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Flips the stored value rather than reading the box, so tick and value stay in
                // step only because they were set in step above.
                if (c.getPref("Two_clock_24", Clock_Two_Setting.this) == 0) {
                    c.putPref("Two_clock_24", 1, Clock_Two_Setting.this);
                } else {
                    c.putPref("Two_clock_24", 0, Clock_Two_Setting.this);
                }

            }
        });
    }

    void color() {
        Button btn1 = (Button) findViewById(R.id.text_color);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTextColorPickerDialog();
            }
        });

    }


    private void showTextColorPickerDialog() {

        // Read with getPref_wh, as the preview does for this key, so the picker opens on the
        // colour being drawn.
        int initialColor = c.getPref_wh("Clock_Two_Text_Color", this);

        final ColorPickerDialog colorPickerDialog = new ColorPickerDialog(
                this,
                initialColor,
                new ColorPickerDialog.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int color) {
                        // Only stored; the preview thread applies it on its next tick.
                        c.putPref("Clock_Two_Text_Color", color, Clock_Two_Setting.this);

                    }
                }
        );

        colorPickerDialog.show();

    }

    void background_color() {
        btn_color = (Button) findViewById(R.id.color_picar);
        // Paints the button with the saved background colour, forced opaque as in the preview.
        btn_color.setBackgroundColor(Color.rgb(Color.red(c.getPref("Two_clock_bg_color", this)), Color.green(c.getPref("Two_clock_bg_color", this)), Color.blue(c.getPref("Two_clock_bg_color", this))));


        final CheckBox cb1 = (CheckBox) findViewById(R.id.bg1);
        final CheckBox cb2 = (CheckBox) findViewById(R.id.bg2);
        final CheckBox cb3 = (CheckBox) findViewById(R.id.bg3);
        // cb1 stands for mode 1 (transparent) and cb2 for mode 0 (drawable), matching the swapped
        // numbering in the preview; exactly one box is ticked for a stored 0, 1 or 2.
        if (c.getPref("Two_clock_bg", this) == 1) {
            cb1.setChecked(true);
        } else {
            cb1.setChecked(false);
        }
        if (c.getPref("Two_clock_bg", this) == 0) {
            cb2.setChecked(true);
        } else {
            cb2.setChecked(false);
        }
        if (c.getPref("Two_clock_bg", this) == 2) {
            cb3.setChecked(true);
        } else {
            cb3.setChecked(false);
        }
        // Each listener ticks its own box and clears the other two, so the three behave as a
        // single choice, then stores its mode number.
        cb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                cb1.setChecked(true);
                cb2.setChecked(false);
                cb3.setChecked(false);
                //1 for transparent
                c.putPref("Two_clock_bg", 1, Clock_Two_Setting.this);
            }
        });
        cb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                cb2.setChecked(true);
                cb1.setChecked(false);
                cb3.setChecked(false);
                //0 for background drawable
                c.putPref("Two_clock_bg", 0, Clock_Two_Setting.this);
            }
        });
        cb3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                cb3.setChecked(true);
                cb2.setChecked(false);
                cb1.setChecked(false);
                //2 for background_color
                c.putPref("Two_clock_bg", 2, Clock_Two_Setting.this);
                // Gives the colour button its picker when the user switches to mode 2 here;
                // choosing another mode later does not remove the listener.
                if (c.getPref("Two_clock_bg", Clock_Two_Setting.this) == 2) {
                    btn_color.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showBackgroundColorPickerDialog();
                        }
                    });
                }
            }
        });
        // Covers a mode 2 already saved when the screen opens; until then the colour button has no
        // click listener.
        if (c.getPref("Two_clock_bg", this) == 2) {
            btn_color.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBackgroundColorPickerDialog();
                }
            });

        }
    }


    private void showBackgroundColorPickerDialog() {

        // The picker opens on the stored background colour.
        int initialColor = c.getPref("Two_clock_bg_color", this);

        final ColorPickerDialog colorPickerDialog = new ColorPickerDialog(
                this,
                initialColor,
                new ColorPickerDialog.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int color) {
                        c.putPref("Two_clock_bg_color", color, Clock_Two_Setting.this);
                        // The button gets the stored value unchanged, alpha included, unlike the
                        // opaque preview and startup paint.
                        btn_color.setBackgroundColor(c.getPref("Two_clock_bg_color", Clock_Two_Setting.this));

                    }
                }
        );

        colorPickerDialog.show();

    }




    @Override
    protected void onDestroy() {
        // Stops the preview loop; a redraw already posted to the UI thread can still run after
        // this.
        t.interrupt();
        super.onDestroy();
    }
}
