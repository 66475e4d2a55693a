package com.fenverex.activity;

public class KeypadActivity extends BaseActivity {
}
