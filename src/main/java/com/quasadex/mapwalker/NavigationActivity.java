package com.quasadex.mapwalker;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

public class NavigationActivity extends AppCompatActivity {
    static final String TAG = NavigationActivity.class.getSimpleName();

    SharedPreferences prefs;
    private SeekBar speedSeekBar;
    private ImageView speedImage;
    TextView speedText;
    private Switch loopSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_navigation_setting);
        prefs = getSharedPreferences("Preference", Context.MODE_PRIVATE);

        speedText = (TextView)findViewById(R.id.textSpeed);
        speedImage = (ImageView) findViewById(R.id.imageSpeed);
        speedSeekBar = (SeekBar)findViewById(R.id.seekSpeed);
        speedSeekBar.setOnSeekBarChangeListener(new SpeedSeekListener(this));

        loopSwitch = (Switch)findViewById(R.id.switchLoop);
        loopSwitch.setOnCheckedChangeListener(new LoopCheckListener(this));
        // initialize UI
        int speed = prefs.getInt("NavSpeed", 7);
        speedText.setText(String.format(getString(R.string.text_move_speed), speed));
        speedSeekBar.setProgress(speed - 2);
        updateSpeedImage(speed);

        boolean loop = prefs.getBoolean("NavLoop", false);
        loopSwitch.setChecked(loop);
    }

    void updateSpeedImage(int speed) {
        if (speed > 25) {
            speedImage.setImageResource(R.drawable.move_driving);
        } else if (speed > 12) {
            speedImage.setImageResource(R.drawable.move_bicycle);
        } else if (speed > 5) {
            speedImage.setImageResource(R.drawable.move_running);
        } else {
            speedImage.setImageResource(R.drawable.move_walk);
        }
    }

}
