/*
 * Stand-in for the ad service, which is not rebuilt here: it shows no ad, only a plain label
 * that marks where the banner would stand, so the screens' own code runs unchanged.
 */
package gcm;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdmobAd {

    public static void showBannerAd(Activity activity, LinearLayout layout, String unitId) {
        TextView label = new TextView(activity);
        label.setText("Ad banner (stand-in)");
        layout.addView(label);
    }
}
