package com.fenverex.activity;

public class FindPasswordActivity extends BaseActivity {
}
