/*
 * Gives typed access to the drawer_card layout, a ConstraintLayout root with one ImageView. Both
 * inflate overloads end in bind. bind finds the image by ID and builds the holder, or throws a
 * NullPointerException naming the ID when the view is absent.
 */
package com.aldevel.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevel.test.R;

public final class DrawerCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cardImage;

  private DrawerCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cardImage) {
    this.rootView = rootView;
    this.cardImage = cardImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is returned detached and is added nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.drawer_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerCardBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      ImageView cardImage = ViewBindings.findChildViewById(rootView, R.id.cardImage);
      if (cardImage == null) {
        missingId = rootView.getResources().getResourceName(R.id.cardImage);
        break missingId;
      }
      // The cast assumes the passed view is the layout's ConstraintLayout root. Any other view
      // type fails here with a ClassCastException rather than the missing-ID exception.
      return new DrawerCardBinding((ConstraintLayout) rootView, cardImage);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
