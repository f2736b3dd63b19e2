/*
 * Lets the user pick one of three brush sizes and hands the choice back to the fragment that
 * opened it. Each button stores its size (1, 2 or 3) in the static DrawingFragment.BRUSH_SIZE and
 * under the "size" key of the "config" preferences. It then calls the target fragment's
 * onActivityResult with RESULT_OK and pops the back stack to close itself. The views are looked up
 * in onViewCreated and the listeners are set in onActivityCreated, which runs later, so the
 * buttons are already bound.
 */
package com.jalvoza.alphabetdrawing.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalvoza.alphabetdrawing.R;

import java.util.Objects;

public class BrushDialogFragment extends Fragment {
    private ImageButton mSmallBrush,mMediumBrush,mLargeBrush;
    public SharedPreferences sharedPreferences;
    /**
     * This key and the file name below must match the strings DrawingFragment reads, or the saved
     * size is not found there.
     */
    private static final String COLOR_SIZE = "size";
    private static final String PREF_NAME = "config";
    private SharedPreferences.Editor editor;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.brush_chooser, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSmallBrush = view.findViewById(R.id.small_brush);
        mMediumBrush = view.findViewById(R.id.medium_brush);
        mLargeBrush = view.findViewById(R.id.large_brush);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() == null) return;
        if (getActivity().getApplicationContext() == null) return;
        final Context context = getActivity().getApplicationContext();
        // Carries no extras, because DrawingFragment's result handler only checks the result code.
        final Intent intent = new Intent();
        mSmallBrush.setOnClickListener(v -> {
            // Set before the callback below, since the receiver reads this static to choose the
            // brush width.
            DrawingFragment.BRUSH_SIZE = 1;
            sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();
            editor.putInt(COLOR_SIZE, 1);
            // apply writes asynchronously, but the static above already holds the value for
            // immediate use.
            editor.apply();
            Fragment fragment = getTargetFragment();
            // Throws if this fragment was opened without a target fragment.
            Objects.requireNonNull(fragment);
            fragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
            // Removes this fragment by undoing the back-stack transaction that added it.
            getActivity().getSupportFragmentManager().popBackStack();
        });
        mMediumBrush.setOnClickListener(v -> {
            DrawingFragment.BRUSH_SIZE = 2;
            sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();
            editor.putInt(COLOR_SIZE, 2);
            editor.apply();
            Fragment fragment = getTargetFragment();
            Objects.requireNonNull(fragment);
            fragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
            getActivity().getSupportFragmentManager().popBackStack();
        });
        mLargeBrush.setOnClickListener(v -> {
            DrawingFragment.BRUSH_SIZE = 3;
            sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();
            editor.putInt(COLOR_SIZE, 3);
            editor.apply();
            Fragment fragment = getTargetFragment();
            Objects.requireNonNull(fragment);
            fragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
            getActivity().getSupportFragmentManager().popBackStack();
        });
    }

}
