// Stand-in for the SCViewPager library (com.dev.sacot41.scviewpager), which no package registry
// serves; written from this app's calls (GuideFragment, GuideAdapter).
package com.dev.sacot41.scviewpager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * An adapter of plain pages, each filled with one colour.
 */
public class SCViewPagerAdapter extends FragmentStatePagerAdapter {

    private int numberOfPage;

    private int fragmentBackgroundColor;

    public SCViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void setNumberOfPage(int numberOfPage) {
        this.numberOfPage = numberOfPage;
        notifyDataSetChanged();
    }

    /**
     * The colour resource of pages made from now on (none by default).
     */
    public void setFragmentBackgroundColor(int colorRes) {
        this.fragmentBackgroundColor = colorRes;
    }

    @Override
    public int getCount() {
        return numberOfPage;
    }

    /**
     * @return a new SCViewPagerFragment with the adapter's background colour
     */
    @Override
    public Fragment getItem(int position) {
        SCViewPagerFragment fragment = new SCViewPagerFragment();
        fragment.setBackground(fragmentBackgroundColor);
        return fragment;
    }

    /**
     * An empty page filled with its background colour.
     */
    public static class SCViewPagerFragment extends Fragment {

        private static final String ARG_BACKGROUND = "background";

        /**
         * @param colorRes a colour resource; 0 for no background
         */
        public void setBackground(int colorRes) {
            Bundle args = getArguments();
            if (args == null) {
                args = new Bundle();
                setArguments(args);
            }
            args.putInt(ARG_BACKGROUND, colorRes);
            if (getView() != null) {
                showBackground(getView());
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = new View(getActivity());
            showBackground(view);
            return view;
        }

        private void showBackground(View view) {
            int colorRes = getArguments() == null ? 0 : getArguments().getInt(ARG_BACKGROUND);
            if (colorRes != 0) {
                view.setBackgroundColor(getResources().getColor(colorRes));
            } else {
                view.setBackgroundDrawable(null);
            }
        }
    }
}
