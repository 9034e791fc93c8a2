package unnamed;

import java.util.List;

public interface ResultCallback5 {
    void onResult(List<ResultItem> items);
}
