/*
 * A presenter lifecycle contract covering pause, resume, destroy and activity results.
 */
package unnamed;

import android.content.Intent;

public interface IPresenter {

    void destroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void pause();

    void resume();
}
