/*
 * POST request with code 15 to "/comment/unbinding/" plus the common.l.a value for the context. It
 * adds no fields of its own, so the body holds only what the inherited a(JSONObject, Map) puts
 * into an empty object, converted by a(a_3, String).
 */
package com.umeng.socialize.a;

import android.content.Context;

import com.umeng.socialize.a.a.b;
import com.umeng.socialize.a.a.b$b;
import com.umeng.socialize.bean.SocializeEntity;

import java.util.Map;

import org.json.JSONObject;

public class j extends b
{
  private static final String PATH = "/comment/unbinding/";
  private static final int REQUEST_CODE = 15;

  public j(Context context, SocializeEntity entity) {
    super(context, "", com.umeng.socialize.a.a.e.class, entity, REQUEST_CODE, b$b.POST);

    this.d = context;
  }

  protected String a()
  {
    return PATH + com.umeng.socialize.common.l.a(this.d) + "/";
  }

  protected Map a(Map params)
  {
    JSONObject jsonObject = new JSONObject();

    jsonObject = a(jsonObject, params);

    params = a(a_3, jsonObject.toString());
    return params;
  }
}
