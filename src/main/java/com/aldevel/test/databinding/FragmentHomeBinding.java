/*
 * Binds the fragment_home layout's views to typed final fields, including three of its
 * RecyclerViews and two LottieAnimationViews. Both inflate overloads inflate the layout without
 * attaching it, optionally add it to the given parent, and then delegate to bind. bind resolves
 * each required ID in turn and stops at the first one not found, reporting that ID's resource name
 * in a NullPointerException. Only a fully resolved set of views reaches the private constructor,
 * so no field of a returned binding is null.
 */
package com.aldevel.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.aldevel.test.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Same object that bind received, cast to ConstraintLayout; it is returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bugunPopularText;

  @NonNull
  public final TextView cardAnimeName;

  @NonNull
  public final Button cardButton;

  @NonNull
  public final ImageView cardFakeImage;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final TextView devamEtText;

  /**
   * A LottieAnimationView from the Lottie library rather than a plain ImageView, although its ID
   * is error_image.
   */
  @NonNull
  public final LottieAnimationView errorImage;

  @NonNull
  public final CardView homeCardView;

  @NonNull
  public final ImageView homeLogo;

  @NonNull
  public final TextView oneriText;

  @NonNull
  public final ImageView profilePhoto;

  /**
   * Also a LottieAnimationView, bound from the ID progress_circular.
   */
  @NonNull
  public final LottieAnimationView progressCircular;

  @NonNull
  public final RecyclerView rcDevamEt;

  @NonNull
  public final RecyclerView rcPopuler;

  @NonNull
  public final RecyclerView rcRecommended;

  @NonNull
  public final RecyclerView rcSoneklenenler;

  @NonNull
  public final ImageButton removeSonIzlenen;

  @NonNull
  public final TextView sonEklenenTetText;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bugunPopularText, @NonNull TextView cardAnimeName,
      @NonNull Button cardButton, @NonNull ImageView cardFakeImage, @NonNull ImageView cardImage,
      @NonNull TextView devamEtText, @NonNull LottieAnimationView errorImage,
      @NonNull CardView homeCardView, @NonNull ImageView homeLogo, @NonNull TextView oneriText,
      @NonNull ImageView profilePhoto, @NonNull LottieAnimationView progressCircular,
      @NonNull RecyclerView rcDevamEt, @NonNull RecyclerView rcPopuler,
      @NonNull RecyclerView rcRecommended, @NonNull RecyclerView rcSoneklenenler,
      @NonNull ImageButton removeSonIzlenen, @NonNull TextView sonEklenenTetText) {
    this.rootView = rootView;
    this.bugunPopularText = bugunPopularText;
    this.cardAnimeName = cardAnimeName;
    this.cardButton = cardButton;
    this.cardFakeImage = cardFakeImage;
    this.cardImage = cardImage;
    this.devamEtText = devamEtText;
    this.errorImage = errorImage;
    this.homeCardView = homeCardView;
    this.homeLogo = homeLogo;
    this.oneriText = oneriText;
    this.profilePhoto = profilePhoto;
    this.progressCircular = progressCircular;
    this.rcDevamEt = rcDevamEt;
    this.rcPopuler = rcPopuler;
    this.rcRecommended = rcRecommended;
    this.rcSoneklenenler = rcSoneklenenler;
    this.removeSonIzlenen = removeSonIzlenen;
    this.sonEklenenTetText = sonEklenenTetText;
  }

  /**
   * Returns the root with its concrete ConstraintLayout type instead of the interface's View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with no parent and no attachment; the resulting root has no
   * parent-derived layout parameters.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value the new root; the parent, when
    // given, only supplies layout parameters here.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // parent.addView runs only on request, and a null parent with attachToParent true would fail
    // at this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each child by ID with ViewBindings.findChildViewById, which searches below the root and
   * returns null for an absent ID.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A missing view breaks out of this block and leaves its ID in id; the return at the end of
    // the block is reached only when no break happened. With cardButton and homeLogo both absent,
    // the search stops at cardButton, and homeLogo is never looked up.
    missingId: {
      id = R.id.bugunPopularText;
      TextView bugunPopularText = ViewBindings.findChildViewById(rootView, id);
      if (bugunPopularText == null) {
        break missingId;
      }

      id = R.id.cardAnimeName;
      TextView cardAnimeName = ViewBindings.findChildViewById(rootView, id);
      if (cardAnimeName == null) {
        break missingId;
      }

      id = R.id.cardButton;
      Button cardButton = ViewBindings.findChildViewById(rootView, id);
      if (cardButton == null) {
        break missingId;
      }

      id = R.id.cardFakeImage;
      ImageView cardFakeImage = ViewBindings.findChildViewById(rootView, id);
      if (cardFakeImage == null) {
        break missingId;
      }

      id = R.id.cardImage;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.devamEtText;
      TextView devamEtText = ViewBindings.findChildViewById(rootView, id);
      if (devamEtText == null) {
        break missingId;
      }

      // error_image and, further down, progress_circular, rc_devamEt, rc_populer, rc_recommended
      // and rc_soneklenenler are bound to camel-case fields such as errorImage and rcDevamEt.
      id = R.id.error_image;
      LottieAnimationView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.homeCardView;
      CardView homeCardView = ViewBindings.findChildViewById(rootView, id);
      if (homeCardView == null) {
        break missingId;
      }

      id = R.id.homeLogo;
      ImageView homeLogo = ViewBindings.findChildViewById(rootView, id);
      if (homeLogo == null) {
        break missingId;
      }

      id = R.id.oneriText;
      TextView oneriText = ViewBindings.findChildViewById(rootView, id);
      if (oneriText == null) {
        break missingId;
      }

      id = R.id.profilePhoto;
      ImageView profilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (profilePhoto == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      LottieAnimationView progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.rc_devamEt;
      RecyclerView rcDevamEt = ViewBindings.findChildViewById(rootView, id);
      if (rcDevamEt == null) {
        break missingId;
      }

      id = R.id.rc_populer;
      RecyclerView rcPopuler = ViewBindings.findChildViewById(rootView, id);
      if (rcPopuler == null) {
        break missingId;
      }

      id = R.id.rc_recommended;
      RecyclerView rcRecommended = ViewBindings.findChildViewById(rootView, id);
      if (rcRecommended == null) {
        break missingId;
      }

      id = R.id.rc_soneklenenler;
      RecyclerView rcSoneklenenler = ViewBindings.findChildViewById(rootView, id);
      if (rcSoneklenenler == null) {
        break missingId;
      }

      id = R.id.removeSonIzlenen;
      ImageButton removeSonIzlenen = ViewBindings.findChildViewById(rootView, id);
      if (removeSonIzlenen == null) {
        break missingId;
      }

      id = R.id.sonEklenenTetText;
      TextView sonEklenenTetText = ViewBindings.findChildViewById(rootView, id);
      if (sonEklenenTetText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; if it is not, a ClassCastException
      // is thrown here instead of the missing-view exception below.
      return new FragmentHomeBinding((ConstraintLayout) rootView, bugunPopularText, cardAnimeName,
          cardButton, cardFakeImage, cardImage, devamEtText, errorImage, homeCardView, homeLogo,
          oneriText, profilePhoto, progressCircular, rcDevamEt, rcPopuler, rcRecommended,
          rcSoneklenenler, removeSonIzlenen, sonEklenenTetText);
    }
    // getResourceName gives the package:id/entry form of the ID that failed, so the message names
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
