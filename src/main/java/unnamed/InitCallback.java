package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface InitCallback {
    void onInit(@NonNull Context context, @NonNull AdRequestResult result);
}
