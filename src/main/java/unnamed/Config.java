/*
 * Groups string constants into a top-level set and nested Keys, Paths and Events groups, plus five
 * integer levels. Each string constant is produced by TextDecoder.decode when its interface is
 * first initialized.
 */
package unnamed;

public interface Config {
    /**
     * Interface fields are implicitly public static final, so each decode call runs once, when
     * Config is first initialized, and every reader shares the result. An exception thrown by
     * decode would fail initialization of Config itself.
     */
    String VALUE_01 = TextDecoder.decode("");
    String VALUE_02 = TextDecoder.decode("");
    String VALUE_03 = TextDecoder.decode("");
    String VALUE_04 = TextDecoder.decode("");
    String VALUE_05 = TextDecoder.decode("");
    String VALUE_06 = TextDecoder.decode("");
    String VALUE_07 = TextDecoder.decode("");
    String VALUE_08 = TextDecoder.decode("");
    String VALUE_09 = TextDecoder.decode("");
    String VALUE_10 = TextDecoder.decode("");
    String VALUE_11 = TextDecoder.decode("");
    String VALUE_12 = TextDecoder.decode("");
    String VALUE_13 = TextDecoder.decode("");
    String VALUE_14 = TextDecoder.decode("");
    String VALUE_15 = TextDecoder.decode("");
    String VALUE_16 = TextDecoder.decode("");
    String VALUE_17 = TextDecoder.decode("");
    String VALUE_18 = TextDecoder.decode("");
    String VALUE_19 = TextDecoder.decode("");
    String VALUE_20 = TextDecoder.decode("");


    /**
     * Member interfaces are implicitly static, so Keys, Paths and Events are initialized
     * separately from Config and from each other, on first use of one of their own fields.
     */
    interface Keys {
        String VALUE_01 = TextDecoder.decode("");
        String VALUE_02 = TextDecoder.decode("");
        String VALUE_03 = TextDecoder.decode("");
        String VALUE_04 = TextDecoder.decode("");
    }

    interface Paths {
        String VALUE_01 = TextDecoder.decode("");
        String VALUE_02 = TextDecoder.decode("");
        String VALUE_03 = TextDecoder.decode("");
        String VALUE_04 = TextDecoder.decode("");
        String VALUE_05 = TextDecoder.decode("");
        String VALUE_06 = TextDecoder.decode("");
        String VALUE_07 = TextDecoder.decode("");
        String VALUE_08 = TextDecoder.decode("");
        String VALUE_09 = TextDecoder.decode("");
        String VALUE_10 = TextDecoder.decode("");
        String VALUE_11 = TextDecoder.decode("");
        String VALUE_12 = TextDecoder.decode("");
        String VALUE_13 = TextDecoder.decode("");
        String VALUE_14 = TextDecoder.decode("");
        String VALUE_15 = TextDecoder.decode("");
        String VALUE_16 = TextDecoder.decode("");
    }

    /**
     * These are compile-time int constants, so they are inlined into calling code, and changing
     * one requires recompiling its users.
     */
    interface Levels {
        int LEVEL_1 = 1;
        int LEVEL_2 = 2;
        int LEVEL_3 = 3;
        int LEVEL_4 = 4;
        int LEVEL_5 = 5;
    }

    interface Events {
        String VALUE_01 = TextDecoder.decode("");
        String VALUE_02 = TextDecoder.decode("");
        String VALUE_03 = TextDecoder.decode("");
        String VALUE_04 = TextDecoder.decode("");
        String VALUE_05 = TextDecoder.decode("");
        String VALUE_06 = TextDecoder.decode("");
        String VALUE_07 = TextDecoder.decode("");
        String VALUE_08 = TextDecoder.decode("");
        String VALUE_09 = TextDecoder.decode("");
        String VALUE_10 = TextDecoder.decode("");
        String VALUE_11 = TextDecoder.decode("");
        String VALUE_12 = TextDecoder.decode("");
        String VALUE_13 = TextDecoder.decode("");
        String VALUE_14 = TextDecoder.decode("");
    }
}
