/*
 * Serves a fixed list of fragments to a ViewPager2, one page per fragment in the order added.
 */
package edmt.dev.smartrouterboard;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over the fragments added, in the order added; that order must match the tab titles.
 */
public class ViewPagerAdapter extends FragmentStateAdapter {

    /**
     * addFragment sends no change notice, so every fragment should be added before the adapter is
     * attached to the pager.
     */
    List<Fragment> fragmentos = new ArrayList<>();

    public ViewPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    public void addFragment(Fragment fragment) {
        fragmentos.add(fragment);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance rather than a new one; a position past the list throws
        // IndexOutOfBoundsException.
        return fragmentos.get(position);
    }

    @Override
    public int getItemCount() {
        return fragmentos.size();
    }
}
