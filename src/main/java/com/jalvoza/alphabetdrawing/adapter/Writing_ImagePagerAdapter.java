/*
 * Supplies a pager with one Writing_ImageFragment per entry of ImageData.IMAGE_WRITING, each
 * created when the pager asks for that position.
 */
package com.jalvoza.alphabetdrawing.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jalvoza.alphabetdrawing.fragment.Writing_ImageFragment;

public class Writing_ImagePagerAdapter extends FragmentStatePagerAdapter {

    public Writing_ImagePagerAdapter(Fragment fragment) {
        // Pages live in the fragment's child manager, and only the page on screen reaches the
        // resumed state.
        super(fragment.getChildFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public int getCount() {
        return ImageData.IMAGE_WRITING.length;
    }

    @Override
    public Fragment getItem(int position) {
        return Writing_ImageFragment.newInstance(ImageData.IMAGE_WRITING[position]);
    }
}
