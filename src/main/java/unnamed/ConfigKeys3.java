package unnamed;

public class ConfigKeys3
{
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

    static
    {
        KEY_00 = RArray.decode("");
        KEY_01 = RArray.decode("");
        KEY_02 = RArray.decode("");
        KEY_03 = RArray.decode("");
        KEY_04 = RArray.decode("");
        KEY_05 = RArray.decode("");
        KEY_06 = RArray.decode("");
        KEY_07 = RArray.decode("");
        KEY_08 = RArray.decode("");
        KEY_09 = RArray.decode("");
        KEY_10 = RArray.decode("");
        KEY_11 = RArray.decode("");
    }
}
