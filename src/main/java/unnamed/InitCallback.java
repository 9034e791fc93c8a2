/*
 * Callback that receives a non-null Context and RefreshLayout for initialization.
 */
package unnamed;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import android.content.Context;

import androidx.annotation.NonNull;

public interface InitCallback {
    void onInit(@NonNull Context context, @NonNull RefreshLayout result);
}
