package state;

import com.zendedex.zenvenex.models.Game;
import com.zendedex.zenvenex.models.Kingdom;
import com.zendedex.zenvenex.models.ScoreEntry;

import java.util.ArrayList;

/**
 * Running totals of one game. totals is indexed by kingdom number, then row; each cell holds the
 * four per-seat totals of value0 to value3 over the whole game up to that row.
 */
public final class GameState {
    public final ArrayList<ArrayList<int[]>> totals = new ArrayList<>();
    public boolean finished;

    /**
     * Starts with the given number of empty kingdoms, as a new game has before update runs.
     */
    public GameState(int kingdoms, boolean finished) {
        // Each empty kingdom has no rows until update rebuilds totals.
        for (int i = 0; i < kingdoms; i++) {
            totals.add(new ArrayList<>());
        }
        this.finished = finished;
    }

    public void update(Game game) {
        // Rebuilt from scratch, so the constructor's empty kingdoms are replaced by the game's
        // own.
        totals.clear();
        int[] running = new int[4];
        int entries = 0;
        for (Kingdom kingdom : game.getKingdoms()) {
            ArrayList<int[]> rows = new ArrayList<>();
            for (ScoreEntry entry : kingdom.getScores()) {
                // A fresh array per row; reusing one would leave every row showing the final
                // totals. Entries of 10 then -5 give rows 10 and 5.
                running = new int[]{running[0] + entry.getValue0(), running[1] + entry.getValue1(),
                        running[2] + entry.getValue2(), running[3] + entry.getValue3()};
                rows.add(running);
                entries++;
            }
            totals.add(rows);
        }
        // Four kingdoms of five contracts: twenty entries end the game.
        finished = entries >= 20;
    }

    public boolean isFinished() {
        return finished;
    }
}
