package unnamed;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import androidx.annotation.NonNull;

/**
 * 结果回调
 */
public interface RefreshLayoutCallback {
  /**
   * 结果返回
   * @param result RefreshLayout
   */
  void onResult(@NonNull RefreshLayout result);
}
