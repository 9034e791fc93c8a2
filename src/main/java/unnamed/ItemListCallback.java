package unnamed;

import java.util.List;

public interface ItemListCallback {
    void onItemsReady(List<AppInfo4> appInfoList);
}
