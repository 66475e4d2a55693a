package com.fenverex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

final class SmsReceiver extends BroadcastReceiver {
	final BaseRLActivity activity;

	SmsReceiver(BaseRLActivity activity) {
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		StringBuilder body = new StringBuilder();
		// A long message arrives in parts, which are joined in order before parsing.
		for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
			body.append(message.getMessageBody());
		}
		activity.parseSmsAccount(body.toString());
	}
}
