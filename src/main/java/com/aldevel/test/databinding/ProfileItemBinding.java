/*
 * Binds one profile_item card: a CardView root that is also exposed as cardHome, plus
 * cardAnimeEpisode, cardAnimeName and cardImage found by id. inflate builds the card and calls
 * bind, which either returns a holder with all four views set or throws a NullPointerException
 * naming the first missing id. The holder's fields are final, so it never changes after
 * construction.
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
 * Binding for the profile_item layout.
 */
public final class ProfileItemBinding implements ViewBinding {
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

  private ProfileItemBinding(@NonNull CardView rootView, @NonNull TextView cardAnimeEpisode,
      @NonNull TextView cardAnimeName, @NonNull CardView cardHome, @NonNull ImageView cardImage) {
    this.rootView = rootView;
    this.cardAnimeEpisode = cardAnimeEpisode;
    this.cardAnimeName = cardAnimeName;
    this.cardHome = cardHome;
    this.cardImage = cardImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here; attachToParent set to true
    // then adds the card and needs that parent to be non-null.
    View root = inflater.inflate(R.layout.profile_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileItemBinding bind(@NonNull View rootView) {
    int id;
    // cardAnimeEpisode is searched first, then cardAnimeName, then cardImage, and the block exits
    // at the first null with id set to that view.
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

      // cardHome needs no lookup since it is the root; a root of any other type fails this cast
      // with ClassCastException.
      CardView cardHome = (CardView) rootView;

      id = R.id.cardImage;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      return new ProfileItemBinding((CardView) rootView, cardAnimeEpisode, cardAnimeName, cardHome,
          cardImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
