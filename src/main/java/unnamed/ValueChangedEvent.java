/*
 * Carries one new float value as an immutable event object.
 */
package unnamed;

public class ValueChangedEvent {
    public final float value;

    public ValueChangedEvent(float value) {
        this.value = value;
    }
}
