/*
 * Launch handler whose canLaunch answers false for every context and target.
 */
package unnamed;

import android.content.Context;

public class FalseCheckProvider extends AbstractLaunchHandler {

    @Override
    public boolean canLaunch(Context context, String target) {
        return false;
    }
}
