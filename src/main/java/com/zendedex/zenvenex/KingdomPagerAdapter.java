package com.zendedex.zenvenex;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * One page per kingdom of the host's game.
 */
public final class KingdomPagerAdapter extends FragmentStateAdapter
{
    public final GameViewActivity activity;

    /**
     * host supplies the game data, and fragmentActivity is passed to the base adapter.
     */
    public KingdomPagerAdapter(GameViewActivity host, GameViewActivity fragmentActivity) {
        super(fragmentActivity);
        this.activity = host;
    }

    @Override
    public final int getItemCount() {
        GameViewActivity host = activity;
        // A deleted Realm object cannot be read, so an invalid game shows zero pages.
        return host.game.isValid() ? host.game.getKingdoms().size() : 0;
    }

    @Override
    public final Fragment createFragment(int position) {
        GameViewActivity host = activity;
        String kingdomId = host.game.getKingdoms().get(position).getId();
        String gameId = host.game.getId();
        GameViewActivity.KingdomScoresFragment fragment = new GameViewActivity.KingdomScoresFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", position);
        fragment.setArguments(args);
        // The fragment receives ids, not the Realm objects themselves.
        fragment.kingdomId = kingdomId;
        fragment.gameId = gameId;
        return fragment;
    }
}
