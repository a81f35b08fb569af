/*
 * Supplies a ViewPager2 with one score page per kingdom of the host activity's game. The page
 * count and each page's kingdom both come from activity.game, so the game must stay valid and
 * unchanged while the pager shows it.
 */
package com.zendedex.zenvenex;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class KingdomPagerAdapter extends FragmentStateAdapter
{
    public final GameViewActivity activity;

    public KingdomPagerAdapter(GameViewActivity host, GameViewActivity fragmentActivity) {
        super(fragmentActivity);
        this.activity = host;
    }

    @Override
    public final int getItemCount() {
        // An invalid game gives zero pages, so createFragment is never asked for a position.
        return activity.game.isValid() ? activity.game.getKingdoms().size() : 0;
    }

    @Override
    public final Fragment createFragment(int position) {
        String kingdomId = activity.game.getKingdoms().get(position).getId();
        String gameId = activity.game.getId();
        GameViewActivity.KingdomScoresFragment fragment = new GameViewActivity.KingdomScoresFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", position);
        fragment.setArguments(args);
        fragment.kingdomId = kingdomId;
        fragment.gameId = gameId;
        return fragment;
    }
}
