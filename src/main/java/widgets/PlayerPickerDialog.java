/*
 * Bottom-sheet fragment that lists players by name to choose who doubled a card. The caller fills
 * players, points and onPicked before showing it. The title is formatted from points. Each row's
 * click goes to a CardClickListener built from this dialog, the row's view holder and mode 3.
 */
package widgets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cards.animation.CardClickListener;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zendedex.zenvenex.R;

import java.util.List;

import kotlin.jvm.functions.Function1;

import model.PlayerRecord;

/**
 * Bottom sheet asking who doubled a card. A row click hands that player to onPicked.
 */
public final class PlayerPickerDialog extends BottomSheetDialogFragment {
    /**
     * Raw list of PlayerRecord items; onBindViewHolder casts each element, so any other type fails
     * when its row binds.
     */
    public List players;
    public int points;
    public Function1 onPicked;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_player_picker, container, false);
        ((TextView) view.findViewById(R.id.picker_title)).setText(getString(R.string.picker_title, points));
        RecyclerView list = view.findViewById(R.id.player_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new RecyclerView.Adapter<PlayerViewHolder>() {
            @Override
            public PlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                PlayerViewHolder holder = new PlayerViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_player, parent, false));
                // Attached once when the holder is created rather than on bind, so a recycled
                // holder keeps the same listener for whatever row it later shows.
                holder.itemView.setOnClickListener(new CardClickListener(PlayerPickerDialog.this, holder, 3));
                return holder;
            }

            @Override
            public void onBindViewHolder(PlayerViewHolder holder, int position) {
                holder.name.setText(((PlayerRecord) players.get(position)).name);
            }

            @Override
            public int getItemCount() {
                // Read on each call, so players must be set before the list lays out.
                return players.size();
            }
        });
        return view;
    }
}
