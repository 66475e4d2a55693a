package com.umeng.socialize.a;

import android.content.Context;

import com.umeng.socialize.a.a.b$b;
import com.umeng.socialize.bean.LIKESTATUS;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socom.Log;

import java.util.Map;

import org.json.JSONObject;

/**
 * Builds a POST to /like/update/ for one entity with the like status as "st".
 */
public class h extends com.umeng.socialize.a.a.b
{
  private static final String h = "/like/update/";
  private static final int i = 6;
  private SocializeEntity k;
  private LIKESTATUS j;

  public h(Context context, SocializeEntity entity, LIKESTATUS status) {
    super(context, "", com.umeng.socialize.a.a.e.class, entity, 6, b$b.POST);
    this.d = context;
    this.j = status;
    this.k = entity;
  }

  protected String a() {
    return "/like/update/" + com.umeng.socialize.common.l.a(this.d) + "/" + this.k.mEntityKey + "/";
  }

  protected Map a(Map params)
  {
    JSONObject jsonObject = new JSONObject();
    try
    {
      // Parses the status's string form as an int; if that fails, "st" is left out and the request
      // is still sent.
      jsonObject.put("st", Integer.parseInt(this.j.toString()));
    } catch (Exception e) {
      e.printStackTrace();
    }

    jsonObject = a(jsonObject, params);

    if (Log.ENCRYPT_LOG)
    {
      String key = a_3;

      String str = "##### 未加密参数 : " + jsonObject;
    }

    // The outgoing params are rebuilt from the JSON body using a_3.
    params = a(a_3, jsonObject.toString());
    return params;
  }
}
