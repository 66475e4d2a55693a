// Stand-in for the share SDK: only the members this app calls.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.a.v;
import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.common.SocializeConstants;
import com.umeng.socialize.controller.listener.SocializeListeners;

/** Posting builds each platform's share request and reports it as done; nothing is sent. */
final class ShareService implements UMSocialService {
	private final SocializeEntity entity = new SocializeEntity();
	private final UMShareMsg message = new UMShareMsg();

	ShareService(String descriptor) {
		entity.mEntityKey = descriptor;
	}

	public void setShareContent(String content) {
		message.mText = content;
	}

	public void postShareMulti(Context context, SocializeListeners.MulStatusListener listener, SHARE_MEDIA... medias) {
		MultiStatus status = new MultiStatus();
		for (SHARE_MEDIA media : medias) {
			status.requests.put(media, new v(context, entity, media.toString(), SocializeConstants.UID, message).request());
		}
		listener.onComplete(status);
	}
}
