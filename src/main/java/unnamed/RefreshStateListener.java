/*
 * Callback for state transitions of a refresh layout. It receives the layout with its old and new
 * RefreshState, and its use is limited by annotation to library code and subclasses.
 */
package unnamed;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshStateListener {
    /**
     * 状态改变时触发
     *
     * @param result 刷新数据
     * @param oldState 旧的状态
     * @param newState 新的状态
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onStateChanged(@NonNull RefreshLayout result, @NonNull RefreshState oldState, @NonNull RefreshState newState);
}
