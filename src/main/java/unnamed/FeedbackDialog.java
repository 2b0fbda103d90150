/*
 * Builds a dialog with a multi-line text field and handles the send button itself, so the dialog
 * stays open while the text is empty. show must run before any click, since it creates both the
 * field and the dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.sd.wifilocating.R;

/** The feedback form: an empty text is refused; a filled one goes to the feedback server. */
public class FeedbackDialog implements View.OnClickListener {
	private final Activity activity;
	private EditText input;
	/**
	 * Both are set by show. Each call to show creates a new field and a new dialog.
	 */
	private android.app.AlertDialog dialog;

	public FeedbackDialog(Activity activity) {
		this.activity = activity;
	}

	public void show() {
		input = new EditText(activity);
		input.setHint(R.string.settings_feedback_hint);
		input.setMinLines(3);
		dialog = new android.app.AlertDialog.Builder(activity)
				.setTitle(R.string.settings_feedback_title)
				.setView(input)
				.setPositiveButton(R.string.settings_feedback_send, null)
				.setNegativeButton(android.R.string.cancel, null)
				.show();
		// Set after show, once the button exists. This replaces the builder's handling, which
		// would dismiss the dialog before the text is checked.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Trimmed, so text made only of spaces counts as empty.
		String text = input.getText().toString().trim();
		if (TextUtils.isEmpty(text)) {
			ToastUtil.show(activity, activity.getString(R.string.settings_feedback_empty));
			return;
		}
		FeedbackServer.send(text);
		// Dismissed only after the text has been handed to FeedbackServer.
		dialog.dismiss();
		ToastUtil.show(activity, activity.getString(R.string.settings_feedback_thanks));
	}
}
