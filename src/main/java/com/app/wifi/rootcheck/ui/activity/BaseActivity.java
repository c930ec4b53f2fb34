/*
 * An AppCompatActivity subclass that declares no members of its own.
 */
package com.app.wifi.rootcheck.ui.activity;

import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
