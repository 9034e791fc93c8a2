/*
 * Declares one shared string key, with the value "checkMain".
 */
package unnamed;

public interface MainCheckConstants {
    String CHECK_MAIN_KEY = "checkMain";
}
