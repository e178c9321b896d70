/*
 * Forwards BFYBaseFragment's layout and setup hooks to getLayoutId and initView, so a subclass
 * supplies only its layout resource and its view setup.
 */
package com.g6p.i5x0.pml5s.fragment;

import android.os.Bundle;

import androidx.annotation.LayoutRes;

import com.bafenyi.zh.bafenyilib.base.BFYBaseFragment;

public abstract class ContentFragment extends BFYBaseFragment {
    @Override
    public void initBaseView(Bundle savedInstanceState) {
        initView(savedInstanceState);
    }

    @Override
    public int getBaseLayoutId() {
        return getLayoutId();
    }

    /**
     * 获取布局resourceId
     *
     * @return 布局resource Id
     */
    @LayoutRes
    public abstract int getLayoutId();

    /**
     * 初始化布局
     */
    public abstract void initView(Bundle savedInstanceState);
}
