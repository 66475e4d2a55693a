/*
 * POST request with code 21 that sends a UMToken to "/share/token/" plus the common.l.a value of
 * field d. The body holds usid, the platform under "to", the access token, and the open id only
 * when it is not empty. The JSON then goes through the same inherited helpers as the other
 * requests.
 */
package com.umeng.socialize.a;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.socialize.a.a.b;
import com.umeng.socialize.a.a.b$b;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.UMToken;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class k extends b
{
  private static final String PATH = "/share/token/";
  private static final int REQUEST_CODE = 21;
  private UMToken token;

  public k(Context context, SocializeEntity entity, UMToken token)
  {
    super(context, "", com.umeng.socialize.a.a.e.class, entity, REQUEST_CODE, b$b.POST);

    this.token = token;
  }

  protected String a()
  {
    return PATH + com.umeng.socialize.common.l.a(this.d) + "/";
  }

  protected Map a(Map params)
  {
    JSONObject jsonObject = new JSONObject();
    try
    {
      // A null token throws a NullPointerException, which the JSONException catch does not handle.
      jsonObject.put("usid", this.token.mUsid);
      jsonObject.put("to", this.token.mPaltform);
      jsonObject.put("access_token", this.token.getToken());
      // A null or empty open id leaves out the "openid" key instead of sending an empty value.
      if (!TextUtils.isEmpty(this.token.getOpenId()))
        jsonObject.put("openid", this.token.getOpenId());
    }
    catch (JSONException e) {
      e.printStackTrace();
    }

    jsonObject = a(jsonObject, params);

    params = a(a_3, jsonObject.toString());
    return params;
  }
}
