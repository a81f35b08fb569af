package pager;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import base.CardContext;

import com.zendedex.zenvenex.views.KingdomTabs;

/**
 * Mode 3 moves the game sheet's kingdom tab indicator to the selected page. The complex screen's
 * tabs (mode 2) follow its pager through their mediator.
 */
public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final AppCompatActivity activity;
    public final int mode;

    public PageChangeListener(AppCompatActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onPageSelected(int position) {
        // Only the game sheet's custom view is a KingdomTabs, so other modes would fail the cast.
        if (mode != 3) {
            return;
        }
        KingdomTabs tabs = (KingdomTabs) ((CardContext) activity).getActionBarHost().getCustomView();
        View tab = tabs.getChildAt(position);
        // getChildAt returns null past the last tab; the indicator then stays where it was.
        if (tab != null) {
            // In right-to-left layouts KingdomTabs mirrors its canvas, so the indicator is
            // measured from the right edge.
            tabs.indicatorX = tabs.layoutDirection == View.LAYOUT_DIRECTION_RTL
                    ? tabs.getWidth() - tab.getRight() : tab.getLeft();
            // Example in RTL: width 1080 and a tab ending at 360 put the indicator at 720.
            tabs.invalidate();
        }
    }
}
