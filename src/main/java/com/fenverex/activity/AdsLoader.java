package com.fenverex.activity;

public class AdsLoader {
	public String getAdUrl(Object tag) {
		return null;
	}
}
