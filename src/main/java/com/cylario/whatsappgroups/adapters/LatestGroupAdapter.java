/*
 * Shows a list of GroupData as cards in a RecyclerView, filling each card with the icon, name and
 * type and a fixed message line. The adapter keeps the list object it is given, so addItem also
 * changes the caller's list. It builds a scroll listener but does not attach it; the caller must
 * add it to the RecyclerView. When a downward scroll first reveals the last item, that listener
 * calls refreshItems(false, true). A tap on a card calls onItemClick with the data and position
 * most recently bound to that holder.
 */
package com.cylario.whatsappgroups.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cylario.whatsappgroups.R;
import com.cylario.whatsappgroups.models.GroupData;
import com.cylario.whatsappgroups.utils.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply getLastVisibleItemPosition, and may override the empty refreshItems and
 * onItemClick hooks to load data and handle clicks.
 */
public abstract class LatestGroupAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * The constructor replaces this empty default, so the adapter reads and changes the list it
     * was given.
     */
    List<GroupData> groupDataList = new ArrayList<>();
    public RecyclerView.OnScrollListener scrollListener;

    protected abstract int getLastVisibleItemPosition();

    protected void refreshItems(boolean getNewOnes, boolean getOldOnes) {
    }

    public void onItemClick(GroupData groupData, int position) {
    }

    public LatestGroupAdapter(Context context, List<GroupData> groupDataList) {
        this.mContext = context;
        this.groupDataList = groupDataList;


        this.scrollListener = new RecyclerView.OnScrollListener() {
            // Starts at -1, which no real position can equal, so the first downward scroll is
            // always checked.
            int previousLastVisibleItem = -1;

            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // When the list cannot scroll up, it is at the top or fits on screen, so no hook
                // runs, including the older-item load.
                if (recyclerView.canScrollVertically(-1)) {
                    // At the bottom edge onScrolledToBottom runs, and a scroll down that lands
                    // there still runs onScrolledDown.
                    if (!recyclerView.canScrollVertically(1))
                        onScrolledToBottom();
                    // A negative dy means the content moved toward the top; dy of 0 calls neither
                    // hook.
                    if (dy < 0) {
                        onScrolledUp();
                    } else if (dy > 0) {
                        onScrolledDown();
                    }
                }
            }

            public void onScrolledUp() {
            }

            // Requests older items once, when the last item first becomes visible
            public void onScrolledDown() {
                int itemCount = groupDataList.size();
                int lastVisibleItem = getLastVisibleItemPosition();
                // With 0 or 1 items nothing loads. For example, with 10 items the last visible
                // position 9 meets 9 >= 10 - 1 and triggers one load; later scrolls that still end
                // at 9 are skipped until the position changes.
                if (itemCount > 1 && lastVisibleItem != previousLastVisibleItem) {
                    boolean lastItemVisible = lastVisibleItem >= itemCount - 1;
                    if (lastItemVisible) {
                        refreshItems(false, true);
                    }
                    previousLastVisibleItem = lastVisibleItem;
                }
            }

            public void onScrolledToBottom() {
            }
        };
    }

    public void addItem(GroupData groupData) {
        if (groupDataList.add(groupData)) {
            // The new item is at the end, so after the list grows to 5 the inserted position is 4.
            int position = groupDataList.size() - 1;
            notifyItemInserted(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false gives the card the parent's layout params
        // and leaves adding it to the RecyclerView.
        View itemLayout = LayoutInflater
                .from(mContext)
                .inflate(R.layout.item_latenst_group_list, parent, false);

        return new ViewDataHolder(itemLayout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns ViewDataHolder.
        ViewDataHolder viewHolder = (ViewDataHolder) holder;
        final GroupData groupData = groupDataList.get(position);

        viewHolder.bindData(groupData, position);
    }

    @Override
    public int getItemCount() {
        return groupDataList.size();
    }

    /**
     * An inner class, so it can use the adapter's mContext and call the adapter's onItemClick
     * hook.
     */
    public class ViewDataHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_group)
        ImageView ivGroup;

        @Bind(R.id.tv_group_name)
        TextView tvGroupName;

        @Bind(R.id.tv_message)
        TextView tvMessage;

        @Bind(R.id.tv_group_type)
        TextView tvGroupType;

        @Bind(R.id.cv_cardView)
        CardView cvCardView;

        /**
         * Updated on every bind, so the click listener, which is set only once, reports the item
         * the holder shows now.
         */
        GroupData groupData;
        int position;

        public ViewDataHolder(View itemView) {
            super(itemView);
            // Must run before the click listener is set, because cvCardView is null until it is
            // bound.
            ButterKnife.bind(this, itemView);
            cvCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(groupData,position);
                }
            });
        }

        public void bindData(GroupData groupData, int position) {

            this.groupData = groupData;
            this.position=position;
            String iconUrl = groupData.getGroupIconUrl();

            // Picasso loads the icon in the background and passes it through CircleTransform
            // before it is placed in ivGroup.
            Picasso.with(mContext).load(iconUrl)
                    .transform(new CircleTransform())
                    .into(ivGroup);
            tvGroupName.setText(groupData.getGroupName());
            tvGroupType.setText(groupData.getGroupType());
            // The same text appears on every card, whatever the data holds.
            tvMessage.setText("Group chat invite");
        }
    }
}
