package com.quasadex.mapwalker;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class ControllerActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_controller_setting);
    }

}
