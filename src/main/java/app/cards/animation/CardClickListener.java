/*
 * Serves four click roles chosen by kind: 0 takes a card from a type's shared pile for the
 * fragment's player, 1 gives that player's last card of the type back to the pile, 2 starts a
 * doubled take where the doubler is picked directly or through a PlayerPickerDialog, and any other
 * kind handles a row click in that picker. For kinds 0 to 2 target is a DoublerSelectionFragment
 * and data a GameType; otherwise target is the picker and data the clicked PlayerViewHolder. Kinds
 * 0 and 1 first start the animation through the fragment's CardAnimator, when present, and then
 * update the view model's LiveData: the per-type pile counts in cardCounts and the player's
 * per-type card lists.
 */
package app.cards.animation;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;

import com.zendedex.zenvenex.views.CardsLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import game.GameType;
import model.CardState;
import model.PlayerRecord;
import widgets.PlayerPickerDialog;
import widgets.PlayerViewHolder;

public final class CardClickListener implements View.OnClickListener {
    public final int kind;
    public final Fragment target;
    public final Object data;

    public CardClickListener(Fragment target, Object data, int kind) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        // Scratch values shared by the cases; count and remaining hold pile counts read during an
        // update.
        int position = -1;
        FragmentManager fragmentManager = null;
        Integer count = null;
        int remaining = 0;
        switch (kind) {
            case 0: {
                DoublerSelectionFragment fragment = (DoublerSelectionFragment) target;
                Object pileCounts = fragment.getViewModel().cardCounts;
                GameType type = (GameType) data;
                // cardCounts is read as a map from GameType to LiveData holding the number of
                // cards left in that pile.
                MutableLiveData countLive = (MutableLiveData) ((Map) pileCounts).get(type);
                Integer available;
                if (countLive != null) {
                    available = (Integer) countLive.getValue();
                } else {
                    available = null;
                }
                // In cardCounts, each type maps to the number of cards left in its pile. This
                // case proceeds only while the pile is not empty.
                if (available.intValue() != 0) {
                    CardAnimator registry = fragment.registry;
                    if (registry != null) {
                        PlayerRecord player = fragment.getPlayer();
                        // The destination slot is the player's current card count of this type,
                        // the index the new card will take: holding 2 cards, the card flies to
                        // child 2.
                        MutableLiveData cardsLive = fragment.getViewModel().players.get(fragment.getPlayer().index).cards.get(type);
                        List cards;
                        int size;
                        if (cardsLive != null && (cards = (List) cardsLive.getValue()) != null) {
                            size = cards.size();
                        } else {
                            size = 0;
                        }
                        // The rank is fragment.countAvailable(type), and with no doubler the
                        // landed card gets owner -1.
                        registry.moveCard(type, player, size, fragment.countAvailable(type), null);
                    }
                    DoublingViewModel model = fragment.getViewModel();
                    PlayerRecord player = fragment.getPlayer();
                    Object modelPileCounts = model.cardCounts;
                    if (((Map) modelPileCounts).get(type) != null) {
                        MutableLiveData countLive2 = (MutableLiveData) ((Map) modelPileCounts).get(type);
                        if (countLive2 != null) {
                            Integer current = (Integer) countLive2.getValue();
                            // The pile is checked again, and a count of 0 stops before any list
                            // changes.
                            if (current != null && current.intValue() == 0) {
                                return;
                            }
                        }
                        Object playerCards = player.cards;
                        MutableLiveData cardsLive = (MutableLiveData) ((Map) playerCards).get(type);
                        if (cardsLive != null) {
                            List cards = (List) cardsLive.getValue();
                            if (cards != null) {
                                MutableLiveData countLive3 = (MutableLiveData) ((Map) modelPileCounts).get(type);
                                if (countLive3 != null) {
                                    MutableLiveData countLive4 = (MutableLiveData) ((Map) modelPileCounts).get(type);
                                    if (countLive4 != null) {
                                        count = (Integer) countLive4.getValue();
                                    }
                                    // The pile count drops by one, for example 5 to 4.
                                    countLive3.setValue(count.intValue() - 1);
                                }
                                // The new CardState gets total minus the pile count after the
                                // decrement: with a total of 8, the first take leaves 7 and gives
                                // 1, and the fourth leaves 4 and gives 4.
                                int total = type.cardCount();
                                MutableLiveData countLive4 = (MutableLiveData) ((Map) modelPileCounts).get(type);
                                if (countLive4 != null) {
                                    Integer current = (Integer) countLive4.getValue();
                                    if (current != null) {
                                        remaining = current;
                                    }
                                }
                                cards.add(new CardState(total - remaining));
                                MutableLiveData cardsLive2 = (MutableLiveData) ((Map) playerCards).get(type);
                                if (cardsLive2 != null) {
                                    // The list is passed back through setValue after the in-place add, so
                                    // the change goes through the holder and not only the list.
                                    cardsLive2.setValue(cards);
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 1: {
                DoublerSelectionFragment fragment = (DoublerSelectionFragment) target;
                Object playerCards = fragment.getPlayer().cards;
                GameType type = (GameType) data;
                MutableLiveData cardsLive = (MutableLiveData) ((Map) playerCards).get(type);
                List cards;
                int size;
                if (cardsLive != null && (cards = (List) cardsLive.getValue()) != null) {
                    size = cards.size();
                } else {
                    size = 0;
                }
                // A player holding no cards of this type has nothing to give back.
                if (size != 0) {
                    CardAnimator registry = fragment.registry;
                    if (registry != null) {
                        PlayerRecord player = fragment.getPlayer();
                        MutableLiveData countLive = (MutableLiveData) ((Map) fragment.getViewModel().cardCounts).get(type);
                        Integer current;
                        int pileCount;
                        // The pile count is the destination slot in the shared layout: with 3
                        // cards left, the card flies to child 3.
                        if (countLive != null && (current = (Integer) countLive.getValue()) != null) {
                            pileCount = current;
                        } else {
                            pileCount = 0;
                        }
                        int countAvailable = fragment.countAvailable(type);
                        int seat = player.index;
                        DoublerSelectionFragment seatFragment = registry.fragmentsByIndex.get(seat);
                        if (seatFragment != null) {
                            CardsLayout fromLayout = seatFragment.getCardsLayout(type);
                            if (fromLayout != null) {
                                CardsLayout toLayout = registry.layoutForType(type);
                                if (toLayout != null) {
                                    // The move runs from the seat's layout to the shared pile
                                    // layout under the same type-and-seat key that moveCard uses,
                                    // so it can cancel a take of the same pile still in flight.
                                    registry.animateCardMove(fromLayout, toLayout, Arrays.hashCode(new Object[]{type, Integer.valueOf(seat)}),
                                            pileCount, countAvailable, null);
                                }
                            }
                        }
                    }
                    DoublingViewModel model = fragment.getViewModel();
                    PlayerRecord player = fragment.getPlayer();
                    Object ownCards = player.cards;
                    MutableLiveData cardsLive2 = (MutableLiveData) ((Map) ownCards).get(type);
                    List cardList;
                    Boolean empty;
                    if (cardsLive2 != null && (cardList = (List) cardsLive2.getValue()) != null) {
                        empty = cardList.isEmpty();
                    } else {
                        empty = null;
                    }
                    if (!empty) {
                        MutableLiveData cardsLive3 = (MutableLiveData) ((Map) ownCards).get(type);
                        if (cardsLive3 != null) {
                            List takenCards = (List) cardsLive3.getValue();
                            if (takenCards != null) {
                                // The extra empty check guards the read of the last element.
                                if (takenCards.isEmpty()) {
                                    throw new NoSuchElementException("List is empty.");
                                }
                                int owner = ((CardState) takenCards.get(CollectionsKt.getLastIndex(takenCards))).owner;
                                // Take back the points given to the player who owned the last card
                                if (owner != -1 && owner != player.index) {
                                    PlayerRecord doubler = model.players.get(owner);
                                    Object countValue = doubler.scores.get(type);
                                    Object value = ((MutableLiveData) countValue).getValue();
                                    // The score falls by kingPoints for KING and by otherPoints
                                    // for every other type, for example 30 minus 10 gives 20.
                                    int newScore = ((Number) value).intValue() - (type == GameType.KING ? model.kingPoints : model.otherPoints);
                                    MutableLiveData countLive5 = doubler.scores.get(type);
                                    if (countLive5 != null) {
                                        countLive5.setValue(newScore);
                                    }
                                }
                                // The last card is removed and the list is set again so observers
                                // see it, and then the pile count rises by one, for example 4 to
                                // 5.
                                takenCards.remove(takenCards.size() - 1);
                                MutableLiveData cardsLive5 = (MutableLiveData) ((Map) ownCards).get(type);
                                if (cardsLive5 != null) {
                                    cardsLive5.setValue(takenCards);
                                }
                                Object pileCounts = model.cardCounts;
                                MutableLiveData countLive6 = (MutableLiveData) ((Map) pileCounts).get(type);
                                if (countLive6 != null) {
                                    MutableLiveData countLive7 = (MutableLiveData) ((Map) pileCounts).get(type);
                                    if (countLive7 != null) {
                                        count = (Integer) countLive7.getValue();
                                    }
                                    countLive6.setValue(count.intValue() + 1);
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 2: {
                DoublerSelectionFragment fragment = (DoublerSelectionFragment) target;
                Object pileCounts = fragment.getViewModel().cardCounts;
                GameType type = (GameType) data;
                MutableLiveData countLive = (MutableLiveData) ((Map) pileCounts).get(type);
                Integer available;
                if (countLive != null) {
                    available = (Integer) countLive.getValue();
                } else {
                    available = null;
                }
                if (available.intValue() != 0) {
                    PlayerRecord player = fragment.getPlayer();
                    MutableLiveData countLive7 = (MutableLiveData) ((Map) fragment.getViewModel().cardCounts).get(type);
                    if (countLive7 != null) {
                        Integer num = (Integer) countLive7.getValue();
                        if (num != null && num.intValue() == 0) {
                            return;
                        }
                    }
                    // Points for a doubled card of this type, handed to the picker.
                    int points = type == GameType.KING ? fragment.getViewModel().kingPoints : fragment.getViewModel().otherPoints;
                    ArrayList candidates;
                    // Candidates are every player when self doubling is on. Otherwise the
                    // clicked player is left out, compared with Objects.equals.
                    if (fragment.getViewModel().selfDoubling) {
                        candidates = fragment.getViewModel().players;
                    } else {
                        ArrayList players = fragment.getViewModel().players;
                        candidates = new ArrayList<>();
                        for (Object element : players) {
                            if (!Objects.equals(element, player)) {
                                candidates.add(element);
                            }
                        }
                    }
                    DoublerCallback doublerCallback = new DoublerCallback(fragment, type, player);
                    // With exactly one candidate no dialog is shown: the doubler callback starts
                    // the animation and applyDoubling updates the model at once, the same two
                    // steps PlayCallback performs after a pick.
                    if (candidates.size() == 1) {
                        doublerCallback.invoke(candidates.get(0));
                        fragment.getViewModel().applyDoubling(player, (PlayerRecord) candidates.get(0), type);
                    } else {
                        // No candidate or several candidates open the picker instead.
                        PlayerPickerDialog picker = new PlayerPickerDialog();
                        picker.players = candidates;
                        picker.points = points;
                        picker.onPicked = new PlayCallback(doublerCallback, fragment, player, type);
                        FragmentActivity activity = fragment.getActivity();
                        // Without an activity there is no fragment manager, and no dialog is
                        // shown.
                        if (activity != null) {
                            fragmentManager = activity.getSupportFragmentManager();
                        }
                        // Shows the picker as a dialog in the activity's fragment manager
                        if (fragmentManager != null) {
                            picker.show(fragmentManager, fragment.getTag());
                        }
                    }
                }
                return;
            }
            default: {
                PlayerPickerDialog picker = (PlayerPickerDialog) target;
                Function1 onPicked = picker.onPicked;
                List list = picker.players;
                PlayerViewHolder holder = (PlayerViewHolder) data;
                // Adapter position of the clicked holder, -1 when it is not bound
                position = holder.getBindingAdapterPosition();
                // onPicked receives the player at that position in the picker's list, and then the
                // dialog closes.
                onPicked.invoke(list.get(position));
                picker.dismiss();
                return;
            }
        }
    }
}
