// Type stand-in for the support library's RecyclerView, which com.melnykov.fab.FloatingActionButton 1.3.0 references.
package android.support.v7.widget;

import android.content.Context;
import android.view.ViewGroup;

public class RecyclerView extends ViewGroup {

    public RecyclerView(Context context) {
        super(context);
    }

    /**
     * Drops the listener, unlike RecyclerView, which calls it on scrolls.
     */
    public void setOnScrollListener(OnScrollListener l) {
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView r, int s) {
        }

        public void onScrolled(RecyclerView r, int dx, int dy) {
        }
    }
}
