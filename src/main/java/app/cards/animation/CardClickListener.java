package app.cards.animation;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.D_2;
import androidx.lifecycle.z_2;
import androidx.recyclerview.widget.RecyclerView;

import com.zendedex.zenvenex.views.CardsLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;

import activities.BaseActivity;
import functions.SingleArgFunction;
import games.GameType;
import lists.ListIndexes;
import model.CardState;
import model.PlayerRecord;
import recycler.ItemAdapter;
import recycler.ItemHolder;
import sheets.SheetDialog;
import widgets.PlayerPickerDialog;
import widgets.PlayerViewHolder;

/**
 * One click handler whose kind selects the action. 0 takes a card from the shared pile to the
 * fragment's player, 1 gives that player's last card back, 2 asks who doubled before taking a
 * card, and any other value handles a row click in PlayerPickerDialog. target and data are cast to
 * suit the kind.
 */
public final class CardClickListener implements View.OnClickListener {
    public final int kind;
    public final androidx.fragment.app.o_2 target;
    public final Object data;

    public CardClickListener(androidx.fragment.app.o_2 o_22, Object obj, int i) {
        this.kind = i;
        this.target = o_22;
        this.data = obj;
    }

    @Override
    public final void onClick(View view) {
        GameType king = GameType.KING;
        int position = -1;
        D_2 fragmentManager = null;
        Integer count = null;
        Object data = this.data;
        androidx.fragment.app.o_2 target = this.target;
        int remaining = 0;
        switch (kind) {
            case 0: {
                DoublerSelectionFragment fragment = (DoublerSelectionFragment) target;
                Object scores = fragment.getViewModel().scores;
                GameType type = (GameType) data;
                z_2 countLive = (z_2) ((Map) scores).get(type);
                Integer available;
                if (countLive != null) {
                    available = (Integer) countLive.d();
                } else {
                    available = null;
                }
                // In the scores map, each type maps to the number of cards left in its pile. This
                // case proceeds only while the pile is not empty.
                if (available.intValue() != 0) {
                    CardAnimator registry = fragment.registry;
                    if (registry != null) {
                        PlayerRecord player = fragment.getPlayer();
                        // The destination slot is the number of cards the player already holds of
                        // this type, i.e. the next free position. A null owner is stored as -1.
                        z_2 cardsLive = (z_2) ((Map) ((PlayerRecord) fragment.getViewModel().players.get(fragment.getPlayer().seat)).cards).get(type);
                        List cards;
                        int size;
                        if (cardsLive != null && (cards = (List) cardsLive.d()) != null) {
                            size = cards.size();
                        } else {
                            size = 0;
                        }
                        // The animation is started before the model changes below.
                        registry.moveCard(type, player, size, fragment.countAvailable(type), null);
                    }
                    DoublingViewModel model = fragment.getViewModel();
                    PlayerRecord player = fragment.getPlayer();
                    Object modelScores = model.scores;
                    // The remaining count is decremented first, then a card is appended with index
                    // total minus the new count. With 4 cards and 4 remaining, the first take
                    // leaves 3 and adds index 1.
                    if (((Map) modelScores).get(type) != null) {
                        z_2 countLive2 = (z_2) ((Map) modelScores).get(type);
                        if (countLive2 != null) {
                            Integer current = (Integer) countLive2.d();
                            if (current != null && current.intValue() == 0) {
                                return;
                            }
                        }
                        Object playerCards = player.cards;
                        z_2 cardsLive = (z_2) ((Map) playerCards).get(type);
                        if (cardsLive != null) {
                            List cards = (List) cardsLive.d();
                            if (cards != null) {
                                z_2 countLive3 = (z_2) ((Map) modelScores).get(type);
                                if (countLive3 != null) {
                                    z_2 countLive4 = (z_2) ((Map) modelScores).get(type);
                                    if (countLive4 != null) {
                                        count = (Integer) countLive4.d();
                                    }
                                    countLive3.g(count.intValue() - 1);
                                }
                                int total = type.totalCards();
                                z_2 countLive4 = (z_2) ((Map) modelScores).get(type);
                                if (countLive4 != null) {
                                    Integer current = (Integer) countLive4.d();
                                    if (current != null) {
                                        remaining = current;
                                    }
                                }
                                cards.add(new CardState(total - remaining));
                                z_2 cardsLive2 = (z_2) ((Map) playerCards).get(type);
                                if (cardsLive2 != null) {
                                    // The list is passed back through g after the in-place add, so
                                    // the change goes through the holder and not only the list.
                                    cardsLive2.g(cards);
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
                z_2 cardsLive = (z_2) ((Map) playerCards).get(type);
                List cards;
                int size;
                if (cardsLive != null && (cards = (List) cardsLive.d()) != null) {
                    size = cards.size();
                } else {
                    size = 0;
                }
                // The card list holds what the player has taken of this type. This case proceeds
                // only when the player holds at least one.
                if (size != 0) {
                    CardAnimator registry = fragment.registry;
                    if (registry != null) {
                        PlayerRecord player = fragment.getPlayer();
                        z_2 countLive = (z_2) ((Map) fragment.getViewModel().scores).get(type);
                        Integer current;
                        int scoreCount;
                        if (countLive != null && (current = (Integer) countLive.d()) != null) {
                            scoreCount = current;
                        } else {
                            scoreCount = 0;
                        }
                        int countAvailable = fragment.countAvailable(type);
                        LinkedHashMap fragments = registry.fragmentsByIndex;
                        int seat = player.seat;
                        DoublerSelectionFragment seatFragment = (DoublerSelectionFragment) fragments.get(seat);
                        if (seatFragment != null) {
                            CardsLayout fromLayout = seatFragment.findCardsLayout(type);
                            if (fromLayout != null) {
                                CardsLayout toLayout = registry.layoutForSeat(type);
                                if (toLayout != null) {
                                    // Reverse move from the player's layout back to the shared
                                    // pile, into the slot at the pile's current count. It uses the
                                    // same key as moveCard, so a running move of this pile and
                                    // seat is cancelled when it heads elsewhere.
                                    registry.animateCardMove(fromLayout, toLayout, Arrays.hashCode(new Object[]{type, Integer.valueOf(seat)}),
                                            scoreCount, countAvailable, null);
                                }
                            }
                        }
                    }
                    DoublingViewModel model = fragment.getViewModel();
                    PlayerRecord player = fragment.getPlayer();
                    Object ownCards = player.cards;
                    z_2 cardsLive2 = (z_2) ((Map) ownCards).get(type);
                    List cardList;
                    Boolean empty;
                    if (cardsLive2 != null && (cardList = (List) cardsLive2.d()) != null) {
                        empty = cardList.isEmpty();
                    } else {
                        empty = null;
                    }
                    if (!empty) {
                        z_2 cardsLive3 = (z_2) ((Map) ownCards).get(type);
                        if (cardsLive3 != null) {
                            List kings = (List) cardsLive3.d();
                            if (kings != null) {
                                if (kings.isEmpty()) {
                                    throw new NoSuchElementException("List is empty.");
                                }
                                int owner = ((CardState) kings.get(ListIndexes.lastIndex(kings))).owner;
                                // Take back the points given to the player who owned the last card
                                if (owner != -1 && owner != player.seat) {
                                    PlayerRecord loser = (PlayerRecord) model.players.get(owner);
                                    Object countValue = ((Map) loser.counts).get(type);
                                    Object value = ((z_2) countValue).d();
                                    // The deduction is kingPoints for KING and otherPoints for
                                    // every other type.
                                    int newScore = ((Number) value).intValue() - (type == king ? model.kingPoints : model.otherPoints);
                                    z_2 countLive5 = (z_2) ((Map) loser.counts).get(type);
                                    if (countLive5 != null) {
                                        countLive5.g(newScore);
                                    }
                                }
                                // The last card is dropped and the pile count goes up by one,
                                // which reverses case 0.
                                kings.remove(kings.size() - 1);
                                z_2 cardsLive5 = (z_2) ((Map) ownCards).get(type);
                                if (cardsLive5 != null) {
                                    cardsLive5.g(kings);
                                }
                                Object scores = model.scores;
                                z_2 countLive6 = (z_2) ((Map) scores).get(type);
                                if (countLive6 != null) {
                                    z_2 countLive7 = (z_2) ((Map) scores).get(type);
                                    if (countLive7 != null) {
                                        count = (Integer) countLive7.d();
                                    }
                                    countLive6.g(count.intValue() + 1);
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 2: {
                DoublerSelectionFragment fragment = (DoublerSelectionFragment) target;
                Object scores = fragment.getViewModel().scores;
                GameType type = (GameType) data;
                z_2 countLive = (z_2) ((Map) scores).get(type);
                Integer available;
                if (countLive != null) {
                    available = (Integer) countLive.d();
                } else {
                    available = null;
                }
                if (available.intValue() != 0) {
                    PlayerRecord playerCard = fragment.getPlayer();
                    z_2 countLive7 = (z_2) ((Map) fragment.getViewModel().scores).get(type);
                    if (countLive7 != null) {
                        Integer num = (Integer) countLive7.d();
                        if (num != null && num.intValue() == 0) {
                            return;
                        }
                    }
                    // Points shown in the picker: 75 for KING, 25 for the others.
                    int points = type == king ? 75 : 25;
                    ArrayList allPlayers;
                    // Candidates are every player once the model is complete. Before that, the
                    // clicked player is left out, compared with Objects.equals.
                    if (fragment.getViewModel().complete) {
                        allPlayers = fragment.getViewModel().players;
                    } else {
                        ArrayList players = fragment.getViewModel().players;
                        allPlayers = new ArrayList<>();
                        for (Object element : players) {
                            if (!Objects.equals((PlayerRecord) element, playerCard)) {
                                allPlayers.add(element);
                            }
                        }
                    }
                    DoublerCallback doublerCallback = new DoublerCallback(fragment, type, playerCard);
                    // With a single candidate the dialog is skipped. The move is animated first,
                    // then the doubling is applied, in the same order as PlayCallback.
                    if (allPlayers.size() == 1) {
                        doublerCallback.invoke(allPlayers.get(0));
                        fragment.getViewModel().applyDoubling(playerCard, (PlayerRecord) allPlayers.get(0), type);
                    } else {
                        PlayerPickerDialog picker = new PlayerPickerDialog();
                        picker.players = allPlayers;
                        picker.points = points;
                        picker.onPicked = new PlayCallback(doublerCallback, fragment, playerCard, type);
                        BaseActivity activity = fragment.g();
                        if (activity != null) {
                            fragmentManager = ((androidx.fragment.app.r_2) activity.C_3.p).A;
                        }
                        // Shows the picker as a dialog in the activity's fragment manager
                        if (fragmentManager != null) {
                            picker.s0 = false;
                            picker.t0 = true;
                            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                            transaction.f(0, picker, fragment.i0, 1);
                            transaction.d(false);
                        }
                    }
                }
                return;
            }
            // Reports the player at the clicked row to onPicked, then closes the dialog.
            default: {
                PlayerPickerDialog picker = (PlayerPickerDialog) target;
                SingleArgFunction onPicked = picker.onPicked;
                List list = picker.players;
                ItemHolder holder = (PlayerViewHolder) data;
                // Adapter position of the clicked holder, -1 when it is not bound
                if (holder.bindingAdapter != null) {
                    RecyclerView recyclerView = holder.ownerRecyclerView;
                    if (recyclerView != null) {
                        ItemAdapter adapter = recyclerView.getAdapter();
                        if (adapter != null) {
                            int adapterPosition = holder.ownerRecyclerView.J(holder);
                            // The position counts only while the holder is bound to the adapter
                            // currently set on its RecyclerView.
                            if (adapterPosition != -1 && holder.bindingAdapter == adapter) {
                                position = adapterPosition;
                            }
                        }
                    }
                }
                onPicked.invoke(list.get(position));
                Dialog q0 = picker.q0;
                if (q0 instanceof SheetDialog) {
                    SheetDialog sheetDialog = (SheetDialog) q0;
                    if (sheetDialog.behavior == null) {
                        sheetDialog.ensureBehavior();
                    }
                    boolean hideable = sheetDialog.behavior.hideable;
                }
                picker.G(false, false);
                return;
            }
        }
    }
}
