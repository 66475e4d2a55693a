/*
 * Lets the user turn account balance into draw chances. onCreate reads the balance from
 * UserSession and the current count from the intent, then starts LotteryNumInitTask behind a
 * progress dialog. A tap on the exchange button checks the typed count and its cost against the
 * balance, then either opens a recharge prompt or starts LotteryExchangeTask. The back key sends
 * leftCount back to LotteryActivity in the result extras.
 */
package com.fenverex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenverex.R;
import com.fenverex.model.UserSession;

// 兑换抽奖次数界面
public class LotteryNumActivity extends BaseActivity implements View.OnClickListener
{
  TextView balanceView, leftCountText, ratioText;
  EditText countInput;
  private String balance = null;
  private String inputText = null;
  int leftCount = 0;
  int exchangeCount = 0;
  double totalCost;
  /**
   * Stays 0 when the session holds no balance string.
   */
  private double balanceValue = 0;
  Button exchangeButton;
  boolean visible;
  /**
   * Price of one chance, multiplied by the typed count for both the balance check and totalCost.
   */
  double pricePerTime = 0;
  
  Runnable resetButtonTask = new LotteryNumEnableRunnable(this);
  Runnable refreshTask = new LotteryNumRefreshRunnable(this);
  
  
  // 初始化组件 界面
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_lotterynum);
    setTitleText(R.string.duihuan);
    
    if (UserSession.getInstance().balance != null)
    {
      balance = UserSession.getInstance().balance;
      balanceValue = Double.parseDouble(balance); // 将类型String转为double
    }
    balanceView = (TextView) findViewById(R.id.tv_zhangHuYuE);
    if (balance != null)
      balanceView.setText(balance);
    leftCountText = (TextView) findViewById(R.id.tv_lotterynum);
    Intent intent = getIntent();
    leftCount = intent.getIntExtra("leftCount", 0);
    leftCountText.setText(leftCount + "");
    
    countInput = (EditText) findViewById(R.id.et_inputnum);
    exchangeButton = (Button) findViewById(R.id.btn_duihuan);
    ratioText = (TextView) findViewById(R.id.tv_duihuanbili);
    
    showProgress("", "正在连接服务器",true);
    logEvent("drawing", "exchange");
    
    new LotteryNumInitTask(this).execute();
    
    exchangeButton.setOnClickListener(this);
  }
  
  @Override
  public void onClick(View v)
  {
    switch (v.getId()) 
    {
    case R.id.btn_duihuan:
      // 将按钮设置为不可点击
      exchangeButton.setClickable(false); 
      // The button stays unclickable until resetButtonTask runs 2.5 s later, whatever the checks
      // below decide.
      exchangeButton.postDelayed(resetButtonTask, 2500);
      inputText = countInput.getText().toString().trim();
      // 控制输入条件
      if (inputText.length() == 0) 
      {
        showToast("请输入您要兑换的次数!");
      } 
      else 
      {
        // Checks run in order: empty, a lone 0, then a leading 0, so 05 is rejected while 50 moves
        // on to the cost check.
        if ((inputText.length() == 1) && "0".equals(inputText)) 
        {
          showToast("兑换的次数不能为0，请重新输入！");
        } 
        else if (("0".equals(inputText.substring(0, 1))) && (inputText.length() > 1)) 
        {
          showToast("非法输入，次数开头不能为0,请重新输入！"); 
        } 
        else
        {
          // Read as a double, so a count too large for int costs more than any balance.
          if (Double.parseDouble(inputText) * pricePerTime > balanceValue) 
          {
            showMessageDialog("对不起, 您的话费余额不足,\n请充值后重试！",
                "取消",new String[]{"充值"}).setListener(new LotteryNumRechargeCallback(this));
          } 
          else 
          {
            exchangeCount = Integer.parseInt(inputText);
            totalCost = exchangeCount * pricePerTime;
            // 兑换类型数据请求
            new LotteryExchangeTask(this).execute();
          }
        }
      }
      break;
    }
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    switch (keyCode) 
    {
    case KeyEvent.KEYCODE_BACK://返回键带回剩余次数，其他按键交给父类处理
      Intent intent = new Intent();
      Bundle bundle = new Bundle();
      bundle.putInt("leftCount", leftCount);
      intent.putExtras(bundle);
      // RESULT_CANCELED is sent even after exchanges; LotteryActivity reads leftCount without
      // looking at the result code.
      setResult(RESULT_CANCELED, intent);
      finish();
      break;
    }
    return super.onKeyDown(keyCode, event);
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
