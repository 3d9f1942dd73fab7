/*
 * Backs a grid of GridItem entries. getCount and getItem read the list passed to the constructor,
 * and getView fills a grid_list cell with the matching entry's image resource and title. The list
 * is kept by reference, so the adapter reads whatever the caller's list holds at the time.
 */
package in.m_groups.waytofarmer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class GridAdapter extends BaseAdapter {
    Context context;
    ArrayList<GridItem> items;
    public GridAdapter(Context context,ArrayList<GridItem> items){
        this.context=context;
        this.items=items;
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new cell is inflated only when the grid offers no recycled view. A recycled cell
        // already has its imageView and textView children, so the code below refills it rather
        // than rebuilding it.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_list, parent, false);

        }

        ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
        TextView titleTextView = (TextView) convertView.findViewById(R.id.textView);

        imageView.setImageResource(items.get(position).imageResource);
        titleTextView.setText(items.get(position).title);

        return convertView;
    }
}
