/*
 * POST request with code 9 that adds a share of an entity. The path carries the common.l.a value
 * for the context and the entity key. The body JSON carries the target as "to", the user id as
 * "usid" and the same common.l.a value again as "ak". It also carries the message text, mWeiBoId
 * and location when they are present. Once the inherited helpers have built the parameter map, any
 * media on the message is handed, together with that map, to the inherited a(media, map).
 */
package com.umeng.socialize.a;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.socialize.a.a.b;
import com.umeng.socialize.a.a.b$b;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.UMShareMsg;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class v extends b
{
  private static final String PATH = "/share/add/";
  private static final int REQUEST_CODE = 9;
  private String target;
  private String userId;
  private UMShareMsg shareMsg;
  private SocializeEntity entity;

  public v(Context context, SocializeEntity entity, String target, String userId, UMShareMsg shareMsg)
  {
    super(context, "", com.umeng.socialize.a.a.e.class, entity, REQUEST_CODE, b$b.POST);

    this.d = context;
    this.entity = entity;
    this.target = target;
    this.userId = userId;
    this.shareMsg = shareMsg;
  }

  protected String a() {
    return PATH + com.umeng.socialize.common.l.a(this.d) + "/" + this.entity.mEntityKey + "/";
  }

  protected Map a(Map params)
  {
    JSONObject jsonObject = new JSONObject();
    try
    {
      jsonObject.put("to", this.target);
      // Text and "wid" are added only when not empty and location only when not null, so missing
      // parts are left out rather than sent as empty values.
      if (!TextUtils.isEmpty(this.shareMsg.mText)) {
        jsonObject.put(com.umeng.socialize.a.b.b.s, this.shareMsg.mText);
      }
      jsonObject.put("usid", this.userId);
      jsonObject.put("ak", com.umeng.socialize.common.l.a(this.d));

      if (!TextUtils.isEmpty(this.shareMsg.mWeiBoId)) {
        jsonObject.put("wid", this.shareMsg.mWeiBoId);
      }
      if (this.shareMsg.mLocation != null) {
        jsonObject.put(com.umeng.socialize.a.b.b.t, this.shareMsg.mLocation.toString());
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }

    jsonObject = a(jsonObject, params);

    Map result = a(a_3, jsonObject.toString());

    // With no media, the map built from the JSON alone is returned.
    if (this.shareMsg.getMedia() != null) {
      a(this.shareMsg.getMedia(), result);
    }

    return result;
  }
}
