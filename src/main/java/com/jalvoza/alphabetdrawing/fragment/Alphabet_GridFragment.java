package com.jalvoza.alphabetdrawing.fragment;

import android.os.Bundle;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.SharedElementCallback;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvoza.alphabetdrawing.R;
import com.jalvoza.alphabetdrawing.adapter.Alphabet_GridAdapter;
import com.jalvoza.alphabetdrawing.data.AlphabetActivity;

import java.util.List;
import java.util.Map;

/**
 * Grid of alphabet cards. The selected index lives in AlphabetActivity.currentPosition, which the
 * pager fragment also reads and writes. This lets the grid scroll back to the same card and map
 * the shared image for it.
 */
public class Alphabet_GridFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_grid, container, false);
        recyclerView.setAdapter(new Alphabet_GridAdapter(this));
        prepareTransitions();
        // Holds the enter transition until startPostponedEnterTransition is called, so the shared
        // image is in place before it animates.
        postponeEnterTransition();
        return recyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        scrollToPosition();
    }

    private RecyclerView recyclerView;

    /**
     * Scrolls the recycler view to show the last viewed item in the grid. This is important when
     * navigating back to the grid.
     */
    private void scrollToPosition() {
        recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                       int oldTop, int oldRight, int oldBottom) {
                // The listener removes itself, so it acts only on the first layout. Later layouts,
                // such as user scrolling, will not snap the grid back.
                recyclerView.removeOnLayoutChangeListener(this);
                final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Returns null when the item at this position is not among the laid-out children.
                View viewAtPosition = layoutManager.findViewByPosition(AlphabetActivity.currentPosition);
                // Scroll to position if the view for the current position is null (not currently part of
                // layout manager children), or it's not completely visible.
                if (viewAtPosition == null || layoutManager.isViewPartiallyVisible(viewAtPosition, false, true)) {
                    // Posted so the scroll runs after the current layout pass rather than inside
                    // the layout callback.
                    recyclerView.post(() -> layoutManager.scrollToPosition(AlphabetActivity.currentPosition));
                }
            }
        });
    }

    /**
     * Prepares the shared element transition from and back to the grid fragment.
     */
    private void prepareTransitions() {
        setExitTransition(TransitionInflater.from(getContext())
                .inflateTransition(R.transition.grid_exit_transition));

        // A similar mapping is set at the Alphabet_ImagePagerFragment with a setEnterSharedElementCallback.
        setExitSharedElementCallback(
                new SharedElementCallback() {
                    @Override
                    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                        // Locate the ViewHolder for the clicked position.
                        RecyclerView.ViewHolder selectedViewHolder = recyclerView
                                .findViewHolderForAdapterPosition(AlphabetActivity.currentPosition);
                        // If the card's holder is not bound, nothing is mapped and no shared image
                        // is used.
                        if (selectedViewHolder == null) {
                            return;
                        }

                        // Map the first shared element name to the child ImageView.
                        sharedElements.put(names.get(0), selectedViewHolder.itemView.
                                findViewById(R.id.card_image));
                    }
                });
    }


}
