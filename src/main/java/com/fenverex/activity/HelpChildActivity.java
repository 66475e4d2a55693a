package com.fenverex.activity;

public class HelpChildActivity extends BaseActivity {
}
