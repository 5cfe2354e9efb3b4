/*
 * Binds the fragment_search layout: inflate builds the view tree, and bind resolves its
 * ConstraintLayout root and ten child views into final fields. Among them are two Lottie animation
 * views, two RecyclerViews and the platform SearchView. bind checks the ids in a set order and
 * throws a NullPointerException naming the first one that is absent, so a returned instance has
 * every reference filled.
 */
package com.aldevel.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.aldevel.test.R;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView emptyText2;

  /**
   * Bound as LottieAnimationView, as is progressCircular below, so each of the two layout elements
   * must be that class or a subclass.
   */
  @NonNull
  public final LottieAnimationView errorImage;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final LottieAnimationView progressCircular;

  @NonNull
  public final RecyclerView rcLastSearched;

  @NonNull
  public final RecyclerView rcSearch;

  @NonNull
  public final ImageButton removeSonAranan;

  /**
   * This is android.widget.SearchView; a layout that declares a different SearchView class under
   * this id fails the cast in bind.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView sonArananText;

  /**
   * Parameter order must match the call at the end of bind; several share the TextView type, so a
   * swap would compile and bind the wrong views.
   */
  private FragmentSearchBinding(@NonNull ConstraintLayout rootView, @NonNull TextView emptyText,
      @NonNull TextView emptyText2, @NonNull LottieAnimationView errorImage,
      @NonNull ImageView moreIcon, @NonNull LottieAnimationView progressCircular,
      @NonNull RecyclerView rcLastSearched, @NonNull RecyclerView rcSearch,
      @NonNull ImageButton removeSonAranan, @NonNull SearchView searchView,
      @NonNull TextView sonArananText) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.emptyText2 = emptyText2;
    this.errorImage = errorImage;
    this.moreIcon = moreIcon;
    this.progressCircular = progressCircular;
    this.rcLastSearched = rcLastSearched;
    this.rcSearch = rcSearch;
    this.removeSonAranan = removeSonAranan;
    this.searchView = searchView;
    this.sonArananText = sonArananText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself; parent only supplies
    // layout params, and attachment happens below.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Every null result breaks out of this labelled block to the exception after it; only a run
    // with all ten views found returns from inside.
    missingId: {
      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The id is emptyText_2 while the field is emptyText2; error_image and progress_circular
      // below are mapped to camel-case fields the same way.
      id = R.id.emptyText_2;
      TextView emptyText2 = ViewBindings.findChildViewById(rootView, id);
      if (emptyText2 == null) {
        break missingId;
      }

      id = R.id.error_image;
      LottieAnimationView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.moreIcon;
      ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      LottieAnimationView progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.rcLastSearched;
      RecyclerView rcLastSearched = ViewBindings.findChildViewById(rootView, id);
      if (rcLastSearched == null) {
        break missingId;
      }

      id = R.id.rcSearch;
      RecyclerView rcSearch = ViewBindings.findChildViewById(rootView, id);
      if (rcSearch == null) {
        break missingId;
      }

      // Lookups stop at the first missing view: if removeSonAranan is absent, id holds
      // R.id.removeSonAranan at the break, and searchView and sonArananText are never looked up.
      id = R.id.removeSonAranan;
      ImageButton removeSonAranan = ViewBindings.findChildViewById(rootView, id);
      if (removeSonAranan == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.sonArananText;
      TextView sonArananText = ViewBindings.findChildViewById(rootView, id);
      if (sonArananText == null) {
        break missingId;
      }

      // The root cast is reached only once all ten lookups pass; a non-ConstraintLayout root
      // throws ClassCastException here.
      return new FragmentSearchBinding((ConstraintLayout) rootView, emptyText, emptyText2,
          errorImage, moreIcon, progressCircular, rcLastSearched, rcSearch, removeSonAranan,
          searchView, sonArananText);
    }
    // Resolves the id left by the failing lookup into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
