/*
 * Binds the fragment_sign_up form: a LinearLayout root with the EditTexts nameText, emailText and
 * passwordText, the girisBttn Button and the progressBarGiris ProgressBar. inflate builds the tree
 * and calls bind, which finds all five children by id and passes them to the private constructor,
 * or throws naming the first one not found.
 */
package com.aldevel.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevel.test.R;

/**
 * Binding for the fragment_sign_up layout.
 */
public final class FragmentSignUpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText emailText;

  @NonNull
  public final Button girisBttn;

  @NonNull
  public final EditText nameText;

  @NonNull
  public final EditText passwordText;

  @NonNull
  public final ProgressBar progressBarGiris;

  private FragmentSignUpBinding(@NonNull LinearLayout rootView, @NonNull EditText emailText,
      @NonNull Button girisBttn, @NonNull EditText nameText, @NonNull EditText passwordText,
      @NonNull ProgressBar progressBarGiris) {
    this.rootView = rootView;
    this.emailText = emailText;
    this.girisBttn = girisBttn;
    this.nameText = nameText;
    this.passwordText = passwordText;
    this.progressBarGiris = progressBarGiris;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent but no permission to attach, so layout parameters come from the
    // parent while adding stays under the attachToParent check below.
    View root = inflater.inflate(R.layout.fragment_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignUpBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go emailText, girisBttn, nameText, passwordText, progressBarGiris; if both nameText
    // and passwordText are missing, only nameText is reported, because the block exits at the
    // first miss.
    missingId: {
      id = R.id.emailText;
      EditText emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.girisBttn;
      Button girisBttn = ViewBindings.findChildViewById(rootView, id);
      if (girisBttn == null) {
        break missingId;
      }

      id = R.id.nameText;
      EditText nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.passwordText;
      EditText passwordText = ViewBindings.findChildViewById(rootView, id);
      if (passwordText == null) {
        break missingId;
      }

      id = R.id.progressBarGiris;
      ProgressBar progressBarGiris = ViewBindings.findChildViewById(rootView, id);
      if (progressBarGiris == null) {
        break missingId;
      }

      // All five views are non-null at this point, matching the @NonNull fields; the root is cast
      // to LinearLayout, which throws ClassCastException otherwise.
      return new FragmentSignUpBinding((LinearLayout) rootView, emailText, girisBttn, nameText,
          passwordText, progressBarGiris);
    }
    // The id becomes its resource name, so the NullPointerException message reads "Missing
    // required view with ID: " followed by the package, type and entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
