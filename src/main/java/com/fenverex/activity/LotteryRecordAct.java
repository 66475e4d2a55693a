/*
 * Shows the draw record list: onCreate attaches a LotteryRecordAdapter to the ListView first, then
 * shows a progress dialog and starts LotteryRecordTask with this activity.
 */
package com.fenverex.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.fenverex.R;

import org.json.JSONArray;

// 抽奖记录
public class LotteryRecordAct extends BaseActivity
{
  
  /**
   * True between onStart and onStop.
   */
  boolean visible;
  
  LotteryRecordAdapter recordAdapter;
  JSONArray records;
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_charts_lottery); // 抽奖记录界面
    setTitleText(R.string.lotterrecord);
    
    ListView lv = (ListView) findViewById(R.id.lvcharts);
    recordAdapter = new LotteryRecordAdapter(this);
    lv.setAdapter(recordAdapter);//设置adapter
    showProgress("", "正在连接服务器",true);
    logEvent("drawing", "record");
    new LotteryRecordTask(this).execute();
  }
  
  @Override
  protected void onStart()
  {
    super.onStart();
    visible = true;
  }
  
  @Override
  protected void onStop()
  {
    super.onStop();
    visible = false;
  }
  
}
