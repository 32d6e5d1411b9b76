/*
 * Plain activity that only inflates the activity_car_directory_supply layout and adds no behaviour
 * of its own.
 */
package com.talletia.channel.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.solvirio.salesman.R;

public class VinSupplyActivity1 extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_car_directory_supply);
    }
}
