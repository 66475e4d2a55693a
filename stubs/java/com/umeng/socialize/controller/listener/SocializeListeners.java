// Stand-in for the share SDK: only the members this app calls.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.MultiStatus;

public class SocializeListeners {
	public static interface MulStatusListener {
		void onComplete(MultiStatus status);
	}
}
