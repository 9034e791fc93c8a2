package unnamed;

import com.google.common.annotations.GwtCompatible;

/**
 * Stores a {@code String} representation of a number and its radix (base).
 * The only supported radixes are 8, 10, and 16.
 *
 * A prefix of "0x", "0X" or "#" selects base 16, a leading "0" followed by
 * more characters selects base 8, anything else is base 10. The prefix is
 * stripped from the stored digits.
 */

@GwtCompatible
public final class RadixString {
    public final String digits;
    public final int radix;

    private RadixString(String digits, int radix) {
        this.digits = digits;
        this.radix = radix;
    }

    public static RadixString of(String value) {
        if (value.length() == 0) {
            throw new NumberFormatException("empty string");
        }
        char firstChar = value.charAt(0);
        int radix;
        String digits;
        if (value.startsWith("0x") || value.startsWith("0X")) {
            radix = 16;
            digits = value.substring(2);
        } else if (firstChar == '#') {
            radix = 16;
            digits = value.substring(1);
        } else if (firstChar == '0' && value.length() > 1) {
            radix = 8;
            digits = value.substring(1);
        } else {
            radix = 10;
            digits = value;
        }

        return new RadixString(digits, radix);
    }
}
