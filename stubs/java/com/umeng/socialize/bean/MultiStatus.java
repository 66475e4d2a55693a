// Stand-in for the share SDK: only the members this app calls.
package com.umeng.socialize.bean;

public class MultiStatus {
}
