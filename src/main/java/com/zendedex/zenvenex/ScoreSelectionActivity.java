/*
 * Records who took each card of one round and turns that into per-player points, with an optional
 * doubling step. Subclasses set maxSelections, pointValue, gameType and cardDrawables before
 * calling onCreate. onCreate reads the kingdom id, the teams and doubling flags and the player
 * names from the intent, then builds the card stack and the player buttons. Each player-button
 * click goes to onPlayerButtonClicked, which moves the top card to that player's pile with
 * playCard and updates points and cardCounts. onDouble arms a double that the next click resolves.
 * The submit button slides in only once selectedCount reaches maxSelections, and the reset menu
 * item puts every counter and card back.
 */
package com.zendedex.zenvenex;

import game.GameType;

import widgets.CardImageView;

import animators.CardAnimationListener;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cards.animation.ScoreSelectionClickListener;

import com.zendedex.zenvenex.views.LegacyCardsLayout;
import com.zendedex.zenvenex.views.PlayerButton;
import com.melnykov.fab.FloatingActionButton;

import util.DisplayUtils;

import base.CardContext;

import java.util.ArrayList;

public class ScoreSelectionActivity extends CardContext {
    /**
     * Points one taken card costs its taker; a double adds the same amount once more.
     */
    public int pointValue;
    public GameType gameType;
    public boolean isTeams;
    /**
     * Number of cards to hand out. It sizes the card stack, and input stops when selectedCount
     * reaches it.
     */
    public int maxSelections;
    /**
     * Card faces are reused in turn: card i gets cardDrawables[i % length]. An empty array
     * therefore throws ArithmeticException on the first card.
     */
    public int[] cardDrawables;
    /**
     * Extra penalty waiting for whoever takes the next card after a double. Zero means no double
     * is outstanding, and onDouble refuses a new double until it is back to zero.
     */
    public int doubledPoints = 0;
    public boolean doublingAvailable = false;
    public boolean doublingEnabled = false;
    public boolean doublePending = false;

    /**
     * Both arrays are indexed by a player button's tag, which limits the screen to four players.
     */
    public final int[] points = new int[]{0,0,0,0};
    public final int[] cardCounts = new int[]{0,0,0,0};
    public int selectedCount = 0;

    public ArrayList<PlayerButton> playerButtons;
    public FloatingActionButton submitButton;
    public Button doubleButton;
    public TextView doubleLabel;
    public LegacyCardsLayout cardsLayout;
    public ArrayList<String> log;

    public String kingdomId = "";

    public static final int DEFAULT_COUNT = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_selection);

        log = new ArrayList<>();

        Intent callingIntent = getIntent();
        if(callingIntent.hasExtra("kingdom_id")){
            Bundle extras = callingIntent.getExtras();
            kingdomId = extras.getString("kingdom_id", "");
        }

        isTeams = getIntent().getBooleanExtra("is_teams", false);

        doublingEnabled = getIntent().getBooleanExtra("doubling", false);

        submitButton = findViewById(R.id.fab_submit);
        submitButton.setOnClickListener(new ScoreSelectionClickListener(this, 0));
        submitButton.setEnabled(false);
        // The submit button starts 100dp below its place, and setSubmitEnabled slides it between
        // there and 0dp.
        submitButton.setTranslationY(DisplayUtils.dpToPx(this, 100));

        doubleButton = findViewById(R.id.double_button);
        doubleButton.setOnClickListener(new ScoreSelectionClickListener(this, 1));
        // The button shows only when both are true: doublingAvailable, which a subclass can set
        // before calling onCreate, and the doubling extra.
        if(doublingAvailable && doublingEnabled){
            doubleButton.setVisibility(View.VISIBLE);
        }

        doubleLabel = findViewById(R.id.double_label);

        cardsLayout = findViewById(R.id.cardsLayout);

        // Cards form two-column piles only for team play outside Trix. playCard reads the same
        // flag to choose 2 or 4 columns.
        cardsLayout.setIsTeams(isTeams && gameType != GameType.TRIX);

        Resources res = getResources();

        for (int i = 0; i < maxSelections; i++) {
            final boolean showBadge = doublingEnabled;
            // build the card view; the 2x badge is only added when doubling is on
            CardImageView card = new CardImageView(this, showBadge);
            int drawableRes = cardDrawables[i%cardDrawables.length];
            Drawable cardDrawable = res.getDrawable(drawableRes, null);
            card.setImageDrawable(cardDrawable);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            card.setLayoutParams(params);

            cardsLayout.addView(card);
        }
        playerButtons = new ArrayList<>();
        // players needs an entry for every visible row (two in non-Trix team play), or players[i]
        // throws.
        String[] players = getIntent().getStringArrayExtra("players");

        LinearLayout teamNames = findViewById(R.id.teamNames);
        if(!isTeams || gameType != GameType.TRIX) {
            teamNames.setVisibility(View.GONE);
        }

        LinearLayout playersLayout = findViewById(R.id.player_options);
        for(int i = 0; i < playersLayout.getChildCount(); i++){
            View playerLayout = playersLayout.getChildAt(i);
            // Outside Trix, team play keeps only the first two rows, one per side, and widens them
            // with weight 2. The hidden rows sit after the visible ones, so each button's place in
            // playerButtons equals its tag.
            if(isTeams && (i >= 2 && gameType != GameType.TRIX)){
                playerLayout.setVisibility(View.GONE);
            }else {
                PlayerButton button = playerLayout.findViewById(R.id.score_button);
                button.setTag(i);
                button.setOnClickListener(new ScoreSelectionClickListener(this, 2));
                playerButtons.add(button);

                TextView nameView = playerLayout.findViewById(R.id.player_name);
                if (isTeams && gameType == GameType.TRIX){
                    nameView.setVisibility(View.GONE);
                    // In Trix team play all four buttons stay, but only the first two names are
                    // shown, and they appear as team names.
                    if(i < 2){
                        TextView teamName = (TextView) teamNames.getChildAt(i);
                        teamName.setText(players[i]);
                    }
                }else{
                    nameView.setText(players[i]);
                }
                if(isTeams && gameType != GameType.TRIX){
                    playerLayout.setLayoutParams( new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
                }


            }
        }

        log.add("onCreate complete.");

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_score_selection, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Reset undoes the whole round. Counters and any pending or stored double are cleared and
        // every button is re-enabled. Each card animates back to its unscaled, unrotated place and
        // drops its double mark. The layout's stack pointer and per-player pile heights go back to
        // zero, so playCard starts from the top card again.
        if (id == R.id.action_reset) {
            for(int i = 0; i < points.length; i++){
                points[i] = 0;
            }
            for(int i = 0; i < cardCounts.length; i++){
                cardCounts[i] = 0;
            }
            for(PlayerButton button : playerButtons){
                button.setCount("");
                button.setEnabled(true);
            }
            selectedCount = 0;
            doubledPoints = 0;
            setSubmitEnabled(false);
            doublePending = false;
            doubleButton.setEnabled(true);
            for(View cardView : cardsLayout.cardViews){
                cardView.animate()
                        .translationX(0)
                        .translationY(0)
                        .scaleX(1)
                        .scaleY(1);
                CardImageView card = (CardImageView) cardView;
                card.getCardImage().animate().rotation(0);
                cardView.bringToFront();
                card.setDouble(false);
            }
            cardsLayout.lastCardOffset = 0;
            cardsLayout.offsets = new int[]{0, 0, 0, 0};

            resetDoubleButton(doubleButton);

            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    public void onPlayerButtonClicked(View view) {
        // Clicks are ignored once every card has been handed out.
        if(selectedCount < maxSelections){
            final int clickedIndex = (int) view.getTag();
            // While a double is pending, the click picks the doubler rather than a taker, so no
            // card moves and selectedCount stays the same. The doubler gains pointValue now, and
            // doubledPoints holds the same amount for the next taker.
            if(doublePending){
                // remember the doubled player; their button stays enabled only when self doubling is allowed
                doublingPlayer = clickedIndex;
                points[clickedIndex] += pointValue;
                doubledPoints = pointValue;
                doublePending = false;

                view.setEnabled(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("self_doubling", false));

                setPlayerBackground(R.drawable.player_button_background);

                cardsLayout.markLastCardDouble();

                String label = (isTeams) ?
                        getResources().getString(R.string.label_double_team_effect) :
                        getResources().getString(R.string.label_double_effect);
                doubleLabel.setText(String.format(label, pointValue * 2));
            }else{
                playCard(clickedIndex);
                // The taker pays the card plus any stored double. Example with pointValue 50 after
                // player 1 doubled: player 1 stands at +50, and if player 2 takes the card, player
                // 2 gets -100.
                points[clickedIndex] -= pointValue + doubledPoints;
                if(doubledPoints > 0) {
                    // with self doubling on, the doubled player taking the card loses the points once more
                    if(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("self_doubling", false) && doublingPlayer == clickedIndex){
                        // With self doubling on, if player 1 in that example takes the card they
                        // doubled, they pay 100 and then 50 more. That leaves them at -100 overall
                        // after their earlier +50.
                        points[clickedIndex] -= pointValue;
                    }
                    doubledPoints = 0;
                    // Clearing doubledPoints here lets onDouble accept a new double for a later
                    // card.
                    resetDoubleButton(doubleButton);
                }
                cardCounts[clickedIndex]++;
                ((PlayerButton) view).setCount(String.valueOf(cardCounts[clickedIndex]));

                selectedCount++;
                // Re-enabling every button also restores a doubler's button that was disabled
                // while self doubling is off.
                for (Button button : playerButtons){
                    button.setEnabled(true);
                }

            }


            if (selectedCount == maxSelections) {
                setSubmitEnabled(true);
            } else {
                setSubmitEnabled(false);
            }
        }

    }

    public final void setPlayerBackground(int backgroundResId){
        for(Button button : playerButtons){
            button.setBackgroundResource(backgroundResId);
        }
    }

    public final void playCard(int player){
        // Cards come off the top of the stack: the child tagged childCount-1-lastCardOffset, after
        // which lastCardOffset is advanced. Once it passes the last child, further calls do
        // nothing.
        if(cardsLayout.lastCardOffset <= cardsLayout.getChildCount() - 1) {
            View cardView = cardsLayout.findChildByTag(cardsLayout.getChildCount() - 1 - cardsLayout.lastCardOffset++);

            // Example: a layout 800px wide with 4 columns gives colWidth 200, and a 120px card
            // gets xOffset 40. Player 2 then lands at 440 from the left, or at 240 when
            // right-to-left mirrors the column to index 1.
            int cols = (cardsLayout.isTeams) ? 2 : 4;
            int colWidth = cardsLayout.getWidth() / cols;
            int xOffset = (colWidth - cardView.getWidth()) / 2;

            // The card goes to the bottom edge, is raised 3dp for each card already in that
            // player's pile, and is then lowered by a quarter of its own height.
            int y = cardsLayout.getHeight() - cardView.getHeight();
            int off = cardsLayout.offsets[player];
            y -= DisplayUtils.dpToPx(cardsLayout.getContext(), 3) * off;
            int offset = cardView.getHeight() / 4;
            y += offset;

            // getX is subtracted because translationX is measured from the card's laid-out
            // position.
            float x = (colWidth * ((cardsLayout.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) ? (cols - player - 1) : player)) + xOffset - cardView.getX();


            cardView.animate()
                    .translationX(x)
                    .translationY(y)
                    .scaleX(0.5f)
                    .scaleY(0.5f)
                    .setInterpolator(new DecelerateInterpolator())
                    .setDuration(400)
                    .setUpdateListener(new CardAnimationListener(cardsLayout, 3));

            ViewPropertyAnimator animator = ((CardImageView) cardView).getCardImage().animate().setInterpolator(new DecelerateInterpolator())
                    .setDuration(400);

            // Only the inner image turns, and the 180 degree turn happens only when rotateCards is
            // set.
            if (cardsLayout.rotateCards) {
                animator.rotation(180);
            }
            cardView.bringToFront();


            cardsLayout.offsets[player]++;
        }
    }

    public final void setSubmitEnabled(boolean enabled){
        if(enabled) {
            submitButton.setEnabled(true);
            submitButton.animate()
                    .translationY(DisplayUtils.dpToPx(this, 0))
                    .setInterpolator(new DecelerateInterpolator())
                    .setDuration(200);
        } else {
            submitButton.setEnabled(false);
            submitButton.animate()
                    .translationY(DisplayUtils.dpToPx(this, 100))
                    .setInterpolator(new AccelerateInterpolator())
                    .setDuration(200);
        }

    }

    /**
     * Used both to cancel a pending double and to clear a double once its card is taken. Resetting
     * doubledPoints is left to the caller.
     */
    public final void resetDoubleButton(View button){
        doublePending = false;
        setPlayerBackground(R.drawable.player_button_background);
        ((Button) button).setText(R.string.button_double);
        doubleLabel.setVisibility(View.GONE);
    }

    /**
     * Index of the player who doubled. It is only read while doubledPoints is above zero.
     */
    public int doublingPlayer;
    public void onDouble(View view) {
        // A new double needs three things: no double pending, cards still left, and no earlier
        // double still waiting for its card.
        if(!doublePending && selectedCount < maxSelections && doubledPoints == 0){
            doublePending = true;
            setPlayerBackground(R.drawable.player_button_background_double_pending);
            ((Button) view).setText(R.string.button_cancel_double);
            doubleLabel.setVisibility(View.VISIBLE);
            String label = String.format(getResources().getString(isTeams ? R.string.label_double_team : R.string.label_double), pointValue);
            doubleLabel.setText(label);
        }else if(doublePending && selectedCount < maxSelections){
            resetDoubleButton(view);
        }
    }


}
