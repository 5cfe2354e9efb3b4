/*
 * Gives typed access to the views of the watched_episode_fragment_item layout, whose root is a
 * ConstraintLayout. inflate creates the view tree, attaches it only when asked, and hands the root
 * to bind. bind resolves the image and the name text by id. mainConstraint is the root itself. A
 * missing child ends in an exception that names its resource id.
 */
package com.aldevel.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevel.test.R;

/**
 * Binding for the watched_episode_fragment_item layout.
 */
public final class WatchedEpisodeFragmentItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView animeImage;

  @NonNull
  public final TextView animeName;

  /**
   * Points to the root, the same object that getRoot returns, not to a separate child.
   */
  @NonNull
  public final ConstraintLayout mainConstraint;

  private WatchedEpisodeFragmentItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView animeImage, @NonNull TextView animeName,
      @NonNull ConstraintLayout mainConstraint) {
    this.rootView = rootView;
    this.animeImage = animeImage;
    this.animeName = animeName;
    this.mainConstraint = mainConstraint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WatchedEpisodeFragmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A standalone inflate with no parent, as used when a caller attaches the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WatchedEpisodeFragmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attachToParent is true, so that inflate returns the item's
    // root rather than the parent that bind would then cast.
    View root = inflater.inflate(R.layout.watched_episode_fragment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WatchedEpisodeFragmentItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before checking for null, so breaking out of the block leaves id
    // naming the first view that was missing.
    missingId: {
      id = R.id.animeImage;
      ImageView animeImage = ViewBindings.findChildViewById(rootView, id);
      if (animeImage == null) {
        break missingId;
      }

      id = R.id.animeName;
      TextView animeName = ViewBindings.findChildViewById(rootView, id);
      if (animeName == null) {
        break missingId;
      }

      // Cast, not looked up: the layout's root must be a ConstraintLayout, or this throws
      // ClassCastException.
      ConstraintLayout mainConstraint = (ConstraintLayout) rootView;

      return new WatchedEpisodeFragmentItemBinding((ConstraintLayout) rootView, animeImage,
          animeName, mainConstraint);
    }
    // getResourceName turns the numeric id into a readable package:id/name string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
