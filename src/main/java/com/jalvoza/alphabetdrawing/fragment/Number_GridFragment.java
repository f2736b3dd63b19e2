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
import com.jalvoza.alphabetdrawing.adapter.Number_GridAdapter;
import com.jalvoza.alphabetdrawing.data.NumberActivity;

import java.util.List;
import java.util.Map;

/**
 * Grid of number cards, driven by NumberActivity.currentPosition. The pager also updates
 * that index, so returning here shows and maps the same card.
 */
public class Number_GridFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_grid, container, false);
        recyclerView.setAdapter(new Number_GridAdapter(this));
        prepareTransitions();
        // The enter transition waits for startPostponedEnterTransition so the shared image is
        // ready first.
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
                // Detached after the first layout so later layout passes do not force the scroll
                // again.
                recyclerView.removeOnLayoutChangeListener(this);
                final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Null here means the item is not currently a laid-out child.
                View viewAtPosition = layoutManager.findViewByPosition(NumberActivity.currentPosition);
                // Scroll to position if the view for the current position is null (not currently part of
                // layout manager children), or it's not completely visible.
                if (viewAtPosition == null || layoutManager.isViewPartiallyVisible(viewAtPosition, false, true)) {
                    // Posting defers the scroll until the running layout pass is finished.
                    recyclerView.post(() -> layoutManager.scrollToPosition(NumberActivity.currentPosition));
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

        setExitSharedElementCallback(
                new SharedElementCallback() {
                    @Override
                    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                        // Locate the ViewHolder for the clicked position.
                        RecyclerView.ViewHolder selectedViewHolder = recyclerView
                                .findViewHolderForAdapterPosition(NumberActivity.currentPosition);
                        // An unbound holder means no shared image is mapped for this exit.
                        if (selectedViewHolder == null) {
                            return;
                        }

                        // Map the first shared element name to the child ImageView.
                        sharedElements.put(names.get(0), selectedViewHolder.itemView
                                .findViewById(R.id.card_image));
                    }
                });
    }
}
