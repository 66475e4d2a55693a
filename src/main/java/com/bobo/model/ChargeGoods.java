/*
 * Plain serializable data holder with public fields and no behaviour; the price is an integer.
 */
package com.bobo.model;

import java.io.Serializable;

public class ChargeGoods implements Serializable {
	public String title;
	public String gift;
	public int price;
	public String detail;
	public int type;
	public String tag;
	public String goodsId;
}
