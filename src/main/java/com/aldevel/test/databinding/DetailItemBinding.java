/*
 * Binds the detail_item layout, a CardView root with a name TextView and an ImageView, to typed
 * fields. inflate builds the tree and hands it to bind. bind looks up each child by ID in a fixed
 * order and either constructs the holder or throws, naming the first ID it did not find.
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

public final class DetailItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView cardAnimeName;

  /**
   * Same object as the root view, not a child: bind assigns it from the root cast, so it needs no
   * lookup and can never be reported missing.
   */
  @NonNull
  public final CardView cardHome;

  @NonNull
  public final ImageView cardImage;

  private DetailItemBinding(@NonNull CardView rootView, @NonNull TextView cardAnimeName,
      @NonNull CardView cardHome, @NonNull ImageView cardImage) {
    this.rootView = rootView;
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
  public static DetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailItemBinding bind(@NonNull View rootView) {
    String missingId;
    // Each failed lookup stores the ID's resource name and breaks out of this labelled block, so
    // the single throw below reports it; reaching the constructor returns instead. If
    // cardAnimeName is found but cardImage is not, the message names cardImage.
    missingId: {
      TextView cardAnimeName = ViewBindings.findChildViewById(rootView, R.id.cardAnimeName);
      if (cardAnimeName == null) {
        missingId = rootView.getResources().getResourceName(R.id.cardAnimeName);
        break missingId;
      }
      CardView cardHome = (CardView) rootView;

      ImageView cardImage = ViewBindings.findChildViewById(rootView, R.id.cardImage);
      if (cardImage == null) {
        missingId = rootView.getResources().getResourceName(R.id.cardImage);
        break missingId;
      }
      return new DetailItemBinding((CardView) rootView, cardAnimeName, cardHome, cardImage);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
