/*
 * Fragment base that calls lazyInit once per instance, on its first onResume.
 */
package com.lorvaria.cleaner.base.fragment;

import androidx.fragment.app.Fragment;

public abstract class LazyAndroidXFragment extends Fragment {
    private boolean initialized;

    public abstract void lazyInit();

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set before lazyInit, so even if lazyInit throws it is not retried on the
        // next resume.
        if (!initialized) {
            initialized = true;
            lazyInit();
        }
    }
}
