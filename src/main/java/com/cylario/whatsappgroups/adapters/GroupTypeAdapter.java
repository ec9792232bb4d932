/*
 * RecyclerView adapter that builds one card per GroupData, showing the group name over a
 * background image. Each holder keeps the item and position it last showed, so the click listener
 * it sets once at creation always reports the current item. The image comes from the item's remote
 * url only when that url is valid and flagged as changed; otherwise a bundled drawable is chosen
 * by the item's numeric id.
 */
package com.cylario.whatsappgroups.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cylario.whatsappgroups.R;
import com.cylario.whatsappgroups.models.GroupData;
import com.cylario.whatsappgroups.utils.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Card list of group types. Subclasses override onItemClick to handle taps.
 */
public abstract class GroupTypeAdapter extends RecyclerView.Adapter {
    /**
     * Holds the list passed to the constructor itself, not a copy, so the caller and the adapter
     * share the same rows.
     */
    List<GroupData> groupDataList = new ArrayList<>();
    Context mContext;

    public GroupTypeAdapter(Context context, List<GroupData> list) {
        this.mContext = context;
        this.groupDataList = list;
    }

    public void onItemClick(GroupData groupData, int position) {
    }

    /**
     * Appends to the end and notifies only that one position; for example, a list of 4 puts the
     * new item at 4 and calls notifyItemInserted(4). Nothing is notified when add returns false.
     */
    public void addItem(GroupData groupData) {
        if (groupDataList.add(groupData)) {
            int lastPosition = groupDataList.size() - 1;
            notifyItemInserted(lastPosition);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false gives the card the parent's layout params, while
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_group_list, parent, false);
        return new CategoryDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder builds only CategoryDetailViewHolder, so every holder passed in here
        // is of that type.
        CategoryDetailViewHolder viewHolder = (CategoryDetailViewHolder) holder;
        GroupData groupData = groupDataList.get(position);
        viewHolder.bindData(groupData, position);
    }

    @Override
    public int getItemCount() {
        return groupDataList.size();
    }

    public class CategoryDetailViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.cv_cardView)
        FrameLayout cvCardView;
        @Bind(R.id.iv_background)
        ImageView ivBackground;

        /**
         * bindData overwrites both fields, and the click listener reads them when a tap happens.
         */
        GroupData groupData;
        int position;

        public CategoryDetailViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener is set once per holder, but it reads groupData and position at click
            // time, so a recycled holder reports the row it currently shows.
            cvCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(groupData, position);
                }
            });
        }

        public void bindData(GroupData groupData, int position) {
            this.groupData = groupData;
            this.position = position;

            String image_url = groupData.getBg_url();
            // The item id must be a decimal integer string; parseInt throws if it is anything
            // else.
            int id = Integer.parseInt(groupData.getId());
            // Ids not in the switch keep this default; for example, id 30 shows img_others, and so
            // does id 22.
            int image = R.mipmap.img_others;

            switch (id) {
                case 1:
                    image = R.mipmap.img_adults;
                    break;
                case 2:
                    image = R.mipmap.img_bussines_finance;
                    break;
                case 3:
                    image = R.mipmap.img_audios_videos;
                    break;
                case 4:
                    image = R.mipmap.img_buy_sale;
                    break;
                case 5:
                    image = R.mipmap.img_dating_love;
                    break;
                case 6:
                    image = R.mipmap.img_image_photography;
                    break;
                case 7:
                    image = R.mipmap.img_fitness_yoga;
                    break;
                case 8:
                    image = R.mipmap.img_pets_animals;
                    break;
                case 9:
                    image = R.mipmap.img_art_designs;
                    break;
                case 10:
                    image = R.mipmap.img_new_frinds;
                    break;
                case 11:
                    image = R.mipmap.img_funny;
                    break;
                case 12:
                    image = R.mipmap.img_education_schools;
                    break;
                case 13:
                    image = R.mipmap.img_entertainments;
                    break;
                case 14:
                    image = R.mipmap.img_food_drinks;
                    break;
                case 15:
                    image = R.mipmap.img_news_politics;
                    break;
                case 16:
                    image = R.mipmap.img_sports;
                    break;
                case 17:
                    image = R.mipmap.img_sprituals;
                    break;
                case 18:
                    image = R.mipmap.img_community;
                    break;
                case 19:
                    image = R.mipmap.img_place_travels;
                    break;
                case 20:
                    image = R.mipmap.img_science_teach;
                    break;
                case 21:
                    image = R.mipmap.img_medicals;
                    break;
                case 22:
                    image = R.mipmap.img_others;
                    break;
            }

            // The remote image is used only when both tests pass; a valid url with isUrlChanged
            // false still shows the bundled drawable.
            if (StringUtils.isValid(image_url) && groupData.isUrlChanged()) {
                Picasso.with(mContext)
                        .load(image_url)
                        .into(ivBackground);


            }else{
                Picasso.with(mContext)
                        .load(image)
                        .into(ivBackground);
            }
            tvName.setText(groupData.getGroupName());
        }
    }
}
