/*
 * Feeds a list of AreaItem to a ListView, one row per item, showing its name and phone code. When
 * the item has a flag ImageView, the row also shows that view's drawable. Row ids are simply the
 * positions.
 */
package i2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsalix.mobilenumberlocator.LayoutIds;
import com.lorsalix.mobilenumberlocator.ViewIds;

import java.util.List;

/**
 * Lists area names with their codes and the country's flag.
 */
public class CountryAdapter extends BaseAdapter {
    private final List<AreaItem> items;
    private final LayoutInflater inflater;

    public CountryAdapter(List<AreaItem> items, Context context) {
        // The list is kept by reference, so the caller's later changes to it show up once the list
        // view redraws.
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when there is one. Otherwise the row is inflated with the parent
        // for layout params but not attached, because the ListView attaches it.
        View row = convertView != null ? convertView : inflater.inflate(LayoutIds.areaItem, parent, false);
        AreaItem item = items.get(position);
        ((TextView) row.findViewById(ViewIds.areaItemName)).setText(item.getName());
        ((TextView) row.findViewById(ViewIds.areaItemCode)).setText(item.getPhoneCode());
        // Only the drawable is copied from the item's ImageView; the view itself is never added to
        // the row.
        if (item.getFlag() != null) {
            ((ImageView) row.findViewById(ViewIds.areaItemFlag)).setImageDrawable(item.getFlag().getDrawable());
        }
        return row;
    }
}
