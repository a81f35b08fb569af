/*
 * A horizontal strip of up to four kingdom tab buttons with an underline indicator drawn under
 * them. Tabs are added in kingdom order, one at construction and more through addTabsForKingdoms
 * as the game gains kingdoms. Each tab stores its kingdom index as a tag and reports it to the
 * registered TabClickListener. In right-to-left layouts the canvas is mirrored, so indicatorX is
 * measured from the opposite edge.
 */
package com.zendedex.zenvenex.views;

import widgets.TabClickListener;

import util.DisplayUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.zendedex.zenvenex.R;
import com.zendedex.zenvenex.models.Game;

public class KingdomTabs extends LinearLayout {

    public final Paint indicatorPaint;

    public TabClickListener tabListener;

    public final int tabMargin;
    public final int layoutDirection;

    /**
     * Left edge of the indicator in pixels, before any right-to-left mirroring.
     */
    public int indicatorX = 0;

    public KingdomTabs(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // The first tab is created before the paint and margin fields are set; addTab reads the
        // margin from resources itself, so the order works.
        addTab(0);

        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setColor(getResources().getColor(R.color.colorTabIndicator));
        indicatorX = 0;

        tabMargin = (int) getResources().getDimension(R.dimen.kingdom_tab_margin);
        layoutDirection = getResources().getConfiguration().getLayoutDirection();

        setWillNotDraw(false); // we wanna draw
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();
        // Flipping horizontally around the centre puts the indicator at the same distance from the
        // right edge in right-to-left layouts.
        if (layoutDirection == LAYOUT_DIRECTION_RTL)
            canvas.scale(-1, 1, getMeasuredWidth() / 2f, getMeasuredHeight() / 2f);

        // The indicator bar is 35dp wide and 3dp tall, and it sits 2dp above the bottom edge.
        canvas.drawRect(indicatorX,
                getMeasuredHeight() - DisplayUtils.dpToPx(getContext(), 3) - DisplayUtils.dpToPx(getContext(), 2),
                indicatorX + DisplayUtils.dpToPx(getContext(), 35),
                getMeasuredHeight() - DisplayUtils.dpToPx(getContext(), 2),
                indicatorPaint);

        canvas.restore();
    }

    public final void addTabsForKingdoms(Game game) {
        if (game.getKingdoms().size() <= getChildCount()) // only new kingdoms
            return;

        // Tabs are keyed by position, so with 3 kingdoms and 1 existing tab only indices 1 and 2
        // are added.
        for (int i = 0; i < game.getKingdoms().size(); i++) {
            if (i > getChildCount() - 1) {
                addTab(i);
            }
        }
    }

    public final void addTab(int kingdomNumber) {
        if (getChildCount() == 4)
            return; // max 4 tabs at a time


        ImageButton tabButton = new ImageButton(getContext());
        tabButton.setTag(kingdomNumber);
        // Numbers outside 0 to 3 get no background image.
        switch (kingdomNumber) {
            case 0: tabButton.setBackgroundResource(R.drawable.ic_kingdom1); break;
            case 1: tabButton.setBackgroundResource(R.drawable.ic_kingdom2); break;
            case 2: tabButton.setBackgroundResource(R.drawable.ic_kingdom3); break;
            case 3: tabButton.setBackgroundResource(R.drawable.ic_kingdom4); break;
        }

        tabButton.setOnClickListener(view -> {
            // A click before setTabClickListener has run throws a NullPointerException, because
            // tabListener is still null.
            tabListener.onTabClicked(this, (int) view.getTag());
        });

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        float margin = getResources().getDimension(R.dimen.kingdom_tab_margin);
        params.setMarginStart((int) margin);
        params.setMarginEnd((int) margin);

        tabButton.setLayoutParams(params);

        addView(tabButton);
    }

    public void setTabClickListener(TabClickListener tabListener) {
        this.tabListener = tabListener;
    }
}
