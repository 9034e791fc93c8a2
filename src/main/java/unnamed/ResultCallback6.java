package unnamed;

import androidx.annotation.NonNull;

/**
 * 结果回调
 */
public interface ResultCallback6 {
  /**
   * 结果返回
   * @param result AdRequestResult
   */
  void onResult(@NonNull AdRequestResult result);
}
