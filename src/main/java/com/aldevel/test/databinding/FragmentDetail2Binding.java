/*
 * Binds fragment_detail2, a ConstraintLayout root holding a title TextView, an ExpandableTextView
 * for the content, an expand button, a comment list, and a message row with an EditText and send
 * button. Both inflate overloads end in bind. bind looks up all seven children in a fixed order
 * and either returns a fully populated holder or throws a NullPointerException naming the first ID
 * it could not find. The holder keeps only references; behaviour such as expanding the text is
 * left to callers using these fields.
 */
package com.aldevel.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.blogc.android.views.ExpandableTextView;

import com.aldevel.test.R;

public final class FragmentDetail2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton expandButton;

  /**
   * Typed as the ExpandableTextView library class, so the layout element with this ID must be that
   * class or a subclass for bind's assignment to succeed.
   */
  @NonNull
  public final ExpandableTextView konuContent;

  @NonNull
  public final TextView konuTitle;

  @NonNull
  public final LinearLayout mainLinear;

  @NonNull
  public final EditText messageText;

  @NonNull
  public final RecyclerView rcComment;

  @NonNull
  public final AppCompatButton sendButton;

  private FragmentDetail2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton expandButton, @NonNull ExpandableTextView konuContent,
      @NonNull TextView konuTitle, @NonNull LinearLayout mainLinear, @NonNull EditText messageText,
      @NonNull RecyclerView rcComment, @NonNull AppCompatButton sendButton) {
    this.rootView = rootView;
    this.expandButton = expandButton;
    this.konuContent = konuContent;
    this.konuTitle = konuTitle;
    this.mainLinear = mainLinear;
    this.messageText = messageText;
    this.rcComment = rcComment;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetail2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetail2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout parameters because attachToRoot is false. Adding
    // to the parent happens afterwards, and attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_detail2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetail2Binding bind(@NonNull View rootView) {
    String missingId;
    // Seven lookups run in field order: expand_button, konuContent, konuTitle, mainLinear,
    // messageText, rc_comment, sendButton. If konuTitle and sendButton are both absent, the third
    // lookup breaks out first, so only konuTitle's resource name reaches the exception.
    missingId: {
      ImageButton expandButton = ViewBindings.findChildViewById(rootView, R.id.expand_button);
      if (expandButton == null) {
        missingId = rootView.getResources().getResourceName(R.id.expand_button);
        break missingId;
      }
      ExpandableTextView konuContent = ViewBindings.findChildViewById(rootView, R.id.konuContent);
      if (konuContent == null) {
        missingId = rootView.getResources().getResourceName(R.id.konuContent);
        break missingId;
      }
      TextView konuTitle = ViewBindings.findChildViewById(rootView, R.id.konuTitle);
      if (konuTitle == null) {
        missingId = rootView.getResources().getResourceName(R.id.konuTitle);
        break missingId;
      }
      LinearLayout mainLinear = ViewBindings.findChildViewById(rootView, R.id.mainLinear);
      if (mainLinear == null) {
        missingId = rootView.getResources().getResourceName(R.id.mainLinear);
        break missingId;
      }
      // mainLinear and messageText share ID names with the chat layout. Each binding resolves them
      // within its own rootView, so the two holders do not interfere.
      EditText messageText = ViewBindings.findChildViewById(rootView, R.id.messageText);
      if (messageText == null) {
        missingId = rootView.getResources().getResourceName(R.id.messageText);
        break missingId;
      }
      RecyclerView rcComment = ViewBindings.findChildViewById(rootView, R.id.rc_comment);
      if (rcComment == null) {
        missingId = rootView.getResources().getResourceName(R.id.rc_comment);
        break missingId;
      }
      AppCompatButton sendButton = ViewBindings.findChildViewById(rootView, R.id.sendButton);
      if (sendButton == null) {
        missingId = rootView.getResources().getResourceName(R.id.sendButton);
        break missingId;
      }
      // The root cast happens only after all children are found, so a wrong root type surfaces as
      // a ClassCastException, not as the missing-ID message.
      return new FragmentDetail2Binding((ConstraintLayout) rootView, expandButton, konuContent,
          konuTitle, mainLinear, messageText, rcComment, sendButton);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
