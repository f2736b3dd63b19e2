/*
 * Hosts the drawing canvas with six color buttons, an eraser and a brush-size button, and keeps
 * the chosen color index and brush size in the "config" preferences. onViewCreated restores both:
 * the stored index picks a child of the paint_colors layout, whose tag is sent to the DrawingView
 * as its color. The stored size, 1 to 3, selects one of three integer resources as the brush
 * width. onActivityCreated then wires the buttons, and a color click saves both values again.
 * BrushDialogFragment reports a new size through the static BRUSH_SIZE and onActivityResult, and
 * one static MediaPlayer plays the click sounds.
 */
package com.jalvoza.alphabetdrawing.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalvoza.alphabetdrawing.DrawingView;
import com.jalvoza.alphabetdrawing.R;

public class DrawingFragment extends Fragment {

    /**
     * The preference file name and the size key are shared with BrushDialogFragment, so both
     * classes must keep the same strings.
     */
    private static final String PREF_NAME = "config"; //Name for SharePreferences
    private static final int FRAGMENT_CODE = 1;
    private static final String COLOR_NAME = "Colors";//Key for SharePreferences
    private static final String COLOR_SIZE = "size";//Key for SharePreferences
    /**
     * Tags of the six paint buttons, in button order. A tag that matches none of them gets no
     * pressed background and no index.
     */
    private static final String COLOR_NUM0 = "#FF660000";
    private static final String COLOR_NUM1 = "#FF990099";
    private static final String COLOR_NUM2 = "#FFFF0000";
    private static final String COLOR_NUM3 = "#FF009900";
    private static final String COLOR_NUM4 = "#FFFFCC00";
    private static final String COLOR_NUM5 = "#FF0000FF";
    /**
     * Static, so one player is shared by every instance, and each new sound releases the previous
     * player first.
     */
    private static MediaPlayer mdPlayer;
    public SharedPreferences sharedPreferences;
    /**
     * Index 0 to 5 of the selected color. It is saved under COLOR_NAME and read back as a child
     * position in paint_colors.
     */
    public static int COLOR_NUM;
    /**
     * 1 is small, 2 medium and 3 large; any other value leaves the brush width unchanged. Written
     * by BrushDialogFragment and by the preference reads here.
     */
    public static int BRUSH_SIZE = 2;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_drawing, container, false);
    }

    private DrawingView mDrawView;
    private ImageButton mDrawBtn, mEraseBtn, mPaintColor01, mPaintColor02, mPaintColor03, mPaintColor04, mPaintColor05, mPaintColor06;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mDrawBtn = view.findViewById(R.id.draw_btn);
        mEraseBtn = view.findViewById(R.id.erase_btn);
        //drawing view
        mDrawView = view.findViewById(R.id.drawView);
        //paint
        mPaintColor01 = view.findViewById(R.id.paint_01);
        mPaintColor02 = view.findViewById(R.id.paint_02);
        mPaintColor03 = view.findViewById(R.id.paint_03);
        mPaintColor04 = view.findViewById(R.id.paint_04);
        mPaintColor05 = view.findViewById(R.id.paint_05);
        mPaintColor06 = view.findViewById(R.id.paint_06);

        // Without an attached activity, the view keeps DrawingView's own defaults and no button is
        // shown as selected.
        if (getActivity() == null) return;
        if (getActivity().getApplicationContext() == null) return;

        final Context context = getActivity().getApplicationContext();
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        // Defaults to 0, the first button, when nothing has been saved yet.
        int colorPosition = sharedPreferences.getInt(COLOR_NAME, 0);
        BRUSH_SIZE = sharedPreferences.getInt(COLOR_SIZE, 2);
        LinearLayout paintLayout = view.findViewById(R.id.paint_colors);
        // Example: a stored 3 picks the fourth child, whose tag matches COLOR_NUM3, so COLOR_NUM
        // becomes 3 and the fourth button is shown pressed. This holds only while the children of
        // paint_colors are the six buttons in the order of the constants.
        ImageButton previousButton = (ImageButton) paintLayout.getChildAt(colorPosition);
        COLOR_NUM = previousButton.getSolidColor(); 

        String colorTag = previousButton.getTag().toString();//Drawing color
        mDrawView.setColor(colorTag);

        switch (colorTag) {
            case COLOR_NUM0:
                COLOR_NUM = 0;
                mPaintColor01.setBackgroundResource(R.drawable.btn_brown_pressed);
                break;
            case COLOR_NUM1:
                COLOR_NUM = 1;
                mPaintColor02.setBackgroundResource(R.drawable.btn_violet_pressed);
                break;
            case COLOR_NUM2:
                COLOR_NUM = 2;
                mPaintColor03.setBackgroundResource(R.drawable.btn_red_pressed);
                break;
            case COLOR_NUM3:
                COLOR_NUM = 3;
                mPaintColor04.setBackgroundResource(R.drawable.btn_green_pressed);
                break;
            case COLOR_NUM4:
                COLOR_NUM = 4;
                mPaintColor05.setBackgroundResource(R.drawable.btn_yellow_pressed);
                break;
            case COLOR_NUM5:
                COLOR_NUM = 5;
                mPaintColor06.setBackgroundResource(R.drawable.btn_blue_pressed);
                break;
        }

        // The same alpha is set after every setColor call, both here and in setSingleEvent.
        mDrawView.setPaintAlpha(80);

        //sizes from integer resources
        float smallBrush = getResources().getInteger(R.integer.small_size);
        float mediumBrush = getResources().getInteger(R.integer.medium_size);
        float largeBrush = getResources().getInteger(R.integer.large_size);

        //size
        switch (BRUSH_SIZE) {
            // Same mapping as setBrushSize. With no saved size, the default 2 gives the medium
            // width.
            case 1:
                mDrawView.setBrushSize(smallBrush);
                break;
            case 2:
                mDrawView.setBrushSize(mediumBrush);
                break;
            case 3:
                mDrawView.setBrushSize(largeBrush);
                break;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() == null) return;
        if (getActivity().getApplicationContext() == null) return;
        //click
        mDrawBtn.setOnClickListener(v -> {
            // Plays the click sound, then adds BrushDialogFragment on top of this fragment.
            draw_PlaySound(getActivity().getApplicationContext(), R.raw.button_click);
            FragmentManager fManager = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fManager.beginTransaction();
            BrushDialogFragment brushDialogFragment = new BrushDialogFragment();
            // Lets BrushDialogFragment call back into onActivityResult here. The request code is
            // passed along but never checked.
            brushDialogFragment.setTargetFragment(DrawingFragment.this, FRAGMENT_CODE);
            // add rather than replace keeps this fragment and its drawing in place underneath the
            // chooser.
            ft.add(R.id.fragment_container_Draw, brushDialogFragment);
            // Gives BrushDialogFragment's popBackStack an entry to undo, which removes the
            // chooser.
            ft.addToBackStack(null);
            ft.commit();
        });
        //click
        mEraseBtn.setOnClickListener(v -> {
            if (getActivity() == null) return;
            if (getActivity().getApplicationContext() == null) return;
            draw_PlaySound(getActivity().getApplicationContext(), R.raw.button_eraser);
            // Clears the canvas, then reapplies the width from BRUSH_SIZE.
            mDrawView.startNew();
            setBrushSize();
        });
        //paint color
        mPaintColor01.setOnClickListener(v -> setSingleEvent(mPaintColor01));
        mPaintColor02.setOnClickListener(v -> setSingleEvent(mPaintColor02));
        mPaintColor03.setOnClickListener(v -> setSingleEvent(mPaintColor03));
        mPaintColor04.setOnClickListener(v -> setSingleEvent(mPaintColor04));
        mPaintColor05.setOnClickListener(v -> setSingleEvent(mPaintColor05));
        mPaintColor06.setOnClickListener(v -> setSingleEvent(mPaintColor06));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reply applies the size already written to BRUSH_SIZE, since the intent
        // carries nothing.
        if (resultCode == Activity.RESULT_OK) {
            setBrushSize();
        }
    }

    /**
     * Handles a color button click: sets the DrawingView color from the button's tag, highlights
     * only that button, and saves the color index together with the current brush size.
     */
    private void setSingleEvent(View v) {
        if (getActivity() == null) return;
        if (getActivity().getApplicationContext() == null) return;
        final Context context = getActivity().getApplicationContext();
        draw_PlaySound(context, R.raw.button_click);
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Re-reads the size BrushDialogFragment saved, so the value written back below matches it.
        BRUSH_SIZE = sharedPreferences.getInt(COLOR_SIZE, 2);
        ImageButton imgView = (ImageButton) v;
        // Overwritten by the switch for the six known tags. For any other tag, this value is the
        // one that gets saved.
        COLOR_NUM = v.getSolidColor();
        String colorTag = v.getTag().toString();//Drawing color
        mDrawView.setColor(colorTag);
        mDrawView.setPaintAlpha(80);
        // Set all backgrounds of other color to default
        mPaintColor01.setBackgroundResource(R.drawable.btn_brown_default);
        mPaintColor02.setBackgroundResource(R.drawable.btn_violet_default);
        mPaintColor03.setBackgroundResource(R.drawable.btn_red_default);
        mPaintColor04.setBackgroundResource(R.drawable.btn_green_default);
        mPaintColor05.setBackgroundResource(R.drawable.btn_yellow_default);
        mPaintColor06.setBackgroundResource(R.drawable.btn_blue_default);
        // Set color background of last color click is pressed color
        switch (colorTag) {
            // Each case sets the index and marks the clicked button pressed after all six were
            // reset above, so at most one button shows pressed.
            case COLOR_NUM0:
                COLOR_NUM = 0;
                imgView.setBackgroundResource(R.drawable.btn_brown_pressed);
                break;
            case COLOR_NUM1:
                COLOR_NUM = 1;
                imgView.setBackgroundResource(R.drawable.btn_violet_pressed);
                break;
            case COLOR_NUM2:
                COLOR_NUM = 2;
                imgView.setBackgroundResource(R.drawable.btn_red_pressed);
                break;
            case COLOR_NUM3:
                COLOR_NUM = 3;
                imgView.setBackgroundResource(R.drawable.btn_green_pressed);
                break;
            case COLOR_NUM4:
                COLOR_NUM = 4;
                imgView.setBackgroundResource(R.drawable.btn_yellow_pressed);
                break;
            case COLOR_NUM5:
                COLOR_NUM = 5;
                imgView.setBackgroundResource(R.drawable.btn_blue_pressed);
                break;
        }
        setBrushSize();
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Both keys go into one editor so the pair is stored together, and apply writes them
        // asynchronously.
        editor.putInt(COLOR_NAME, COLOR_NUM);
        editor.putInt(COLOR_SIZE, BRUSH_SIZE);
        editor.apply();
    }

    /**
     * Turns BRUSH_SIZE into a width from the small, medium or large integer resource. Values
     * outside 1 to 3 change nothing.
     */
    private void setBrushSize(){
        //sizes from integer resources
        float smallBrush = getResources().getInteger(R.integer.small_size);
        float mediumBrush = getResources().getInteger(R.integer.medium_size);
        float largeBrush = getResources().getInteger(R.integer.large_size);
        //size
        switch (BRUSH_SIZE) {
            case 1:
                mDrawView.setBrushSize(smallBrush);
                break;
            case 2:
                mDrawView.setBrushSize(mediumBrush);
                break;
            case 3:
                mDrawView.setBrushSize(largeBrush);
                break;
        }
    }

    /////////////////////////////////////////////////////////////////sound////////////////////////////////////////////////
    private static void draw_PlaySound(Context context, int rawId) {
        // Releasing first keeps at most one player in the static field.
        draw_StopIfPlaying();//release previous player
        // A fresh player is created for each sound. MediaPlayer.create returns it already
        // prepared, so start can follow directly.
        mdPlayer = MediaPlayer.create(context, rawId);
        try {
            if (mdPlayer.isPlaying()) {
                mdPlayer.stop();
                mdPlayer.release();
                mdPlayer = MediaPlayer.create(context, rawId);
            }
            // Any exception thrown in this block is ignored, so a sound that fails to play does
            // not interrupt drawing.
            mdPlayer.start();
        } catch (Exception e) { }
        // The player releases itself when the sound ends, but the field still refers to it until
        // the next call.
        mdPlayer.setOnCompletionListener(MediaPlayer::release);
    }

    //release the current player, if any
    private static void draw_StopIfPlaying() {
        try {
            // A null field means no player has been created since the last release here.
            if (mdPlayer != null) {
                mdPlayer.release();
                mdPlayer = null;
            }
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
    }
}
