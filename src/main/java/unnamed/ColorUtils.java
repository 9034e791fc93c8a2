/*
 * Blends two packed ARGB colours linearly, one channel at a time.
 */
package unnamed;

public class ColorUtils
{
    public static int interpolateColor(float t, int start, int end) {
        int co = start >> 24 & 255;
        int cr = start >> 16 & 255;
        int cg = start >> 8 & 255;
        int cb = start >> 0 & 255;
        int no = end >> 24 & 255;
        int nr = end >> 16 & 255;
        int ng = end >> 8 & 255;
        int nb = end >> 0 & 255;
        // Each channel moves the fraction t from start toward end and is truncated toward zero.
        // For example, alpha from 0 to 255 at t=0.5 gives 0+(int)127.5=127. t is not clamped to
        // the range 0..1.
        int ro = co + (int)((no - co) * t);
        int rr = cr + (int)((nr - cr) * t);
        int rg = cg + (int)((ng - cg) * t);
        int rb = cb + (int)((nb - cb) * t);
        return ro << 24 | rr << 16 | rg << 8 | rb;
    }
}
