// Stand-in for Umeng push's JUTrack debug switch.
package com.umeng.message.common.impl;

public class JUTrack {
    public static boolean DEBUG;
}
