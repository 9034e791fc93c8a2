/*
 * Error value handed to BaseItem as an int code, optionally with an info object.
 */
package unnamed;

public class ErrorCode extends BaseItem{
    public static final int CODE_DEFAULT = 1;

    public ErrorCode() {

    }

    public ErrorCode(int value) {
        super(value);
    }

    public ErrorCode(int value, Object info) {
        super(value, info);
    }

}
