/*
 * Entry screen: on creation it lets the superclass restore any saved state, then inflates the
 * activity_main layout as its view.
 */
package com.obvitia.rainbowchat;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
