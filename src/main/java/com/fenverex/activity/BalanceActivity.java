package com.fenverex.activity;

public class BalanceActivity extends BaseActivity {
}
