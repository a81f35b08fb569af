/*
 * Holds one player's taken cards and doubling points for the four card contracts as observable
 * live data, and flattens into a Parcel so the complex screen can rebuild it. The constructor
 * fills both maps in King, Queens, Diamonds, Collections order. writeToParcel and CREATOR both
 * walk cards.keySet(), so writing and reading stay aligned only because the LinkedHashMap keeps
 * that insertion order.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.lifecycle.MutableLiveData;

import game.GameType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One player on the complex screen. index is the position in the model's player list. Per type
 * King to Collections, cards holds the cards taken and scores the doubling points.
 */
public final class PlayerRecord implements Parcelable {
    public final String name;
    public final int index;
    public final Map<GameType, MutableLiveData<List<CardState>>> cards = new LinkedHashMap<>();
    public final Map<GameType, MutableLiveData<Integer>> scores = new LinkedHashMap<>();

    public PlayerRecord(String name, int index) {
        this.name = name;
        this.index = index;
        for (GameType type : new GameType[]{GameType.KING, GameType.QUEENS, GameType.DIAMONDS, GameType.COLLECTIONS}) {
            cards.put(type, new MutableLiveData<>(new ArrayList<>()));
            scores.put(type, new MutableLiveData<>(0));
        }
    }

    /**
     * Card images are not kept: a restored card shows its layout's own image.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeInt(index);
        for (GameType type : cards.keySet()) {
            List<CardState> taken = cards.get(type).getValue();
            // Each type is written as a card count, that many rank and owner pairs, then the
            // points; two queens give 2, rank, owner, rank, owner, points.
            out.writeInt(taken.size());
            for (CardState card : taken) {
                out.writeInt(card.rank);
                out.writeInt(card.owner);
            }
            out.writeInt(scores.get(type).getValue());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PlayerRecord> CREATOR = new Creator<PlayerRecord>() {
        @Override
        public PlayerRecord createFromParcel(Parcel in) {
            // Name is read before index, the order writeToParcel wrote them.
            PlayerRecord player = new PlayerRecord(in.readString(), in.readInt());
            for (GameType type : player.cards.keySet()) {
                List<CardState> taken = new ArrayList<>();
                for (int count = in.readInt(); count > 0; count--) {
                    // Java evaluates arguments left to right, so the rank is read before the
                    // owner, matching the write order.
                    taken.add(new CardState(in.readInt(), null, in.readInt()));
                }
                player.cards.get(type).setValue(taken);
                player.scores.get(type).setValue(in.readInt());
            }
            return player;
        }

        @Override
        public PlayerRecord[] newArray(int size) {
            return new PlayerRecord[size];
        }
    };
}
