package com.dravator.xinhuasdk.widget.vote;

import android.view.View;

/**
 * Reports a vote or its cancellation for the item at position.
 */
public interface VoteListener {
    /**
     * 投票
     *
     * @param view
     * @param position
     */
    void onVoteClick(View view, int position);

    /**
     * 取消投票
     *
     * @param view
     * @param position
     */
    void onCancelVoteClick(View view, int position);
}
