package com.quasadex.mapwalker;

import android.os.Bundle;

public class ControllerActivity extends android.support.v7.a.u {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_controller_setting);
    }

}
