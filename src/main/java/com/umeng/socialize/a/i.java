/*
 * POST request with code 13 to "/comment/binding/" plus the common.l.a value for the context, with
 * no entity key in the path. The body JSON names one platform under "sns" and then goes through
 * the inherited a(JSONObject, Map) and a(a_3, String), whose result is returned.
 */
package com.umeng.socialize.a;

import android.content.Context;

import com.umeng.socialize.a.a.b;
import com.umeng.socialize.a.a.b$b;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class i extends b
{
  private static final String PATH = "/comment/binding/";
  private static final int REQUEST_CODE = 13;
  private SocializeEntity entity;
  private SHARE_MEDIA shareMedia;

  public i(Context context, SocializeEntity entity, SHARE_MEDIA shareMedia) {
    super(context, "", com.umeng.socialize.a.a.e.class, entity, REQUEST_CODE, b$b.POST);

    this.d = context;
    this.entity = entity;
    this.shareMedia = shareMedia;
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
      // A JSONException here is only printed, which leaves "sns" out; a null shareMedia throws a
      // NullPointerException, which this catch does not handle.
      jsonObject.put("sns", this.shareMedia.toString());
    } catch (JSONException e) {
      e.printStackTrace();
    }

    jsonObject = a(jsonObject, params);

    params = a(a_3, jsonObject.toString());
    return params;
  }
}
