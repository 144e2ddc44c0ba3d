/*
 * Lets the user report a message. The user picks an incidence type from a spinner, writes a
 * comment and confirms in a dialog; the report is then sent through the session's message service.
 * The message id and the two sbcodes arrive as intent extras and are passed unchanged to
 * reportMessage. The message id goes through IdUtils first, and a fresh id is generated for the
 * report itself. The spinner's labels and values come from ReportReasons as parallel arrays
 * matched by position, and closing through send or Up hides the soft keyboard first.
 */
package com.renlenix.spotbroslib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.renlenix.base.ToolbarActivity;
import com.renlenix.utils.Base64Utils;
import com.renlenix.utils.ReportReasons;
import com.renlenix.utils.ViewUtils;

import app.core.tasks.IdUtils;
import app.core.tasks.TaskDispatcher;

import java.util.List;

public class ReportMessageActivity extends ToolbarActivity {
	/**
	 * Parallel arrays: the label at each position is shown, and the value at the same position is
	 * what gets sent.
	 */
	private String[] incidenceTypes;
	private String[] incidenceTypeValues;
	/**
	 * Null until the spinner reports a selection; the send button refuses to go on while it is
	 * null.
	 */
	private String selectedIncidenceType;
	public static final String messageIdExtra = "MessageId";
	public static final String contextSbCodeExtra = "ContextSBCode";
	public static final String suedSbCodeExtra = "SuedSBCode";

	private String messageId;
	private String contextSbCode;
	private String suedSbCode;
	private EditText commentEditText;
	private Spinner typeSpinner;

	private void closeReport() {
		hideKeyboard();
		finish();
	}

	/**
	 * Does nothing when no view has focus. Any exception is swallowed, so the activity still
	 * finishes afterwards.
	 */
	private void hideKeyboard() {
		try {
			View view = this.getCurrentFocus();
			if (view != null) {
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		} catch (Exception ex) {
		}
	}

	@Override
	protected void onCreateToolbarContent(Bundle savedInstanceState) {
		setContentView(R.layout.report_message_activity);
		final ActionBar ab = getSupportActionBar();
		ab.m0(true);
		ab.Y(true);

		messageId = getIntent().getStringExtra(messageIdExtra);
		contextSbCode = getIntent().getStringExtra(contextSbCodeExtra);
		suedSbCode = getIntent().getStringExtra(suedSbCodeExtra);

		((TextView)findViewById(R.id.incidenceTypeTitle).findViewById(R.id.titleTextView)).setText(R.string.incidence_type);
		((TextView)findViewById(R.id.additionalCommentTitle).findViewById(R.id.titleTextView)).setText(R.string.additional_comment_optional);

		commentEditText = (EditText)findViewById(R.id.commentEditText);
		typeSpinner = (Spinner)findViewById(R.id.typeSpinner);

		incidenceTypes = ReportReasons.getLabels();
		incidenceTypeValues = ReportReasons.getValues();
		selectedIncidenceType = null;

		// Both overrides style a view only when it is newly inflated, that is, when convertView is
		// null. Recycled views already carry the font and text size, so they are returned as they
		// are.
		ArrayAdapter<String> itemsAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, incidenceTypes){
			@Override
			public View getDropDownView(int position, View convertView, ViewGroup parent) {
				View view = super.getDropDownView(position, convertView, parent);
				if (convertView == null){
					ViewUtils.applyFont(view);
					ViewUtils.applyTextSize(view);
				}
				return view;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				if (convertView == null){
					ViewUtils.applyFont(view);
					ViewUtils.applyTextSize(view);
				}
				return view;
			}
		};
		itemsAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		typeSpinner.setAdapter(itemsAdapter);

		typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Indexes the values array with the label's position, so both ReportReasons arrays
				// need the same order and length.
				selectedIncidenceType = incidenceTypeValues[position];
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) { }
		});

		Button sendButton = (Button)findViewById(R.id.sendReportButton);
		sendButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in order: type first, then comment. The comment check trims and also
				// strips inner newlines, so input made only of spaces and line breaks, such as "
				// \n ", counts as empty.
				if (selectedIncidenceType == null) {
					showErrorMessage(R.string.must_select_incidence_type);
				} else if (commentEditText.getText().toString().trim().replaceAll("\n", "").length() == 0) {
					showErrorMessage(R.string.error_report_description_empty);
				} else {
					new AlertDialog.Builder(ReportMessageActivity.this)
					.setTitle(R.string.report_message_question)
					.setMessage(R.string.report_message_confirmation)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The comment is sent as typed, without trimming. closeReport runs as
							// soon as this call returns, so no result of the report is shown on
							// this screen.
							getSession().getClient()
							.getMessageService()
							.reportMessage(Base64Utils.generateId(),
									IdUtils.fromString(messageId),
									selectedIncidenceType,
									commentEditText.getText().toString(),
									contextSbCode,
									suedSbCode);
							closeReport();
						}
					})
					.setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
						// Cancel only dismisses the dialog; the chosen type and the typed comment
						// stay in place.
						@Override
						public void onClick(DialogInterface dialog, int which) { }
					})
					.show();
				}
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			hideKeyboard();
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onTaskResult(TaskDispatcher.TaskCallbackItem taskCallbackItem, int returnCode, List<String> errorMessages) { }
}
