/*
 * Binds the fragment_new_animes layout, whose ConstraintLayout root holds a ViewPager2. inflate
 * creates the layout, optionally attaches it, and passes the root to bind, which looks up only the
 * pager and throws a NullPointerException naming its ID if it is absent.
 */
package com.aldevel.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.aldevel.test.R;

public final class FragmentNewAnimesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, because bind takes it from the root instead of
   * searching for it.
   */
  @NonNull
  public final ConstraintLayout baseConstraint;

  @NonNull
  public final ViewPager2 mViewPager;

  private FragmentNewAnimesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout baseConstraint, @NonNull ViewPager2 mViewPager) {
    this.rootView = rootView;
    this.baseConstraint = baseConstraint;
    this.mViewPager = mViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewAnimesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewAnimesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the root itself is returned; parent, if given, only supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.fragment_new_animes, parent, false);
    // A non-null parent is required when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewAnimesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    ConstraintLayout baseConstraint = (ConstraintLayout) rootView;

    // The root is cast before any lookup, so a non-ConstraintLayout root fails with
    // ClassCastException before the pager is searched for; baseConstraint needs no search, since
    // findChildViewById looks only below the root.
    int id;
    missingId: {
      id = R.id.m_viewPager;
      ViewPager2 mViewPager = ViewBindings.findChildViewById(rootView, id);
      if (mViewPager == null) {
        break missingId;
      }

      return new FragmentNewAnimesBinding((ConstraintLayout) rootView, baseConstraint, mViewPager);
    }
    // Reached only when m_viewPager is absent; the ID is turned into its package:id/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
