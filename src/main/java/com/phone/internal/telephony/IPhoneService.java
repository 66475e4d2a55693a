// Stand-in: the phone system service's binder interface; the device's own service is not rebuilt.
package com.phone.internal.telephony;

import android.os.IInterface;

public interface IPhoneService extends IInterface {
}
