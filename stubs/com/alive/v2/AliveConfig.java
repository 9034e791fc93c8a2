// Stand-in for the keep-alive SDK's AliveConfig (com.alive.v2): the stand-in has no keep-alive activity to name.
package com.alive.v2;

public class AliveConfig {
    public static String a1;
}
