package com.umeng.socialize.a;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.socialize.a.a.b;
import com.umeng.socialize.a.a.b$b;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socom.Log;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a POST to /share/add/ for one entity with target, user id, app key and optional text,
 * weibo id and location.
 */
public class v extends b
{
  private static final String h = "/share/add/";
  private static final int i = 9;
  private String k;
  private String l_2;
  private UMShareMsg m;
  private SocializeEntity j;

  public v(Context context, SocializeEntity entity, String target, String userId, UMShareMsg shareMsg)
  {
    super(context, "", com.umeng.socialize.a.a.e.class, entity, 9, b$b.POST);

    this.d = context;
    this.j = entity;
    this.k = target;
    this.l_2 = userId;
    this.m = shareMsg;
  }

  protected String a() {
    return "/share/add/" + com.umeng.socialize.common.l.a(this.d) + "/" + this.j.mEntityKey + "/";
  }

  protected Map a(Map params)
  {
    JSONObject jsonObject = new JSONObject();
    try
    {
      jsonObject.put("to", this.k);
      // Text, wid and location are each sent only when present.
      if (!TextUtils.isEmpty(this.m.mText)) {
        jsonObject.put(com.umeng.socialize.a.b.b.s, this.m.mText);
      }
      jsonObject.put("usid", this.l_2);
      jsonObject.put("ak", com.umeng.socialize.common.l.a(this.d));

      if (!TextUtils.isEmpty(this.m.mWeiBoId)) {
        jsonObject.put("wid", this.m.mWeiBoId);
      }
      if (this.m.mLocation != null) {
        jsonObject.put(com.umeng.socialize.a.b.b.t, this.m.mLocation.toString());
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }

    jsonObject = a(jsonObject, params);

    if (Log.ENCRYPT_LOG)
    {
      String key = a_3;

      String str = "##### 未加密参数 : " + jsonObject;
    }

    Map result = a(a_3, jsonObject.toString());

    // Media is attached after the JSON is encoded, so it never goes into the JSON body.
    if (this.m.getMedia() != null) {
      a(this.m.getMedia(), result);
    }

    return result;
  }
}
