/*
 * Item carrying a String payload and an int type code that are passed to BaseItem; TYPE_STRING is
 * 1.
 */
package unnamed;

public class StringMessage extends BaseItem<String> {
    public static final int TYPE_STRING = 0x1;

    public StringMessage(int type, String s) {
        super(type, s);
    }
}
