/*
 * Validates a typed IP address and netmask off the UI thread and fills the dialog's count,
 * first-address and last-address fields from the result. onPreExecute shows a progress dialog,
 * clears the output fields and cancels the task at once when the IP fails
 * IpRange.IP_PATTERN. doInBackground skips parsing whenever cancelled is set and
 * otherwise returns the array from IpRange.computeAddresses. onPostExecute and onCancelled
 * both dismiss the dialog and decide whether the OK button is enabled.
 */
package unnamed;

import android.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.wifiinfoPro.MainActivity;
import com.quasarel.wifiinfoPro.R;

import network.IpRange;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CustomRangeTask extends BaseTask {
	public final MainActivity activity;

	public final @NotNull Button okButton;
	public final @NotNull EditText countField;
	public final @NotNull EditText firstIpField;
	public final @NotNull EditText lastIpField;
	public final @NotNull TextView warningText;
	public final @NotNull String ipInput;
	public final @NotNull String netmaskInput;
	public final boolean allowCidr;

	public CustomRangeTask(final @NotNull MainActivity activity, final @NotNull String ipInput, final @NotNull String netmaskInput, final @NotNull Button okButton, final @NotNull TextView warningText, final @NotNull EditText countField, final @NotNull EditText firstIpField, final @NotNull EditText lastIpField, final boolean allowCidr) {
		super();

		this.activity = activity;
		this.ipInput = ipInput;
		this.netmaskInput = netmaskInput;
		this.countField = countField;
		this.firstIpField = firstIpField;
		this.lastIpField = lastIpField;
		this.okButton = okButton;
		this.warningText = warningText;
		this.allowCidr = allowCidr;
	}

	@Override
	public final @Nullable Object doInBackground() {
		// Checked before parsing, so a task cancelled in onPreExecute for a bad IP returns null
		// without calling parseRange.
		if (this.cancelled.get()) {
			return null;
		}
		return IpRange.computeAddresses(this.ipInput, this.netmaskInput, this.allowCidr);
	}

	@Override
	public final void onCancelled(final @Nullable Object result) {
		// A cancelled validation leaves OK disabled; the output fields were already cleared in
		// onPreExecute.
		this.okButton.setEnabled(false);
		this.activity.dismissProgress();
	}

	@Override
	public final void onPostExecute(final @Nullable Object result) {
		String[] strResult = (String[]) result;

		this.activity.dismissProgress();

		// null means parseRange rejected the input, and OK is disabled. An empty array only shows
		// a toast and leaves OK in whatever state it had.
		if (strResult == null) {
			Toast.makeText(this.activity, this.activity.getString(R.string.dialog_custom_network_range_ip_or_netmask_not_valid), Toast.LENGTH_SHORT).show();

			this.okButton.setEnabled(false);
		} else if (strResult.length == 0) {
			Toast.makeText(this.activity, this.activity.getString(R.string.dialog_custom_network_range_no_ip_address_range), Toast.LENGTH_SHORT).show();
		} else {
			// The array's length becomes the count, and element 0 and the last element fill the
			// first and last fields.
			this.countField.setText(strResult.length + "");
			this.firstIpField.setText(strResult[0] + "");
			this.lastIpField.setText(strResult[strResult.length - 1] + "");

			// More than 1000 addresses shows the warning in the theme color, while exactly 1000
			// clears it.
			if (strResult.length > 1000) {
				this.warningText.setText(this.activity.getString(R.string.dialog_custom_network_range_warning_message));
				this.warningText.setTextColor(this.activity.getResources().getColor(R.color.dark_theme_btn_on_startcolor));
			} else {
				this.warningText.setText("");
			}

			this.okButton.setEnabled(true);
		}
	}

	@Override
	public final void onPreExecute() {
		this.activity.progressDialog = this.activity.createProgressDialog();
		this.activity.progressDialog.setMessage(this.activity.getString(R.string.dialog_custom_network_range_validate));
		// Back press can't dismiss the dialog; the negative Cancel button, handled by
		// ClickHandler, is the only way out.
		this.activity.progressDialog.setCancelable(false);
		this.activity.progressDialog.setIndeterminate(true);
		this.activity.progressDialog.setButton(AlertDialog.BUTTON_NEGATIVE, this.activity.getString(android.R.string.cancel), new ClickHandler(this, 1));
		this.activity.progressDialog.show();

		this.countField.setText("");
		this.firstIpField.setText("");
		this.lastIpField.setText("");

		if (IpRange.IP_PATTERN.matcher(this.ipInput).matches() == false) {
			Toast.makeText(this.activity, this.activity.getString(R.string.dialog_custom_network_range_ip_not_valid), Toast.LENGTH_SHORT).show();

			this.cancel();
		}
	}
}
