package menus;

import android.content.DialogInterface;

import com.zendedex.zenvenex.GameViewActivity;

/**
 * The delete dialog's yes: removes the game from the Realm and closes its sheet.
 */
public final class MenuClickListener implements DialogInterface.OnClickListener {
    public final GameViewActivity activity;
    public final int mode;

    public MenuClickListener(GameViewActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // deleteFromRealm must run inside a write transaction.
        activity.realm.beginTransaction();
        activity.game.deleteFromRealm();
        activity.realm.commitTransaction();
        // Finishing after the commit keeps the sheet from showing a deleted game.
        activity.finish();
    }
}
