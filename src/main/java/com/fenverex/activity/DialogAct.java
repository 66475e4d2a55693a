package com.fenverex.activity;

public class DialogAct extends BaseActivity {
}
