/*
 * Abstract StateOwner base that creates one StateObject per instance and returns that same object
 * from getState.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public abstract class StateHolder implements StateOwner {

    @NotNull
    public final StateObject state = new StateObject();

    @NotNull
    public final StateObject getState() {
        return state;
    }
}
