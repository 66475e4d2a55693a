package com.umeng.socialize.a;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.socialize.a.a.b;
import com.umeng.socialize.a.a.b$b;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.UMToken;
import com.umeng.socom.Log;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a POST to /share/token/ carrying the platform token.
 */
public class k extends b
{
  private static final String h = "/share/token/";
  private static final int i = 21;
  private UMToken j;

  public k(Context context, SocializeEntity entity, UMToken token)
  {
    super(context, "", com.umeng.socialize.a.a.e.class, entity, 21, b$b.POST);

    this.j = token;
  }

  protected String a()
  {
    return "/share/token/" + com.umeng.socialize.common.l.a(this.d) + "/";
  }

  protected Map a(Map params)
  {
    JSONObject jsonObject = new JSONObject();
    try
    {
      jsonObject.put("usid", this.j.mUsid);
      jsonObject.put("to", this.j.mPaltform);
      jsonObject.put("access_token", this.j.getToken());
      // openid is sent only when present.
      if (!TextUtils.isEmpty(this.j.getOpenId()))
        jsonObject.put("openid", this.j.getOpenId());
    }
    catch (JSONException e) {
      e.printStackTrace();
    }

    jsonObject = a(jsonObject, params);

    if (Log.ENCRYPT_LOG)
    {
      String key = a_3;

      String str = "##### 未加密参数 : " + jsonObject;
    }

    params = a(a_3, jsonObject.toString());
    return params;
  }
}
