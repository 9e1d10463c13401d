/*
 * A colour chooser dialog: the constructor stacks a swatch above three sliders, each running 0 to
 * 255 and seeded from the red, green and blue of initialColor. The dialog listens to its own
 * sliders, so every progress change rebuilds the colour from all three and repaints the swatch. OK
 * reads the sliders once more and passes that colour to the listener, while Cancel has no handler
 * and only closes the dialog.
 */
package com.zenralio.urduclock;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Colour picker of both settings screens: three sliders set red, green and blue, a swatch shows
 * the colour being made, OK hands it to the listener and Cancel hands nothing.
 */
public class ColorPickerDialog extends AlertDialog implements SeekBar.OnSeekBarChangeListener {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    final View swatch;
    /**
     * Package-visible so other code in the package can read and move the sliders; indexes 0, 1 and
     * 2 are red, green and blue, the order color() reads them in.
     */
    final SeekBar[] bars = new SeekBar[3];

    public ColorPickerDialog(Context context, int initialColor,
                             final OnColorSelectedListener listener) {
        super(context);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        swatch = new View(context);
        // 48 dp converted to pixels, so at density 2.0 the swatch is 96 px tall.
        panel.addView(swatch, ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(48 * context.getResources().getDisplayMetrics().density));
        int[] parts = {Color.red(initialColor), Color.green(initialColor), Color.blue(initialColor)};
        int[] tints = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < bars.length; i++) {
            bars[i] = new SeekBar(context);
            bars[i].setMax(255);
            bars[i].setProgress(parts[i]);
            bars[i].getProgressDrawable().setColorFilter(tints[i], PorterDuff.Mode.SRC_IN);
            bars[i].setOnSeekBarChangeListener(this);
            panel.addView(bars[i]);
        }
        // Needed because each listener is attached after setProgress, so seeding the sliders never
        // repaints the swatch.
        swatch.setBackgroundColor(color());
        setView(panel);
        setButton(BUTTON_POSITIVE, "OK", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onColorSelected(color());
            }
        });
        setButton(BUTTON_NEGATIVE, "Cancel", (OnClickListener) null);
    }

    int color() {
        return Color.rgb(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        swatch.setBackgroundColor(color());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
