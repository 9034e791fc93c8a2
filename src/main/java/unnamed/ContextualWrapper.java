/*
 * A ParamGroup wrapper around a delegate whose tag is null and whose initialize does nothing.
 */
package unnamed;

import android.content.Context;

public final class ContextualWrapper extends ParamGroup {
    public ContextualWrapper(ParamGroup delegate) {
        super(delegate);
    }

    @Override public String getTag() { return null; }

    @Override public void initialize(Context context) {
    }
}
