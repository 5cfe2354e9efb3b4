// Stand-in for LikeButton's listener (com.like.OnLikeListener): told when the button is toggled.
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
