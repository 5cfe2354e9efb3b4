/*
 * Binds fragment_watched_episode, a FrameLayout whose only required child is the mainRc
 * RecyclerView; inflate creates the tree, and bind checks that one child before the private
 * constructor keeps it with the root.
 */
package com.aldevel.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevel.test.R;

/**
 * Binding for the fragment_watched_episode layout.
 */
public final class FragmentWatchedEpisodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView mainRc;

  private FragmentWatchedEpisodeBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView mainRc) {
    this.rootView = rootView;
    this.mainRc = mainRc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWatchedEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWatchedEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, if given, supplies layout parameters; the tree is added to it only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_watched_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWatchedEpisodeBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the block can only exit with id equal to R.id.mainRc, so a missing
    // list always names mainRc in the exception.
    missingId: {
      id = R.id.mainRc;
      RecyclerView mainRc = ViewBindings.findChildViewById(rootView, id);
      if (mainRc == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException at this cast.
      return new FragmentWatchedEpisodeBinding((FrameLayout) rootView, mainRc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
