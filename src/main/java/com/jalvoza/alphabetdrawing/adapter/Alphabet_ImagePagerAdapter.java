/*
 * Feeds the letter pager: the page count is the image array's length, and each page is a fragment
 * made from the drawable at that position.
 */
package com.jalvoza.alphabetdrawing.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jalvoza.alphabetdrawing.fragment.Number_ImageFragment;

/**
 * One page per entry of ImageData.IMAGE_ALPHABET. Only the visible page is resumed.
 */
public class Alphabet_ImagePagerAdapter extends FragmentStatePagerAdapter {

    public Alphabet_ImagePagerAdapter(Fragment fragment) {
        super(fragment.getChildFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public int getCount() {
        return ImageData.IMAGE_ALPHABET.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Position runs from 0 to getCount() - 1, so position 0 gets alphabet_01.
        return Number_ImageFragment.newInstance(ImageData.IMAGE_ALPHABET[position]);
    }
}
