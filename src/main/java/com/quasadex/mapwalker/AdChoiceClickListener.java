package com.quasadex.mapwalker;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The AdChoices label of the native ad opens the AdChoices page.
 */
class AdChoiceClickListener implements View.OnClickListener {

    final MainActivity activity;

    AdChoiceClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.facebook.com/ads/ad_choices")));
        } catch (Exception e) {
            // ignore
        }
    }
}
