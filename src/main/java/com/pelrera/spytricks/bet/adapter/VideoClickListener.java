/*
 * Carries a video item and the position it was bound at, and passes both to the adapter's listener
 * on click, doing nothing while no listener is set.
 */
package com.pelrera.spytricks.bet.adapter;

import android.view.View;

import com.pelrera.spytricks.account.IdNamePair;

final class VideoClickListener implements View.OnClickListener {

    private final VideoAdapter adapter;
    private final IdNamePair video;
    private  final int position;

    private VideoClickListener(VideoAdapter adapter, IdNamePair video,int position){
        this.adapter = adapter;
        this.video = video;
        this.position = position;
    }

    public static View.OnClickListener create(VideoAdapter adapter, IdNamePair video, int position){
        return new VideoClickListener(adapter,video,position);
    }
    @Override
    public void onClick(View v) {
        if(adapter.listener != null){
            // The position is the one captured at bind time, not the holder's current adapter
            // position.
            adapter.listener.onItemClick(video,position);
        }
    }
}
