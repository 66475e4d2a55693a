package com.umeng.socialize.a;

import android.content.Context;

import com.umeng.socialize.a.a.b;
import com.umeng.socialize.a.a.b$b;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.common.SocializeConstants;
import com.umeng.socom.Log;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a POST to /share/auth_delete/ for the global UID and one platform, given as "via".
 */
public class o extends b
{
  private static final String h = "/share/auth_delete/";
  private static final int i = 15;
  private SHARE_MEDIA j;

  public o(Context context, SocializeEntity entity, SHARE_MEDIA shareMedia) {
    super(context, "", com.umeng.socialize.a.a.e.class, entity, 15, b$b.POST);

    this.d = context;

    this.j = shareMedia;
  }

  protected String a()
  {
    return "/share/auth_delete/" + com.umeng.socialize.common.l.a(this.d) + "/";
  }

  protected Map a(Map params)
  {
    JSONObject jsonObject = new JSONObject();
    try
    {
      jsonObject.put("uid", SocializeConstants.UID);
      // toString of the platform is sent, so a null shareMedia throws before the JSON is built.
      jsonObject.put("via", this.j.toString());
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
