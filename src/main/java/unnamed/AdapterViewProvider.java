/*
 * Abstract base whose subclasses supply a non-null AdapterView through one method.
 */
package unnamed;

import android.widget.AdapterView;

import androidx.annotation.NonNull;

/**
 * 用于提供 AdapterView 的抽象类
 */
public abstract class AdapterViewProvider {

    @NonNull
    public abstract AdapterView<?> getAdapterView();

}
