/*
 * Grid adapter that shows one background image per GroupData and passes taps to an overridable
 * onItemClick. The constructor keeps the caller's list reference, and that list's size gives the
 * cell count. Items are read from the list by position in both getView and the click handler.
 */
package com.cylario.whatsappgroups.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cylario.whatsappgroups.R;
import com.cylario.whatsappgroups.models.GroupData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class GridViewAdapter extends BaseAdapter {
    private List<GroupData> groupDataList = new ArrayList<>();
    private Context mContext;

    public GridViewAdapter(Context c, List<GroupData> list) {
        mContext = c;
        groupDataList = list;
    }

    /**
     * Does nothing here; a subclass overrides it to react to a tapped cell.
     */
    public void onItemClick(GroupData groupData, int position) {
    }

    public int getCount() {
        return groupDataList.size();
    }

    public Object getItem(int position) {
        // Callers get items from groupDataList directly, since this always returns null.
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        // A new cell is inflated on every call, and convertView is not used.
        View grid = inflater.inflate(R.layout.grid_view_item, null);
        ImageView imageView = grid.findViewById(R.id.iv_group_type);

        String url = groupDataList.get(position).getBg_url();

        // Picasso loads the item's bg url into the cell and shows the launcher icon if the load
        // fails.
        Picasso.with(mContext)
                .load(url)
                .error(R.mipmap.ic_launcher)
                .into(imageView);

        grid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured when the cell was built is used to look the item up again
                // when it is clicked.
                onItemClick(groupDataList.get(position), position);
            }
        });
        return grid;
    }

}
