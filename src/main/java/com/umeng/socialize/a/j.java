package com.umeng.socialize.a;

import android.content.Context;

import com.umeng.socialize.a.a.b;
import com.umeng.socialize.a.a.b$b;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socom.Log;

import java.util.Map;

import org.json.JSONObject;

/**
 * Builds a POST to /comment/unbinding/; it adds no fields of its own.
 */
public class j extends b
{
  private static final String h = "/comment/unbinding/";
  private static final int i = 15;

  public j(Context context, SocializeEntity entity) {
    super(context, "", com.umeng.socialize.a.a.e.class, entity, 15, b$b.POST);

    this.d = context;
  }

  protected String a()
  {
    return "/comment/unbinding/" + com.umeng.socialize.common.l.a(this.d) + "/";
  }

  protected Map a(Map params)
  {
    JSONObject jsonObject = new JSONObject();

    // The body starts empty and only what a(jsonObject, params) adds goes into it.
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
