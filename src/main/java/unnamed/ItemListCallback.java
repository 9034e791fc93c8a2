/*
 * Callback that receives the list of DownloadAppInfo once it is ready.
 */
package unnamed;

import java.util.List;

public interface ItemListCallback {
    void onItemsReady(List<DownloadAppInfo> appInfoList);
}
