/*
 * Lets the user pick spots from a suggested list and returns the chosen codes to the caller as a
 * result. Start-up adds a list fragment, passing on the optional spot list and selection limit
 * from the intent, and on first creation shows a dialog that cannot be cancelled, whose texts come
 * from intent extras or string resources. The dialog's positive button and the start menu item
 * both call returnSelectedSpots, which reads the fragment's selection, sets RESULT_OK and
 * finishes. The dialog saves its own texts so it survives recreation.
 */
package com.renlenix.spotbroslib;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.renlenix.base.BaseActivity;
import com.renlenix.fragments.SuggestedSpotsFragment;

import lib.core.net.NetworkState;

import java.util.ArrayList;
import java.util.List;

public class SuggestedSpotsActivity extends BaseActivity {

  /**
   * Input keys: the spot list and limit are forwarded under the same keys as fragment arguments,
   * and the dialog keys override the dialog's default texts.
   */
  public static final String EXTRA_SPOT_LIST = "com.renlenix.spotbroslib.INPUT_SPOT_LIST";
  public static final String EXTRA_DIALOG_TITLE = "SuggestedSpotsActivity.INPUT_DIALOG_TITLE";
  public static final String EXTRA_DIALOG_MESSAGE = "SuggestedSpotsActivity.INPUT_DIALOG_MESSAGE";
  public static final String EXTRA_DIALOG_POSITIVE_BUTTON = "SuggestedSpotsActivity.INPUT_DIALOG_POSITIVE_BUTTON";
  public static final String EXTRA_DIALOG_NEGATIVE_BUTTON = "SuggestedSpotsActivity.INPUT_DIALOG_NEGATIVE_BUTTON";
  public static final String EXTRA_MAX_SELECTABLE = "SuggestedSpotsActivity.INPUT_MAX_SELECTABLE";
  /**
   * Result key under which returnSelectedSpots places the list of selected codes.
   */
  public static final String EXTRA_SELECTED_CODES = "SuggestedSpotsActivity.sbcodeList";

  private static final String SUGGESTED_SPOTS_TAG = "SUGGESTED_SPOTS";
  private static final String SELECT_SPOTS_DIALOG_TAG = "SELECT_SPOTS_DIALOG";

  private SuggestedSpotsFragment spotsFragment;

  /**
   * Shared by the dialog's positive button and the start menu item; the codes are whatever the
   * fragment has selected at that moment.
   */
  private void returnSelectedSpots() {
    ArrayList<String> selectedSpots = this.spotsFragment.getSelectedCodes();
    Intent returnIntent = new Intent();
    returnIntent.putExtra(EXTRA_SELECTED_CODES, selectedSpots);
    this.setResult(RESULT_OK, returnIntent);
    this.finish();
  }

  @SuppressLint("ValidFragment")
  @Override
  protected void initFromIntent(Bundle savedInstanceState) {
    this.setContentView(R.layout.suggested_spots_activity);
    FragmentManager fragmentManager = this.getSupportFragmentManager();
    // After recreation the fragment manager already holds the fragment under this tag, so a new
    // one is built and added only when none is found.
    this.spotsFragment = (SuggestedSpotsFragment) fragmentManager.findFragmentByTag(SUGGESTED_SPOTS_TAG);
    if (this.spotsFragment == null) {
      this.spotsFragment = new SuggestedSpotsFragment();
      Bundle fragmentArgs = new Bundle();
      // Each argument is set only when the intent has that extra, so an absent value stays absent;
      // the -1 default is never used because hasExtra is checked first.
      if (this.getIntent().hasExtra(EXTRA_SPOT_LIST)) {
        fragmentArgs.putStringArrayList(EXTRA_SPOT_LIST, this.getIntent().getStringArrayListExtra(EXTRA_SPOT_LIST));
      }
      if (this.getIntent().hasExtra(EXTRA_MAX_SELECTABLE)) {
        fragmentArgs.putInt(EXTRA_MAX_SELECTABLE, this.getIntent().getIntExtra(EXTRA_MAX_SELECTABLE, -1));
      }
      this.spotsFragment.setArguments(fragmentArgs);
      fragmentManager
          .j()
          .g(R.id.fragment_container, this.spotsFragment, SUGGESTED_SPOTS_TAG)
          .q();
    }
    // Shown only on first creation; after recreation the fragment manager restores the existing
    // dialog, which rebuilds itself from its saved texts.
    if (savedInstanceState == null) {
      SelectSpotsDialog d = new SelectSpotsDialog();
      // Each text uses the intent extra when present and otherwise a resource string; the default
      // title formats in the app name and the default message the plural group chat name.
      if (this.getIntent().hasExtra(EXTRA_DIALOG_TITLE)) {
        d.setTitle3(this.getIntent().getStringExtra(EXTRA_DIALOG_TITLE));
      } else {
        d.setTitle3(this.getString(R.string.dlg_select_suggested_spots_title,
            this.getString(R.string.app_name)));
      }
      if (this.getIntent().hasExtra(EXTRA_DIALOG_MESSAGE)) {
        d.setMessage2(this.getIntent().getStringExtra(EXTRA_DIALOG_MESSAGE));
      } else {
        d.setMessage2(this.getString(R.string.dlg_select_suggested_spots_msg,
            this.getString(R.string.group_chat_name_plural)));
      }
      if (this.getIntent().hasExtra(EXTRA_DIALOG_POSITIVE_BUTTON)) {
        d.setPositiveButton2(this.getIntent().getStringExtra(EXTRA_DIALOG_POSITIVE_BUTTON));
      } else {
        d.setPositiveButton2(this.getString(R.string.dlg_select_suggested_spots_btn_start));
      }
      // The negative button extra fills the neutral button, which only closes the dialog because
      // onClick acts on the positive button alone.
      if (this.getIntent().hasExtra(EXTRA_DIALOG_NEGATIVE_BUTTON)) {
        d.setNeutralButton(this.getIntent().getStringExtra(EXTRA_DIALOG_NEGATIVE_BUTTON));
      } else {
        d.setNeutralButton(this.getString(R.string.dlg_select_suggested_spots_btn_edit));
      }
      // The tag matches SELECT_SPOTS_DIALOG_TAG, under which the restored dialog is found after
      // recreation.
      d.O(fragmentManager, SELECT_SPOTS_DIALOG_TAG);
    }
    this.setSupportProgressBarIndeterminateVisibility(false);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public boolean onCreateOptionsMenu(final Menu menu) {
    this.getMenuInflater().inflate(R.menu.suggested_spots, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    if (item.getItemId() == R.id.start) {
      this.returnSelectedSpots();
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }

  /**
   * A static nested class so the framework can recreate it; its texts are plain fields, not
   * arguments, so onSaveInstanceState stores them and onCreateDialog reads them back.
   */
  public static class SelectSpotsDialog extends DialogFragment implements DialogInterface.OnClickListener {

    String title;
    String message;
    String positiveButton;
    String neutralButton;

    @Override
    public void onSaveInstanceState(final Bundle outState) {
      super.onSaveInstanceState(outState);
      outState.putString("title", this.title);
      outState.putString("message", this.message);
      outState.putString("positiveButton", this.positiveButton);
      outState.putString("neutralButton", this.neutralButton);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
      // A null bundle means first creation, where the fields already hold the texts set by the
      // activity before showing.
      if (savedInstanceState != null) {
        this.title = savedInstanceState.getString("title");
        this.message = savedInstanceState.getString("message");
        this.positiveButton = savedInstanceState.getString("positiveButton");
        this.neutralButton = savedInstanceState.getString("neutralButton");
      }
      // Not cancellable, so back or an outside tap cannot close it and the user must press one of
      // its two buttons.
      return new AlertDialog.Builder(this.getActivity())
          .setTitle(this.title)
          .setMessage(this.message)
          .setPositiveButton(this.positiveButton, this)
          .setNeutralButton(this.neutralButton, this)
          .setCancelable(false)
          .create();
    }

    /**
     * Each setter returns this so calls can be chained.
     */
    public SelectSpotsDialog setMessage2(final String message) {
      this.message = message;
      return this;
    }

    public SelectSpotsDialog setNeutralButton(final String neutralButton) {
      this.neutralButton = neutralButton;
      return this;
    }

    public SelectSpotsDialog setPositiveButton2(final String positiveButton) {
      this.positiveButton = positiveButton;
      return this;
    }

    public SelectSpotsDialog setTitle3(final String title) {
      this.title = title;
      return this;
    }

    /**
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
      // Only the positive button returns the selection; the neutral button leaves the user on the
      // list to edit it first.
      if (which == DialogInterface.BUTTON_POSITIVE) {
        ((SuggestedSpotsActivity) this.getActivity()).returnSelectedSpots();
      }
    }
  }

  @Override
  public void onInviteEvent(NetworkState.TaskCallbackItem item, int event, List<String> exposurePriification) {
    //ignore
  }

}
