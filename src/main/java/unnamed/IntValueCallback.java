/*
 * Callback interface with one method that is handed an int value.
 */
package unnamed;

public interface IntValueCallback {
    void onValueSet(int value);
}
