/*
 * Wraps the fragment_login layout, giving typed access to its two EditText fields, two buttons, a
 * progress bar and other views. inflate creates the layout detached, adds it to a parent only on
 * request, and hands the root to bind. bind looks up the eight required children in a fixed order
 * and throws a NullPointerException naming the first absent ID, so a returned binding never holds
 * a null view.
 */
package com.aldevel.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevel.test.R;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appName;

  @NonNull
  public final EditText emailText;

  @NonNull
  public final Button forgottPasswordBttn;

  @NonNull
  public final Button girisBttn;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView kayitOlText;

  @NonNull
  public final EditText passwordText;

  @NonNull
  public final ProgressBar progressBarGiris;

  /**
   * Reachable only from bind, which has already confirmed that each view exists.
   */
  private FragmentLoginBinding(@NonNull ConstraintLayout rootView, @NonNull TextView appName,
      @NonNull EditText emailText, @NonNull Button forgottPasswordBttn, @NonNull Button girisBttn,
      @NonNull ImageView imageView2, @NonNull TextView kayitOlText, @NonNull EditText passwordText,
      @NonNull ProgressBar progressBarGiris) {
    this.rootView = rootView;
    this.appName = appName;
    this.emailText = emailText;
    this.forgottPasswordBttn = forgottPasswordBttn;
    this.girisBttn = girisBttn;
    this.imageView2 = imageView2;
    this.kayitOlText = kayitOlText;
    this.passwordText = passwordText;
    this.progressBarGiris = progressBarGiris;
  }

  /**
   * Gives the root back as a ConstraintLayout, the type bind cast it to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attachment, through the three-argument overload.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, is returned and passed to
    // bind.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first null lookup breaks out with its ID kept in id; later IDs are not checked, so if
    // emailText and passwordText were both absent, only emailText would be named.
    missingId: {
      id = R.id.appName;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.emailText;
      EditText emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.forgottPasswordBttn;
      Button forgottPasswordBttn = ViewBindings.findChildViewById(rootView, id);
      if (forgottPasswordBttn == null) {
        break missingId;
      }

      id = R.id.girisBttn;
      Button girisBttn = ViewBindings.findChildViewById(rootView, id);
      if (girisBttn == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.kayitOlText;
      TextView kayitOlText = ViewBindings.findChildViewById(rootView, id);
      if (kayitOlText == null) {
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

      // Cast to ConstraintLayout fails with ClassCastException if the layout's root has another
      // type.
      return new FragmentLoginBinding((ConstraintLayout) rootView, appName, emailText,
          forgottPasswordBttn, girisBttn, imageView2, kayitOlText, passwordText, progressBarGiris);
    }
    // Converts the failing ID to its package:id/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
