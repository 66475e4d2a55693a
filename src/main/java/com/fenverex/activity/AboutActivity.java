package com.fenverex.activity;

public class AboutActivity extends BaseActivity {
}
