/*
 * ListView adapter that shows one row per game from a managed Realm collection. The constructor
 * attaches a GameChangeListener to the collection. Each row shows the player names, kingdom
 * progress, singles or teams, a complex marker, the creation date, a doubling icon and a
 * diamond-scoring icon.
 */
package app.cards.animation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zendedex.zenvenex.R;
import com.zendedex.zenvenex.models.Game;
import com.zendedex.zenvenex.models.Player;
import com.zendedex.zenvenex.views.KingdomProgressView;

import io.realm.OrderedRealmCollection;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;

import listeners.GameChangeListener;

public final class GameListAdapter extends BaseAdapter implements ListAdapter {
    public final OrderedRealmCollection games;

    public GameListAdapter(OrderedRealmCollection games) {
        // Unmanaged collections are rejected; null is accepted and acts as an empty list.
        if (games != null && !games.isManaged()) {
            throw new IllegalStateException("Only use this adapter with managed list, for un-managed lists you can just use the BaseAdapter");
        }
        this.games = games;
        GameChangeListener gameChangeListener = new GameChangeListener(this);
        // A null or invalid collection gets no listener, and getCount and getItem then report
        // nothing.
        if (games == null || !games.isValid()) {
            return;
        }
        // Only RealmResults and RealmList can take a change listener here; any other managed
        // collection type throws.
        if (games instanceof RealmResults) {
            ((RealmResults) games).addChangeListener(gameChangeListener);
        } else if (games instanceof RealmList) {
            ((RealmList) games).addChangeListener(gameChangeListener);
        } else {
            throw new IllegalArgumentException("RealmCollection not supported: " + games.getClass());
        }
    }

    @Override
    public final int getCount() {
        if (this.games == null || !this.games.isValid()) {
            return 0;
        }
        return this.games.size();
    }

    @Override
    public final Object getItem(int position) {
        if (this.games == null || !this.games.isValid()) {
            return null;
        }
        return this.games.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position serves as the id, so an id is not tied to a game once the data changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        // A recycled row is reused when given; a new one is inflated only when needed.
        if (convertView == null) {
            rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_game_row, parent, false);
        } else {
            rowView = convertView;
        }
        TextView playersText = rowView.findViewById(R.id.text_game_row_players);
        KingdomProgressView kingdomProgressView = rowView.findViewById(R.id.progressView_game_row_kingdoms);
        TextView typeText = rowView.findViewById(R.id.text_game_row_type);
        TextView complexText = rowView.findViewById(R.id.text_game_row_complex);
        TextView dateText = rowView.findViewById(R.id.text_game_row_date);
        ImageView diamondImage = rowView.findViewById(R.id.image_game_row_diamond);
        ImageView doublingImage = rowView.findViewById(R.id.image_game_row_doubling);
        if (this.games != null) {
            Game game = (Game) this.games.get(position);
            String names = "";
            for (Player player : game.getPlayers()) {
                // Each name is followed by a space, so two players A and B give "A B ".
                names = new StringBuilder(names).append(player.getName()).append(" ").toString();
            }
            playersText.setText(names);
            // A concluded game shows the full 5 kingdoms; otherwise the bar shows how many
            // kingdoms the game has so far.
            kingdomProgressView.setKingdomNumber(game.isConcluded() ? 5 : game.getKingdoms().size());
            if (game.isTeams()) {
                typeText.setText(R.string.summary_game_teams);
            } else {
                typeText.setText(R.string.summary_game_singles);
            }
            if (game.isComplex()) {
                complexText.setVisibility(View.VISIBLE);
            } else {
                complexText.setVisibility(View.GONE);
            }
            // A new SimpleDateFormat is built for each row and formats with the default locale.
            dateText.setText(new SimpleDateFormat("MMM d, yyyy").format(game.getCreationDate()));
            doublingImage.setVisibility(!game.isDoubling() ? View.INVISIBLE : View.VISIBLE);
            // A diamond score of 10 picks the 10 icon; any other value shows the 15 icon.
            diamondImage.setImageDrawable(parent.getContext().getResources().getDrawable(game.getDiamondScore() == 10 ? R.drawable.diamond_10 : R.drawable.diamond_15, null));
        }
        return rowView;
    }
}
