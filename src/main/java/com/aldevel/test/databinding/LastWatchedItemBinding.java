/*
 * Binds one last_watched_item card: the same CardView structure as home_item, with
 * cardAnimeEpisode, cardAnimeName and cardImage, plus a currentMillis TextView. inflate creates
 * the card, and bind finds the four children by id, keeping the root as both rootView and
 * cardHome, then builds the holder or throws for the first missing id.
 */
package com.aldevel.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevel.test.R;

/**
 * Binding for the last_watched_item layout.
 */
public final class LastWatchedItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView cardAnimeEpisode;

  @NonNull
  public final TextView cardAnimeName;

  @NonNull
  public final CardView cardHome;

  @NonNull
  public final ImageView cardImage;

  /**
   * This is the one view this card has beyond home_item's; bind requires it, so a layout without
   * it cannot be bound.
   */
  @NonNull
  public final TextView currentMillis;

  private LastWatchedItemBinding(@NonNull CardView rootView, @NonNull TextView cardAnimeEpisode,
      @NonNull TextView cardAnimeName, @NonNull CardView cardHome, @NonNull ImageView cardImage,
      @NonNull TextView currentMillis) {
    this.rootView = rootView;
    this.cardAnimeEpisode = cardAnimeEpisode;
    this.cardAnimeName = cardAnimeName;
    this.cardHome = cardHome;
    this.cardImage = cardImage;
    this.currentMillis = currentMillis;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LastWatchedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LastWatchedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching is left to the addView below,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.last_watched_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LastWatchedItemBinding bind(@NonNull View rootView) {
    int id;
    // A miss leaves id on the view that was not found; for example, a card with every view except
    // currentMillis passes three lookups, then breaks with id set to R.id.currentMillis.
    missingId: {
      id = R.id.cardAnimeEpisode;
      TextView cardAnimeEpisode = ViewBindings.findChildViewById(rootView, id);
      if (cardAnimeEpisode == null) {
        break missingId;
      }

      id = R.id.cardAnimeName;
      TextView cardAnimeName = ViewBindings.findChildViewById(rootView, id);
      if (cardAnimeName == null) {
        break missingId;
      }

      // The root stands in for cardHome, so no lookup is needed; a root that is not a CardView
      // throws ClassCastException.
      CardView cardHome = (CardView) rootView;

      id = R.id.cardImage;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.currentMillis;
      TextView currentMillis = ViewBindings.findChildViewById(rootView, id);
      if (currentMillis == null) {
        break missingId;
      }

      return new LastWatchedItemBinding((CardView) rootView, cardAnimeEpisode, cardAnimeName,
          cardHome, cardImage, currentMillis);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
