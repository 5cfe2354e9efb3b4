/*
 * Wraps expandable_item, a ConstraintLayout root with one TextView, so callers get the episode
 * text view from a field. inflate builds the tree and delegates to bind. bind either returns a
 * holder with the non-null text view or throws a NullPointerException naming the absent ID.
 */
package com.aldevel.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevel.test.R;

public final class ExpandableItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView episode;

  private ExpandableItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView episode) {
    this.rootView = rootView;
    this.episode = episode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached first, so a supplied parent contributes only layout parameters. The root
    // is added through addView only when attachToParent is true.
    View root = inflater.inflate(R.layout.expandable_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandableItemBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      // The lookup searches the children of rootView for this ID and yields null when none
      // matches, which sends control to the exception path.
      TextView episode = ViewBindings.findChildViewById(rootView, R.id.episode);
      if (episode == null) {
        missingId = rootView.getResources().getResourceName(R.id.episode);
        break missingId;
      }
      return new ExpandableItemBinding((ConstraintLayout) rootView, episode);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
