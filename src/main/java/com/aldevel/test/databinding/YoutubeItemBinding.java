/*
 * Binds the youtube_item layout, a CardView root holding a text view and a YouTube player view, to
 * typed fields. Both inflate overloads end in bind, which finds each child by ID and throws if one
 * is absent, so a returned binding has every field set.
 */
package com.aldevel.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevel.test.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class YoutubeItemBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView animeyeGitButon;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final YouTubePlayerView youtubePlayer;

    private YoutubeItemBinding(@NonNull CardView rootView, @NonNull TextView animeyeGitButon,
            @NonNull CardView cardView, @NonNull YouTubePlayerView youtubePlayer) {
        this.rootView = rootView;
        this.animeyeGitButon = animeyeGitButon;
        this.cardView = cardView;
        this.youtubePlayer = youtubePlayer;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static YoutubeItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static YoutubeItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so the layout's root is returned rather than the parent,
        // and the root is then added by hand; a null parent with attachToParent true throws on
        // addView.
        View root = inflater.inflate(R.layout.youtube_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @SuppressWarnings("ResourceType")
    public static YoutubeItemBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out with id still naming that view, so the exception reports the
        // first missing child, e.g. youtubePlayer when only animeyeGitButon was found.
        missingId: {
            id = R.id.animeyeGitButon;
            TextView animeyeGitButon = ViewBindings.findChildViewById(rootView, id);
            if (animeyeGitButon == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so a root that is not a CardView throws
            // ClassCastException instead of the missing-view error.
            CardView cardView = (CardView) rootView;

            id = R.id.youtubePlayer;
            YouTubePlayerView youtubePlayer = ViewBindings.findChildViewById(rootView, id);
            if (youtubePlayer == null) {
                break missingId;
            }

            return new YoutubeItemBinding((CardView) rootView, animeyeGitButon, cardView,
                    youtubePlayer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
