/*
 * Holds typed references to the views of the fragment_detail layout, so callers need no repeated
 * lookups. A caller either inflates the layout through one of the two inflate methods, which both
 * end in bind, or passes an already inflated root straight to bind. bind searches the root's
 * descendants for each required ID in a fixed order and throws with the resource name of the first
 * one that is absent. Only when every view is found does it call the private constructor, so every
 * public field is non-null once an instance exists.
 */
package com.aldevel.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevel.test.R;
import com.like.LikeButton;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class FragmentDetailBinding implements ViewBinding {
  /**
   * The inflated root, exposed only through getRoot; it is the same object passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is final and set once from bind's lookup, so it keeps pointing at the
   * view found when the binding was built.
   */
  @NonNull
  public final Button animeyeGitButon;

  @NonNull
  public final TextView bolumSayisi;

  @NonNull
  public final TextView bolumSayisiText;

  @NonNull
  public final TextView cardAnimeNameDetail;

  @NonNull
  public final CardView detailCard;

  @NonNull
  public final ImageView detailImage;

  @NonNull
  public final TextView genreText;

  @NonNull
  public final TextView genres;

  @NonNull
  public final TextView ilerlemeText;

  @NonNull
  public final TextView izlenmeSayisi;

  @NonNull
  public final TextView izlenmeText;

  @NonNull
  public final LikeButton likeButton;

  @NonNull
  public final ImageView line;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView otherSeasonText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rcOtherSeason;

  @NonNull
  public final RecyclerView rcYouMayLike;

  @NonNull
  public final TextView textViewProgress;

  @NonNull
  public final YouTubePlayerView trailer;

  @NonNull
  public final TextView youMayLikeText;

  /**
   * Private so that bind is the only way to create an instance; it stores views that bind has
   * already found and null-checked.
   */
  private FragmentDetailBinding(@NonNull ConstraintLayout rootView, @NonNull Button animeyeGitButon,
      @NonNull TextView bolumSayisi, @NonNull TextView bolumSayisiText,
      @NonNull TextView cardAnimeNameDetail, @NonNull CardView detailCard,
      @NonNull ImageView detailImage, @NonNull TextView genreText, @NonNull TextView genres,
      @NonNull TextView ilerlemeText, @NonNull TextView izlenmeSayisi, @NonNull TextView izlenmeText,
      @NonNull LikeButton likeButton, @NonNull ImageView line, @NonNull ProgressBar loadingProgress,
      @NonNull TextView nameText, @NonNull TextView otherSeasonText,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rcOtherSeason,
      @NonNull RecyclerView rcYouMayLike, @NonNull TextView textViewProgress,
      @NonNull YouTubePlayerView trailer, @NonNull TextView youMayLikeText) {
    this.rootView = rootView;
    this.animeyeGitButon = animeyeGitButon;
    this.bolumSayisi = bolumSayisi;
    this.bolumSayisiText = bolumSayisiText;
    this.cardAnimeNameDetail = cardAnimeNameDetail;
    this.detailCard = detailCard;
    this.detailImage = detailImage;
    this.genreText = genreText;
    this.genres = genres;
    this.ilerlemeText = ilerlemeText;
    this.izlenmeSayisi = izlenmeSayisi;
    this.izlenmeText = izlenmeText;
    this.likeButton = likeButton;
    this.line = line;
    this.loadingProgress = loadingProgress;
    this.nameText = nameText;
    this.otherSeasonText = otherSeasonText;
    this.progressBar = progressBar;
    this.rcOtherSeason = rcOtherSeason;
    this.rcYouMayLike = rcYouMayLike;
    this.textViewProgress = textViewProgress;
    this.trailer = trailer;
    this.youMayLikeText = youMayLikeText;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers get the root without a
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is attached nowhere and gets no layout parameters
   * from a parent.
   */
  @NonNull
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater uses parent only to build layout parameters
    // and returns the inflated root rather than the parent; attaching is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_detail, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups use ViewBindings.findChildViewById, which searches the root's descendants, not the
   * root itself, and yields null instead of throwing when an ID is absent.
   */
  @NonNull
  public static FragmentDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that was
    // not found, which skips the return. id is declared outside the block so the code after it can
    // read that value. If both genres and trailer were missing, the lookups would stop at genres,
    // so only genres would be reported.
    missingId: {
      id = R.id.animeyeGitButon;
      Button animeyeGitButon = ViewBindings.findChildViewById(rootView, id);
      if (animeyeGitButon == null) {
        break missingId;
      }

      id = R.id.bolumSayisi;
      TextView bolumSayisi = ViewBindings.findChildViewById(rootView, id);
      if (bolumSayisi == null) {
        break missingId;
      }

      id = R.id.bolumSayisiText;
      TextView bolumSayisiText = ViewBindings.findChildViewById(rootView, id);
      if (bolumSayisiText == null) {
        break missingId;
      }

      id = R.id.cardAnimeNameDetail;
      TextView cardAnimeNameDetail = ViewBindings.findChildViewById(rootView, id);
      if (cardAnimeNameDetail == null) {
        break missingId;
      }

      id = R.id.detailCard;
      CardView detailCard = ViewBindings.findChildViewById(rootView, id);
      if (detailCard == null) {
        break missingId;
      }

      id = R.id.detailImage;
      ImageView detailImage = ViewBindings.findChildViewById(rootView, id);
      if (detailImage == null) {
        break missingId;
      }

      id = R.id.genreText;
      TextView genreText = ViewBindings.findChildViewById(rootView, id);
      if (genreText == null) {
        break missingId;
      }

      id = R.id.genres;
      TextView genres = ViewBindings.findChildViewById(rootView, id);
      if (genres == null) {
        break missingId;
      }

      id = R.id.ilerlemeText;
      TextView ilerlemeText = ViewBindings.findChildViewById(rootView, id);
      if (ilerlemeText == null) {
        break missingId;
      }

      id = R.id.izlenmeSayisi;
      TextView izlenmeSayisi = ViewBindings.findChildViewById(rootView, id);
      if (izlenmeSayisi == null) {
        break missingId;
      }

      id = R.id.izlenmeText;
      TextView izlenmeText = ViewBindings.findChildViewById(rootView, id);
      if (izlenmeText == null) {
        break missingId;
      }

      id = R.id.likeButton;
      LikeButton likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.line;
      ImageView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.otherSeasonText;
      TextView otherSeasonText = ViewBindings.findChildViewById(rootView, id);
      if (otherSeasonText == null) {
        break missingId;
      }

      // The resource ID progress_bar is bound to the field progressBar; rc_otherSeason,
      // rc_youMayLike and text_view_progress below likewise map to camel-case fields.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rc_otherSeason;
      RecyclerView rcOtherSeason = ViewBindings.findChildViewById(rootView, id);
      if (rcOtherSeason == null) {
        break missingId;
      }

      id = R.id.rc_youMayLike;
      RecyclerView rcYouMayLike = ViewBindings.findChildViewById(rootView, id);
      if (rcYouMayLike == null) {
        break missingId;
      }

      id = R.id.text_view_progress;
      TextView textViewProgress = ViewBindings.findChildViewById(rootView, id);
      if (textViewProgress == null) {
        break missingId;
      }

      id = R.id.trailer;
      YouTubePlayerView trailer = ViewBindings.findChildViewById(rootView, id);
      if (trailer == null) {
        break missingId;
      }

      id = R.id.youMayLikeText;
      TextView youMayLikeText = ViewBindings.findChildViewById(rootView, id);
      if (youMayLikeText == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast throws ClassCastException if the root is
      // not a ConstraintLayout, a separate failure from the missing-ID path.
      return new FragmentDetailBinding((ConstraintLayout) rootView, animeyeGitButon, bolumSayisi,
          bolumSayisiText, cardAnimeNameDetail, detailCard, detailImage, genreText, genres,
          ilerlemeText, izlenmeSayisi, izlenmeText, likeButton, line, loadingProgress, nameText,
          otherSeasonText, progressBar, rcOtherSeason, rcYouMayLike, textViewProgress, trailer,
          youMayLikeText);
    }
    // Turns the numeric ID into its full resource name, in the form package:id/entry, for a
    // readable message; the label and this local can both be called missingId because Java keeps
    // labels in their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means every caller receives either a fully populated
    // binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
