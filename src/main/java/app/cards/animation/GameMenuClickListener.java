/*
 * Popup-menu click listener that passes each chosen item to GameViewActivity.handleMenuItem and
 * returns its result as the consumed flag.
 */
package app.cards.animation;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.zendedex.zenvenex.GameViewActivity;

public final class GameMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public final GameViewActivity activity;

    public GameMenuClickListener(GameViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        return this.activity.handleMenuItem(item);
    }
}
