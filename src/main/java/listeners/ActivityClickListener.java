package listeners;

import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;

import app.cards.animation.GameMenuClickListener;

import base.CardContext;

import com.zendedex.zenvenex.GameViewActivity;
import com.zendedex.zenvenex.NewGameActivity;
import com.zendedex.zenvenex.R;

/**
 * Mode 11 is the game sheet's add button, 12 the new-game screen's singles and teams buttons, 13
 * the home screen's add button.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final CardContext activity;
    public final int mode;

    public ActivityClickListener(CardContext activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 11:
                // The six score types; the chosen one opens its score screen.
                PopupMenu popup = new PopupMenu(activity, view);
                popup.getMenuInflater().inflate(R.menu.menu_score_types, popup.getMenu());
                // This cast holds only when mode 11 is used on the game sheet; any other activity
                // throws ClassCastException.
                popup.setOnMenuItemClickListener(new GameMenuClickListener((GameViewActivity) activity));
                popup.show();
                break;
            case 12:
                // Tag 0 is singles with four names, tag 1 teams with two.
                NewGameActivity newGame = (NewGameActivity) activity;
                // The tag must be an Integer; a view without a tag unboxes null and throws.
                newGame.isTeams = (int) view.getTag() == 1;
                // GONE rather than INVISIBLE, so the form closes up over the two hidden fields.
                int shown = newGame.isTeams ? View.GONE : View.VISIBLE;
                newGame.player3Name.setVisibility(shown);
                newGame.player4Name.setVisibility(shown);
                break;
            default:
                // Every mode other than 11 and 12 opens the new-game screen, not just 13.
                activity.startActivity(new Intent(activity, NewGameActivity.class));
                break;
        }
    }
}
