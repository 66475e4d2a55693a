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
 * Builds a POST reporting an auth for one entity: user id as usid, the global UID, and the
 * platform.
 */
public class n extends b
{
  private static final String h = "/share/auth/report/";
  private static final int i = 11;
  private String k;
  private SocializeEntity j;
  private SHARE_MEDIA l_2;

  public n(Context context, SocializeEntity entity, SHARE_MEDIA shareMedia, String userId)
  {
    super(context, "", com.umeng.socialize.a.a.e.class, entity, 11, b$b.POST);

    this.d = context;
    this.j = entity;
    this.k = userId;
    this.l_2 = shareMedia;
  }

  protected String a()
  {
    // The entity key is part of the path, so the entity must carry one.
    return "/share/auth/report/" + com.umeng.socialize.common.l.a(this.d) + "/" + this.j.mEntityKey + "/";
  }

  protected Map a(Map params)
  {
    JSONObject jsonObject = new JSONObject();
    try
    {
      jsonObject.put("usid", this.k);
      jsonObject.put("uid", SocializeConstants.UID);
      jsonObject.put("to", this.l_2.toString());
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
