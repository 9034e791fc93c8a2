/*
 * Supplies the lock-screen module with its background and content fragment. register installs one
 * new container in the module service; after that, the service calls the two getters.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import com.obraren.content.ContentLSFragment;
import com.obraren.content.ContentLog;
import com.obraren.sceneadsdk.base.services.IModuleLSService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.services.function.ls.LSContainer;

public final class LockScreenContainer implements LSContainer {

    private LockScreenContainer() {

    }

    public static void register() {
        // If the service lookup or registration throws a NullPointerException, it is logged
        // instead of propagated, and no container is set.
        try {
            ModuleService.getService(IModuleLSService.class).setLSContainer(new LockScreenContainer());
        } catch (NullPointerException e) {
            ContentLog.developE(e);
        }
    }


    @Override
    public Drawable getBackground() {
        // A new white drawable is returned on each call, so callers never share one instance.
        return new ColorDrawable(Color.WHITE);
    }

    @Override
    public Fragment getContent() {
        // Each call creates a new fragment, so two hosts never share one.
        return new ContentLSFragment();
    }

}
