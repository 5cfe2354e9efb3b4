/*
 * Binds one comment_item row: a LinearLayout root with the profileImage ImageView and the
 * levelText, nameTextChat, userMessage and userStateText TextViews. These are the same ids
 * chat_item binds, minus rutbe and saat, so the lookups mirror that binding. inflate creates the
 * row, bind checks each child, and the private constructor stores them.
 */
package com.aldevel.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevel.test.R;

/**
 * Binding for the comment_item layout.
 */
public final class CommentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final TextView nameTextChat;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final TextView userMessage;

  @NonNull
  public final TextView userStateText;

  private CommentItemBinding(@NonNull LinearLayout rootView, @NonNull TextView levelText,
      @NonNull TextView nameTextChat, @NonNull ImageView profileImage,
      @NonNull TextView userMessage, @NonNull TextView userStateText) {
    this.rootView = rootView;
    this.levelText = levelText;
    this.nameTextChat = nameTextChat;
    this.profileImage = profileImage;
    this.userMessage = userMessage;
    this.userStateText = userStateText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false but with the real parent lets the row pick up that
    // parent's layout parameters; it is added only when attachToParent asks for it, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.comment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching so that, on a miss, the break leaves the missing view's
    // id behind; a row lacking only userStateText reports that id after four successful lookups.
    missingId: {
      id = R.id.levelText;
      TextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.nameTextChat;
      TextView nameTextChat = ViewBindings.findChildViewById(rootView, id);
      if (nameTextChat == null) {
        break missingId;
      }

      id = R.id.profileImage;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.userMessage;
      TextView userMessage = ViewBindings.findChildViewById(rootView, id);
      if (userMessage == null) {
        break missingId;
      }

      id = R.id.userStateText;
      TextView userStateText = ViewBindings.findChildViewById(rootView, id);
      if (userStateText == null) {
        break missingId;
      }

      // Reached only when all five children were found; the root is cast to LinearLayout, which
      // throws ClassCastException for any other root.
      return new CommentItemBinding((LinearLayout) rootView, levelText, nameTextChat, profileImage,
          userMessage, userStateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
