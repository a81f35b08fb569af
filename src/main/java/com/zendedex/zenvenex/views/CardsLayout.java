/*
 * Lays out a row or column of CardImageView children for one game type. setup() creates one child
 * per card with a starting image and appends a matching CardState. The cards list then decides, in
 * onLayout, which children are visible and which image each one shows. Children are found through
 * their tag, which addView sets to the insertion index. computeCardBounds spreads all children
 * evenly across the measured size. setVisibleCards replaces the state list and requests a new
 * layout to apply it.
 */
package com.zendedex.zenvenex.views;

import game.GameType;

import widgets.CardImageView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zendedex.zenvenex.R;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import model.CardState;
import cards.LayoutBounds;

public class CardsLayout extends ViewGroup {

    /**
     * Only this value lays cards out in a row; any other layoutMode stacks them vertically.
     */
    private static final int MODE_HORIZONTAL = 1;

    public GameType gameType = GameType.KING;
    public boolean showFaces = false;

    /**
     * Indexed by a card's rank minus one when queen faces are drawn in onLayout.
     */
    public final int[] queenImageIds = new int[] {
        R.drawable.queen_spades,
        R.drawable.queen_clubs,
        R.drawable.queen_hearts,
        R.drawable.queen_diamonds
    };

    /**
     * Mirrors the children in insertion order, so position i holds the child whose tag is i.
     */
    public final ArrayList<View> cardViews = new ArrayList<>();

    /**
     * Per-card state that drives onLayout: children at index cards.size() or above are hidden, and
     * a non-null image overrides the child's drawable.
     */
    public ArrayList<CardState> cards = new ArrayList<>();

    public int layoutMode = MODE_HORIZONTAL;
    public int cardCount = 0;

    /**
     * Always 1, so in vertical mode cards stack from the top down.
     */
    public final int direction = 1;

    public CardsLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /**
     * Each call appends cardCount new children and states to any already present, and none are
     * removed first. TRIX, COMPLEX and other types hit the default case, so cardCount stays 0 and
     * nothing is created, which also keeps the empty imageIds array from being indexed.
     */
    public final void setup(GameType type, FragmentActivity activity, boolean showBadge, int layoutMode, boolean isClockwise, boolean useQueenImages) {
        gameType = type;
        this.layoutMode = layoutMode;
        showFaces = useQueenImages;
        cardCount = 0;

        int[] imageIds = new int[]{};

        switch (type) {
            case DIAMONDS:
                imageIds = new int[]{
                    R.drawable.trix_diamonds
                };
                cardCount = 13;
                break;

            case KING:
                imageIds = new int[]{
                    R.drawable.king_spades
                };

                cardCount = 1;
                break;

            case QUEENS:
                cardCount = 4;
                // isClockwise only reverses the order of the four queen images; the card count
                // stays 4.
                if (isClockwise)
                    imageIds = new int[]{
                        R.drawable.queen_spades,
                        R.drawable.queen_clubs,
                        R.drawable.queen_hearts,
                        R.drawable.queen_diamonds,
                    };
                else
                    imageIds = new int[]{
                        R.drawable.queen_diamonds,
                        R.drawable.queen_hearts,
                        R.drawable.queen_clubs,
                        R.drawable.queen_spades,
                    };
                break;

            case COLLECTIONS:
                cardCount = 13;
                imageIds = new int[]{
                    R.drawable.card_collections
                };
                break;

            default:
                break;
        }

        for (int i = 0; i < cardCount; i++) {
            CardImageView imageView = new CardImageView(activity, showBadge);
            // modulo repeats the images when there are fewer images than cards
            int resourceId = imageIds[i % imageIds.length];
            Drawable cardImage = activity.getResources().getDrawable(resourceId, null); // using resources from activity, not root context
            imageView.setImageDrawable(cardImage);
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // The overridden addView tags this child with its index, which findCard relies on.
            addView(imageView);

            // still not marked
            cards.add(new CardState(0, cardImage, -1));
        }
    }

    public void setIsTeams(boolean isTeams) {

    }

    @Override
    public final void addView(View child) {
        // The tag is the child count before insertion, so tags run 0, 1, 2 in the order views are
        // added.
        child.setTag(getChildCount());
        super.addView(child);

        cardViews.add(child);
    }

    // tag == index
    public final CardImageView findCard(int index, boolean isDouble) {
        // Linear scan by tag. Setting the double flag is a side effect on the found view, and null
        // comes back when no child has that tag.
        for (View child : cardViews) {
            CardImageView view = (CardImageView) child;
            if ((int) child.getTag() == index) {
                view.setDouble(isDouble);
                return view;
            }
        }

        return null;
    }

    public CardImageView getLastCard() {
        // With no card states, index is 0 and the double flag is false, because 0 < 0 fails.
        int index = (cards.size() == 0) ? 0 : cards.size() - 1;
        return findCard(index, index < cards.size() && cards.get(index).owner != -1);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            // A card is drawn double when it has a state whose owner is not -1, which marks it as
            // taken.
            CardImageView view = findCard(i, i < cards.size() && cards.get(i).owner != -1);

            if (i >= cards.size())
                view.setVisibility(INVISIBLE);
            else
                view.setVisibility(VISIBLE);

            if (i < cards.size() && cards.get(i).image != null)
                view.setImageDrawable(cards.get(i).image);
            else if (showFaces && gameType == GameType.QUEENS && i < cards.size()) {
                // Ranks are 1-based, so rank 2 maps to queenImageIds[1].
                int index = cards.get(i).rank - 1;
                if (index > 0)
                    view.setImageDrawable(getResources().getDrawable(queenImageIds[index]));
            }

            // Re-measures with the current size before computing bounds.
            view.measure(view.getWidth(), view.getHeight());

            LayoutBounds bounds = computeCardBounds(view, layoutMode, i);

            // The bounds hold a width and height, so right and bottom are rebuilt here. In
            // horizontal mode top is 0, so the bottom is just the height. In vertical mode left is
            // 0, so the right is just the width.
            if (layoutMode == MODE_HORIZONTAL) {
                view.layout(bounds.left,
                            bounds.top,
                            bounds.width + bounds.left,
                            bounds.height);
            }
            else {
                view.layout(bounds.left,
                            bounds.top,
                            bounds.width,
                            bounds.height + bounds.top);

            }
        }
    }

    /**
     * Card size follows the image aspect ratio. Horizontally, with width 500, height 100, ratio
     * 0.7 and 4 children, imageWidth is 70 and the step is (500-70)/3 = 143, so index 2 spans 286
     * to 356 and the last card ends at 499. A single child gets (500-70)/2 = 215 without scaling
     * by index, which centres it. Spacing counts every child, including hidden ones.
     */
    public final LayoutBounds computeCardBounds(CardImageView view, int mode, int index) {
        int imageWidth = 0, imageHeight = 0;

        double imageRatio = (double) view.getCardImageSize().getWidth() / view.getCardImageSize().getHeight();
        imageWidth = (int) (getMeasuredHeight() * imageRatio);
        imageHeight = (int) (getMeasuredWidth() / imageRatio);

        final int imageLeft, imageRight, imageTop, imageBottom;

        if (mode != MODE_HORIZONTAL) {
            int verticalSpacing = 0;

            if (getChildCount() > 1)
                verticalSpacing = (getMeasuredHeight() - imageHeight) / (getChildCount() - 1);
            else
                verticalSpacing = (getMeasuredHeight() - imageHeight) / 2;

            if (getChildCount() > 1) {
                verticalSpacing *= index;
            }

            imageLeft = 0;
            imageRight = getMeasuredWidth();
            imageTop = (direction == 2) ? getMeasuredHeight() - verticalSpacing - imageHeight : verticalSpacing;
            imageBottom = imageTop + imageHeight;
        }
        else { // MODE_HORIZONTAL

            int horizontalSpacing = 0;
            if (getChildCount() > 1)
                horizontalSpacing = (getMeasuredWidth() - imageWidth) / (getChildCount() - 1);
            else
                horizontalSpacing = (getMeasuredWidth() - imageWidth) / 2;

            if (getChildCount() != 1)
                horizontalSpacing *= index;

            imageLeft = horizontalSpacing;
            imageRight = horizontalSpacing + imageWidth;
            imageTop =  0;
            imageBottom = getMeasuredHeight();
        }

        return new LayoutBounds(imageLeft, imageTop, imageRight - imageLeft, imageBottom - imageTop);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Placeholder states have rank i, no image and owner -1. The first amount children become
     * visible and the rest are hidden at the next layout.
     */
    public void setVisibleCards(int amount) {
        cards.clear();
        for (int i = 0; i < amount; i++)
            cards.add(new CardState(i, null, -1));

        invalidate();
        requestLayout();
    }

    public void setVisibleCards(List<CardState> cardsList) {
        // The list is copied, so later changes to the caller's list do not reach this view until
        // it is passed in again.
        cards = new ArrayList<>(cardsList);

        invalidate();
        requestLayout();
    }
}
