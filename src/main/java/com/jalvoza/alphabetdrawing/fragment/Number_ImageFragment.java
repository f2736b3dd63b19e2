/*
 * Turns one drawable resource id into one pager page. newInstance stores the id in the fragment's
 * arguments, and onCreateView reads it back, inflates the page layout, names the image view after
 * the id and starts a Glide load into it. Both Glide callbacks start the parent fragment's
 * postponed enter transition, so the page must be nested inside a parent fragment. Without that,
 * requireParentFragment throws when the load ends.
 */
package com.jalvoza.alphabetdrawing.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jalvoza.alphabetdrawing.R;

/**
 * One pager page: the drawable given to newInstance, shown in the view with id image. The pager
 * fragments postpone their enter transition, so a finished load (or a failed one) starts it.
 */
public class Number_ImageFragment extends Fragment {

    /**
     * Argument key for the drawable id; Writing_ImageFragment.newInstance writes under the same
     * key, so the inherited onCreateView reads it for both classes.
     */
    static final String KEY_IMAGE_RES = "com.jalvoza.alphabetdrawing.key.imageRes";

    public static Number_ImageFragment newInstance(@DrawableRes int drawableRes) {
        Number_ImageFragment fragment = new Number_ImageFragment();
        Bundle argument = new Bundle();
        argument.putInt(KEY_IMAGE_RES, drawableRes);
        fragment.setArguments(argument);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image, container, false);
        // requireArguments throws if no arguments were set, so pages must be created through
        // newInstance or the subclass factory.
        @DrawableRes int imageRes = requireArguments().getInt(KEY_IMAGE_RES);

        // Named for the shared element transition; the pager fragment maps it to the grid card.
        ImageView image = view.findViewById(R.id.image);
        // The name is the id as decimal text, so two pages holding the same drawable would share
        // one transition name.
        image.setTransitionName(String.valueOf(imageRes));

        Glide.with(this)
                .load(imageRes)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Started on failure too, so a page whose image cannot load does not leave
                        // the parent's postponed transition waiting.
                        requireParentFragment().startPostponedEnterTransition();
                        // Returning false lets Glide go on with its usual handling of the target,
                        // such as an error drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        requireParentFragment().startPostponedEnterTransition();
                        // Returning false lets Glide still set the drawable on the image view
                        // itself.
                        return false;
                    }
                })
                .into(image);
        return view;
    }
}
