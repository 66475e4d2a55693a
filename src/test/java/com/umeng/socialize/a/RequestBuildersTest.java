/*
 * Builds seven share request classes with one entity, token and message, and compares each
 * request() output. In b, that output is the path, a space, and the form fields, with the JSON
 * body left unencrypted. The com.fenverex in each path is the test app's package name, which l.a
 * returns as the app key.
 */
package com.umeng.socialize.a;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.umeng.socialize.bean.LIKESTATUS;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.bean.UMToken;
import com.umeng.socialize.common.SocializeConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestBuildersTest {
	@Test
	public void eachBuilderGivesItsPathAndBody() {
		Context c = RuntimeEnvironment.getApplication();
		SocializeEntity entity = new SocializeEntity();
		entity.mEntityKey = "key";
		// UID is a static field, so this value stays set for any test run later in the same JVM.
		SocializeConstants.UID = "u1";
		UMToken token = new UMToken();
		token.mUsid = "s1";
		token.mPaltform = "sina";
		token.token = "t1";
		UMShareMsg msg = new UMShareMsg();
		msg.mText = "hi";
		msg.mLocation = "22,114";
		// LIKE gives st 1 because LIKESTATUS prints its ordinal.
		assertEquals("/like/update/com.fenverex/key/ {body={\"st\":1}}", new h(c, entity, LIKESTATUS.LIKE).request());
		assertEquals("/comment/binding/com.fenverex/ {body={\"sns\":\"SINA\"}}", new i(c, entity, SHARE_MEDIA.SINA).request());
		assertEquals("/comment/unbinding/com.fenverex/ {body={}}", new j(c, entity).request());
		assertEquals("/share/token/com.fenverex/ {body={\"usid\":\"s1\",\"to\":\"sina\",\"access_token\":\"t1\"}}",
				new k(c, entity, token).request());
		assertEquals("/share/auth/report/com.fenverex/key/ {body={\"usid\":\"s2\",\"uid\":\"u1\",\"to\":\"QZONE\"}}",
				new n(c, entity, SHARE_MEDIA.QZONE, "s2").request());
		assertEquals("/share/auth_delete/com.fenverex/ {body={\"uid\":\"u1\",\"via\":\"TENCENT\"}}",
				new o(c, entity, SHARE_MEDIA.TENCENT).request());
		assertEquals("/share/add/com.fenverex/key/ {body={\"to\":\"SINA\",\"text\":\"hi\",\"usid\":\"s3\",\"ak\":\"com.fenverex\",\"location\":\"22,114\"}}",
				new v(c, entity, "SINA", "s3", msg).request());
	}
}
