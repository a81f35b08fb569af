package widgets;

import com.zendedex.zenvenex.GameViewActivity;
import com.zendedex.zenvenex.views.KingdomTabs;

/**
 * A kingdom tab moves the game sheet's pager to that kingdom.
 */
public final class TabClickListener {
    public final GameViewActivity activity;

    public TabClickListener(GameViewActivity activity) {
        this.activity = activity;
    }

    public void onTabClicked(KingdomTabs tabs, int index) {
        // Scrolls with animation by default; the tab indicator follows through the pager's
        // page-change callback.
        activity.pager.setCurrentItem(index);
    }
}
