/*
 * A ViewGroup that spaces its children evenly in one row, finding each by the index tag that
 * addView assigns. The first child's drawable width sets the step for all of them.
 * markLastCardDouble flags a card counted back from the end by lastCardOffset.
 */
package com.zendedex.zenvenex.views;

import widgets.CardImageView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Older row layout of CardImageView children, spaced so the first and last touch the edges.
 */
public class LegacyCardsLayout extends ViewGroup {

    public final ArrayList<View> cardViews = new ArrayList<>();

    public boolean isTeams;
    public boolean rotateCards = true;
    public int[] offsets = new int[] {
        0, 0, 0, 0
    };
    /**
     * How many cards to step back from the last child in getLastCard; 0 picks the last child and 1
     * the one before it.
     */
    public int lastCardOffset = 0;

    public LegacyCardsLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public final void addView(View child) {
        child.setTag(getChildCount());
        super.addView(child);

        cardViews.add(child);
    }

    public final View findChildByTag(int tag) {
        for (View child : cardViews) {
            if ((int) child.getTag() == tag)
                return child;
        }

        return null;
    }

    public void setIsTeams(boolean isTeams) {
        this.isTeams = isTeams;
    }

    public void setRotateCards(boolean rotateCards) {
        this.rotateCards = rotateCards;
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // There must be at least one child, a CardImageView with a drawable. Its intrinsic width sets
        // the spacing for all cards.
        CardImageView template = (CardImageView) getChildAt(0);
        int imageWidth = template.getCardImage().getDrawable().getIntrinsicWidth();

        // With width 400, an 80px image and 5 children, the step is 320/4 = 80. Children then
        // start at 0, 80, 160, 240 and 320, so the last one ends at the right edge.
        int spacing = 0;
        if (getChildCount() > 1)
            spacing = (getMeasuredWidth() - imageWidth) / (getChildCount() - 1);
        else
            spacing = (getMeasuredWidth() - imageWidth) / 2;

        int offset = 0;
        for (int i = 0; i < getChildCount(); i++) {

            View view = findChildByTag(i);

            view.measure(view.getWidth(), view.getHeight());

            // A lone child is placed at half the free width, so with width 400 and an 80px image
            // it starts at 160 and is centred.
            offset = (getChildCount() == 1) ? spacing : i * spacing;
            view.layout(offset, 0, offset + view.getMeasuredWidth(), view.getMeasuredHeight());
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private View getLastCard() {
        return findChildByTag(getChildCount() - 1 - lastCardOffset);
    }

    /**
     * The cast needs the chosen child to be a CardImageView.
     */
    public final void markLastCardDouble() {
        ((CardImageView)getLastCard()).setDouble(true);
    }
}
