/*
 * Fragment page showing one player's four doublable categories (king, queens, diamonds,
 * collections), each as an included card with a title, a CardsLayout and take, give-back and
 * doubled buttons. Its links to the player, the shared DoublingViewModel and the CardAnimator
 * registry are normally set by DoublerPagerAdapter. After a state restore they are rebuilt in
 * onCreateView from the host activity, using the playerIndex saved in onSaveInstanceState and read
 * back in onCreate. Button clicks go to CardClickListener with an action code. The card lists are
 * watched through LiveData for the view's lifetime.
 */
package app.cards.animation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.zendedex.zenvenex.ComplexSelectionActivity;
import com.zendedex.zenvenex.R;
import com.zendedex.zenvenex.views.CardsLayout;

import model.PlayerRecord;
import game.GameType;
import observers.VisibilityObserver;

import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class DoublerSelectionFragment extends Fragment {
    /**
     * Set by DoublerPagerAdapter before the view is built, or looked up again in onCreateView when
     * still null.
     */
    public PlayerRecord player;
    public boolean doublingEnabled;
    /**
     * Shared animation registry; this fragment enters itself in its fragmentsByIndex under the
     * player's index.
     */
    public CardAnimator registry;
    // Position of the shown player; kept across state restores
    public int playerIndex = -1;
    /**
     * Bundle key under which playerIndex is saved and read back.
     */
    public final String playerIndexKey = "playerIndex";
    public final String tag = "fragment_tag:doublerSelection";
    /**
     * Shared model; countAvailable reads its per-category pile counters.
     */
    public DoublingViewModel viewModel;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ComplexSelectionActivity complexSelectionActivity;
        // A null player means this fragment was not filled in by
        // DoublerPagerAdapter.createFragment, as after a state restore, so its links are rebuilt
        // from the host activity's model using playerIndex.
        if (this.player == null) {
            FragmentActivity host = getActivity();
            if (host instanceof ComplexSelectionActivity) {
                complexSelectionActivity = (ComplexSelectionActivity) host;
            } else {
                complexSelectionActivity = null;
            }
            if (complexSelectionActivity != null) {
                this.viewModel = complexSelectionActivity.getModel();
                this.player = complexSelectionActivity.getModel().players.get(this.playerIndex);
                this.doublingEnabled = complexSelectionActivity.getModel().doublingEnabled;
                CardAnimator modelRegistry = complexSelectionActivity.getModel().registry;
                this.registry = modelRegistry;
                if (modelRegistry != null) {
                    PlayerRecord currentPlayer = getPlayer();
                    // Registering again here keeps the registry and the adapter's fragments map
                    // pointing at this instance, as createFragment would have done.
                    modelRegistry.fragmentsByIndex.put(currentPlayer.index, this);
                }
                DoublerPagerAdapter doublerPagerAdapter = complexSelectionActivity.adapter;
                doublerPagerAdapter.fragments.put(this.playerIndex, this);
            }
        }
        View rootView = inflater.inflate(R.layout.fragment_card_doubler, container, false);
        TextView playerNameView = rootView.findViewById(R.id.text_fragment_name);
        playerNameView.setText(getPlayer().name);
        // Each of the four doublable categories maps to the id of its included card; the loop sets
        // up each card the same way.
        Map<GameType, Integer> cardIds = MapsKt.mapOf(
                new Pair<>(GameType.KING, Integer.valueOf(R.id.inc_card_doubler_king)),
                new Pair<>(GameType.QUEENS, Integer.valueOf(R.id.inc_card_doubler_queens)),
                new Pair<>(GameType.DIAMONDS, Integer.valueOf(R.id.inc_card_doubler_diamonds)),
                new Pair<>(GameType.COLLECTIONS, Integer.valueOf(R.id.inc_card_doubler_collections)));
        for (Map.Entry<GameType, Integer> entry : cardIds.entrySet()) {
            View cardView = rootView.findViewById(entry.getValue());
            GameType category = entry.getKey();
            Button doubledButton = cardView.findViewById(R.id.button_fragment_dismiss);
            Button takeButton = cardView.findViewById(R.id.button_fragment_double);
            Button giveBackButton = cardView.findViewById(R.id.button_fragment_redouble);
            CardsLayout cardsLayout = cardView.findViewById(R.id.card_fragment_cards);
            TextView noCardsText = cardView.findViewById(R.id.text_fragment_cant_double);
            TextView titleView = cardView.findViewById(R.id.text_fragment_name);
            String title = "";
            // With no attached activity the title stays empty.
            if (getActivity() != null) {
                Context context = requireContext();
                int ordinal = category.ordinal();
                // Ordinals are read as KING, QUEENS, DIAMONDS, COLLECTIONS, then trix; reordering
                // GameType changes which label each card gets.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal != 3) {
                                if (ordinal != 4) {
                                    title = context.getString(R.string.doubler_view_leek);
                                } else {
                                    title = context.getString(R.string.doubler_view_trix);
                                }
                            } else {
                                title = context.getString(R.string.doubler_view_collections);
                            }
                        } else {
                            title = context.getString(R.string.doubler_view_diamonds);
                        }
                    } else {
                        title = context.getString(R.string.doubler_view_queens);
                    }
                } else {
                    title = context.getString(R.string.doubler_view_king);
                }
            }
            titleView.setText(title);
            // The host activity and the doubling flag are passed on; the other arguments are the
            // same for every card.
            cardsLayout.setup(category, getActivity(), this.doublingEnabled, 2, true, true);
            MutableLiveData visibleCards = getPlayer().cards.get(category);
            // The shown cards come from the player's LiveData for this category; a category the
            // player has no entry for passes null.
            cardsLayout.setVisibleCards(visibleCards != null ? (List) visibleCards.getValue() : null);
            cardsLayout.setVisibility(View.VISIBLE);
            // The no-cards text starts hidden; after that, its visibility is handed to the
            // VisibilityObserver registered below.
            noCardsText.setVisibility(View.INVISIBLE);
            // Action codes 0, 1 and 2 pair with the take, give-back and doubled buttons.
            takeButton.setOnClickListener(new CardClickListener(this, category, 0));
            giveBackButton.setOnClickListener(new CardClickListener(this, category, 1));
            doubledButton.setOnClickListener(new CardClickListener(this, category, 2));
            MutableLiveData observedCards = getPlayer().cards.get(category);
            if (observedCards != null) {
                // Observing with the view lifecycle owner ends the observation when this view is
                // destroyed, so a rebuilt view does not add to the old observers.
                LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
                observedCards.observe(viewLifecycleOwner, new VisibilityObserver(noCardsText, 15));
            }
            // With doubling off the doubled button takes no space; for diamonds and collections it
            // keeps its space but is hidden.
            if (!this.doublingEnabled) {
                doubledButton.setVisibility(View.GONE);
            } else if (category == GameType.COLLECTIONS || category == GameType.DIAMONDS) {
                doubledButton.setVisibility(View.INVISIBLE);
            }
        }
        return rootView;
    }

    /**
     * Finds the CardsLayout inside a category's included card, using the same ids as onCreateView.
     * Returns null for any category past COLLECTIONS, before the view exists, or when the included
     * card is missing.
     */
    public final CardsLayout getCardsLayout(GameType category) {
        CardsLayout cardsLayout = null;
        int ordinal = category.ordinal();
        int id;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        return null;
                    }
                    id = R.id.inc_card_doubler_collections;
                } else {
                    id = R.id.inc_card_doubler_diamonds;
                }
            } else {
                id = R.id.inc_card_doubler_queens;
            }
        } else {
            id = R.id.inc_card_doubler_king;
        }
        View view = getView();
        if (view != null) {
            View includedView = view.findViewById(id);
            if (includedView != null) {
                cardsLayout = includedView.findViewById(R.id.card_fragment_cards);
            }
        }
        return cardsLayout;
    }

    public final PlayerRecord getPlayer() {
        return this.player;
    }

    public final DoublingViewModel getViewModel() {
        return this.viewModel;
    }

    public final int countAvailable(GameType category) {
        // Returns the card count minus the cards left in the pile, plus one, which is one more
        // than the cards taken so far. Example: 4 cards with 3 left gives 4 - 3 + 1 = 2. A missing
        // counter or a null value counts as 0 left, giving cardCount + 1.
        int cardCount = category.cardCount();
        Integer remaining = 0;
        MutableLiveData remainingData = (MutableLiveData) ((Map) getViewModel().cardCounts).get(category);
        if (remainingData != null && (remaining = (Integer) remainingData.getValue()) == null) {
            remaining = 0;
        }
        return (cardCount - remaining.intValue()) + 1;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring playerIndex here, before onCreateView runs, lets the null-player branch find
        // the right player again.
        if (savedInstanceState != null) {
            this.playerIndex = savedInstanceState.getInt(this.playerIndexKey);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Only the position is saved; the player, model and registry are read again from the host
        // activity on restore.
        outState.putInt(this.playerIndexKey, this.playerIndex);
    }
}
