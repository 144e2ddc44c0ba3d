/*
 * Wraps the attachment message layout in a typed holder, so callers reach each of its child views
 * through a final field instead of repeated id lookups. Either inflate overload builds
 * R.layout.attachment_message_view and passes its root to bind. bind finds every child by id,
 * wraps four contact rows and one list view in their own nested bindings, and hands all results to
 * the private constructor in one fixed positional order. If any id is not found, bind stops at
 * that id and throws a NullPointerException naming it, so an instance exists only when every field
 * could be filled. Views are found once, and the fields keep pointing at them for the life of the
 * binding.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.masoudss.lib.WaveformSeekBar;
import com.renlenix.spotbroslib.R;

/**
 * Every field is final and filled exactly once; within this class the only caller of the private
 * constructor is bind, and it calls it only after checking each lookup for null.
 */
public final class AttachmentMessageBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the view it receives to LinearLayout, so
   * the layout's top-level element must be a LinearLayout, or bind fails with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from the view under R.id.ImageLink, whose id starts with a capital letter, unlike the
   * field name.
   */
  @NonNull
  public final ShapeableImageView imageLink;

  /**
   * First of seven ShapeableImageView fields, one unsuffixed and then 2 through 7. Each comes from
   * the capitalised id of the same name, and bind looks them up in that numeric order.
   */
  @NonNull
  public final ShapeableImageView imageOrThumbanilVideo;

  @NonNull
  public final ShapeableImageView imageOrThumbanilVideo2;

  @NonNull
  public final ShapeableImageView imageOrThumbanilVideo3;

  @NonNull
  public final ShapeableImageView imageOrThumbanilVideo4;

  @NonNull
  public final ShapeableImageView imageOrThumbanilVideo5;

  @NonNull
  public final ShapeableImageView imageOrThumbanilVideo6;

  @NonNull
  public final ShapeableImageView imageOrThumbanilVideo7;

  /**
   * Filled from R.id.backgroundAudio. It is one of several ConstraintLayout fields, so the
   * constructor's order, not the type, decides which view lands here.
   */
  @NonNull
  public final ConstraintLayout backgroundAudio;

  @NonNull
  public final FrameLayout boxAudio;

  @NonNull
  public final ConstraintLayout boxContact;

  /**
   * Holds a nested binding rather than a view, of the same type as the three contactPhone fields.
   * bind finds the plain view under R.id.boxEmailContact and passes it to
   * ItemContactAttachmentMessageBinding.bind, so that row's inner views are reached through this
   * object.
   */
  @NonNull
  public final ItemContactAttachmentMessageBinding boxEmailContact;

  @NonNull
  public final ConstraintLayout boxInfo;

  @NonNull
  public final LinearLayout boxLink;

  /**
   * Nested binding over the view under R.id.boxListAttachment, built by
   * ListAttachmentMessageViewBinding.bind. The inner views of that part are reached through this
   * field, not through this class.
   */
  @NonNull
  public final ListAttachmentMessageViewBinding boxListAttachment;

  @NonNull
  public final LinearLayout boxMoreThan3Collage;

  @NonNull
  public final ConstraintLayout boxOneCollage;

  /**
   * Six FrameLayout fields numbered 2 to 7 with no unsuffixed one, unlike the seven playIconVideo
   * and imageOrThumbanilVideo fields, which start with an unsuffixed member.
   */
  @NonNull
  public final FrameLayout boxPlayIconVideo2;

  @NonNull
  public final FrameLayout boxPlayIconVideo3;

  @NonNull
  public final FrameLayout boxPlayIconVideo4;

  @NonNull
  public final FrameLayout boxPlayIconVideo5;

  @NonNull
  public final FrameLayout boxPlayIconVideo6;

  @NonNull
  public final FrameLayout boxPlayIconVideo7;

  @NonNull
  public final AppCompatImageView boxPlayPauseAudio;

  @NonNull
  public final ConstraintLayout boxTwoOrThreeCollage;

  @NonNull
  public final AppCompatTextView contactCall;

  /**
   * One of three contact rows sharing ItemContactAttachmentMessageBinding with boxEmailContact.
   * Each of the four wraps the view found under its own id.
   */
  @NonNull
  public final ItemContactAttachmentMessageBinding contactPhoneOne;

  @NonNull
  public final ItemContactAttachmentMessageBinding contactPhoneThree;

  @NonNull
  public final ItemContactAttachmentMessageBinding contactPhoneTwo;

  @NonNull
  public final AppCompatTextView contactSave;

  @NonNull
  public final AppCompatTextView descriptionLink;

  @NonNull
  public final AppCompatImageView downloadAudio;

  @NonNull
  public final FrameLayout imageContact;

  @NonNull
  public final AppCompatImageView imgAudio;

  @NonNull
  public final LinearLayout infoContact;

  @NonNull
  public final ConstraintLayout infoLink;

  @NonNull
  public final AppCompatTextView nameContact;

  @NonNull
  public final AppCompatTextView nameWeb;

  @NonNull
  public final AppCompatImageView pauseAudio;

  @NonNull
  public final AppCompatImageView playAudio;

  /**
   * The unsuffixed member of seven AppCompatImageView fields filled from R.id.playIconVideo
   * through R.id.playIconVideo7.
   */
  @NonNull
  public final AppCompatImageView playIconVideo;

  @NonNull
  public final AppCompatImageView playIconVideo2;

  @NonNull
  public final AppCompatImageView playIconVideo3;

  @NonNull
  public final AppCompatImageView playIconVideo4;

  @NonNull
  public final AppCompatImageView playIconVideo5;

  @NonNull
  public final AppCompatImageView playIconVideo6;

  @NonNull
  public final AppCompatImageView playIconVideo7;

  @NonNull
  public final ProgressBar progressBarAudio;

  /**
   * The only field typed with WaveformSeekBar from com.masoudss.lib. The layout must use that
   * class under R.id.seekBarAudio for the typed lookup in bind to succeed.
   */
  @NonNull
  public final WaveformSeekBar seekBarAudio;

  /**
   * Filled from R.id.shadowMoreAttachment; the suffixed shadowMoreAttachment2 comes from its own
   * id and is looked up right after this one.
   */
  @NonNull
  public final ShapeableImageView shadowMoreAttachment;

  @NonNull
  public final ShapeableImageView shadowMoreAttachment2;

  @NonNull
  public final FrameLayout speedAudio;

  @NonNull
  public final AppCompatTextView titleLink;

  @NonNull
  public final AppCompatTextView txtDurationAudio;

  @NonNull
  public final AppCompatTextView txtShadow;

  @NonNull
  public final AppCompatTextView txtShadow2;

  /**
   * Typed as a plain android.widget.Button, while the other text fields here are
   * AppCompatTextView. Any Button subclass placed under R.id.txtSpeedAudio fits this field.
   */
  @NonNull
  public final Button txtSpeedAudio;

  /**
   * Parameters follow the field declarations, except that the contactPhone bindings come in One,
   * Three, Two order. Many parameters share a type, so a call that swaps two of them still
   * compiles but wires fields to the wrong views. bind's argument list must track this order
   * exactly.
   */
  private AttachmentMessageBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView imageLink, @NonNull ShapeableImageView imageOrThumbanilVideo,
      @NonNull ShapeableImageView imageOrThumbanilVideo2,
      @NonNull ShapeableImageView imageOrThumbanilVideo3,
      @NonNull ShapeableImageView imageOrThumbanilVideo4,
      @NonNull ShapeableImageView imageOrThumbanilVideo5,
      @NonNull ShapeableImageView imageOrThumbanilVideo6,
      @NonNull ShapeableImageView imageOrThumbanilVideo7,
      @NonNull ConstraintLayout backgroundAudio, @NonNull FrameLayout boxAudio,
      @NonNull ConstraintLayout boxContact, @NonNull ItemContactAttachmentMessageBinding boxEmailContact,
      @NonNull ConstraintLayout boxInfo, @NonNull LinearLayout boxLink,
      @NonNull ListAttachmentMessageViewBinding boxListAttachment,
      @NonNull LinearLayout boxMoreThan3Collage, @NonNull ConstraintLayout boxOneCollage,
      @NonNull FrameLayout boxPlayIconVideo2, @NonNull FrameLayout boxPlayIconVideo3,
      @NonNull FrameLayout boxPlayIconVideo4, @NonNull FrameLayout boxPlayIconVideo5,
      @NonNull FrameLayout boxPlayIconVideo6, @NonNull FrameLayout boxPlayIconVideo7,
      @NonNull AppCompatImageView boxPlayPauseAudio,
      @NonNull ConstraintLayout boxTwoOrThreeCollage, @NonNull AppCompatTextView contactCall,
      @NonNull ItemContactAttachmentMessageBinding contactPhoneOne,
      @NonNull ItemContactAttachmentMessageBinding contactPhoneThree,
      @NonNull ItemContactAttachmentMessageBinding contactPhoneTwo,
      @NonNull AppCompatTextView contactSave, @NonNull AppCompatTextView descriptionLink,
      @NonNull AppCompatImageView downloadAudio, @NonNull FrameLayout imageContact,
      @NonNull AppCompatImageView imgAudio, @NonNull LinearLayout infoContact,
      @NonNull ConstraintLayout infoLink, @NonNull AppCompatTextView nameContact,
      @NonNull AppCompatTextView nameWeb, @NonNull AppCompatImageView pauseAudio,
      @NonNull AppCompatImageView playAudio, @NonNull AppCompatImageView playIconVideo,
      @NonNull AppCompatImageView playIconVideo2, @NonNull AppCompatImageView playIconVideo3,
      @NonNull AppCompatImageView playIconVideo4, @NonNull AppCompatImageView playIconVideo5,
      @NonNull AppCompatImageView playIconVideo6, @NonNull AppCompatImageView playIconVideo7,
      @NonNull ProgressBar progressBarAudio, @NonNull WaveformSeekBar seekBarAudio,
      @NonNull ShapeableImageView shadowMoreAttachment,
      @NonNull ShapeableImageView shadowMoreAttachment2, @NonNull FrameLayout speedAudio,
      @NonNull AppCompatTextView titleLink, @NonNull AppCompatTextView txtDurationAudio,
      @NonNull AppCompatTextView txtShadow, @NonNull AppCompatTextView txtShadow2,
      @NonNull Button txtSpeedAudio) {
    // Stores each argument without checking it. The androidx NonNull annotations are hints for
    // tools, not runtime checks, so the promise that no field is null rests on bind's null checks
    // before this call.
    this.rootView = rootView;
    this.imageLink = imageLink;
    this.imageOrThumbanilVideo = imageOrThumbanilVideo;
    this.imageOrThumbanilVideo2 = imageOrThumbanilVideo2;
    this.imageOrThumbanilVideo3 = imageOrThumbanilVideo3;
    this.imageOrThumbanilVideo4 = imageOrThumbanilVideo4;
    this.imageOrThumbanilVideo5 = imageOrThumbanilVideo5;
    this.imageOrThumbanilVideo6 = imageOrThumbanilVideo6;
    this.imageOrThumbanilVideo7 = imageOrThumbanilVideo7;
    this.backgroundAudio = backgroundAudio;
    this.boxAudio = boxAudio;
    this.boxContact = boxContact;
    this.boxEmailContact = boxEmailContact;
    this.boxInfo = boxInfo;
    this.boxLink = boxLink;
    this.boxListAttachment = boxListAttachment;
    this.boxMoreThan3Collage = boxMoreThan3Collage;
    this.boxOneCollage = boxOneCollage;
    this.boxPlayIconVideo2 = boxPlayIconVideo2;
    this.boxPlayIconVideo3 = boxPlayIconVideo3;
    this.boxPlayIconVideo4 = boxPlayIconVideo4;
    this.boxPlayIconVideo5 = boxPlayIconVideo5;
    this.boxPlayIconVideo6 = boxPlayIconVideo6;
    this.boxPlayIconVideo7 = boxPlayIconVideo7;
    this.boxPlayPauseAudio = boxPlayPauseAudio;
    this.boxTwoOrThreeCollage = boxTwoOrThreeCollage;
    this.contactCall = contactCall;
    this.contactPhoneOne = contactPhoneOne;
    this.contactPhoneThree = contactPhoneThree;
    this.contactPhoneTwo = contactPhoneTwo;
    this.contactSave = contactSave;
    this.descriptionLink = descriptionLink;
    this.downloadAudio = downloadAudio;
    this.imageContact = imageContact;
    this.imgAudio = imgAudio;
    this.infoContact = infoContact;
    this.infoLink = infoLink;
    this.nameContact = nameContact;
    this.nameWeb = nameWeb;
    this.pauseAudio = pauseAudio;
    this.playAudio = playAudio;
    this.playIconVideo = playIconVideo;
    this.playIconVideo2 = playIconVideo2;
    this.playIconVideo3 = playIconVideo3;
    this.playIconVideo4 = playIconVideo4;
    this.playIconVideo5 = playIconVideo5;
    this.playIconVideo6 = playIconVideo6;
    this.playIconVideo7 = playIconVideo7;
    this.progressBarAudio = progressBarAudio;
    this.seekBarAudio = seekBarAudio;
    this.shadowMoreAttachment = shadowMoreAttachment;
    this.shadowMoreAttachment2 = shadowMoreAttachment2;
    this.speedAudio = speedAudio;
    this.titleLink = titleLink;
    this.txtDurationAudio = txtDurationAudio;
    this.txtShadow = txtShadow;
    this.txtShadow2 = txtShadow2;
    this.txtSpeedAudio = txtSpeedAudio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the layout is created detached, and LayoutInflater
    // ignores the layout_ attributes of its root. The caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. With false, LayoutInflater returns the
    // layout's own root, which bind needs, while a non-null parent still supplies fitting layout
    // params. With true it would return parent instead, and bind would search and cast the wrong
    // view.
    View root = inflater.inflate(R.layout.attachment_message_view, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly. The view is added before bind runs, so if a child id is missing, the exception
    // comes after the root is already in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any exception from bind reaches the caller unchanged; no partial binding is returned.
    return bind(root);
  }

  @NonNull
  public static AttachmentMessageBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing ends the lookup and is reported by id.
    int id;
    // Labeled block. Each failed lookup breaks out with id still set to the id just tried, so the
    // code after the block knows which view was absent. Success returns from inside the block, so
    // only such a break reaches the error path.
    missingId: {
      // Lookups run in constructor parameter order, so with several ids missing only the first in
      // this order is reported. For example, if both ImageLink and txtSpeedAudio were absent, the
      // message names ImageLink, and txtSpeedAudio is never searched.
      id = R.id.ImageLink;
      // findChildViewById returns the matching view below rootView, cast to the declared type, or
      // null when no view has the id. A view of the wrong class passes the null check and fails
      // with a ClassCastException at this assignment instead.
      ShapeableImageView imageLink = ViewBindings.findChildViewById(rootView, id);
      if (imageLink == null) {
        break missingId;
      }

      id = R.id.ImageOrThumbanilVideo;
      ShapeableImageView imageOrThumbanilVideo = ViewBindings.findChildViewById(rootView, id);
      if (imageOrThumbanilVideo == null) {
        break missingId;
      }

      id = R.id.ImageOrThumbanilVideo2;
      ShapeableImageView imageOrThumbanilVideo2 = ViewBindings.findChildViewById(rootView, id);
      if (imageOrThumbanilVideo2 == null) {
        break missingId;
      }

      id = R.id.ImageOrThumbanilVideo3;
      ShapeableImageView imageOrThumbanilVideo3 = ViewBindings.findChildViewById(rootView, id);
      if (imageOrThumbanilVideo3 == null) {
        break missingId;
      }

      id = R.id.ImageOrThumbanilVideo4;
      ShapeableImageView imageOrThumbanilVideo4 = ViewBindings.findChildViewById(rootView, id);
      if (imageOrThumbanilVideo4 == null) {
        break missingId;
      }

      id = R.id.ImageOrThumbanilVideo5;
      ShapeableImageView imageOrThumbanilVideo5 = ViewBindings.findChildViewById(rootView, id);
      if (imageOrThumbanilVideo5 == null) {
        break missingId;
      }

      id = R.id.ImageOrThumbanilVideo6;
      ShapeableImageView imageOrThumbanilVideo6 = ViewBindings.findChildViewById(rootView, id);
      if (imageOrThumbanilVideo6 == null) {
        break missingId;
      }

      id = R.id.ImageOrThumbanilVideo7;
      ShapeableImageView imageOrThumbanilVideo7 = ViewBindings.findChildViewById(rootView, id);
      if (imageOrThumbanilVideo7 == null) {
        break missingId;
      }

      id = R.id.backgroundAudio;
      ConstraintLayout backgroundAudio = ViewBindings.findChildViewById(rootView, id);
      if (backgroundAudio == null) {
        break missingId;
      }

      id = R.id.boxAudio;
      FrameLayout boxAudio = ViewBindings.findChildViewById(rootView, id);
      if (boxAudio == null) {
        break missingId;
      }

      id = R.id.boxContact;
      ConstraintLayout boxContact = ViewBindings.findChildViewById(rootView, id);
      if (boxContact == null) {
        break missingId;
      }

      id = R.id.boxEmailContact;
      // Looked up as a plain View because the field holds a binding, not the view. The null check
      // comes before wrapping, so a missing row is reported under this id.
      View boxEmailContact = ViewBindings.findChildViewById(rootView, id);
      if (boxEmailContact == null) {
        break missingId;
      }
      // Wraps the row at once, before the later lookups. If the nested bind throws, none of the
      // lookups after it run.
      ItemContactAttachmentMessageBinding binding_boxEmailContact = ItemContactAttachmentMessageBinding.bind(boxEmailContact);

      id = R.id.boxInfo;
      ConstraintLayout boxInfo = ViewBindings.findChildViewById(rootView, id);
      if (boxInfo == null) {
        break missingId;
      }

      id = R.id.boxLink;
      LinearLayout boxLink = ViewBindings.findChildViewById(rootView, id);
      if (boxLink == null) {
        break missingId;
      }

      id = R.id.boxListAttachment;
      View boxListAttachment = ViewBindings.findChildViewById(rootView, id);
      if (boxListAttachment == null) {
        break missingId;
      }
      // The resulting nested binding, not the found view, is what reaches the constructor.
      ListAttachmentMessageViewBinding binding_boxListAttachment = ListAttachmentMessageViewBinding.bind(boxListAttachment);

      id = R.id.boxMoreThan3Collage;
      LinearLayout boxMoreThan3Collage = ViewBindings.findChildViewById(rootView, id);
      if (boxMoreThan3Collage == null) {
        break missingId;
      }

      id = R.id.boxOneCollage;
      ConstraintLayout boxOneCollage = ViewBindings.findChildViewById(rootView, id);
      if (boxOneCollage == null) {
        break missingId;
      }

      id = R.id.boxPlayIconVideo2;
      FrameLayout boxPlayIconVideo2 = ViewBindings.findChildViewById(rootView, id);
      if (boxPlayIconVideo2 == null) {
        break missingId;
      }

      id = R.id.boxPlayIconVideo3;
      FrameLayout boxPlayIconVideo3 = ViewBindings.findChildViewById(rootView, id);
      if (boxPlayIconVideo3 == null) {
        break missingId;
      }

      id = R.id.boxPlayIconVideo4;
      FrameLayout boxPlayIconVideo4 = ViewBindings.findChildViewById(rootView, id);
      if (boxPlayIconVideo4 == null) {
        break missingId;
      }

      id = R.id.boxPlayIconVideo5;
      FrameLayout boxPlayIconVideo5 = ViewBindings.findChildViewById(rootView, id);
      if (boxPlayIconVideo5 == null) {
        break missingId;
      }

      id = R.id.boxPlayIconVideo6;
      FrameLayout boxPlayIconVideo6 = ViewBindings.findChildViewById(rootView, id);
      if (boxPlayIconVideo6 == null) {
        break missingId;
      }

      id = R.id.boxPlayIconVideo7;
      FrameLayout boxPlayIconVideo7 = ViewBindings.findChildViewById(rootView, id);
      if (boxPlayIconVideo7 == null) {
        break missingId;
      }

      id = R.id.boxPlayPauseAudio;
      AppCompatImageView boxPlayPauseAudio = ViewBindings.findChildViewById(rootView, id);
      if (boxPlayPauseAudio == null) {
        break missingId;
      }

      id = R.id.boxTwoOrThreeCollage;
      ConstraintLayout boxTwoOrThreeCollage = ViewBindings.findChildViewById(rootView, id);
      if (boxTwoOrThreeCollage == null) {
        break missingId;
      }

      id = R.id.contactCall;
      AppCompatTextView contactCall = ViewBindings.findChildViewById(rootView, id);
      if (contactCall == null) {
        break missingId;
      }

      id = R.id.contactPhoneOne;
      View contactPhoneOne = ViewBindings.findChildViewById(rootView, id);
      if (contactPhoneOne == null) {
        break missingId;
      }
      ItemContactAttachmentMessageBinding binding_contactPhoneOne = ItemContactAttachmentMessageBinding.bind(contactPhoneOne);

      // Three is looked up before Two, matching the constructor's parameter order. Swapping the
      // two lookups would only change which id is reported when both are missing.
      id = R.id.contactPhoneThree;
      View contactPhoneThree = ViewBindings.findChildViewById(rootView, id);
      if (contactPhoneThree == null) {
        break missingId;
      }
      ItemContactAttachmentMessageBinding binding_contactPhoneThree = ItemContactAttachmentMessageBinding.bind(contactPhoneThree);

      id = R.id.contactPhoneTwo;
      View contactPhoneTwo = ViewBindings.findChildViewById(rootView, id);
      if (contactPhoneTwo == null) {
        break missingId;
      }
      ItemContactAttachmentMessageBinding binding_contactPhoneTwo = ItemContactAttachmentMessageBinding.bind(contactPhoneTwo);

      id = R.id.contactSave;
      AppCompatTextView contactSave = ViewBindings.findChildViewById(rootView, id);
      if (contactSave == null) {
        break missingId;
      }

      id = R.id.descriptionLink;
      AppCompatTextView descriptionLink = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLink == null) {
        break missingId;
      }

      id = R.id.downloadAudio;
      AppCompatImageView downloadAudio = ViewBindings.findChildViewById(rootView, id);
      if (downloadAudio == null) {
        break missingId;
      }

      id = R.id.imageContact;
      FrameLayout imageContact = ViewBindings.findChildViewById(rootView, id);
      if (imageContact == null) {
        break missingId;
      }

      id = R.id.imgAudio;
      AppCompatImageView imgAudio = ViewBindings.findChildViewById(rootView, id);
      if (imgAudio == null) {
        break missingId;
      }

      id = R.id.infoContact;
      LinearLayout infoContact = ViewBindings.findChildViewById(rootView, id);
      if (infoContact == null) {
        break missingId;
      }

      id = R.id.infoLink;
      ConstraintLayout infoLink = ViewBindings.findChildViewById(rootView, id);
      if (infoLink == null) {
        break missingId;
      }

      id = R.id.nameContact;
      AppCompatTextView nameContact = ViewBindings.findChildViewById(rootView, id);
      if (nameContact == null) {
        break missingId;
      }

      id = R.id.nameWeb;
      AppCompatTextView nameWeb = ViewBindings.findChildViewById(rootView, id);
      if (nameWeb == null) {
        break missingId;
      }

      id = R.id.pauseAudio;
      AppCompatImageView pauseAudio = ViewBindings.findChildViewById(rootView, id);
      if (pauseAudio == null) {
        break missingId;
      }

      id = R.id.playAudio;
      AppCompatImageView playAudio = ViewBindings.findChildViewById(rootView, id);
      if (playAudio == null) {
        break missingId;
      }

      id = R.id.playIconVideo;
      AppCompatImageView playIconVideo = ViewBindings.findChildViewById(rootView, id);
      if (playIconVideo == null) {
        break missingId;
      }

      id = R.id.playIconVideo2;
      AppCompatImageView playIconVideo2 = ViewBindings.findChildViewById(rootView, id);
      if (playIconVideo2 == null) {
        break missingId;
      }

      id = R.id.playIconVideo3;
      AppCompatImageView playIconVideo3 = ViewBindings.findChildViewById(rootView, id);
      if (playIconVideo3 == null) {
        break missingId;
      }

      id = R.id.playIconVideo4;
      AppCompatImageView playIconVideo4 = ViewBindings.findChildViewById(rootView, id);
      if (playIconVideo4 == null) {
        break missingId;
      }

      id = R.id.playIconVideo5;
      AppCompatImageView playIconVideo5 = ViewBindings.findChildViewById(rootView, id);
      if (playIconVideo5 == null) {
        break missingId;
      }

      id = R.id.playIconVideo6;
      AppCompatImageView playIconVideo6 = ViewBindings.findChildViewById(rootView, id);
      if (playIconVideo6 == null) {
        break missingId;
      }

      id = R.id.playIconVideo7;
      AppCompatImageView playIconVideo7 = ViewBindings.findChildViewById(rootView, id);
      if (playIconVideo7 == null) {
        break missingId;
      }

      id = R.id.progressBarAudio;
      ProgressBar progressBarAudio = ViewBindings.findChildViewById(rootView, id);
      if (progressBarAudio == null) {
        break missingId;
      }

      id = R.id.seekBarAudio;
      WaveformSeekBar seekBarAudio = ViewBindings.findChildViewById(rootView, id);
      if (seekBarAudio == null) {
        break missingId;
      }

      id = R.id.shadowMoreAttachment;
      ShapeableImageView shadowMoreAttachment = ViewBindings.findChildViewById(rootView, id);
      if (shadowMoreAttachment == null) {
        break missingId;
      }

      id = R.id.shadowMoreAttachment2;
      ShapeableImageView shadowMoreAttachment2 = ViewBindings.findChildViewById(rootView, id);
      if (shadowMoreAttachment2 == null) {
        break missingId;
      }

      id = R.id.speedAudio;
      FrameLayout speedAudio = ViewBindings.findChildViewById(rootView, id);
      if (speedAudio == null) {
        break missingId;
      }

      id = R.id.titleLink;
      AppCompatTextView titleLink = ViewBindings.findChildViewById(rootView, id);
      if (titleLink == null) {
        break missingId;
      }

      id = R.id.txtDurationAudio;
      AppCompatTextView txtDurationAudio = ViewBindings.findChildViewById(rootView, id);
      if (txtDurationAudio == null) {
        break missingId;
      }

      id = R.id.txtShadow;
      AppCompatTextView txtShadow = ViewBindings.findChildViewById(rootView, id);
      if (txtShadow == null) {
        break missingId;
      }

      id = R.id.txtShadow2;
      AppCompatTextView txtShadow2 = ViewBindings.findChildViewById(rootView, id);
      if (txtShadow2 == null) {
        break missingId;
      }

      id = R.id.txtSpeedAudio;
      // Last lookup; reaching the return below means every id above was found.
      Button txtSpeedAudio = ViewBindings.findChildViewById(rootView, id);
      if (txtSpeedAudio == null) {
        break missingId;
      }

      // Arguments mirror the constructor's order, with the nested bindings passed in place of the
      // raw views found for them. The cast of rootView to LinearLayout happens only here, after
      // all lookups succeed, so a layout with a different root class and a missing child reports
      // the missing id first.
      return new AttachmentMessageBinding((LinearLayout) rootView, imageLink, imageOrThumbanilVideo,
          imageOrThumbanilVideo2, imageOrThumbanilVideo3, imageOrThumbanilVideo4,
          imageOrThumbanilVideo5, imageOrThumbanilVideo6, imageOrThumbanilVideo7, backgroundAudio,
          boxAudio, boxContact, binding_boxEmailContact, boxInfo, boxLink, binding_boxListAttachment,
          boxMoreThan3Collage, boxOneCollage, boxPlayIconVideo2, boxPlayIconVideo3,
          boxPlayIconVideo4, boxPlayIconVideo5, boxPlayIconVideo6, boxPlayIconVideo7,
          boxPlayPauseAudio, boxTwoOrThreeCollage, contactCall, binding_contactPhoneOne,
          binding_contactPhoneThree, binding_contactPhoneTwo, contactSave, descriptionLink,
          downloadAudio, imageContact, imgAudio, infoContact, infoLink, nameContact, nameWeb,
          pauseAudio, playAudio, playIconVideo, playIconVideo2, playIconVideo3, playIconVideo4,
          playIconVideo5, playIconVideo6, playIconVideo7, progressBarAudio, seekBarAudio,
          shadowMoreAttachment, shadowMoreAttachment2, speedAudio, titleLink, txtDurationAudio,
          txtShadow, txtShadow2, txtSpeedAudio);
    }
    // getResourceName turns the numeric id into its full package, type and entry name, so the
    // message shows a readable name rather than a number. rootView's resources must know the id,
    // or this call throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers never receive a partly filled binding. The
    // message is the fixed prefix joined to the name from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
