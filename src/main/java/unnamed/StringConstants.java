/*
 * Groups of string constants, nested by interface. Each value is produced by TextDecoder.decode,
 * so none of them is a compile-time constant. Interface fields are implicitly public static final,
 * and reading one triggers initialization of its own interface, which decodes every field of that
 * interface once.
 */
package unnamed;

/**
 * 字符串常量
 */
public interface StringConstants {
    interface Extra {
        String FIRST = TextDecoder.decode("");
        String SECOND = TextDecoder.decode("");
    }

    interface Main {
        String FIRST = TextDecoder.decode("");
        String SECOND = TextDecoder.decode("");
        String THIRD = TextDecoder.decode("");
        String FOURTH = TextDecoder.decode("");
        String FIFTH = TextDecoder.decode("");
        String SIXTH = TextDecoder.decode("");
        String SEVENTH = TextDecoder.decode("");
        String EIGHTH = TextDecoder.decode("");
    }

    interface Nested {

        interface Quad {
            String FIRST = TextDecoder.decode("");
            String SECOND = TextDecoder.decode("");
            String THIRD = TextDecoder.decode("");
            String FOURTH = TextDecoder.decode("");
        }

        interface Pair {
            String FIRST = TextDecoder.decode("");
            String SECOND = TextDecoder.decode("");
        }
    }

    interface Single {
        String FIRST = TextDecoder.decode("");
    }
}
