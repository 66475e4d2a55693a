package com.phone.internal.telephony;

import android.os.IBinder;

public class PhoneStubFactory {
	public static IPhoneService asInterface(IBinder binder) {
		return null;
	}
}
