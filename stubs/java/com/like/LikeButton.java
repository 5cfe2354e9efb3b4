// Stand-in for LikeButton (com.like.LikeButton): a star that a tap toggles between liked and not
// liked, telling its OnLikeListener.
package com.like;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class LikeButton extends ImageView implements View.OnClickListener {

    private boolean liked;
    private OnLikeListener onLikeListener;

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        setLiked(false);
    }

    public void setOnLikeListener(OnLikeListener onLikeListener) {
        this.onLikeListener = onLikeListener;
    }

    /** Sets the state without telling the listener. */
    public void setLiked(boolean liked) {
        this.liked = liked;
        setImageResource(liked ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
    }

    public boolean isLiked() {
        return liked;
    }

    /** A tap on an enabled button toggles the state and tells the listener the new one. */
    @Override
    public void onClick(View v) {
        if (!isEnabled()) return;
        setLiked(!liked);
        if (onLikeListener == null) return;
        if (liked) onLikeListener.liked(this);
        else onLikeListener.unLiked(this);
    }
}
