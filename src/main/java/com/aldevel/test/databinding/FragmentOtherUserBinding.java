/*
 * Inflates the fragment_other_user layout and returns an object holding typed, non-null references
 * to its ConstraintLayout root and seventeen of its child views. Both inflate overloads lead into
 * bind, which looks each view up by its R.id in a fixed order. bind calls the private constructor
 * only after every lookup has succeeded. If a view is absent, bind stops at that point and throws
 * a NullPointerException naming the view's resource, so no half-filled instance is ever built.
 * After construction the references are final.
 */
package com.aldevel.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevel.test.R;
import com.like.LikeButton;
import com.makeramen.roundedimageview.RoundedImageView;

public final class FragmentOtherUserBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot; bind supplies it by casting the view
   * it was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView animeWatchCount;

  @NonNull
  public final TextView animeWatchText;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final RecyclerView favoriteRc;

  @NonNull
  public final TextView favoriteText;

  /**
   * Typed as LikeButton, so the widget the layout declares under followIcon must be that class or
   * a subclass, or the assignment in bind fails.
   */
  @NonNull
  public final LikeButton followIcon;

  @NonNull
  public final TextView followerCount;

  @NonNull
  public final TextView followerText;

  @NonNull
  public final TextView followingCount;

  @NonNull
  public final TextView followingText;

  @NonNull
  public final RecyclerView haremRc;

  @NonNull
  public final TextView haremText;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final RoundedImageView profilePhoto;

  @NonNull
  public final ProgressBar progressFavorite;

  @NonNull
  public final ProgressBar progressHarem;

  private FragmentOtherUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView animeWatchCount, @NonNull TextView animeWatchText,
      @NonNull CardView cardView, @NonNull RecyclerView favoriteRc, @NonNull TextView favoriteText,
      @NonNull LikeButton followIcon, @NonNull TextView followerCount,
      @NonNull TextView followerText, @NonNull TextView followingCount,
      @NonNull TextView followingText, @NonNull RecyclerView haremRc, @NonNull TextView haremText,
      @NonNull TextView levelText, @NonNull TextView nameText,
      @NonNull RoundedImageView profilePhoto, @NonNull ProgressBar progressFavorite,
      @NonNull ProgressBar progressHarem) {
    this.rootView = rootView;
    this.animeWatchCount = animeWatchCount;
    this.animeWatchText = animeWatchText;
    this.cardView = cardView;
    this.favoriteRc = favoriteRc;
    this.favoriteText = favoriteText;
    this.followIcon = followIcon;
    this.followerCount = followerCount;
    this.followerText = followerText;
    this.followingCount = followingCount;
    this.followingText = followingText;
    this.haremRc = haremRc;
    this.haremText = haremText;
    this.levelText = levelText;
    this.nameText = nameText;
    this.profilePhoto = profilePhoto;
    this.progressFavorite = progressFavorite;
    this.progressHarem = progressHarem;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers can use layout-specific
   * methods without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attachment, so LayoutInflater has no parent from which to build layout
   * params for the root.
   */
  @NonNull
  public static FragmentOtherUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtherUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so LayoutInflater returns the layout's own root and not
    // the parent; passing parent still lets it build layout params from the root's layout
    // attributes.
    View root = inflater.inflate(R.layout.fragment_other_user, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly; the
    // one-argument overload always passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the freshly inflated root, so a view the layout lacks surfaces as bind's
    // exception.
    return bind(root);
  }

  @NonNull
  public static FragmentOtherUserBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below it, while the
    // success path returns from inside, so code after the block runs only when a view is missing.
    missingId: {
      id = R.id.animeWatchCount;
      // findChildViewById searches the views below rootView, and its result is cast to the
      // declared type on assignment; a view of the wrong class under this id throws
      // ClassCastException here instead of reaching the null check.
      TextView animeWatchCount = ViewBindings.findChildViewById(rootView, id);
      if (animeWatchCount == null) {
        break missingId;
      }

      id = R.id.animeWatchText;
      TextView animeWatchText = ViewBindings.findChildViewById(rootView, id);
      if (animeWatchText == null) {
        break missingId;
      }

      // Lookups stop at the first null: if animeWatchCount and animeWatchText are found but
      // cardView is not, id still holds R.id.cardView when the break fires, and no later id is
      // tried.
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // Ids do not always match field names: this id is favorite_rc while the field is favoriteRc,
      // and harem_rc below follows the same pattern.
      id = R.id.favorite_rc;
      RecyclerView favoriteRc = ViewBindings.findChildViewById(rootView, id);
      if (favoriteRc == null) {
        break missingId;
      }

      id = R.id.favoriteText;
      TextView favoriteText = ViewBindings.findChildViewById(rootView, id);
      if (favoriteText == null) {
        break missingId;
      }

      id = R.id.followIcon;
      LikeButton followIcon = ViewBindings.findChildViewById(rootView, id);
      if (followIcon == null) {
        break missingId;
      }

      id = R.id.followerCount;
      TextView followerCount = ViewBindings.findChildViewById(rootView, id);
      if (followerCount == null) {
        break missingId;
      }

      id = R.id.followerText;
      TextView followerText = ViewBindings.findChildViewById(rootView, id);
      if (followerText == null) {
        break missingId;
      }

      id = R.id.followingCount;
      TextView followingCount = ViewBindings.findChildViewById(rootView, id);
      if (followingCount == null) {
        break missingId;
      }

      id = R.id.followingText;
      TextView followingText = ViewBindings.findChildViewById(rootView, id);
      if (followingText == null) {
        break missingId;
      }

      id = R.id.harem_rc;
      RecyclerView haremRc = ViewBindings.findChildViewById(rootView, id);
      if (haremRc == null) {
        break missingId;
      }

      id = R.id.haremText;
      TextView haremText = ViewBindings.findChildViewById(rootView, id);
      if (haremText == null) {
        break missingId;
      }

      id = R.id.levelText;
      TextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.profilePhoto;
      RoundedImageView profilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (profilePhoto == null) {
        break missingId;
      }

      id = R.id.progressFavorite;
      ProgressBar progressFavorite = ViewBindings.findChildViewById(rootView, id);
      if (progressFavorite == null) {
        break missingId;
      }

      id = R.id.progressHarem;
      ProgressBar progressHarem = ViewBindings.findChildViewById(rootView, id);
      if (progressHarem == null) {
        break missingId;
      }

      // The cast is reached only after all seventeen lookups pass; a root of another class fails
      // here with ClassCastException, not with the missing-view message.
      return new FragmentOtherUserBinding((ConstraintLayout) rootView, animeWatchCount,
          animeWatchText, cardView, favoriteRc, favoriteText, followIcon, followerCount,
          followerText, followingCount, followingText, haremRc, haremText, levelText, nameText,
          profilePhoto, progressFavorite, progressHarem);
    }
    // getResourceName turns the int id into its full package:type/entry name, so a missing
    // cardView is reported with a name ending in :id/cardView.
    String missingId = rootView.getResources().getResourceName(id);
    // concat appends that name to the fixed prefix, so the exception message alone identifies the
    // absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
