package com.fenverex.activity;

public class LoginActivity extends BaseRLActivity {
}
