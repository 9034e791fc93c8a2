/*
 * AutoValue-annotated event pairing a ViewGroup with a child view; the factory builds a
 * ViewGroupChildEvent2 from both.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ViewChildEvent extends AdContainerHolder {

    @CheckResult
    @NonNull
    public static ViewChildEvent create(@NonNull ViewGroup view, @NonNull View child) {
        return new ViewGroupChildEvent2(view, child);
    }
}
