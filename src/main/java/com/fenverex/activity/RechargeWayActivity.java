package com.fenverex.activity;

public class RechargeWayActivity extends BaseActivity {
}
