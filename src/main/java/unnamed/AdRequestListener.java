package unnamed;

import java.util.List;

public interface AdRequestListener {

    void request();

    void finish();

    void onResult(List<String> result);

    AdState getAdState();

    ViewState getViewState();
}
