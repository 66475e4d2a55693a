// Stand-in for a payment service: it charges nothing and answers unpaid unless a test has set it to paid.
package com.bobo.billing;

public final class Billing {
	private static boolean paid;

	/** Pays the price (yuan) of the goods the chosen way; true only when the payment went through. */
	public static boolean pay(String goodsId, int price, String way) {
		return paid;
	}

	/** For a test only: the answer that later payments get. */
	public static void answerPaid(boolean answer) {
		paid = answer;
	}
}
