/*
 * Runs a prize draw screen. onCreate sizes the wheel to a square as wide as the screen, shows a
 * cached wheel image or a built-in one, and, when the network is up, starts LotteryInitTask
 * through loadDrawing. The start button goes through startDraw, which starts LotteryDrawTask only
 * when chances remain and no draw is running. The drawing flag it sets blocks the other buttons
 * and the back key while it stays true. Results and prompts are shown through showResultDialog,
 * and the exchange screen hands the remaining count back through onActivityResult. Hint and poll
 * runnables are posted on two handlers and removed on destroy or on back.
 */
package com.fenverex.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bobo.net.HttpUtil;
import com.fenverex.R;
import com.fenverex.util.AppUtils;
import com.fenverex.view.MessageDialog;
import com.fenverex.view.RoundAngleImageView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONArray;
import org.json.JSONException;

// 抽奖界面
public class LotteryActivity extends BaseActivity implements View.OnClickListener
{
  ImageView wheelImage;
  Button exchangeButton;
  LinearLayout timeLayout;
  TextView startTimeText, endTimeText;
  /**
   * Compared with zero in startDraw; onActivityResult replaces it with the count sent back by the
   * exchange screen.
   */
  int leftCount = 0; 												// 抽奖次数
  /**
   * Starts at -100; startDraw resets it to -1 as each draw begins.
   */
  int resultIndex = -100;
  int selectedIndex = -1;
  /**
   * While true, startDraw returns at once, every button but start ignores taps, and the back and
   * menu keys are held back.
   */
  boolean drawing;
  /**
   * True between onStart and onStop.
   */
  boolean visible;
  JSONArray winners;
  JSONArray rewards;
  TextView hitList, noPrizeText;
  Bitmap drawingBitmap = null;
  private ImageView startButton;
  /**
   * This initial text is the exact one showResultDialog matches to offer Cancel and Retry instead
   * of OK and Share; startDraw sets it to null.
   */
  String resultMessage = "无效的结果, 是否重试？";
  String startTime = "";
  String endTime = "";
  private Button shareButton;
  int[] prizeCounts = null;
  /**
   * The initial -100 is not 0, so the start button works until something sets this to 0.
   */
  int drawingId = -100;
  String hitText = null;
  /**
   * These finals have constant initializers, which lets showResultDialog use them as switch case
   * labels.
   */
  private final int kindRetry = 0;
  private final int kindExchange = 1;
  private final int kindBusy = 2;
  /**
   * Both runnable and handler pairs are built with this activity and are cancelled in onDestroy
   * and on the back key.
   */
  Handler pollHandler = new ResultHandler(this);
  Runnable pollTask = new PollTask(this);
  Handler hintHandler = new Handler();
  Runnable hintTask = new HintTask(this);
  
  final void loadDrawing()
  {
    // Logs the query event and starts LotteryInitTask with this activity; onCreate calls this only
    // when the network is available.
    showProgress("", "正在连接服务器...", false);
    logEvent("drawing", "query");
    new LotteryInitTask(this).execute();
  }
  
  // 随机返回1到9之间的格子序号
  static int randomCell()
  {
    // Math.random() lies in [0,1), so the product lies in [0,9) and the cast gives 0 to 8; adding
    // 1 yields 1 to 9, e.g. 0.95 gives 8.55, then 8, then 9.
    return (int) (Math.random() * 9.0) + 1;
  }
  
  // 将数组内容拼成带编号的文本
  static String formatRewards(JSONArray rewards)
  {
    StringBuffer buff = new StringBuffer();
    try
    {
      // Every entry but the last is followed by two line breaks, so entries A and B become 1.A, a
      // blank line, then 2.B; an empty array gives an empty string.
      for (int i = 0; i < rewards.length(); i++)
      {
        buff.append(i < rewards.length() - 1 ? (i + 1) + "." + rewards.getString(i) + "\n\n"
            : (i + 1) + "." + rewards.getString(i));
      }
    }
    catch (JSONException e)
    {
      // A failing entry ends the loop, and the text built up to that point is still returned.
      e.printStackTrace();
    }
    return buff.toString();
  }
  
  // 高亮选中的格子(1-9)，其余格子清除背景
  void highlightCell(int index)
  {
    ((RoundAngleImageView) findViewById(R.id.iv_lottery1))
        .setBackgroundResource(1 == index ? R.drawable.bg_xuanzhong : 0);
    ((RoundAngleImageView) findViewById(R.id.iv_lottery2))
        .setBackgroundResource(2 == index ? R.drawable.bg_xuanzhong : 0);
    ((RoundAngleImageView) findViewById(R.id.iv_lottery3))
        .setBackgroundResource(3 == index ? R.drawable.bg_xuanzhong : 0);
    ((RoundAngleImageView) findViewById(R.id.iv_lottery4))
        .setBackgroundResource(4 == index ? R.drawable.bg_xuanzhong : 0);
    ((RoundAngleImageView) findViewById(R.id.iv_lottery5))
        .setBackgroundResource(5 == index ? R.drawable.bg_xuanzhong : 0);
    ((RoundAngleImageView) findViewById(R.id.iv_lottery6))
        .setBackgroundResource(6 == index ? R.drawable.bg_xuanzhong : 0);
    ((RoundAngleImageView) findViewById(R.id.iv_lottery7))
        .setBackgroundResource(7 == index ? R.drawable.bg_xuanzhong : 0);
    ((RoundAngleImageView) findViewById(R.id.iv_lottery8))
        .setBackgroundResource(8 == index ? R.drawable.bg_xuanzhong : 0);
    ((RoundAngleImageView) findViewById(R.id.iv_lottery9))
        .setBackgroundResource(9 != index ? 0 : R.drawable.bg_xuanzhong);
  }
  
  // 加载转盘图片：版本相同时读本地缓存，否则下载并写入缓存
  void loadWheelImage(String url, String version) throws IOException
  {
    // The version saved under the drawing key picks the source: if it equals the given version,
    // drawing.png is read; otherwise the image is downloaded from url.
    boolean cached = getSharedPreferences("cn.tallk.preferences.default", MODE_PRIVATE).getString("drawing", "")
        .equals(version);
    System.out.println("《抽奖主页面》是否有缓存" + cached);
    byte[] buff;
    if (cached)
    {
      buff = readCachedFile("drawing.png");
    }
    else
    {
      buff = HttpUtil.getBytes(url);
    }
    // A null buffer leaves both drawingBitmap and the cache as they were.
    if (buff != null)
    {
      // The bitmap is only stored in the field; putting it on wheelImage is left to the caller.
      // decodeByteArray gives null for bytes it cannot decode.
      drawingBitmap = BitmapFactory.decodeByteArray(buff, 0, buff.length);
      if (!cached)
      {
        // MODE_PRIVATE replaces any earlier drawing.png.
        OutputStream outputStream = openFileOutput("drawing.png", MODE_PRIVATE);
        // The file is written before the version is saved, so if writing throws, the old version
        // stays recorded and the next call downloads again.
        outputStream.write(buff);
        outputStream.close();
        SharedPreferences.Editor editor = getSharedPreferences("cn.tallk.preferences.default", MODE_PRIVATE).edit();
        editor.putString("drawing", version);
        editor.commit();
      }
    }
  }
  
  // 显示各格子的奖品份数，-1 表示不显示
  void showPrizeCounts(int[] counts)
  {
    ((TextView) findViewById(R.id.tv_lottery1)).setText(-1 == counts[0] ? "" : counts[0] + "份");
    ((TextView) findViewById(R.id.tv_lottery2)).setText(-1 == counts[1] ? "" : counts[1] + "份");
    ((TextView) findViewById(R.id.tv_lottery3)).setText(-1 == counts[2] ? "" : counts[2] + "份");
    ((TextView) findViewById(R.id.tv_lottery4)).setText(-1 == counts[3] ? "" : counts[3] + "份");
    ((TextView) findViewById(R.id.tv_lottery5)).setText(-1 == counts[4] ? "" : counts[4] + "份");
    ((TextView) findViewById(R.id.tv_lottery6)).setText(-1 == counts[5] ? "" : counts[5] + "份");
    ((TextView) findViewById(R.id.tv_lottery7)).setText(-1 == counts[6] ? "" : counts[6] + "份");
    ((TextView) findViewById(R.id.tv_lottery8)).setText(-1 == counts[7] ? "" : counts[7] + "份");
    ((TextView) findViewById(R.id.tv_lottery9)).setText(-1 == counts[8] ? "" : counts[8] + "份");
  }
  
  // 读取本地缓存文件
  private byte[] readCachedFile(String cache) throws IOException
  {
    byte[] buff = null;
    // openFileInput throws FileNotFoundException, an IOException, when the file is absent, so
    // callers get a missing cache as an exception.
    InputStream inputStream = openFileInput(cache);
    if (inputStream != null)
    {
      // The buffer is sized from available() and filled by a single read.
      buff = new byte[inputStream.available()];
      inputStream.read(buff);
      inputStream.close();
    }
    return buff;
  }
  
  /**
   * Picks text, buttons and listener by kind: kindRetry shows the draw result, kindExchange offers
   * an exchange when no chances are left, kindBusy reports a busy server; any other kind shows
   * nothing.
   */
  void showResultDialog(int kind)
  {
    MessageDialog dialog = null;

    switch (kind)
    {
    case kindRetry:
      String cancel;
      String ok;
      // Only the exact initial message counts as an invalid result; null or any other text gets OK
      // and Share, with the same listener either way.
      if ("无效的结果, 是否重试？".equals(resultMessage))
      {
        cancel = "取消";
        ok = "重试";
      }
      else
      {
        cancel = getString(R.string.comm_ok);
        ok = "分享";
      }
      dialog = showMessageDialog(resultMessage,cancel,new String[]{ok});
      // A listener is attached only when a dialog came back.
      if (dialog != null)
      {
        dialog.setListener(new LotteryShareDialogCallback(this));
      }
      break;
    case kindExchange:
      dialog = showMessageDialog("对不起, 您现在没有抽奖机会,\n马上使用话费兑换即可获得！",
          getString(R.string.comm_cancel),new String[]{"兑换"});
      if (dialog != null)
      {
        dialog.setListener(new LotteryNumDialogCallback(this));
      }
      break;
    case kindBusy:
      String cancelFailure = getString(R.string.comm_know);
      String retryText = "重试";
      dialog = showMessageDialog("系统繁忙(886), 请稍后再试!",cancelFailure,
          new String[]{retryText});
      
      if (dialog != null)
      {
        dialog.setListener(new LotteryRetryDialogCallback(this));
      }
      break;
    default: ;
    }
  }
  
  final void startDraw()
  {
    // if drawing is false, it will be set to true below
    if (!drawing)  
    {
      // zero left chance, prompt for exchanging lottery num
      if (leftCount <= 0)  
      {
        showResultDialog(kindExchange);//提示兑换次数
      }
      else
      {
        // Setting the flag before the task starts makes further taps return at the top of this
        // method, so repeated taps cannot start a second draw.
        drawing = true;
        // The previous result index and message are reset before the new request.
        resultIndex = -1;
        resultMessage = null;
        // The start time goes to LotteryDrawTask along with this activity.
        long began = System.currentTimeMillis();
        logEvent("drawing", "normal");
        
        new LotteryDrawTask(this,began).execute();
      }
    }
  }
  
  private void showHint()
  {
    // Removing any pending hintTask first keeps only one pending; each call restarts the 3-second
    // delay.
    hintHandler.removeCallbacks(hintTask);
    hitList.setText(hitText);
    hintHandler.postDelayed(hintTask, 3000);
  }
  
  // 填充剩余兑换次数 设置兑换次数显示格式
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Reads leftCount from the extras LotteryNumActivity sets on back; neither requestCode nor
    // resultCode is checked.
    Bundle bundle = data.getExtras();
    leftCount = bundle.getInt("leftCount");
    // For example 3 shows 剩余次数：3, while 0 or less puts the plain exchange label back.
    if(leftCount>0)
    {
      exchangeButton.setText("剩余次数："+leftCount);
    }
    else
    {
      exchangeButton.setText("兑换");
    }
  }
  
  @Override
  public void onClick(View v)
  {
    // Every button but start is ignored while a draw is running.
    switch (v.getId()) 
    {
    case R.id.btn_lotteryNum://兑换
      if (!drawing)
      {
        Intent intent = new Intent(this, LotteryNumActivity.class);
        intent.putExtra("leftCount", leftCount);
        this.startActivityForResult(intent, 0);
      }
      break;
    case R.id.btn_share://分享
      if (!drawing)
      {
        //设置分享内容
        SharedPreferences userSettings = getSharedPreferences("cn.tallk.preferences.default", MODE_PRIVATE);
        SharedPreferences.Editor editor = userSettings.edit();
        // The share content path is committed to preferences before ShareActivity is opened.
        editor.putString("share", "mobile/getLuckDrawShareContent");
        editor.commit();
        openActivity(ShareActivity.class);
      }
      break;
    case R.id.btn_lotteryrecord://记录
      if (!drawing)
      {
        openActivity(LotteryRecordAct.class);
      }
      break;
    case R.id.btn_lotteryruei://规则
      if (!drawing)
      {
        Intent intent = new Intent();
        intent.setClass(this, LotteryRuleAct.class);
        startActivity(intent);
      }
      break;
    case R.id.btn_startlottery:
        // Without network only a toast appears; with it, the drawingId check and startDraw decide
        // what happens.
        if(!AppUtils.isNetworkAvailable())
        {
          showToast(getString(R.string.noNet));
        }
        else
        { 

          // Draws are blocked only while drawingId is 0.
          if (drawingId != 0)
          {
            startDraw();
          }
        }
    }
  }
  
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_lottery);
    setTitleText(R.string.earn4);
    
    noPrizeText = (TextView)findViewById(R.id.tv_noGetMsg);
    hitList = (TextView) findViewById(R.id.tv_hitList);//中奖名单
    startButton = (ImageView) findViewById(R.id.btn_startlottery);//开始抽奖
    shareButton = (Button) findViewById(R.id.btn_share);//分享
    exchangeButton = (Button) findViewById(R.id.btn_lotteryNum);//兑换次数
    wheelImage = (ImageView) findViewById(R.id.iv_choujianggongge);//奖格图像
    timeLayout = (LinearLayout) findViewById(R.id.llyt_huodongTime);//活动时间
    startTimeText = (TextView) findViewById(R.id.tv_startTime);//开始时间
    endTimeText = (TextView) findViewById(R.id.tv_endTime);//结束时间
    
    //添加监听器
    this.findViewById(R.id.btn_lotteryrecord).setOnClickListener(this);
    this.findViewById(R.id.btn_lotteryruei).setOnClickListener(this);
    shareButton.setOnClickListener(this);
    startButton.setOnClickListener(this);
    exchangeButton.setOnClickListener(this);

    LinearLayout ll = (LinearLayout)findViewById(R.id.ll_wheel);
    
    // The wheel container becomes a square whose side is the screen width in pixels.
    int length = AppUtils.getScreenWidth(1.0);//获得像素尺寸
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(length,length);
    ll.setLayoutParams(lp);
    //读取抽奖缓存
    try 
    {
      // A missing file throws, and the catch below puts the built-in image in place.
      byte[] buff = readCachedFile("drawing.png");//读取抽奖缓存(读取方式是读取二进制文件)
      System.out.println("bt"+buff.length);
      if (buff != null && buff.length>0) //如果缓存文件存在且不空
      {
        drawingBitmap = BitmapFactory.decodeByteArray(buff, 0, buff.length);//载入图片
        wheelImage.setImageBitmap(drawingBitmap);//奖格图像
      }
      else
      {
        wheelImage.setImageResource(R.drawable.ic_choujiangjiugongge);
      }
    } 
    catch (Exception e)
    {
      e.printStackTrace();
      wheelImage.setImageResource(R.drawable.ic_choujiangjiugongge);
    }
    // The cached or built-in image stays on screen while loadDrawing fetches fresh data.
    if(!AppUtils.isNetworkAvailable())
    {
      showToast(getString(R.string.noNet));
    }
    else
    {
      loadDrawing();
    }
   
  }
  
  @Override
  protected void onDestroy()
  {
    // Pending hint and poll runnables are removed so they cannot run after the activity is gone.
    hintHandler.removeCallbacks(hintTask);
    pollHandler.removeCallbacks(pollTask);
    
    super.onDestroy();
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    switch (keyCode)
    {
    case KeyEvent.KEYCODE_BACK: // back
      // While drawing, back skips the cleanup and finish below, and onKeyUp also holds the key
      // back.
      if (drawing)
      {
        break;
      }
      hintHandler.removeCallbacks(hintTask);
      pollHandler.removeCallbacks(pollTask);
      finish();
      break;
    // Centre, left, right and enter each restart the hint display.
    case KeyEvent.KEYCODE_DPAD_CENTER:
      showHint();
      break;
    case KeyEvent.KEYCODE_DPAD_LEFT:
      showHint();
      break;
    case KeyEvent.KEYCODE_DPAD_RIGHT:
      showHint();
      break;
    case KeyEvent.KEYCODE_ENTER:
      showHint();
      break;
    default:
      break;
    }
    // Every key, handled here or not, still reaches the base class.
    return super.onKeyDown(keyCode, event);
  }
  
  // 抽奖过程中屏蔽菜单键和返回键
  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event)
  {
    if (drawing && (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK))
    {
      // Returning false reports the key as not handled, so the base class never sees it.
      return false;
    }
    return super.onKeyUp(keyCode, event);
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
