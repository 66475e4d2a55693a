/*
 * Shows the draw rules as an image and a text. onCreate first shows whatever rule.png and rule.txt
 * hold in app storage, then starts LotteryRuleTask. loadRuleImage and loadRuleText replace those
 * files when the given version differs from the one saved under their own preference keys. Image,
 * text and the wheel image each have their own key, so each is versioned on its own.
 */
package com.fenverex.activity;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.Display;
import android.widget.ImageView;
import android.widget.TextView;

import com.bobo.net.HttpUtil;
import com.fenverex.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// 抽奖规则界面
public class LotteryRuleAct extends BaseActivity
{
  
  ImageView ruleImageView;
  TextView ruleTextView;
  Bitmap ruleImage = null;
  String ruleText = null;
  boolean visible;
  
  // 抽奖规则初始化
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_lotteryrule);
    setTitleText(R.string.lotterrule);
    
    ruleImageView = (ImageView) findViewById(R.id.iv_ads_default);
    ruleTextView = (TextView) findViewById(R.id.tvRuleContent);
    // Image and text are read in separate try blocks, so a missing rule.png does not stop the text
    // from showing.
    try 
    {
      byte[] buff = readCachedFile("rule.png");//读取图片(字节流)
      if (buff != null && buff.length >0) {
        ruleImage = BitmapFactory.decodeByteArray(buff, 0, buff.length); //解码图片
        // Only the scaled copy is shown; ruleImage keeps the unscaled bitmap.
        Bitmap newBitmap = scaleToScreen(ruleImage);
        ruleImageView.setImageBitmap(newBitmap);
      }
    } catch (Exception e) 
    {
      e.printStackTrace();
    }
    try 
    {
      byte[] buffer = readCachedFile("rule.txt");//读取规则(字节流)
      if (buffer != null && buffer.length >0) 
      {
        // new String and getBytes both use the platform default charset, so text cached by
        // loadRuleText decodes the same way here.
        ruleText = new String(buffer);
        // Literal <br /> tags are dropped, not turned into line breaks.
        String text = ruleText.replaceAll("<br />", "");
        ruleTextView.setText(text);//显示规则
      }
    } 
    catch (Exception e) 
    {
      e.printStackTrace();
    }
    
    showProgress("", "正在连接服务器",true);
    logEvent("drawing", "rule");
    
    new LotteryRuleTask(this).execute();
  }
  
  // 加载规则图片：版本相同时读本地缓存，否则下载并写入缓存
  void loadRuleImage(String url, String version) throws IOException
  {
    boolean cached = getSharedPreferences("cn.tallk.preferences.default", MODE_PRIVATE).getString("drawingrule", "")
        .equals(version);
    System.out.println("《抽奖规则页面》是否有图片缓存local----->" + cached);
    byte[] buff;
    if (cached)
    {
      buff = readCachedFile("rule.png");
    }
    else
    {
      buff = HttpUtil.getBytes(url);
    }
    if (buff != null)
    {
      // The decoded bitmap is only stored in the field; showing it is left to the caller.
      ruleImage = BitmapFactory.decodeByteArray(buff, 0, buff.length);
      if (!cached)
      {
        // Writing before saving the version means a failed write leaves the old version recorded,
        // so the next call fetches again.
        OutputStream outputStream = openFileOutput("rule.png", MODE_PRIVATE);
        outputStream.write(buff);
        outputStream.close();
        SharedPreferences.Editor editor = getSharedPreferences("cn.tallk.preferences.default", MODE_PRIVATE).edit();
        editor.putString("drawingrule", version);
        editor.commit();
      }
    }
  }
  
  // 加载规则文字：版本相同时读本地缓存，否则使用传入文字并写入缓存
  void loadRuleText(String text, String version) throws IOException
  {
    boolean cached = getSharedPreferences("cn.tallk.preferences.default", MODE_PRIVATE).getString("ruleText", "")
        .equals(version);
    System.out.println("《抽奖规则页面》是否有文字缓存local2----->" + cached);
    byte[] buff;
    if (cached)
    {
      buff = readCachedFile("rule.txt");
    }
    else
    {
      // When the version differs, the passed text becomes the new content and is cached below.
      buff = text.getBytes();
    }
    if (buff != null)
    {
      ruleText = new String(buff);
      if (!cached)
      {
        OutputStream outputStream = openFileOutput("rule.txt", MODE_PRIVATE);
        outputStream.write(buff);
        outputStream.close();
        SharedPreferences.Editor editor = getSharedPreferences("cn.tallk.preferences.default", MODE_PRIVATE).edit();
        editor.putString("ruleText", version);
        editor.commit();
      }
    }
  }
  
  // 读取缓存文件
  final byte[] readCachedFile(String fileName) throws IOException
  {
    byte[] buff = null;
    InputStream inputStream = openFileInput(fileName);//从应用私有目录打开文件
    if (inputStream != null) 
    {
      // Sized by available() and filled by a single read; a missing file throws
      // FileNotFoundException before this point.
      buff = new byte[inputStream.available()];
      inputStream.read(buff);
      inputStream.close();
    }
    return buff;
  }
  
  //规则图片缩放
  public final Bitmap scaleToScreen(Bitmap bitmap)
  {
    Display display = getWindowManager().getDefaultDisplay();
    int screenWidth = display.getWidth();//屏幕宽度
    int w = bitmap.getWidth();//图片原宽度
    int h = bitmap.getHeight();//图片原长度
    // Height grows in step with the width: a 360x540 image on a 720-pixel screen gets newHeight
    // 1080 and a scale of 2.0 on both axes.
    int newHeight = (screenWidth * h) / w;
    
    Matrix matrix = new Matrix();
    float scaleX = (float) screenWidth / w;
    float scaleY = (float) newHeight / h;
    matrix.postScale(scaleX, scaleY);//获得转移矩阵
    // Passing true for the filter flag smooths the scaled pixels.
    return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);//得到新的图片
  }
  
  @Override
  protected void onStart()
  {
    super.onStart();
    // True between onStart and onStop.
    visible = true;
  }
  
  @Override
  protected void onStop()
  {
    super.onStop();
    visible = false;
  }
}
