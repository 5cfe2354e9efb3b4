/*
 * Inflates the fragment_profile layout and binds its ConstraintLayout root and twenty-three child
 * views to final fields. Both inflate overloads lead into bind, which resolves each view by R.id
 * one after another. bind builds the object through the private constructor only when every view
 * is present. The first absent view ends the search and is reported by resource name in a
 * NullPointerException. Unlike the other-user binding, there is no LikeButton, profilePhoto is a
 * plain ImageView, and views such as aylikPuan, settings, userInfo and youtubeRc are added.
 */
package com.aldevel.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * The only state is the set of view references, all assigned once from a single root, so an
 * instance always describes exactly one inflated layout; a new layout needs a new call to inflate
 * or bind.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; it is the same object bind was given, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView animeWatchCount;

  @NonNull
  public final TextView animeWatchText;

  @NonNull
  public final TextView aylikPuan;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final RecyclerView favoriteRc;

  @NonNull
  public final TextView favoriteText;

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

  /**
   * Typed as ImageView, so whatever widget the layout declares under profilePhoto must be an
   * ImageView or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView profilePhoto;

  @NonNull
  public final ProgressBar progressFavorite;

  @NonNull
  public final ProgressBar progressHarem;

  @NonNull
  public final ProgressBar progressProfile;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView recommendedText;

  @NonNull
  public final ImageButton settings;

  @NonNull
  public final LinearLayout userInfo;

  @NonNull
  public final RecyclerView youtubeRc;

  /**
   * Takes the root and twenty-three views in the same order that bind passes them. Many parameters
   * share the TextView type, so swapping two of them would still compile and would silently bind
   * the wrong widgets; keep this list and the call in bind aligned.
   */
  private FragmentProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView animeWatchCount, @NonNull TextView animeWatchText,
      @NonNull TextView aylikPuan, @NonNull CardView cardView, @NonNull RecyclerView favoriteRc,
      @NonNull TextView favoriteText, @NonNull TextView followerCount,
      @NonNull TextView followerText, @NonNull TextView followingCount,
      @NonNull TextView followingText, @NonNull RecyclerView haremRc, @NonNull TextView haremText,
      @NonNull TextView levelText, @NonNull TextView nameText, @NonNull ImageView profilePhoto,
      @NonNull ProgressBar progressFavorite, @NonNull ProgressBar progressHarem,
      @NonNull ProgressBar progressProfile, @NonNull TextView progressText,
      @NonNull TextView recommendedText, @NonNull ImageButton settings,
      @NonNull LinearLayout userInfo, @NonNull RecyclerView youtubeRc) {
    this.rootView = rootView;
    this.animeWatchCount = animeWatchCount;
    this.animeWatchText = animeWatchText;
    this.aylikPuan = aylikPuan;
    this.cardView = cardView;
    this.favoriteRc = favoriteRc;
    this.favoriteText = favoriteText;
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
    this.progressProfile = progressProfile;
    this.progressText = progressText;
    this.recommendedText = recommendedText;
    this.settings = settings;
    this.userInfo = userInfo;
    this.youtubeRc = youtubeRc;
  }

  /**
   * Returns the narrowed ConstraintLayout type rather than ViewBinding's plain View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no parent-derived layout params.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself and not the parent,
    // which is what bind needs; the parent argument only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // A true flag requires a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any view missing from the inflated layout is reported by bind's exception, not by the
    // inflater.
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below it; only a run in
    // which every view is found reaches the return inside.
    missingId: {
      id = R.id.animeWatchCount;
      TextView animeWatchCount = ViewBindings.findChildViewById(rootView, id);
      if (animeWatchCount == null) {
        break missingId;
      }

      id = R.id.animeWatchText;
      TextView animeWatchText = ViewBindings.findChildViewById(rootView, id);
      if (animeWatchText == null) {
        break missingId;
      }

      // If a layout lacks aylikPuan, the first two lookups succeed, id becomes R.id.aylikPuan,
      // this check breaks out, and the message names aylikPuan; cardView and every later view are
      // never looked up.
      id = R.id.aylikPuan;
      TextView aylikPuan = ViewBindings.findChildViewById(rootView, id);
      if (aylikPuan == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // The id is favorite_rc while the field is favoriteRc; harem_rc, user_info and youtube_rc
      // below differ in the same way, so search the layout for the id form when renaming.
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
      // The result of findChildViewById is cast to ImageView on assignment, so a wrong widget
      // class fails here before the null check.
      ImageView profilePhoto = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.progressProfile;
      ProgressBar progressProfile = ViewBindings.findChildViewById(rootView, id);
      if (progressProfile == null) {
        break missingId;
      }

      id = R.id.progressText;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.recommendedText;
      TextView recommendedText = ViewBindings.findChildViewById(rootView, id);
      if (recommendedText == null) {
        break missingId;
      }

      id = R.id.settings;
      ImageButton settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      // userInfo is a LinearLayout container; findChildViewById resolves it like any leaf view,
      // and its type must match, or the assignment throws.
      id = R.id.user_info;
      LinearLayout userInfo = ViewBindings.findChildViewById(rootView, id);
      if (userInfo == null) {
        break missingId;
      }

      // This is the last of the twenty-three lookups; only after it passes does control reach the
      // constructor.
      id = R.id.youtube_rc;
      RecyclerView youtubeRc = ViewBindings.findChildViewById(rootView, id);
      if (youtubeRc == null) {
        break missingId;
      }

      // The root cast happens only after every child lookup succeeds; a root that is not a
      // ConstraintLayout throws ClassCastException here instead of the missing-view error.
      return new FragmentProfileBinding((ConstraintLayout) rootView, animeWatchCount,
          animeWatchText, aylikPuan, cardView, favoriteRc, favoriteText, followerCount, followerText,
          followingCount, followingText, haremRc, haremText, levelText, nameText, profilePhoto,
          progressFavorite, progressHarem, progressProfile, progressText, recommendedText, settings,
          userInfo, youtubeRc);
    }
    // id still holds the value set just before the failing lookup, and getResourceName turns it
    // into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that resource name, which is enough to locate
    // the absent view in the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
