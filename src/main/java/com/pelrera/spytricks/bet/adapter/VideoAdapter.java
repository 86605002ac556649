/*
 * Lists IdNamePair items as video rows, showing the pair's id as text and loading a thumbnail
 * whose address is built from the pair's name. Each bind attaches a fresh VideoClickListener that
 * holds the item and its position, and that listener calls the adapter's optional item click
 * listener. Only one view type exists, so every holder created is a VideoViewHolder.
 */
package com.pelrera.spytricks.bet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.account.IdNamePair;
import com.pelrera.spytricks.adapter.ArtGridAdapter;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter {

    private List<IdNamePair> videos;
    /**
     * Package-visible so VideoClickListener can read it at click time; while it is null, clicks do
     * nothing.
     */
    ArtGridAdapter.ItemClickListener <IdNamePair> listener;

    public VideoAdapter(List<IdNamePair> list){
        this.videos = list;
    }
    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_video, parent, false);
        return new VideoViewHolder(view);
    }

    public void setListener(ArtGridAdapter.ItemClickListener<IdNamePair> listener){
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates VideoViewHolder instances, so this cast holds for every
        // holder passed in.
        bindVideoViewHolder((VideoViewHolder) holder, position);
    }

    public void bindVideoViewHolder(VideoViewHolder viewHolder, int position){
        IdNamePair video = videos.get(position);
        viewHolder.description.setText(video.getId());
        viewHolder.loadThumbnail(viewHolder.itemView.getContext(),video.getName());
        // A new listener is attached on every bind, replacing the one from the holder's earlier
        // item, so a recycled row reports its current item and position.
        viewHolder.itemView.setOnClickListener(VideoClickListener.create(this,video,position));
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView description;

        /**
         * The %s slot receives the video code passed to loadThumbnail, which is the pair's name.
         */
        String thumbnailUrlFormat = "https://img.youtube.com/vi/%s/hqdefault.jpg";

        VideoViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_video_image);
            description = itemView.findViewById(R.id.item_video_description);
        }

        void loadThumbnail(Context context, String code){
            // Picasso loads the image asynchronously and sets it on the ImageView when it arrives.
            Picasso.with(context).load(String.format(thumbnailUrlFormat,code))
                    .into(image);
        }
    }
}
