/*
 * Opens the game sheet for the tapped home-list row, passing that game's id as the "game_id"
 * extra.
 */
package listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zendedex.zenvenex.GameViewActivity;
import com.zendedex.zenvenex.ScoreListActivity;

/**
 * A row of the home list opens that game's sheet.
 */
public final class ListItemClickListener implements AdapterView.OnItemClickListener {
    public final ScoreListActivity activity;
    public final int mode;

    public ListItemClickListener(ScoreListActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, GameViewActivity.class);
        // position indexes activity.games directly, so the list adapter must show games in exactly
        // that list's order.
        intent.putExtra("game_id", activity.games.get(position).getId());
        activity.startActivity(intent);
    }
}
