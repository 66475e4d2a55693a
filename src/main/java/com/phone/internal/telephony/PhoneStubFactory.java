// Stand-in: turns the phone system service's binder into IPhoneService; the device's own is not rebuilt.
package com.phone.internal.telephony;

import android.os.IBinder;
import android.os.IInterface;

public class PhoneStubFactory {
	public static IPhoneService asInterface(IBinder binder) {
		IInterface local = binder == null ? null : binder.queryLocalInterface("com.android.internal.telephony.ITelephony");
		return local instanceof IPhoneService ? (IPhoneService) local : null;
	}
}
