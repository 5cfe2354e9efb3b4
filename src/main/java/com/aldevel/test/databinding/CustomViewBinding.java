/*
 * Wraps the custom_view layout, a ConstraintLayout root holding one EditText, in a typed holder so
 * callers reach the text field without their own view lookups. Callers either inflate, which
 * builds the view tree and then hands it to bind, or pass an existing tree straight to bind. Both
 * paths end in the private constructor, so every instance holds non-null references.
 */
package com.aldevel.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevel.test.R;

public final class CustomViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText newNameText;

  private CustomViewBinding(@NonNull ConstraintLayout rootView, @NonNull EditText newNameText) {
    this.rootView = rootView;
    this.newNameText = newNameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so a given parent only supplies layout parameters.
    // Attaching is done afterwards by addView, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.custom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomViewBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      EditText newNameText = ViewBindings.findChildViewById(rootView, R.id.newNameText);
      if (newNameText == null) {
        missingId = rootView.getResources().getResourceName(R.id.newNameText);
        break missingId;
      }
      return new CustomViewBinding((ConstraintLayout) rootView, newNameText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
