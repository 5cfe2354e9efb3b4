/*
 * Binds the fragmemt_bottom_sheet layout, a ConstraintLayout root containing a RecyclerView, to
 * typed fields. Callers inflate it, optionally attaching it to a parent, and the tree goes to
 * bind. bind resolves the list by its bottom_sheet_rc ID. A missing list stops binding with a
 * NullPointerException instead of producing a holder.
 */
package com.aldevel.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevel.test.R;

public final class FragmemtBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView bottomSheetRc;

  private FragmemtBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView bottomSheetRc) {
    this.rootView = rootView;
    this.bottomSheetRc = bottomSheetRc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmemtBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmemtBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragmemt_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmemtBottomSheetBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      RecyclerView bottomSheetRc = ViewBindings.findChildViewById(rootView, R.id.bottom_sheet_rc);
      if (bottomSheetRc == null) {
        missingId = rootView.getResources().getResourceName(R.id.bottom_sheet_rc);
        break missingId;
      }
      // rootView is both the search root and the value getRoot later returns, so the holder keeps
      // the exact view passed in.
      return new FragmemtBottomSheetBinding((ConstraintLayout) rootView, bottomSheetRc);
    }
    // missingId is definitely assigned on this path, because the block is only left early through
    // the break above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
