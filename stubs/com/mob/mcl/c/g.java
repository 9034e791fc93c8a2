// Stand-in for MobTech MCL's packet class (com.mob.mcl.c.g): length a, code b, request id c; the stand-in decodes no packets.
package com.mob.mcl.c;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class g {
    public int a;
    public int b;
    public long c;

    public static List<g> a(ByteBuffer buffer) {
        return new ArrayList<>();
    }
}
