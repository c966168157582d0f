/*
 * Empty AppCompatActivity subclass that adds no behavior of its own.
 */
package com.apps.Wallpapers_3D.utilities;

import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
