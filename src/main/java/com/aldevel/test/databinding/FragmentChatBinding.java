/*
 * Gives typed access to the fragment_chat layout: a ConstraintLayout root holding a LinearLayout,
 * a message EditText, a ProgressBar, a RecyclerView and a send button. inflate builds the tree and
 * passes it to bind. bind resolves the five children in declaration order and builds the holder
 * only if every one is found. Once built, every field is final and non-null, so callers read views
 * without null checks.
 */
package com.aldevel.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevel.test.R;

public final class FragmentChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields are set once in the constructor and the holder never re-queries the tree. A child view
   * swapped out later stays referenced here as the old object.
   */
  @NonNull
  public final LinearLayout mainLinear;

  @NonNull
  public final EditText messageText;

  @NonNull
  public final ProgressBar progressChat;

  @NonNull
  public final RecyclerView rcChat;

  @NonNull
  public final AppCompatButton sendButton;

  private FragmentChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout mainLinear, @NonNull EditText messageText,
      @NonNull ProgressBar progressChat, @NonNull RecyclerView rcChat,
      @NonNull AppCompatButton sendButton) {
    this.rootView = rootView;
    this.mainLinear = mainLinear;
    this.messageText = messageText;
    this.progressChat = progressChat;
    this.rcChat = rcChat;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is created detached and is left for the caller to place, for example by adding
    // getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    String missingId;
    // The labelled block lets each failed lookup jump past the constructor to a single throw. With
    // mainLinear and messageText present but progressChat absent, the first two lookups succeed,
    // and the third sets missingId to progressChat's resource name and breaks.
    missingId: {
      LinearLayout mainLinear = ViewBindings.findChildViewById(rootView, R.id.mainLinear);
      if (mainLinear == null) {
        missingId = rootView.getResources().getResourceName(R.id.mainLinear);
        break missingId;
      }
      EditText messageText = ViewBindings.findChildViewById(rootView, R.id.messageText);
      if (messageText == null) {
        missingId = rootView.getResources().getResourceName(R.id.messageText);
        break missingId;
      }
      ProgressBar progressChat = ViewBindings.findChildViewById(rootView, R.id.progressChat);
      if (progressChat == null) {
        missingId = rootView.getResources().getResourceName(R.id.progressChat);
        break missingId;
      }
      RecyclerView rcChat = ViewBindings.findChildViewById(rootView, R.id.rc_chat);
      if (rcChat == null) {
        missingId = rootView.getResources().getResourceName(R.id.rc_chat);
        break missingId;
      }
      // The target type is AppCompatButton, so a view with this ID of an unrelated class fails the
      // assignment with a ClassCastException instead of being reported missing.
      AppCompatButton sendButton = ViewBindings.findChildViewById(rootView, R.id.sendButton);
      if (sendButton == null) {
        missingId = rootView.getResources().getResourceName(R.id.sendButton);
        break missingId;
      }
      return new FragmentChatBinding((ConstraintLayout) rootView, mainLinear, messageText,
          progressChat, rcChat, sendButton);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
