/*
 * Static about screen: a fragment that only inflates its layout.
 */
package com.alvivio.nowshow.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvivio.nowshow.R;
import com.alvivio.nowshow.base.BaseFragment;

/**
 * 关于
 */
public class AboutFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout parameters on the root of fragment_about are not resolved
        // against the container.
        return inflater.inflate(R.layout.fragment_about, null);
    }
}
