/*
 * Feeds the Thai number pager: the page count is the image array's length, and each page is a
 * fragment made from the drawable at that position.
 */
package com.jalvoza.alphabetdrawing.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jalvoza.alphabetdrawing.fragment.Number_ImageFragment;

/**
 * One page per entry of ImageData.IMAGE_NUMBERTHAI. Only the visible page is resumed.
 */
public class NumberThai_ImagePagerAdapter extends FragmentStatePagerAdapter {

    public NumberThai_ImagePagerAdapter(Fragment fragment) {
        // Pages live in the host fragment's child manager, so they belong to that fragment.
        super(fragment.getChildFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public int getCount() {
        return ImageData.IMAGE_NUMBERTHAI.length;
    }

    @Override
    public Fragment getItem(int position) {
        return Number_ImageFragment.newInstance(ImageData.IMAGE_NUMBERTHAI[position]);
    }
}
