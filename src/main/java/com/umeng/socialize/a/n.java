/*
 * POST request with code 11 for an entity on one platform. The path ends with the common.l.a value
 * for the context and the entity key. The body JSON carries the given user id as "usid",
 * SocializeConstants.UID as "uid" and the platform as "to", and is then turned into the request
 * parameters by the inherited helpers.
 */
package com.umeng.socialize.a;

import android.content.Context;

import com.umeng.socialize.a.a.b;
import com.umeng.socialize.a.a.b$b;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.common.SocializeConstants;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class n extends b
{
  private static final String PATH = "/share/auth/report/";
  private static final int REQUEST_CODE = 11;
  private String userId;
  private SocializeEntity entity;
  private SHARE_MEDIA shareMedia;

  public n(Context context, SocializeEntity entity, SHARE_MEDIA shareMedia, String userId)
  {
    super(context, "", com.umeng.socialize.a.a.e.class, entity, REQUEST_CODE, b$b.POST);

    this.d = context;
    this.entity = entity;
    this.userId = userId;
    this.shareMedia = shareMedia;
  }

  protected String a()
  {
    return PATH + com.umeng.socialize.common.l.a(this.d) + "/" + this.entity.mEntityKey + "/";
  }

  protected Map a(Map params)
  {
    JSONObject jsonObject = new JSONObject();
    try
    {
      jsonObject.put("usid", this.userId);
      // UID is read when the body is built, not when the request is created, so a later change to
      // it is picked up.
      jsonObject.put("uid", SocializeConstants.UID);
      jsonObject.put("to", this.shareMedia.toString());
    }
    catch (JSONException e) {
      // A JSONException is only printed; a null shareMedia is not caught here and throws.
      e.printStackTrace();
    }

    jsonObject = a(jsonObject, params);

    params = a(a_3, jsonObject.toString());
    return params;
  }
}
