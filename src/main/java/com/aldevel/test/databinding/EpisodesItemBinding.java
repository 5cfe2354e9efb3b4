/*
 * Binds the episodes_item layout, a CardView root with an image, two image buttons, a text and an
 * inner ConstraintLayout, to typed fields. bind checks the five children in a fixed order:
 * animeImage, downloadButton, episodeText, imageButton, main_constraint. The first missing one
 * stops the search and is named in the thrown NullPointerException. The root itself fills both
 * getRoot and mainCard.
 */
package com.aldevel.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevel.test.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class EpisodesItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CircleImageView animeImage;

  @NonNull
  public final ImageButton downloadButton;

  @NonNull
  public final TextView episodeText;

  @NonNull
  public final ImageButton imageButton;

  /**
   * Refers to the same CardView as rootView; bind takes it from the root, not from a lookup.
   */
  @NonNull
  public final CardView mainCard;

  @NonNull
  public final ConstraintLayout mainConstraint;

  private EpisodesItemBinding(@NonNull CardView rootView, @NonNull CircleImageView animeImage,
      @NonNull ImageButton downloadButton, @NonNull TextView episodeText,
      @NonNull ImageButton imageButton, @NonNull CardView mainCard,
      @NonNull ConstraintLayout mainConstraint) {
    this.rootView = rootView;
    this.animeImage = animeImage;
    this.downloadButton = downloadButton;
    this.episodeText = episodeText;
    this.imageButton = imageButton;
    this.mainCard = mainCard;
    this.mainConstraint = mainConstraint;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static EpisodesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpisodesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the item's own root rather than
    // the parent, which bind relies on when it casts the root to CardView. Attaching is left to
    // addView.
    View root = inflater.inflate(R.layout.episodes_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpisodesItemBinding bind(@NonNull View rootView) {
    String missingId;
    // Only the first absent ID is reported: if both downloadButton and episodeText are missing,
    // the message names downloadButton alone.
    missingId: {
      CircleImageView animeImage = ViewBindings.findChildViewById(rootView, R.id.animeImage);
      if (animeImage == null) {
        missingId = rootView.getResources().getResourceName(R.id.animeImage);
        break missingId;
      }
      ImageButton downloadButton = ViewBindings.findChildViewById(rootView, R.id.downloadButton);
      if (downloadButton == null) {
        missingId = rootView.getResources().getResourceName(R.id.downloadButton);
        break missingId;
      }
      TextView episodeText = ViewBindings.findChildViewById(rootView, R.id.episodeText);
      if (episodeText == null) {
        missingId = rootView.getResources().getResourceName(R.id.episodeText);
        break missingId;
      }
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, R.id.imageButton);
      if (imageButton == null) {
        missingId = rootView.getResources().getResourceName(R.id.imageButton);
        break missingId;
      }
      CardView mainCard = (CardView) rootView;

      // The resource ID is main_constraint while the field is mainConstraint; the message below
      // uses the resource name, not the field name.
      ConstraintLayout mainConstraint = ViewBindings.findChildViewById(rootView, R.id.main_constraint);
      if (mainConstraint == null) {
        missingId = rootView.getResources().getResourceName(R.id.main_constraint);
        break missingId;
      }
      return new EpisodesItemBinding((CardView) rootView, animeImage, downloadButton, episodeText,
          imageButton, mainCard, mainConstraint);
    }
    // Reached only through a break, so missingId is always assigned here. The exception type is
    // NullPointerException even though the cause is a layout without the expected ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
