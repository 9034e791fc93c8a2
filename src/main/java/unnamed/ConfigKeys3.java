/*
 * Holds twelve string constants that a static initializer fills once, each by passing its own
 * literal to TextDecoder.decode when the class is first loaded.
 */
package unnamed;

public class ConfigKeys3
{
    /**
     * Only KEY_00 is private, so it can be read only inside this class, while the other eleven are
     * public.
     */
    private final static String KEY_00;
    public final static String KEY_01;
    public final static String KEY_02;
    public final static String KEY_03;
    public final static String KEY_04;
    public final static String KEY_05;
    public final static String KEY_06;
    public final static String KEY_07;
    public final static String KEY_08;
    public final static String KEY_09;
    public final static String KEY_10;
    public final static String KEY_11;

    /**
     * The constants are final, so this block must assign each one exactly once, and they hold
     * their values only after it has run.
     */
    static
    {
        KEY_00 = TextDecoder.decode("");
        KEY_01 = TextDecoder.decode("");
        KEY_02 = TextDecoder.decode("");
        KEY_03 = TextDecoder.decode("");
        KEY_04 = TextDecoder.decode("");
        KEY_05 = TextDecoder.decode("");
        KEY_06 = TextDecoder.decode("");
        KEY_07 = TextDecoder.decode("");
        KEY_08 = TextDecoder.decode("");
        KEY_09 = TextDecoder.decode("");
        KEY_10 = TextDecoder.decode("");
        KEY_11 = TextDecoder.decode("");
    }
}
