package com.jalvoza.alphabetdrawing.fragment;

import android.os.Bundle;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.SharedElementCallback;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalvoza.alphabetdrawing.R;
import com.jalvoza.alphabetdrawing.adapter.Writing_ImagePagerAdapter;
import com.jalvoza.alphabetdrawing.data.WritingActivity;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Pager with one writing sheet per page. Every page change is written to
 * WritingActivity.currentPosition, so a recreated screen opens on the sheet the user ended on.
 */
public class Writing_ImagePagerFragment extends Fragment {

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        viewPager = (ViewPager) inflater.inflate(R.layout.fragment_pager, container, false);
        viewPager.setAdapter(new Writing_ImagePagerAdapter(this));
        // Set before the listener is added, so this initial jump is not reported back as a
        // selection.
        viewPager.setCurrentItem(WritingActivity.currentPosition);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            public void onPageSelected(int position){
                WritingActivity.currentPosition = position;
            }
        });
        prepareSharedElementTransition();

        // Postponed only on first creation. After a state restore the transition is not held.
        if (savedInstanceState == null) {
            postponeEnterTransition();
        }
        return viewPager;
    }

    private ViewPager viewPager;
    /**
     * Prepares the shared element transition of the current sheet.
     */
    private void prepareSharedElementTransition() {
        Transition transition = TransitionInflater.from(getContext())
                .inflateTransition(R.transition.image_shared_element_transition);
        setSharedElementEnterTransition(transition);
        setEnterSharedElementCallback(
                new SharedElementCallback() {
                    @Override
                    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                        // Locate the image view at the primary fragment (the fragment that is currently
                        // visible). To locate the fragment, call instantiateItem with the selection position.
                        PagerAdapter pAdapter = viewPager.getAdapter();
                        Objects.requireNonNull(pAdapter);
                        // The cast requires the adapter's items to be Fragments. The call is made
                        // with the current position to get that page's fragment.
                        Fragment currentFragment = (Fragment) pAdapter
                                .instantiateItem(viewPager, WritingActivity.currentPosition);

                        View view = currentFragment.getView();
                        // The page's view may not exist yet; nothing is mapped then.
                        if (view == null) {
                            return;
                        }

                        // Map the first shared element name to the child ImageView.
                        sharedElements.put(names.get(0), view.findViewById(R.id.image));
                    }
                });
    }
}
