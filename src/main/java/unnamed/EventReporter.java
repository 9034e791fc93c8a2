/*
 * Reports an event by source, platform, code, message and extra text.
 */
package unnamed;

public interface EventReporter {
    int KIND_NONE = 0;
    int KIND_ONE = 1;
    int KIND_TWO = 2;
    int KIND_THREE = 3;


    void report(String source, int platform, int code, String msg, String extra);
}
