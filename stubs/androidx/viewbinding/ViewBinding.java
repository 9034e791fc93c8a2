// Stand-in for AndroidX ViewBinding's ViewBinding interface (androidx.databinding:viewbinding is not on Maven Central): a generated binding's root view.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
