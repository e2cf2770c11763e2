package app.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.x;

import tutorial.TutorialFragment;

/**
 * Pager with a fixed three pages, each a TutorialFragment.
 */
public class MainPagerAdapter extends x {

    public MainPagerAdapter(androidx.fragment.app.m fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment a(int position) {
        return TutorialFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return 3;
    }

}
