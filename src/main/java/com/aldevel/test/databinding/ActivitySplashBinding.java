/*
 * Wraps the activity_splash tree, whose root is a MotionLayout, and exposes that root both through
 * getRoot and as the motionLayout field; inflate creates the tree, and bind only checks and casts
 * the root, since no child is looked up.
 */
package com.aldevel.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;

import com.aldevel.test.R;

/**
 * Binding for the activity_splash layout.
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final MotionLayout motionLayout;

  private ActivitySplashBinding(@NonNull MotionLayout rootView,
      @NonNull MotionLayout motionLayout) {
    this.rootView = rootView;
    this.motionLayout = motionLayout;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so a given parent still supplies layout parameters, and
    // the addView below attaches only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // motionLayout and rootView are the same object; a root that is not a MotionLayout throws
    // ClassCastException here.
    MotionLayout motionLayout = (MotionLayout) rootView;

    return new ActivitySplashBinding((MotionLayout) rootView, motionLayout);
  }
}
