/*
 * Request that sends an entity's new like status as a POST with request code 6. The path is the
 * PATH constant, then the common.l.a value for the context, then the entity key. The body is a
 * JSON object holding the status under "st", which is passed through the inherited a(JSONObject,
 * Map) and then a(a_3, String) to give the returned map.
 */
package com.umeng.socialize.a;

import android.content.Context;

import com.umeng.socialize.a.a.b$b;
import com.umeng.socialize.bean.LIKESTATUS;
import com.umeng.socialize.bean.SocializeEntity;

import java.util.Map;

import org.json.JSONObject;

public class h extends com.umeng.socialize.a.a.b
{
  private static final String PATH = "/like/update/";
  private static final int REQUEST_CODE = 6;
  private SocializeEntity entity;
  private LIKESTATUS status;

  public h(Context context, SocializeEntity entity, LIKESTATUS status) {
    super(context, "", com.umeng.socialize.a.a.e.class, entity, REQUEST_CODE, b$b.POST);
    this.d = context;
    this.status = status;
    this.entity = entity;
  }

  protected String a() {
    return PATH + com.umeng.socialize.common.l.a(this.d) + "/" + this.entity.mEntityKey + "/";
  }

  protected Map a(Map params)
  {
    JSONObject jsonObject = new JSONObject();
    try
    {
      // The status's string form must parse as an integer; if it does not, the stack trace is
      // printed and the body is sent without "st".
      jsonObject.put("st", Integer.parseInt(this.status.toString()));
    } catch (Exception e) {
      e.printStackTrace();
    }

    jsonObject = a(jsonObject, params);

    params = a(a_3, jsonObject.toString());
    return params;
  }
}
