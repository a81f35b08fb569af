/*
 * ViewPager2 adapter that builds one DoublerSelectionFragment per player in the shared
 * DoublingViewModel. It hands each fragment the model, its player, the doubling flag and the
 * CardAnimator registry. It keeps the created fragments by pager position so the activity can
 * reach them later.
 */
package app.cards.animation;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.zendedex.zenvenex.ComplexSelectionActivity;

import model.PlayerRecord;

import java.util.LinkedHashMap;

public final class DoublerPagerAdapter extends FragmentStateAdapter {
    public final DoublingViewModel viewModel;
    public final LinkedHashMap fragments;

    public DoublerPagerAdapter(ComplexSelectionActivity fragmentActivity, DoublingViewModel viewModel) {
        super(fragmentActivity);
        this.viewModel = viewModel;
        this.fragments = new LinkedHashMap();
    }

    @Override
    public final Fragment createFragment(int position) {
        // The position indexes the model's player list directly, and getItemCount reads the same
        // list, so pages and players stay one to one.
        PlayerRecord player = this.viewModel.players.get(position);
        CardAnimator registry = this.viewModel.registry;
        DoublerSelectionFragment fragment = new DoublerSelectionFragment();
        fragment.viewModel = this.viewModel;
        fragment.player = player;
        fragment.doublingEnabled = this.viewModel.doublingEnabled;
        fragment.registry = registry;
        if (registry != null) {
            // The registry is keyed by the player's own index, while the fragments map below is
            // keyed by pager position; the two keys need not match.
            registry.fragmentsByIndex.put(player.index, fragment);
        }
        fragment.playerIndex = position;
        this.fragments.put(Integer.valueOf(position), fragment);
        return fragment;
    }

    @Override
    public final int getItemCount() {
        return this.viewModel.players.size();
    }
}
