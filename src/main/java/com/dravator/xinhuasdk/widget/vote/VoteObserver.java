/*
 * Observer contract: update gets a view and a vote flag, and setTotalNumber gets a count.
 */
package com.dravator.xinhuasdk.widget.vote;

import android.view.View;

public interface VoteObserver {
    void update(View subject, boolean isVote);

    void setTotalNumber(int totalNumber);
}
