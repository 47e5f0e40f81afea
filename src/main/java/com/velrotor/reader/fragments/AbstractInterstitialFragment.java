/*
 * onCreate reads the spread, then onCreateView asks the subclass to build mAdView and returns it
 * as the fragment's view. Because onCreate runs first, mSpread is already set when initAdView
 * runs.
 */
package com.velrotor.reader.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.velrotor.reader.base.model.Spread;

/**
 * An ad shown as a spread of its own; the spread comes in the argument extra_spread, and the
 * subclass creates the ad view in initAdView.
 */
public abstract class AbstractInterstitialFragment<T extends View> extends Fragment {
    protected T mAdView;
    protected Spread mSpread;

    protected abstract void initAdView(Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws IllegalStateException when the fragment has no arguments.
        mSpread = requireArguments().getParcelable("extra_spread");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initAdView must assign mAdView; if it stays null, the fragment shows no view.
        initAdView(savedInstanceState);
        return mAdView;
    }
}
