package com.phone.internal.telephony;

public interface IPhoneService {
}
