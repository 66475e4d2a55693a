package com.fenverex.activity;

public class DisplayActivity extends BaseActivity {
}
