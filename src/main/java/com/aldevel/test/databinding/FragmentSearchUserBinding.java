/*
 * Binds the fragment_search_user layout, whose six child views use the same id names as six of the
 * views in FragmentSearchBinding. Both inflate overloads lead to bind. bind looks the six views up
 * in order and throws a NullPointerException naming the first one missing; otherwise it returns an
 * instance built by the private constructor.
 */
package com.aldevel.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FragmentSearchUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView emptyText2;

  @NonNull
  public final LottieAnimationView errorImage;

  @NonNull
  public final LottieAnimationView progressCircular;

  @NonNull
  public final RecyclerView rcSearch;

  @NonNull
  public final SearchView searchView;

  /**
   * Reached only from bind after every view has been found, so each argument is non-null; keep the
   * parameter order in step with the call in bind.
   */
  private FragmentSearchUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyText, @NonNull TextView emptyText2,
      @NonNull LottieAnimationView errorImage, @NonNull LottieAnimationView progressCircular,
      @NonNull RecyclerView rcSearch, @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.emptyText2 = emptyText2;
    this.errorImage = errorImage;
    this.progressCircular = progressCircular;
    this.rcSearch = rcSearch;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root itself comes back, with parent used only for layout
    // params.
    View root = inflater.inflate(R.layout.fragment_search_user, parent, false);
    // A true flag needs a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchUserBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A null lookup breaks out of this labelled block to the throw; finding all six views returns
    // from inside.
    missingId: {
      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // If emptyText is found but emptyText_2 is not, id holds R.id.emptyText_2 at this break, and
      // the later four ids are never tried.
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

      id = R.id.progress_circular;
      LottieAnimationView progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.rcSearch;
      RecyclerView rcSearch = ViewBindings.findChildViewById(rootView, id);
      if (rcSearch == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all six lookups succeed.
      return new FragmentSearchUserBinding((ConstraintLayout) rootView, emptyText, emptyText2,
          errorImage, progressCircular, rcSearch, searchView);
    }
    // getResourceName turns the last id tried into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
