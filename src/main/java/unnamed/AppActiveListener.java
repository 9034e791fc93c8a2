package unnamed;

import android.content.Context;

/**
 * app激活监听
 */
public interface AppActiveListener {

    /**
     * app激活时的回调
     */
    void onAppActive(Context context);
}
