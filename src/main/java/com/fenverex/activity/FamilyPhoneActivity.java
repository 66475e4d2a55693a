package com.fenverex.activity;

public class FamilyPhoneActivity extends BaseActivity {
}
