package com.fenverex.activity;

public class HelpActivity extends BaseActivity {
}
