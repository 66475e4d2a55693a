package com.fenverex.activity;

public class GiveRecordAct extends BaseActivity {
}
