/*
 * Estimates how many pixels a scrollable view can still move toward its top or its bottom. It
 * handles ScrollView, ListView and RecyclerView and returns 0 for null, any other view, an empty
 * list or a missing adapter. For the list types it assumes every row is as tall as the one child
 * it measures, so the result is exact only for uniform rows.
 */
package com.lorsalix.mobilenumberlocator;

import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollAmountCalculator {
    public int getScrollAmount(View scrollView, boolean isToTop) {
        if (scrollView == null)
            return 0;

        //SCROLLVIEW
        if (scrollView instanceof ScrollView) {
            if (isToTop)
                return scrollView.getScrollY();
            else {
                ScrollView s = (ScrollView) scrollView;
                // Content bottom minus the visible bottom edge. Example: child bottom 2000, height
                // 800, scrollY 500 gives 2000 - 1300 = 700.
                return (s.getChildAt(0).getBottom() - (s.getHeight() + s.getScrollY()));
            }
        }

        //LISTVIEW
        else if (scrollView instanceof ListView) {
            ListView lv = (ListView) scrollView;
            if (lv.getChildCount() > 0) {
                if (lv.getAdapter() == null)
                    return 0;
                if (isToTop) {
                    View child = lv.getChildAt(0);
                    // Rows above the first visible one times the row height, plus the part of that
                    // row hidden above the top. Example: position 4, height 100, top -30 gives 400
                    // + 30 = 430.
                    return ((lv.getFirstVisiblePosition() * child.getHeight()) - child.getTop());
                } else {
                    View lastChild = lv.getChildAt(lv.getChildCount() - 1);
                    // Rows after the last visible one times its height, plus how far that child
                    // extends past the list's bottom (both in the list's own coordinates).
                    return (((lv.getAdapter().getCount() - lv.getLastVisiblePosition() - 1) * lastChild.getHeight()) + (lastChild.getBottom() - lv.getHeight()));
                }
            }
        }

        //RECYCLERVIEW
        else if (scrollView instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) scrollView;
            if (rv.getChildCount() > 0) {
                RecyclerView.LayoutManager lManager = rv.getLayoutManager();
                if (rv.getAdapter() == null)
                    return 0;
                if (isToTop) {
                    View child = rv.getChildAt(0);
                    int childHeight = lManager.getDecoratedMeasuredHeight(child);
                    int lastCompletelyVisig = rv.getChildAdapterPosition(child);
                    // Decorated height and top are used, so item decorations count toward the
                    // distance, the same way as in the bottom case below.
                    return ((lastCompletelyVisig * childHeight) - lManager.getDecoratedTop(child));
                } else {
                    View lastChild = rv.getChildAt(rv.getChildCount() - 1);
                    // Example: 50 items, last child at position 19, decorated height 120,
                    // decorated bottom 1050, view height 1000 gives 30 * 120 + 50 = 3650.
                    return (((rv.getAdapter().getItemCount() - rv.getChildAdapterPosition(lastChild) - 1) * lManager.getDecoratedMeasuredHeight(lastChild)) + (lManager.getDecoratedBottom(lastChild) - rv.getHeight()));
                }
            }
        }

        //Others should be added accordingly
        return 0;
    }
}
