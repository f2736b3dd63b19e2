package com.jalvoza.alphabetdrawing.adapter;

import com.jalvoza.alphabetdrawing.R;

/**
 * Drawable ids for the grids (SHOW_*) and the pagers (IMAGE_*). Each SHOW_ and IMAGE_ pair is
 * indexed by the same position as its activity's sound array.
 */
public class ImageData {

    /** Grid cards for the 44 letters, in the order of AlphabetActivity.PLAY_ALPHABET. */
    public static final int[] SHOW_ALPHABET = {
            R.drawable.card_alphabet_01, R.drawable.card_alphabet_02, R.drawable.card_alphabet_03,
            R.drawable.card_alphabet_04, R.drawable.card_alphabet_05, R.drawable.card_alphabet_06,
            R.drawable.card_alphabet_07, R.drawable.card_alphabet_08, R.drawable.card_alphabet_09,
            R.drawable.card_alphabet_10, R.drawable.card_alphabet_11, R.drawable.card_alphabet_12,
            R.drawable.card_alphabet_13, R.drawable.card_alphabet_14, R.drawable.card_alphabet_15,
            R.drawable.card_alphabet_16, R.drawable.card_alphabet_17, R.drawable.card_alphabet_18,
            R.drawable.card_alphabet_19, R.drawable.card_alphabet_20, R.drawable.card_alphabet_21,
            R.drawable.card_alphabet_22, R.drawable.card_alphabet_23, R.drawable.card_alphabet_24,
            R.drawable.card_alphabet_25, R.drawable.card_alphabet_26, R.drawable.card_alphabet_27,
            R.drawable.card_alphabet_28, R.drawable.card_alphabet_29, R.drawable.card_alphabet_30,
            R.drawable.card_alphabet_31, R.drawable.card_alphabet_32, R.drawable.card_alphabet_33,
            R.drawable.card_alphabet_34, R.drawable.card_alphabet_35, R.drawable.card_alphabet_36,
            R.drawable.card_alphabet_37, R.drawable.card_alphabet_38, R.drawable.card_alphabet_39,
            R.drawable.card_alphabet_40, R.drawable.card_alphabet_41, R.drawable.card_alphabet_42,
            R.drawable.card_alphabet_43, R.drawable.card_alphabet_44
    };

    /** Pager pages for the 44 letters, in the same order. */
    public static final int[] IMAGE_ALPHABET = {
            R.drawable.alphabet_01, R.drawable.alphabet_02, R.drawable.alphabet_03,
            R.drawable.alphabet_04, R.drawable.alphabet_05, R.drawable.alphabet_06,
            R.drawable.alphabet_07, R.drawable.alphabet_08, R.drawable.alphabet_09,
            R.drawable.alphabet_10, R.drawable.alphabet_11, R.drawable.alphabet_12,
            R.drawable.alphabet_13, R.drawable.alphabet_14, R.drawable.alphabet_15,
            R.drawable.alphabet_16, R.drawable.alphabet_17, R.drawable.alphabet_18,
            R.drawable.alphabet_19, R.drawable.alphabet_20, R.drawable.alphabet_21,
            R.drawable.alphabet_22, R.drawable.alphabet_23, R.drawable.alphabet_24,
            R.drawable.alphabet_25, R.drawable.alphabet_26, R.drawable.alphabet_27,
            R.drawable.alphabet_28, R.drawable.alphabet_29, R.drawable.alphabet_30,
            R.drawable.alphabet_31, R.drawable.alphabet_32, R.drawable.alphabet_33,
            R.drawable.alphabet_34, R.drawable.alphabet_35, R.drawable.alphabet_36,
            R.drawable.alphabet_37, R.drawable.alphabet_38, R.drawable.alphabet_39,
            R.drawable.alphabet_40, R.drawable.alphabet_41, R.drawable.alphabet_42,
            R.drawable.alphabet_43, R.drawable.alphabet_44
    };

    /** Grid cards for the digits 0 to 9, in the order of NumberActivity.PLAY_NUMBER. */
    public static final int[] SHOW_NUMBERS = {
            R.drawable.card_number_0, R.drawable.card_number_1, R.drawable.card_number_2, R.drawable.card_number_3, R.drawable.card_number_4,
            R.drawable.card_number_5, R.drawable.card_number_6, R.drawable.card_number_7, R.drawable.card_number_8, R.drawable.card_number_9
    };

    /** Pager pages for the digits 0 to 9. */
    public static final int[] IMAGE_NUMBERS = {
            R.drawable.number_0, R.drawable.number_1, R.drawable.number_2, R.drawable.number_3, R.drawable.number_4,
            R.drawable.number_5, R.drawable.number_6, R.drawable.number_7, R.drawable.number_8, R.drawable.number_9
    };

    /** Grid cards for the Thai digits, in the order of NumberThaiActivity.PLAY_NUMBER. */
    public static final int[] SHOW_NUMBERTHAI = {
            R.drawable.card_numberthai_0, R.drawable.card_numberthai_1, R.drawable.card_numberthai_2, R.drawable.card_numberthai_3, R.drawable.card_numberthai_4,
            R.drawable.card_numberthai_5, R.drawable.card_numberthai_6, R.drawable.card_numberthai_7, R.drawable.card_numberthai_8, R.drawable.card_numberthai_9
    };

    /** Pager pages for the Thai digits. */
    public static final int[] IMAGE_NUMBERTHAI = {
            R.drawable.numberthai_0, R.drawable.numberthai_1, R.drawable.numberthai_2, R.drawable.numberthai_3, R.drawable.numberthai_4,
            R.drawable.numberthai_5, R.drawable.numberthai_6, R.drawable.numberthai_7, R.drawable.numberthai_8, R.drawable.numberthai_9
    };

    /** Writing sheets shown by WritingActivity's pager. */
    public static final int[] IMAGE_WRITING = {
            R.drawable.writing_1, R.drawable.writing_2, R.drawable.writing_3
    };
}
