/*
 * Pins down what ScrollAmountCalculator reports for a ScrollView, a ListView and a RecyclerView.
 * With true it gives the distance already scrolled above the viewport, and with false the distance
 * still left below it. No window is attached, so each view is measured and laid out by hand. A
 * plain view, a null view and an empty list must each report 0.
 */
package com.lorsalix.mobilenumberlocator;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 20 rows of 100 px in a 500 px viewport placed 200 px below its parent's top, scrolled to row 4 with 30 px of it hidden. */
@RunWith(RobolectricTestRunner.class)
public class ScrollAmountCalculatorTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ScrollAmountCalculator calculator = new ScrollAmountCalculator();

    /** Lays the view out at the given top edge of its parent. */
    private static void layOut(View v, int w, int h, int top) {
        // EXACTLY specs force the size to w by h whatever the content, which fixes the viewport
        // height used in the arithmetic.
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        // The view is placed top pixels down in its parent. The lists use 200, so a result that
        // mixed in the view's own position would be off by 200.
        v.layout(0, top, w, top + h);
    }

    @Test
    public void scrollViewDistances() {
        ScrollView scroll = new ScrollView(context);
        View content = new View(context);
        content.setMinimumHeight(2000);
        // The minimum height and the params both say 2000, so the child measures 2000 px tall.
        scroll.addView(content, new ViewGroup.LayoutParams(300, 2000));
        layOut(scroll, 300, 800, 0);
        // Scrolled 500 of 2000 px with 800 showing, so 500 px lie above and 2000 − 500 − 800 = 700
        // lie below.
        scroll.scrollTo(0, 500);
        assertEquals(500, calculator.getScrollAmount(scroll, true));
        assertEquals(700, calculator.getScrollAmount(scroll, false));
    }

    @Test
    public void listViewDistances() {
        ListView list = new ListView(context);
        String[] rows = new String[20];
        java.util.Arrays.fill(rows, "row");
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, rows) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                // Each row is fixed at 100 px, so the totals follow from the row count alone.
                v.setLayoutParams(new AbsListView.LayoutParams(300, 100));
                return v;
            }
        });
        // A nonzero divider would add to every gap between rows and throw off the 100 px
        // arithmetic.
        list.setDividerHeight(0);
        // The first layout fills the list with rows. The selection is only applied at the next
        // layout, hence the second call.
        layOut(list, 300, 500, 200);
        // A −30 offset puts row 4's top 30 px above the viewport, so 4 × 100 + 30 = 430 px lie
        // above.
        list.setSelectionFromTop(4, -30);
        layOut(list, 300, 500, 200);
        assertEquals(430, calculator.getScrollAmount(list, true));
        // Below the viewport: 20 × 100 − 430 − 500 = 1070.
        assertEquals(1070, calculator.getScrollAmount(list, false));
    }

    @Test
    public void recyclerViewDistances() {
        RecyclerView recycler = new RecyclerView(context);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recycler.setLayoutManager(manager);
        recycler.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView v = new TextView(context);
                v.setLayoutParams(new RecyclerView.LayoutParams(300, 100));
                return new RecyclerView.ViewHolder(v) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }

            @Override
            public int getItemCount() {
                return 20;
            }
        });
        layOut(recycler, 300, 500, 200);
        // As with the ListView, the position only takes effect on the following layout.
        manager.scrollToPositionWithOffset(4, -30);
        layOut(recycler, 300, 500, 200);
        assertEquals(430, calculator.getScrollAmount(recycler, true));
        assertEquals(1070, calculator.getScrollAmount(recycler, false));
    }

    @Test
    public void otherViewsAndEmptyListsGiveZero() {
        assertEquals(0, calculator.getScrollAmount(new TextView(context), true));
        assertEquals(0, calculator.getScrollAmount(null, false));
        // A ListView with no adapter has no content, so even the remaining distance is 0.
        assertEquals(0, calculator.getScrollAmount(new ListView(context), false));
    }
}
