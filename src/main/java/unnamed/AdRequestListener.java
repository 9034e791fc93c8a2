/*
 * Declares request lifecycle callbacks: start, finish, a string-list result, plus two PermissionX
 * scope getters.
 */
package unnamed;

import com.permissionx.guolindev.request.ForwardScope;
import com.permissionx.guolindev.request.ExplainScope;
import java.util.List;

public interface AdRequestListener {

    void request();

    void finish();

    void onResult(List<String> result);

    ExplainScope getAdState();

    ForwardScope getViewState();
}
