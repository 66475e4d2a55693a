/*
 * POST request with code 15 to "/share/auth_delete/" plus the common.l.a value for the context.
 * The body names SocializeConstants.UID under "uid" and the platform under "via". The entity goes
 * only to the superclass and does not appear in the path.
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

public class o extends b
{
  private static final String PATH = "/share/auth_delete/";
  private static final int REQUEST_CODE = 15;
  private SHARE_MEDIA shareMedia;

  public o(Context context, SocializeEntity entity, SHARE_MEDIA shareMedia) {
    super(context, "", com.umeng.socialize.a.a.e.class, entity, REQUEST_CODE, b$b.POST);

    this.d = context;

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
      jsonObject.put("uid", SocializeConstants.UID);
      // A null shareMedia throws a NullPointerException, which this catch does not handle.
      jsonObject.put("via", this.shareMedia.toString());
    }
    catch (JSONException e) {
      e.printStackTrace();
    }

    jsonObject = a(jsonObject, params);

    params = a(a_3, jsonObject.toString());
    return params;
  }
}
