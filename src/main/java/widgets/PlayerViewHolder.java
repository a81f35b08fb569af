/*
 * Keeps the name TextView of one picker row, looked up once at construction so binding a row needs
 * no findViewById.
 */
package widgets;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendedex.zenvenex.R;

/**
 * One row of the player picker.
 */
public final class PlayerViewHolder extends RecyclerView.ViewHolder {
    public final TextView name;

    public PlayerViewHolder(View itemView) {
        super(itemView);
        name = itemView.findViewById(R.id.player_row_name);
    }
}
