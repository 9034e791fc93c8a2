package com.obraren.content.scene.xiaoman;

import androidx.fragment.app.Fragment;

import com.obraren.content.IPluginViewState;

public interface XiaomanFragment {
    boolean backPressed();

    void destroy();

    Fragment getNativeFragment();

    void setExtraFunction(XiaomanExtra extra);

    void setLoading(IPluginViewState callback);
}
