/*
 * Shows a live preview of the first clock style and lets the user change its settings on the same
 * screen. onCreate places a banner ad and starts a background thread that redraws the preview
 * every second. It then wires the 24-hour and seconds check boxes, the date-format dialog and the
 * text and background colour pickers. The controls only write values under keys such as
 * One_clock_24, Clock_One_Date and One_clock_bg, and the preview thread reads the same keys on
 * each tick, so a change shows within about a second with no direct link between control and
 * preview. onDestroy interrupts the thread to end the redraw loop.
 */
package com.zenralio.urduclock;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

public class Clock_One_Setting extends AppCompatActivity {

    /**
     * Preview thread, set in clock(); onDestroy calls interrupt on it without a null check, so
     * clock() must have run before the activity is destroyed.
     */
    Thread t;
    /**
     * Kept so the Save button's listener can dismiss the dialog; it holds only the most recently
     * created date dialog.
     */
    AlertDialog dateDialog;
    /**
     * Index of the date format last picked in the dialog, 0 to 6 to match the items array; it
     * starts at 0 and is never reset, so it carries over from one opening of the dialog to the
     * next.
     */
    int date_poss;
    /**
     * Kept as a field because the background colour picker callback repaints this button after a
     * new colour is chosen.
     */
    Button btn_color;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock__one__setting);

        LinearLayout adLayout = (LinearLayout) findViewById(R.id.linearLayoutAdView2);
        AdmobAd.showBannerAd(this, adLayout, "YOUR_BANNER_AD_UNIT_ID");

        // clock() runs before the setup methods so t is set as early as possible; the other four
        // calls each bind only their own views, so their order among themselves does not matter.
        clock();

        button();
        date_format();
        color();
        background_color();
    }

    void clock() {
        // The font and the three image views are looked up once and captured as finals by the
        // Runnable below, so each tick only rebuilds bitmaps.
        final Typeface font = Typeface.createFromAsset(Clock_One_Setting.this.getAssets(),
                "urdu.ttf");
        final ImageView timeView = (ImageView) findViewById(R.id.imageView1);
        final ImageView secondView = (ImageView) findViewById(R.id.imageView2);
        final ImageView dateView = (ImageView) findViewById(R.id.imageView3);


        // refreshes the clock preview once a second
        t = new Thread() {

            @Override
            public void run() {
                try {
                    while (!isInterrupted()) {
                        // Sleeping before drawing means the first frame appears one second after
                        // the screen opens; interrupt() from onDestroy makes this sleep throw,
                        // which leaves the loop through the catch below.
                        Thread.sleep(1000);
                        // Views may only be changed on the UI thread, so each tick posts the
                        // redraw there instead of touching them from this background thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Both the format chosen from One_clock_24 and the colour under
                                // Clock_One_Text_Color are read again on every tick, so the check
                                // box and colour picker take effect without restarting the
                                // preview.
                                timeView.setImageBitmap(c.clock(c.clock_format("One_clock_24", Clock_One_Setting.this), Clock_One_Setting.this, 90, 210, 60, 105, 60, font, c.getPref_wh("Clock_One_Text_Color", Clock_One_Setting.this)));


                                // A value of 0 under One_clock_second draws the seconds with the
                                // "ss" pattern; any other value passes an empty pattern, so that
                                // image is redrawn with the same size arguments but no seconds.
                                if (c.getPref("One_clock_second", Clock_One_Setting.this) == 0) {

                                    secondView.setImageBitmap(c.clock("ss", Clock_One_Setting.this, 20, 23, 55, 10, 50, font, c.getPref_wh("Clock_One_Text_Color", Clock_One_Setting.this)));
                                } else {
                                    secondView.setImageBitmap(c.clock("", Clock_One_Setting.this, 20, 23, 55, 10, 50, font, c.getPref_wh("Clock_One_Text_Color", Clock_One_Setting.this)));

                                }


                                // Clock_One_Date holds the index saved by the date-format dialog,
                                // and that index is what is passed to One_Clock.date here.
                                dateView.setImageBitmap(c.all_text(One_Clock.date(c.getPref("Clock_One_Date", Clock_One_Setting.this)), Clock_One_Setting.this, 25, 260, 30, 130, 20, font, c.getPref_wh("Clock_One_Text_Color", Clock_One_Setting.this)));

                                LinearLayout lll = (LinearLayout) findViewById(R.id.lll);
                                // Background mode: 0 transparent, 1 the tra drawable, 2 the colour
                                // under One_clock_bg_color; any other value matches no case and
                                // leaves the previous background in place.
                                switch (c.getPref("One_clock_bg", Clock_One_Setting.this)) {
                                    case 0:
                                        lll.setBackgroundColor(Color.TRANSPARENT);
                                        break;
                                    case 1:
                                        lll.setBackgroundResource(R.drawable.tra);
                                        break;
                                    case 2:
                                        // Rebuilding the colour from its red, green and blue parts
                                        // drops the alpha byte, so the preview is always opaque;
                                        // for example 0x80FF0000 becomes 0xFFFF0000.
                                        lll.setBackgroundColor(Color.rgb(Color.red(c.getPref("One_clock_bg_color", Clock_One_Setting.this)), Color.green(c.getPref("One_clock_bg_color", Clock_One_Setting.this)), Color.blue(c.getPref("One_clock_bg_color", Clock_One_Setting.this))));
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
        final CheckBox cb2 = (CheckBox) findViewById(R.id.second);

        // Ticked for any value other than 0, which fits the toggle below, since it only ever
        // writes 0 or 1.
        if (c.getPref("One_clock_24", this) == 0) {
            cb1.setChecked(false);
        } else {
            cb1.setChecked(true);
        }
        cb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The toggle flips the stored value rather than reading the check box, so tick
                // mark and value stay in step only because they were set in step above.
                if (c.getPref("One_clock_24", Clock_One_Setting.this) == 0) {
                    c.putPref("One_clock_24", 1, Clock_One_Setting.this);
                } else {
                    c.putPref("One_clock_24", 0, Clock_One_Setting.this);
                }

            }
        });
        // Ticked unless the value is 1; because the toggle below writes only 0 or 1 and the
        // preview draws seconds only for 0, a ticked box means seconds are shown.
        if (c.getPref("One_clock_second", this) == 1) {
            cb2.setChecked(false);
        } else {
            cb2.setChecked(true);
        }

        cb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (c.getPref("One_clock_second", Clock_One_Setting.this) == 0) {
                    c.putPref("One_clock_second", 1, Clock_One_Setting.this);
                } else {
                    c.putPref("One_clock_second", 0, Clock_One_Setting.this);
                }

            }
        });

    }

    void date_format() {
        Button btn_date = (Button) findViewById(R.id.date_format);
        btn_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The position of each label in this array is the number that gets saved, so
                // reordering it changes what every saved index means.
                final CharSequence[] items = {"Y/M/D Sunday", "Y/M/D", "M/D/Y", "D/M/Y", "Sun/Dec 31/2015",
                        "Sun/31 Dec 2015", "2015 Dec 31/Sun"};

                AlertDialog.Builder builder = new AlertDialog.Builder(Clock_One_Setting.this);
                builder.setTitle("Date Formate");
                // Only Save stores the choice; picking an item alone saves nothing, and pressing
                // Save without picking stores the previous date_poss, which is 0 the first time.
                builder.setNeutralButton("Save", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {

                        c.putPref("Clock_One_Date", date_poss, Clock_One_Setting.this);
                        dateDialog.dismiss();
                    }
                });
                // Passing -1 pre-selects no item, even when a format has already been saved.
                builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {

                        date_poss = item;
                    }
                });
                // Assigned before show so the Save listener, which runs later, finds this dialog
                // in the field when it dismisses it.
                dateDialog = builder.create();
                dateDialog.show();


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

        // Read with getPref_wh, the same call the preview uses for this key, so the picker opens
        // on the colour currently drawn.
        int initialColor = c.getPref_wh("Clock_One_Text_Color", this);

        final ColorPickerDialog colorPickerDialog = new ColorPickerDialog(
                this,
                initialColor,
                new ColorPickerDialog.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int color) {
                        // The new colour is only stored here; the preview thread picks it up on
                        // its next tick.
                        c.putPref("Clock_One_Text_Color", color, Clock_One_Setting.this);
                    }
                }
        );

        colorPickerDialog.show();

    }

    void background_color() {

        btn_color = (Button) findViewById(R.id.color_picar);
        // Paints the button with the saved background colour, forced opaque in the same way as the
        // preview.
        btn_color.setBackgroundColor(Color.rgb(Color.red(c.getPref("One_clock_bg_color", this)), Color.green(c.getPref("One_clock_bg_color", this)), Color.blue(c.getPref("One_clock_bg_color", this))));

        final CheckBox cb1 = (CheckBox) findViewById(R.id.bg1);
        final CheckBox cb2 = (CheckBox) findViewById(R.id.bg2);
        final CheckBox cb3 = (CheckBox) findViewById(R.id.bg3);
        // Exactly one of the three boxes is ticked when the stored mode is 0, 1 or 2; for any
        // other value none is.
        if (c.getPref("One_clock_bg", this) == 0) {
            cb1.setChecked(true);
        } else {
            cb1.setChecked(false);
        }
        if (c.getPref("One_clock_bg", this) == 1) {
            cb2.setChecked(true);
        } else {
            cb2.setChecked(false);
        }
        if (c.getPref("One_clock_bg", this) == 2) {
            cb3.setChecked(true);
        } else {
            cb3.setChecked(false);
        }
        // Each box's listener ticks itself and clears the other two, so the three behave as a
        // single choice, then stores its mode number.
        cb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb1.setChecked(true);
                cb2.setChecked(false);
                cb3.setChecked(false);
                //0 for transparent
                c.putPref("One_clock_bg", 0, Clock_One_Setting.this);

            }
        });
        cb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb2.setChecked(true);
                cb1.setChecked(false);
                cb3.setChecked(false);
                //1 for background drawable
                c.putPref("One_clock_bg", 1, Clock_One_Setting.this);
            }
        });
        cb3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb3.setChecked(true);
                cb2.setChecked(false);
                cb1.setChecked(false);
                //2 for One_clock_bg_color
                c.putPref("One_clock_bg", 2, Clock_One_Setting.this);
                // Gives the colour button its picker when the user switches to mode 2 on this
                // screen; picking mode 0 or 1 afterwards does not remove the listener.
                if (c.getPref("One_clock_bg", Clock_One_Setting.this) == 2) {
                    btn_color.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showBackgroundColorPickerDialog();
                        }
                    });
                }

            }
        });
        // Covers a mode 2 that was already saved when the screen opened; until mode 2 is saved or
        // chosen, the colour button has no click listener.
        if (c.getPref("One_clock_bg", this) == 2) {
            btn_color.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBackgroundColorPickerDialog();
                }
            });

        }
    }


    private void showBackgroundColorPickerDialog() {

        int initialColor = c.getPref("One_clock_bg_color", this);

        final ColorPickerDialog colorPickerDialog = new ColorPickerDialog(
                this,
                initialColor,
                new ColorPickerDialog.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int color) {
                        c.putPref("One_clock_bg_color", color, Clock_One_Setting.this);
                        // The button gets the stored value unchanged, alpha included, whereas the
                        // preview and the startup paint force the colour opaque.
                        btn_color.setBackgroundColor(c.getPref("One_clock_bg_color", Clock_One_Setting.this));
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
