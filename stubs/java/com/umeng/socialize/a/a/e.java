// Stand-in for the share SDK: only the members this app calls.
package com.umeng.socialize.a.a;

public class e {
}
