/*
 * Fragment base class that inflates the layout given by layoutResID and runs lazyFetchData once,
 * on the first onResume.
 */
package com.lorvaria.base.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class LayoutBaseFragment extends Fragment {
    private boolean dataFetched;

    protected abstract int layoutResID();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(layoutResID(), container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag belongs to this fragment instance, so later resumes skip the fetch; a new
        // instance fetches again.
        if (!dataFetched) {
            dataFetched = true;
            lazyFetchData();
        }
    }

    protected void lazyFetchData() {
    }
}
