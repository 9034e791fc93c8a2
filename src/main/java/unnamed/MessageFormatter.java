/*
 * Substitutes arguments into "{}" placeholders in a message pattern and returns a FormattedMessage
 * holding the text, the arguments and any throwable. arrayFormat first removes a trailing
 * Throwable from the arguments using extractThrowable and trimLastArg. formatWithThrowable then
 * scans the pattern from left to right, using isEscaped and isDoubleEscaped to handle backslashes.
 * appendValue renders each argument and expands arrays element by element. appendObjectArray
 * tracks the arrays currently being printed, so an array that contains itself prints as "..."
 * instead of recursing forever.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings({"FinalStaticMethod", "FinalMethod"})
public class MessageFormatter {
    private static final String DELIMITER_STR = "{}";
    private static final char ESCAPE_CHAR = '\\';

    // Returns the last element only when it is a Throwable, and null for a null or empty array. A
    // Throwable anywhere else in the array stays an ordinary argument.
    public static final Throwable extractThrowable(Object[] objArray) {
        if (objArray == null || objArray.length == 0) {
            return null;
        }

        final Object lastEntry = objArray[objArray.length - 1];
        if (lastEntry instanceof Throwable) {
            return (Throwable) lastEntry;
        }
        return null;
    }

    // True when the character two places before the delimiter is a backslash. Callers check
    // isEscaped first, so this case means the escape character is itself escaped, as in "\\{}".
    public static final boolean isDoubleEscaped(String messagePattern, int delimiterStartIndex) {
        if (delimiterStartIndex >= 2 && messagePattern.charAt(delimiterStartIndex - 2) == ESCAPE_CHAR) {
            return true;
        } else {
            return false;
        }
    }

    // True when a backslash directly precedes the delimiter; a delimiter at index 0 can never be
    // escaped because nothing precedes it.
    public static final boolean isEscaped(String messagePattern, int delimiterStartIndex) {
        if (delimiterStartIndex == 0) {
            return false;
        }
        if (messagePattern.charAt(delimiterStartIndex - 1) == ESCAPE_CHAR) {
            return true;
        } else {
            return false;
        }
    }

    // Example: pattern "a {} b {}" with args [1, 2, ex], where ex is a Throwable, yields the text
    // "a 1 b 2", the args [1, 2] and the throwable ex.
    public static final FormattedMessage arrayFormat(final String messagePattern, final Object[] argArray) {
        Throwable throwableCandidate = extractThrowable(argArray);
        Object[] args = argArray;
        if (throwableCandidate != null) {
            args = trimLastArg(argArray);
        }
        return formatWithThrowable(messagePattern, args, throwableCandidate);
    }


    public static final FormattedMessage formatWithThrowable(final String messagePattern, final Object[] argArray, Throwable throwable) {
        // A null pattern yields a message with null text. A null argument array returns the
        // pattern unchanged, and the throwable is not passed on.
        if (messagePattern == null) {
            return new FormattedMessage(null, argArray, throwable);
        }
        if (argArray == null) {
            return new FormattedMessage(messagePattern);
        }

        // i is the next unread position in the pattern, j is the index of the next "{}", and L is
        // the index of the argument being placed.
        int i = 0;
        int j;
        StringBuilder sbuf = new StringBuilder(messagePattern.length() + 50);

        int L;
        // The loop runs once per argument. Placeholders left over after the last argument are
        // copied into the tail as literal "{}". Extra arguments are ignored once no placeholder
        // remains.
        for (L = 0; L < argArray.length; L++) {

            j = messagePattern.indexOf(DELIMITER_STR, i);

            if (j == -1) {
                // no more variables
                if (i == 0) { // this is a simple string
                    // With no placeholder at all, the pattern is returned as given.
                    return new FormattedMessage(messagePattern, argArray, throwable);
                } else { // add the tail string which contains no variables and return
                    // the result.
                    sbuf.append(messagePattern, i, messagePattern.length());
                    return new FormattedMessage(sbuf.toString(), argArray, throwable);
                }
            } else {
                if (isEscaped(messagePattern, j)) {
                    if (!isDoubleEscaped(messagePattern, j)) {
                        L--; // the delimiter was escaped, so this argument is not consumed
                        // Example: "x \{} {}" with [5]. The backslash is dropped and "{" is
                        // written, and i moves to the "}". The next pass then fills the second
                        // placeholder, giving "x {} 5".
                        sbuf.append(messagePattern, i, j - 1);
                        sbuf.append('{');
                        i = j + 1;
                    } else {
                        // The escape character preceding the delimiter start is
                        // itself escaped: "abc x:\\{}"
                        // we have to consume one backward slash
                        sbuf.append(messagePattern, i, j - 1);
                        // Copying only up to j - 1 keeps one of the two backslashes before the
                        // argument is substituted. Example: "x \\{}" with [5] gives "x \5".
                        appendValue(sbuf, argArray[L], new HashMap<Object[], Object>());
                        i = j + 2;
                    }
                } else {
                    // normal case
                    sbuf.append(messagePattern, i, j);
                    // Each argument gets its own empty seen map, so cycle tracking never carries
                    // over from one argument to the next.
                    appendValue(sbuf, argArray[L], new HashMap<Object[], Object>());
                    // Skips past both characters of the delimiter.
                    i = j + 2;
                }
            }
        }
        // append the characters following the last {} pair.
        sbuf.append(messagePattern, i, messagePattern.length());
        return new FormattedMessage(sbuf.toString(), argArray, throwable);
    }

    // Null renders as the text "null" and a non-array uses its toString. Arrays print in brackets,
    // with ", " between elements.
    public static void appendValue(final StringBuilder stringBuilder, final Object o,
                            final Map<Object[], Object> seenMap) {
        if (o == null) {
            stringBuilder.append("null");
            return;
        }
        if (!o.getClass().isArray()) {
            appendObject(stringBuilder, o);
        } else {
            // check for primitive array types because they
            // unfortunately cannot be cast to Object[]
            if (o instanceof boolean[]) {
                appendBooleanArray(stringBuilder, (boolean[]) o);
            } else if (o instanceof byte[]) {
                appendByteArray(stringBuilder, (byte[]) o);
            } else if (o instanceof char[]) {
                appendCharArray(stringBuilder, (char[]) o);
            } else if (o instanceof short[]) {
                appendShortArray(stringBuilder, (short[]) o);
            } else if (o instanceof int[]) {
                appendIntArray(stringBuilder, (int[]) o);
            } else if (o instanceof long[]) {
                appendLongArray(stringBuilder, (long[]) o);
            } else if (o instanceof float[]) {
                appendFloatArray(stringBuilder, (float[]) o);
            } else if (o instanceof double[]) {
                appendDoubleArray(stringBuilder, (double[]) o);
            } else {
                appendObjectArray(stringBuilder, (Object[]) o, seenMap);
            }

        }

    }

    public static void appendObject(StringBuilder stringBuilder, Object object) {
        stringBuilder.append(object.toString());
    }

    // Example: {true, false} renders as "[true, false]" and an empty array as "[]". The other
    // primitive array helpers follow the same pattern.
    public static void appendBooleanArray(StringBuilder stringBuilder, boolean[] array) {
        stringBuilder.append('[');

        int len = array.length;
        for (int i = 0; i < len; i++) {
            stringBuilder.append(array[i]);
            if (i != len - 1) {
                stringBuilder.append(", ");
            }
        }

        stringBuilder.append(']');
    }

    public static void appendByteArray(StringBuilder stringBuilder, byte[] array) {
        stringBuilder.append('[');

        int len = array.length;
        for (int i = 0; i < len; i++) {
            // Bytes print as signed decimals, so (byte) 0xFF appears as -1.
            stringBuilder.append(array[i]);
            if (i != len - 1) {
                stringBuilder.append(", ");
            }
        }

        stringBuilder.append(']');
    }


    public static void appendCharArray(StringBuilder stringBuilder, char[] array) {
        stringBuilder.append('[');

        int len = array.length;
        for (int i = 0; i < len; i++) {
            // Each char is appended as a character, not as its numeric code, so {'a', 'b'} gives
            // "[a, b]".
            stringBuilder.append(array[i]);
            if (i != len - 1) {
                stringBuilder.append(", ");
            }
        }

        stringBuilder.append(']');
    }


    public static void appendShortArray(StringBuilder stringBuilder, short[] array) {
        stringBuilder.append('[');

        int len = array.length;
        for (int i = 0; i < len; i++) {
            stringBuilder.append(array[i]);
            if (i != len - 1) {
                stringBuilder.append(", ");
            }
        }

        stringBuilder.append(']');
    }

    public static void appendIntArray(StringBuilder stringBuilder, int[] array) {
        stringBuilder.append('[');

        int len = array.length;
        for (int i = 0; i < len; i++) {
            stringBuilder.append(array[i]);
            if (i != len - 1) {
                stringBuilder.append(", ");
            }
        }

        stringBuilder.append(']');
    }


    public static void appendLongArray(StringBuilder stringBuilder, long[] array) {
        stringBuilder.append('[');

        int len = array.length;
        for (int i = 0; i < len; i++) {
            stringBuilder.append(array[i]);
            if (i != len - 1) {
                stringBuilder.append(", ");
            }
        }

        stringBuilder.append(']');
    }

    public static void appendFloatArray(StringBuilder stringBuilder, float[] array) {
        stringBuilder.append('[');

        int len = array.length;
        for (int i = 0; i < len; i++) {
            stringBuilder.append(array[i]);
            if (i != len - 1) {
                stringBuilder.append(", ");
            }
        }

        stringBuilder.append(']');
    }

    public static void appendDoubleArray(StringBuilder stringBuilder, double[] array) {
        stringBuilder.append('[');

        int len = array.length;
        for (int i = 0; i < len; i++) {
            stringBuilder.append(array[i]);
            if (i != len - 1) {
                stringBuilder.append(", ");
            }
        }

        stringBuilder.append(']');
    }



    // seenMap holds only the arrays on the current nesting path. A HashMap keyed by Object[]
    // compares arrays by identity, so only the very same array object reappearing inside itself is
    // cut off.
    public static void appendObjectArray(StringBuilder stringBuilder, Object[] array, Map<Object[], Object> seenMap) {
        stringBuilder.append('[');


        // Example: with Object[] a = {1, null} and then a[1] = a, the output is "[1, [...]]".
        if (!seenMap.containsKey(array)) {
            seenMap.put(array, null);
            int len = array.length;
            for (int i = 0; i < len; i++) {
                appendValue(stringBuilder, array[i], seenMap);
                if (i != len - 1) {
                    stringBuilder.append(", ");
                }
            }
            // allow repeats in siblings
            seenMap.remove(array);
        } else {
            stringBuilder.append("...");
        }
        stringBuilder.append(']');
    }

    // Copies every element except the last into a new array. A null or empty array throws
    // IllegalStateException; arrayFormat calls this only after extractThrowable has found a last
    // element.
    public static Object[] trimLastArg(final Object[] argArray) {
        if (argArray == null || argArray.length == 0) {
            throw new IllegalStateException("non-sensical empty or null argument array");
        }
        final int trimemdLen = argArray.length - 1;
        Object[] trimmed = new Object[trimemdLen];
        System.arraycopy(argArray, 0, trimmed, 0, trimemdLen);
        return trimmed;
    }
}
