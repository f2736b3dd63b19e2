package com.jalvoza.alphabetdrawing.fragment;

import android.os.Bundle;

import androidx.annotation.DrawableRes;

/**
 * One writing sheet of the pager: the same page as Number_ImageFragment.
 */
public class Writing_ImageFragment extends Number_ImageFragment {

    public static Writing_ImageFragment newInstance(@DrawableRes int drawableRes) {
        Writing_ImageFragment fragment = new Writing_ImageFragment();
        Bundle argument = new Bundle();
        argument.putInt(KEY_IMAGE_RES, drawableRes);
        fragment.setArguments(argument);
        return fragment;
    }
}
