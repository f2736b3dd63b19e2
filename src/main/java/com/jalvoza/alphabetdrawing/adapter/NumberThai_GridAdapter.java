/*
 * Fills a RecyclerView grid with Thai number cards and runs the shared-element hand-off to the
 * pager and drawing screens. Each ImageViewHolder loads its drawable through the fragment-scoped
 * Glide RequestManager and reports every finished load to one ViewHolderListenerImpl shared by all
 * holders. NumberThaiActivity.currentPosition links the screens: a click writes it,
 * NumberThai_ImagePagerFragment opens at it and rewrites it on each page change, and the listener
 * starts the postponed enter transition once that card has loaded.
 */
package com.jalvoza.alphabetdrawing.adapter;

import android.graphics.drawable.Drawable;
import android.transition.TransitionSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jalvoza.alphabetdrawing.MainActivity;
import com.jalvoza.alphabetdrawing.R;
import com.jalvoza.alphabetdrawing.data.NumberThaiActivity;
import com.jalvoza.alphabetdrawing.fragment.DrawingFragment;
import com.jalvoza.alphabetdrawing.fragment.NumberThai_ImagePagerFragment;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Grid of Thai number cards. Each card's image and transition name come from
 * ImageData.SHOW_NUMBERTHAI at the same position, and the item count is that array's length.
 */
public class NumberThai_GridAdapter extends RecyclerView.Adapter<NumberThai_GridAdapter.ImageViewHolder> {

    /**
     * Glide.with ties these loads to the fragment's lifecycle; all holders share this instance.
     */
    private final RequestManager requestManager;

    /**
     * A single listener for every holder, so its once-only transition flag covers the whole grid.
     */
    private final ViewHolderListener viewHolderListener;

    /**
     * Constructs a new grid adapter for loading images
     */
    public NumberThai_GridAdapter(Fragment fragment) {
        requestManager = Glide.with(fragment);
        viewHolderListener = new ViewHolderListenerImpl(fragment);
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.image_card, viewGroup, false);

        return new ImageViewHolder(view, requestManager, viewHolderListener);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder viewHolder, int position) {
        viewHolder.onBind();
    }

    @Override
    public int getItemCount() {
        // SHOW_NUMBERTHAI has 10 entries, so positions run 0 to 9 and every array indexed by
        // position below must cover them.
        return ImageData.SHOW_NUMBERTHAI.length;
    }

    /**
     * ViewHolder for an [ImageData], handled by Glide.
     */
    static class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ImageView image;
        private final RequestManager requestManager;
        private final ViewHolderListener viewHolderListener;

        ImageViewHolder(View itemView, RequestManager requestManager, ViewHolderListener listener) {
            super(itemView);
            image = itemView.findViewById(R.id.card_image);
            // Sizes use integer division: with SCREEN_WIDTH 720 the image is 720/3 - 20 = 220 wide
            // and 720/3 + 68 = 308 tall.
            image.getLayoutParams().width = MainActivity.SCREEN_WIDTH / 3 - 20;
            image.getLayoutParams().height = MainActivity.SCREEN_WIDTH / 3 + 68;
            this.requestManager = requestManager;
            this.viewHolderListener = listener;

            // Clicks are taken on card_view, and onItemClicked searches that view for card_image,
            // so the image must sit inside card_view in image_card.
            itemView.findViewById(R.id.card_view).setOnClickListener(this);
        }

        void onBind() {
            int adapterPosition = getAdapterPosition();
            // Drawable and transition name come from the same position, keeping a card matched to
            // its shared-element name.
            setImage(adapterPosition);
            // Shared-element transitions pair views by name. Here the name is the string form of
            // the SHOW_NUMBERTHAI value at this position.
            image.setTransitionName(String.valueOf(ImageData.SHOW_NUMBERTHAI[adapterPosition]));
        }

        void setImage(final int adapterPosition) {
            requestManager.load(ImageData.SHOW_NUMBERTHAI[adapterPosition])
                    .listener(new RequestListener<Drawable>() {
                        /** Notifies each [ViewHolder] of load success/failure **/
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Failure is reported as completion so a transition waiting on this
                            // card is not left postponed; false keeps Glide's default failure
                            // handling.
                            viewHolderListener.onLoadCompleted(image, adapterPosition);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            viewHolderListener.onLoadCompleted(image, adapterPosition);
                            // False lets Glide put the drawable into image as usual.
                            return false;
                        }
                    })
                    .into(image);
        }

        @Override
        public void onClick(View v) {
            viewHolderListener.onItemClicked(v, getAdapterPosition());
        }

    }

    /**
     * Listener for view holder
     */
    private interface ViewHolderListener {

        void onLoadCompleted(ImageView view, int adapterPosition);

        void onItemClicked(View view, int adapterPosition);
    }

    /**
     * Default implementation for view holder listener
     */
    private static class ViewHolderListenerImpl implements ViewHolderListener {

        private final Fragment fragment;
        private final AtomicBoolean enterTransitionStarted;

        ViewHolderListenerImpl(Fragment fragment) {
            this.fragment = fragment;
            this.enterTransitionStarted = new AtomicBoolean();
        }

        @Override
        public void onLoadCompleted(ImageView view, int adapterPosition) {
            // The pager keeps this index on the page shown last, so only that card starts the
            // transition; with currentPosition 3, cards 0 to 2 and 4 to 9 return here.
            if (NumberThaiActivity.currentPosition != adapterPosition) return;

            // The atomic getAndSet lets exactly one matching load through for this adapter; a
            // rebind of the same card afterwards returns here.
            if (enterTransitionStarted.getAndSet(true)) return;

            fragment.startPostponedEnterTransition();
        }

        @Override
        public void onItemClicked(View view, int adapterPosition) {

            // Written before the transactions because NumberThai_ImagePagerFragment reads it in
            // onCreateView to pick its first page. The clicked card is then excluded from the
            // grid's exit transition so only the shared-element transition moves it; the fragment
            // must already have a TransitionSet exit transition.
            NumberThaiActivity.currentPosition = adapterPosition;

            ((TransitionSet) Objects.requireNonNull(fragment.getExitTransition())).excludeTarget(view, true);

            ImageView cardImage = view.findViewById(R.id.card_image);

            // Same index as the grid, so PLAY_NUMBER must be at least as long as SHOW_NUMBERTHAI.
            NumberThaiActivity.playSound(fragment.getActivity(), NumberThaiActivity.PLAY_NUMBER[adapterPosition]);

            // Reordering allowed lets the pager's postponeEnterTransition take effect; the card
            // image is shared under the name set in onBind.
            fragment.getParentFragmentManager()
                    .beginTransaction()
                    .setReorderingAllowed(true)
                    .addSharedElement(cardImage, cardImage.getTransitionName())
                    .replace(R.id.fragment_container, new NumberThai_ImagePagerFragment(), NumberThai_ImagePagerFragment.class.getSimpleName())
                    .addToBackStack(null)
                    .commit();

            // DrawingFragment is added on top of the pager in the same container as a separate
            // back-stack entry, so the first Back pops it and the next Back pops the pager and
            // returns to the grid.
            fragment.getParentFragmentManager()
                    .beginTransaction()
                    .setReorderingAllowed(true)
                    .addSharedElement(cardImage, cardImage.getTransitionName())
                    .add(R.id.fragment_container, new DrawingFragment(), DrawingFragment.class.getSimpleName())
                    .addToBackStack(null)
                    .commit();

        }
    }
}
