/*
 * Runs a combined selection screen that shares out cards from four games' piles (King, Queens,
 * Diamonds, Collections) among players, with one pager tab per player. onCreate copies intent
 * extras and a preference into a DoublingViewModel and rebuilds one PlayerRecord per name. It then
 * wires the pager, the tab bar, the four shared piles and a CardAnimator, restores saved values on
 * recreation, and registers LiveData observers. The model's cardCounts map drives the shared
 * piles, and each player record holds that player's card lists and per-game scores. The reset menu
 * item, onSaveInstanceState, hasNoCards, updateDoneButton and updateTabBadge all read or write
 * that same model state.
 */
package com.zendedex.zenvenex;

import kotlin.collections.ArraysKt;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.ViewModelProvider;

import androidx.lifecycle.viewmodel.CreationExtras;

import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelStore;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.zendedex.zenvenex.views.CardsLayout;
import com.melnykov.fab.FloatingActionButton;

import androidx.appcompat.app.AppCompatActivity;

import pager.PageChangeListener;

import util.DisplayUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.cards.animation.CardAnimator;
import app.cards.animation.DoublerPagerAdapter;
import app.cards.animation.DoublerSelectionFragment;
import app.cards.animation.DoublingViewModel;
import app.cards.animation.SubmitClickListener;
import app.cards.animation.ActivityRefreshObserver;
import app.cards.animation.ActivityIndexObserver;
import app.cards.animation.Placement;

import model.PlayerRecord;

import game.GameType;

public final class ComplexSelectionActivity extends AppCompatActivity {

	public static final int DEFAULT_INDEX = 0;

	/**
	 * Comes from the activity's ViewModelStore, so it outlives configuration changes. Read it
	 * through getModel, which throws if onCreate has not assigned it yet.
	 */
	public DoublingViewModel model;

	/**
	 * Player names in intent order. A name's position is also that player's record index, tab
	 * position and saved-state key suffix.
	 */
	public List playerNames;

	/**
	 * Kept so the reset action can reach the fragments held in the adapter's fragments map.
	 */
	public DoublerPagerAdapter adapter;

	public FloatingActionButton doneButton;

	public ViewPager2 pager;

	public TabLayout tabBar;

	/**
	 * The overlay handed to CardAnimator, together with the animation root and the four shared
	 * piles.
	 */
	public ViewGroup animationLayout;

	/**
	 * This and the next three fields are the shared piles above the pager, one per game type.
	 * Their visible counts are set from cardCounts on restore and to each type's full count on
	 * reset.
	 */
	public CardsLayout kingCardLayout;

	public CardsLayout queensCardsLayout;

	public CardsLayout diamondsCardsLayout;

	public CardsLayout collectionsCardsLayout;

	/**
	 * Distance in dp that the done button sits below its resting place while hidden.
	 * DisplayUtils.dpToPx converts it wherever it is applied.
	 */
	public final int animationOffset = 100;

	/**
	 * Whether the done button is slid in. It starts OUTSIDE to match the offset set in onCreate,
	 * which lets updateDoneButton animate only when the state actually changes.
	 */
	public Placement panelState = Placement.OUTSIDE;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complex_selection);

		Toolbar toolbar = findViewById(R.id.toolbar);
		toolbar.setTitle(getString(R.string.title_complex_selection));
		setSupportActionBar(toolbar);
		ViewModelStore viewModelStore = getViewModelStore();
		// The activity's saved-state factory is built once and then reused. It gets the intent
		// extras as default arguments.
		ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
		CreationExtras extras = getDefaultViewModelCreationExtras();
		// ViewModelProvider hands back the DoublingViewModel already in this store if there is
		// one. After a rotation, the same model object, with its counts, returns.
		model = new ViewModelProvider(viewModelStore, factory, extras).get(DoublingViewModel.class);
		boolean doubling = getIntent().getBooleanExtra("doubling", false);
		getIntent().getBooleanExtra("is_teams", false);
		// Defaults to 10 when the intent has no diamond_score extra.
		int diamondScore = getIntent().getIntExtra("diamond_score", 10);
		getModel().doublingEnabled = doubling;
		getModel();
		getModel().diamondScore = diamondScore;
		// Read from the default shared preferences. It is false if the setting was never stored.
		getModel().selfDoubling = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("self_doubling", false);
		String[] names = getIntent().getStringArrayExtra("players");
		// The players array is required. A missing extra throws here, before any view is looked
		// up.
		Intrinsics.checkNotNull(names);
		playerNames = ArraysKt.toList(names);
		// The model outlives a recreated screen: its players are built afresh, then restored below.
		getModel().players.clear();
		Iterator playerIterator = playerNames.iterator();

		// playerNumber can only be negative if the int counter wraps past Integer.MAX_VALUE. The
		// check turns that wraparound into an ArithmeticException instead of a bad index.
		for (int playerNumber = 0; playerIterator.hasNext(); ++playerNumber) {
			if (playerNumber < 0) {
				throw new ArithmeticException("Index overflow has happened.");
			}

			Object next = playerIterator.next();
			String name = (String) next;
			// Each record's index is its list position. onSaveInstanceState keys records by index,
			// while the restore loop reads by position, so the two must stay equal.
			getModel().players.add(new PlayerRecord(name, playerNumber));
		}

		View doublingView = findViewById(R.id.doublingLayout);
		// A layout with no doublingLayout view fails here, before the field is assigned.
		Intrinsics.checkNotNullParameter(doublingView, "<set-?>");
		this.animationLayout = (ViewGroup) doublingView;
		kingCardLayout = findViewById(R.id.kingCardsLayout);
		queensCardsLayout = findViewById(R.id.queensCardsLayout);
		diamondsCardsLayout = findViewById(R.id.diamondsCardsLayout);
		collectionsCardsLayout = findViewById(R.id.collectionsCardsLayout);
		pager = findViewById(R.id.pager);
		tabBar = findViewById(R.id.tabs);
		View rootView = findViewById(R.id.animationRoot);
		Intrinsics.checkNotNullExpressionValue(rootView, "findViewById(...)");
		ViewGroup animationRoot = (ViewGroup) rootView;
		FloatingActionButton button = findViewById(R.id.done_button);
		doneButton = button;
		// Each view field is checked in turn. A view missing from the layout makes Intrinsics
		// throw UninitializedPropertyAccessException naming that field, so the screen never runs
		// half wired.
		if (doneButton == null) {
			Intrinsics.throwUninitializedPropertyAccessException("doneButton");
			throw null;
		} else {
			// The button starts 100 dp below its resting place, matching panelState OUTSIDE.
			// updateDoneButton later slides it to 0 or back to this offset.
			doneButton.setTranslationY(DisplayUtils.dpToPx(this, animationOffset));
			DoublingViewModel viewModel = getModel();
			ViewGroup animationGroup = animationLayout;
			if (animationGroup == null) {
				Intrinsics.throwUninitializedPropertyAccessException("animationLayout");
				throw null;
			} else {
				CardsLayout kingLayout = kingCardLayout;
				if (kingLayout == null) {
					Intrinsics.throwUninitializedPropertyAccessException("kingCardLayout");
					throw null;
				} else {
					CardsLayout queensLayout = queensCardsLayout;
					if (queensLayout == null) {
						Intrinsics.throwUninitializedPropertyAccessException("queensCardsLayout");
						throw null;
					} else {
						CardsLayout diamondsLayout = diamondsCardsLayout;
						if (diamondsLayout == null) {
							Intrinsics.throwUninitializedPropertyAccessException("diamondsCardsLayout");
							throw null;
						} else {
							CardsLayout collectionsLayout = collectionsCardsLayout;
							if (collectionsLayout == null) {
								Intrinsics.throwUninitializedPropertyAccessException("collectionsCardsLayout");
								throw null;
							} else {
								// The animator is stored on the model rather than on the activity.
								// It receives the root, the overlay and all four shared piles.
								viewModel.registry = new CardAnimator(animationRoot, animationGroup, kingLayout, queensLayout, diamondsLayout, collectionsLayout);
								DoublingViewModel pagerModel = getModel();
								// The adapter gets the same model instance, so its pages work on
								// the player records and counts this activity reads and saves.
								DoublerPagerAdapter adapter = this.adapter = new DoublerPagerAdapter(this, pagerModel);
								ViewPager2 viewPager = pager;
								if (viewPager == null) {
									Intrinsics.throwUninitializedPropertyAccessException("pager");
									throw null;
								} else {
									viewPager.setAdapter(adapter);
									ViewPager2 callbackPager = pager;
									if (callbackPager == null) {
										Intrinsics.throwUninitializedPropertyAccessException("pager");
										throw null;
									} else {
										PageChangeListener pageChangeListener = new PageChangeListener(this, 2);
										callbackPager.registerOnPageChangeCallback(pageChangeListener);
										TabLayout tabLayout = tabBar;
										if (tabLayout == null) {
											Intrinsics.throwUninitializedPropertyAccessException("tabBar");
											throw null;
										} else {
											ViewPager2 mediatorPager = pager;
											if (mediatorPager == null) {
												Intrinsics.throwUninitializedPropertyAccessException("pager");
												throw null;
											} else {
												// Link the tab bar to the pager
												ActivityRefreshObserver tabConfiguration = new ActivityRefreshObserver(this, 0);
												TabLayoutMediator mediator = new TabLayoutMediator(tabLayout,
                                                        mediatorPager, tabConfiguration);
												// attach builds one tab per adapter page from the
												// adapter's item count. The custom tab views are set
												// further down, after the tabs exist.
												mediator.attach();
														CardsLayout kingCardsView = kingCardLayout;
														if (kingCardsView == null) {
															Intrinsics.throwUninitializedPropertyAccessException("kingCardLayout");
															throw null;
														} else {
															// The King and Queens piles get the intent's
															// doubling flag. The Collections and Diamonds piles
															// below are always set up with doubling false.
															kingCardsView.setup(GameType.KING, this, doubling, 1, false, false);
															CardsLayout cardsView = queensCardsLayout;
															if (cardsView == null) {
																Intrinsics.throwUninitializedPropertyAccessException("queensCardsLayout");
																throw null;
															} else {
																cardsView.setup(GameType.QUEENS, this, doubling, 1, false, false);
																cardsView = collectionsCardsLayout;
																if (cardsView == null) {
																	Intrinsics.throwUninitializedPropertyAccessException("collectionsCardsLayout");
																	throw null;
																} else {
																	cardsView.setup(GameType.COLLECTIONS, this, false, 1, false, false);
																	cardsView = diamondsCardsLayout;
																	if (cardsView == null) {
																		Intrinsics.throwUninitializedPropertyAccessException("diamondsCardsLayout");
																		throw null;
																	} else {
																		cardsView.setup(GameType.DIAMONDS, this, false, 1, false, false);
																		// Runs only on recreation. A fresh launch keeps the
																		// records built above and the model's own starting
																		// counts.
																		if (savedInstanceState != null) {
																			int i = 0;

																			for (int playerCount = getModel().players.size();
                                                                                 i < playerCount; ++i) {
																				ArrayList playerList = getModel().players;
                                                                                PlayerRecord player;
                                                                                // The typed getParcelable overload exists from API
                                                                                // 33, and older versions use the untyped form. In
                                                                                // both branches, a missing "player"+i key keeps the
                                                                                // freshly built record at position i.
                                                                                if (Build.VERSION.SDK_INT >= 33) {
																					player = savedInstanceState.getParcelable("player" + i, PlayerRecord.class);
																					if (player == null) {
																						player = getModel().players.get(i);
																					}
																				} else {
																				    player = savedInstanceState.getParcelable("player" + i);
                                                                                    if (player == null) {
																						player = getModel().players.get(i);
																					}
																				}
																				// Replaces the record in the model's list in place,
																				// so list positions and record indexes stay the
																				// same.
																				playerList.set(i, player);
																			}

																			// getInt returns 0 for a missing key, so an absent
																			// count restores as zero cards of that type. A type
																			// missing from cardCounts throws at checkNotNull.
																			Object countData = ((Map) getModel().cardCounts).get(
                                                                                    GameType.KING);
																			Intrinsics.checkNotNull(countData);
																			((MutableLiveData) countData).setValue(
                                                                                    savedInstanceState.getInt("kingCardCount")
                                                                            );
																			countData = ((Map) getModel().cardCounts).get(
                                                                                    GameType.QUEENS);
																			Intrinsics.checkNotNull(countData);
																			((MutableLiveData) countData).setValue(
                                                                                    savedInstanceState.getInt("queensCardCount")
                                                                            );
																			countData = ((Map) getModel().cardCounts).get(
                                                                                    GameType.DIAMONDS);
																			Intrinsics.checkNotNull(countData);
																			((MutableLiveData) countData).setValue(
                                                                                    savedInstanceState.getInt("diamondsCardCount")
                                                                            );
																			countData = ((Map) getModel().cardCounts).get(
                                                                                    GameType.COLLECTIONS);
																			Intrinsics.checkNotNull(countData);
																			((MutableLiveData) countData).setValue(
                                                                                    savedInstanceState.getInt("collectionsCardCount")
                                                                            );
																			// The shared piles are redrawn from the model values
																			// just restored. A restored count that is null
																			// throws at checkNotNull.
																			kingCardsView = kingCardLayout;
																			if (kingCardsView == null) {
																				Intrinsics.throwUninitializedPropertyAccessException("kingCardLayout");
																				throw null;
																			} else {
																				countData = ((Map) getModel().cardCounts).get(GameType.KING);
																				Intrinsics.checkNotNull(countData);
																				countData = ((MutableLiveData) countData).getValue();
																				Intrinsics.checkNotNull(countData);
																				kingCardsView.setVisibleCards(((Number) countData).intValue());
																				cardsView = queensCardsLayout;
																				if (cardsView == null) {
																					Intrinsics.throwUninitializedPropertyAccessException("queensCardsLayout");
																					throw null;
																				} else {
																					countData = ((Map) getModel().cardCounts).get(GameType.QUEENS);
																					Intrinsics.checkNotNull(countData);
																					countData = ((MutableLiveData) countData).getValue();
																					Intrinsics.checkNotNull(countData);
																					cardsView.setVisibleCards(((Number) countData).intValue());
																					CardsLayout diamondsCardsView = diamondsCardsLayout;
																					if (diamondsCardsView == null) {
																						Intrinsics.throwUninitializedPropertyAccessException("diamondsCardsLayout");
																						throw null;
																					} else {
																						countData = ((Map) getModel().cardCounts).get(GameType.DIAMONDS);
																						Intrinsics.checkNotNull(countData);
																						countData = ((MutableLiveData) countData).getValue();
																						Intrinsics.checkNotNull(countData);
																						diamondsCardsView.setVisibleCards(((Number) countData).intValue());
																						CardsLayout collectionsCardsView = collectionsCardsLayout;
																						if (collectionsCardsView == null) {
																							Intrinsics.throwUninitializedPropertyAccessException("collectionsCardsLayout");
																							throw null;
																						} else {
																							countData = ((Map) getModel().cardCounts).get(GameType.COLLECTIONS);
																							Intrinsics.checkNotNull(countData);
																							countData = ((MutableLiveData) countData).getValue();
																							Intrinsics.checkNotNull(countData);
																							collectionsCardsView.setVisibleCards(((Number) countData).intValue());
																						}
																					}
																				}
																			}
																		}

																		// These observers use the activity as lifecycle
																		// owner, so LiveData delivers only while it is
																		// started and drops them when it is destroyed. A
																		// type with no map entry is simply not observed.
																		MutableLiveData countLiveData = (MutableLiveData) ((Map) getModel().cardCounts).get(GameType.DIAMONDS);
																		if (countLiveData != null) {
																			countLiveData.observe(this, new ActivityRefreshObserver(this, 1));
																		}

																		countLiveData = (MutableLiveData) ((Map) getModel().cardCounts).get(GameType.COLLECTIONS);
																		if (countLiveData != null) {
																			countLiveData.observe(this, new ActivityRefreshObserver(this, 2));
																		}

																		countLiveData = (MutableLiveData) ((Map) getModel().cardCounts).get(GameType.KING);
																		if (countLiveData != null) {
																			countLiveData.observe(this, new ActivityRefreshObserver(this, 3));
																		}

																		countLiveData = (MutableLiveData) ((Map) getModel().cardCounts).get(GameType.QUEENS);
																		if (countLiveData != null) {
																			countLiveData.observe(this, new ActivityRefreshObserver(this, 4));
																		}

																		// Only King and Queens scores are observed per
																		// player, the same two scores that updateTabBadge
																		// adds up. Each observer is given the player's
																		// index.
																		int playerIndex = 0;

																		for (int playerTotal = getModel().players.size();
                                                                             playerIndex < playerTotal; ++playerIndex) {
																			MutableLiveData playerScore = getModel().players.get(playerIndex).scores.get(GameType.KING);
																			if (playerScore != null) {
																				playerScore.observe(this, new ActivityIndexObserver(this, playerIndex, 0));
																			}

																			playerScore = getModel().players.get(playerIndex).scores.get(GameType.QUEENS);
																			if (playerScore != null) {
																				playerScore.observe(this, new ActivityIndexObserver(this, playerIndex, 1));
																			}
																		}

																		FloatingActionButton submitButton = doneButton;
																		if (submitButton == null) {
																			Intrinsics.throwUninitializedPropertyAccessException("doneButton");
																			throw null;
																		} else {
																			// The click listener receives the activity, so the
																			// action it runs can read the current model through
																			// it.
																			submitButton.setOnClickListener(new SubmitClickListener(this));
																			int tabIndex = 0;
																			TabLayout tabs = tabBar;
																			if (tabs == null) {
																				Intrinsics.throwUninitializedPropertyAccessException("tabBar");
																				throw null;
																			} else {
																				// Tab i shows player i's name, so the tab count from
																				// the mediator must not exceed the player count, or
																				// players.get(tabIndex) throws.
																				for (int tabCount = tabs.getTabCount();
                                                                                     tabIndex < tabCount; ++tabIndex) {
																					TabLayout currentTabs = tabBar;
																					if (currentTabs == null) {
																						Intrinsics.throwUninitializedPropertyAccessException("tabBar");
																						throw null;
																					}

																					TabLayout.Tab tab = currentTabs.getTabAt(tabIndex);
																					Intrinsics.checkNotNull(tab);
																					// Inflated with no parent because setCustomView
																					// makes the tab the view's owner.
																					View view = LayoutInflater.from(this).inflate(R.layout.layout_complex_tab, null);
																					View nameView = view.findViewById(R.id.tab_name);
																					Intrinsics.checkNotNullExpressionValue(nameView, "findViewById(...)");
																					TextView tabName = (TextView) nameView;
																					// The badge starts INVISIBLE, not GONE, so it
																					// keeps its space and the tab width does not jump
																					// when a score appears.
																					View badgeView = view.findViewById(R.id.tab_badge);
																					Intrinsics.checkNotNullExpressionValue(badgeView, "findViewById(...)");
																					badgeView.setVisibility(View.INVISIBLE);
																					// Writes the name directly from the model's record,
																					// which after recreation is the restored one.
																					tabName.setText(getModel().players.get(tabIndex).name);
																					tab.setCustomView(view);
																				}

																			}
																		}
																	}
																}
															}
														}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.getMenuInflater().inflate(R.menu.menu_complex_selection, menu);
		return true;
	}

	/**
	 * Reset returns every card to the shared piles. Those piles show their full counts, each
	 * stored page's piles show none, the model counts return to full, and every player's card
	 * lists and scores are emptied. Other menu items go to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intrinsics.checkNotNullParameter(item, "item");
		if (item.getItemId() == R.id.reset) {
			CardsLayout layout = kingCardLayout;
			if (layout == null) {
				Intrinsics.throwUninitializedPropertyAccessException("kingCardLayout");
				throw null;
			}

			// Full counts come from GameType.cardCount. The model values set further down come
			// from the ordinal switch, so the two must agree.
			layout.setVisibleCards(GameType.KING.cardCount());
			layout = queensCardsLayout;
			if (layout == null) {
				Intrinsics.throwUninitializedPropertyAccessException("queensCardsLayout");
				throw null;
			}

			layout.setVisibleCards(GameType.QUEENS.cardCount());
			layout = diamondsCardsLayout;
			if (layout == null) {
				Intrinsics.throwUninitializedPropertyAccessException("diamondsCardsLayout");
				throw null;
			}

			layout.setVisibleCards(GameType.DIAMONDS.cardCount());
			layout = collectionsCardsLayout;
			if (layout == null) {
				Intrinsics.throwUninitializedPropertyAccessException("collectionsCardsLayout");
				throw null;
			} else {
				layout.setVisibleCards(GameType.COLLECTIONS.cardCount());
				DoublerPagerAdapter pagerAdapter = adapter;
				if (pagerAdapter == null) {
					Intrinsics.throwUninitializedPropertyAccessException("adapter");
					throw null;
				} else {
					// Only fragments already stored in the adapter's map are cleared, and a page
					// that returns null for a game type is skipped.
					Iterator fragmentIterator = pagerAdapter.fragments.values().iterator();

					while (fragmentIterator.hasNext()) {
                        Object element = fragmentIterator.next();
						DoublerSelectionFragment fragment = (DoublerSelectionFragment) element;
                        CardsLayout cardsLayout = fragment.getCardsLayout(GameType.KING);
						if (cardsLayout != null) {
							cardsLayout.setVisibleCards(0);
						}

                        cardsLayout = fragment.getCardsLayout(GameType.QUEENS);
						if (cardsLayout != null) {
							cardsLayout.setVisibleCards(0);
						}

                        cardsLayout = fragment.getCardsLayout(GameType.COLLECTIONS);
						if (cardsLayout != null) {
							cardsLayout.setVisibleCards(0);
						}

                        cardsLayout = fragment.getCardsLayout(GameType.DIAMONDS);
						if (cardsLayout != null) {
							cardsLayout.setVisibleCards(0);
						}
					}

					int cardCount = 0;

					// Restore each game type's full card count, chosen by its position in the enum
					Map.Entry entry;
					// The update clause runs after the switch body, so each entry gets the count
					// its own body just chose. For example, a key with ordinal 1 gets 4, ordinal 2
					// or 3 gets 13, and any ordinal above 3 gets 0.
					for (Iterator entryIterator = ((Map) getModel().cardCounts).entrySet().iterator();
                         entryIterator.hasNext();
                         ((MutableLiveData) entry.getValue()).setValue(
                    cardCount)) {
                        Object element = entryIterator.next();
						entry = (Map.Entry) element;
						switch (((GameType) entry.getKey()).ordinal()) {
							case 0:
								cardCount = 1;
								break;
							case 1:
								cardCount = 4;
								break;
							case 2:
							case 3:
								cardCount = 13;
								break;
							default:
								cardCount = 0;
						}
					}

					Iterator playerIterator = getModel().players.iterator();

					while (playerIterator.hasNext()) {
						PlayerRecord playerRecord = (PlayerRecord) playerIterator.next();
						Iterator cardListIterator = playerRecord.cards.values().iterator();

						while (cardListIterator.hasNext()) {
                            Object element =
                                    cardListIterator.next();
							MutableLiveData selectedCards = (MutableLiveData) element;
							// Each list is replaced with a new empty ArrayList and each score
							// below is set to 0. Every setValue call notifies active observers, so
							// tabs and badges refresh.
							selectedCards.setValue(new ArrayList());
						}

						Iterator scoreIterator = playerRecord.scores.values().iterator();

						while (scoreIterator.hasNext()) {
                            Object element =
                                    scoreIterator.next();
							MutableLiveData score = (MutableLiveData) element;
							score.setValue(0);
						}
					}

					return true;
				}
			}
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		// Saves each player under "player" plus its index and the four shared counts as ints, the
		// exact keys onCreate reads back. A missing count entry or a null count value throws at
		// checkNotNull instead of saving partial state.
		Intrinsics.checkNotNullParameter(outState, "outState");
		super.onSaveInstanceState(outState);
        // Records are written by their own index field, while restore reads them back by list
        // position. This only matches because onCreate assigns index = position.
        for (PlayerRecord player : getModel().players) {
            outState.putParcelable("player" + player.index, player);
        }

		Object countData = ((Map) getModel().cardCounts).get(GameType.KING);
		Intrinsics.checkNotNull(countData);
		countData = ((MutableLiveData) countData).getValue();
		Intrinsics.checkNotNull(countData);
		int kingCardCount = ((Number) countData).intValue();
		outState.putInt("kingCardCount", kingCardCount);
		countData = ((Map) getModel().cardCounts).get(GameType.QUEENS);
		Intrinsics.checkNotNull(countData);
		countData = ((MutableLiveData) countData).getValue();
		Intrinsics.checkNotNull(countData);
		int queensCardCount = ((Number) countData).intValue();
		outState.putInt("queensCardCount", queensCardCount);
		countData = ((Map) getModel().cardCounts).get(GameType.DIAMONDS);
		Intrinsics.checkNotNull(countData);
		countData = ((MutableLiveData) countData).getValue();
		Intrinsics.checkNotNull(countData);
		int diamondsCardCount = ((Number) countData).intValue();
		outState.putInt("diamondsCardCount", diamondsCardCount);
		countData = ((Map) getModel().cardCounts).get(GameType.COLLECTIONS);
		Intrinsics.checkNotNull(countData);
		countData = ((MutableLiveData) countData).getValue();
		Intrinsics.checkNotNull(countData);
		int collectionsCardCount = ((Number) countData).intValue();
		outState.putInt("collectionsCardCount", collectionsCardCount);
	}

	/**
	 * Throws UninitializedPropertyAccessException if called before onCreate has assigned model.
	 */
	public final DoublingViewModel getModel() {
		DoublingViewModel viewModel = model;
		if (viewModel == null) {
			Intrinsics.throwUninitializedPropertyAccessException("model");
			throw null;
		} else {
			return viewModel;
		}
	}

	/**
	 * Adds up every cardCounts value, with the for update clause adding each value after the body
	 * has fetched it. For example, counts 0, 0, 2, 0 sum to 2 and return false, while all zeros,
	 * or an empty map, return true. A null value throws when it is unboxed.
	 */
	public final boolean hasNoCards() {
		int count = 0;

		MutableLiveData countLive;
		for (Iterator countIterator = ((Map) getModel().cardCounts).values().iterator();
             countIterator.hasNext();
             count += ((Number) countLive.getValue()).intValue()) {
            Object element = countIterator.next();
			countLive = (MutableLiveData) element;
		}

		return count == 0;
	}

	public final void updateDoneButton() {
		FloatingActionButton button = doneButton;
		if (button == null) {
			Intrinsics.throwUninitializedPropertyAccessException("doneButton");
			throw null;
		} else {
			// The button is enabled only while every count in cardCounts is zero.
			button.setEnabled(hasNoCards());
			Placement current = panelState;
			// Slides in over 200 ms when it is hidden and all counts are zero, and slides out to
			// the 100 dp offset when it is shown and some count is non-zero. In every other case
			// nothing animates, so repeated calls never restart a running slide.
			if ((current == Placement.OUTSIDE) && hasNoCards()) {
				button = doneButton;
				if (button == null) {
					Intrinsics.throwUninitializedPropertyAccessException("doneButton");
					throw null;
				} else {
					button.animate()
							.translationY(DisplayUtils.dpToPx(this, 0))
							.setInterpolator(new DecelerateInterpolator())
							.setDuration(200L);
					panelState = Placement.INSIDE;
				}
			} else {
				current = panelState;
				if ((current == Placement.INSIDE) && !hasNoCards()) {
					button = doneButton;
					if (button == null) {
						Intrinsics.throwUninitializedPropertyAccessException("doneButton");
						throw null;
					} else {
						button.animate()
								.translationY(DisplayUtils.dpToPx(this, animationOffset))
								.setInterpolator(new AccelerateInterpolator())
								.setDuration(200L);
						panelState = Placement.OUTSIDE;
					}
				}
			}
		}
	}

	/**
	 * Shows a player's combined King and Queens doubling points on that player's tab. For example,
	 * one doubled king displays "+75". index must be a valid player and tab whose custom view was
	 * set in onCreate.
	 */
	public final void updateTabBadge(int index) {
		// Both scores must be present for this player. A missing map entry or a null value throws
		// at checkNotNull.
		Object countData = getModel().players.get(index).scores.get(GameType.KING);
		Intrinsics.checkNotNull(countData);
		countData = ((MutableLiveData) countData).getValue();
		Intrinsics.checkNotNull(countData);
		int kingPoints = ((Number) countData).intValue();
		countData = getModel().players.get(index).scores.get(GameType.QUEENS);
		Intrinsics.checkNotNull(countData);
		countData = ((MutableLiveData) countData).getValue();
		Intrinsics.checkNotNull(countData);
		int queensPoints = ((Number) countData).intValue();
		int points = queensPoints + kingPoints;
		TabLayout tabs = tabBar;
		if (tabs == null) {
			Intrinsics.throwUninitializedPropertyAccessException("tabBar");
			throw null;
		} else {
			// Tab position equals player index, as set up in onCreate. The custom view is the one
			// inflated there, so it is non-null only after onCreate has finished.
			TabLayout.Tab tab = tabs.getTabAt(index);
			Intrinsics.checkNotNull(tab);
			View customView = tab.getCustomView();
			Intrinsics.checkNotNull(customView);
			View badgeView = customView.findViewById(R.id.tab_badge);
			Intrinsics.checkNotNullExpressionValue(badgeView, "findViewById(...)");
			TextView scoreBadge = (TextView) badgeView;
			// A zero total hides the badge as INVISIBLE, keeping the tab width steady.
			if (points == 0) {
				scoreBadge.setVisibility(View.INVISIBLE);
			} else {
				scoreBadge.setVisibility(View.VISIBLE);
				scoreBadge.setText("+" + points);
			}

		}
	}
}
