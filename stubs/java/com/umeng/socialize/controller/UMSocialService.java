// Stand-in for the share SDK: only the members this app calls.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

public interface UMSocialService {
	void setShareContent(String content);

	void postShareMulti(Context context, SocializeListeners.MulStatusListener listener, SHARE_MEDIA... medias);
}
