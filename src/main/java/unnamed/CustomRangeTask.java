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
	public final @NotNull EditText count_value;
	public final @NotNull EditText first_ip_value;
	public final @NotNull EditText last_ip_value;
	public final @NotNull TextView myWarning;
	public final @NotNull String ipInput;
	public final @NotNull String netmaskInput;
	public final boolean allowCidr;

	public CustomRangeTask(final @NotNull MainActivity _OuterActivitiy, final @NotNull String ipInput, final @NotNull String netmaskInput, final @NotNull Button _OkButton, final @NotNull TextView myWarning, final @NotNull EditText count_value, final @NotNull EditText first_ip_value, final @NotNull EditText last_ip_value, final boolean allowCidr) {
		super();

		this.activity = _OuterActivitiy;
		this.ipInput = ipInput;
		this.netmaskInput = netmaskInput;
		this.count_value = count_value;
		this.first_ip_value = first_ip_value;
		this.last_ip_value = last_ip_value;
		this.okButton = _OkButton;
		this.myWarning = myWarning;
		this.allowCidr = allowCidr;
	}

	@Override
	public final @Nullable Object doInBackground() {
		String[] strResult = null;
		// Checked before parsing, so a task cancelled in onPreExecute for a bad IP returns null
		// without calling parseRange.
		if (this.cancelled.get()) {
			return strResult;
		}
		strResult = IpRange.computeAddresses(this.ipInput, this.netmaskInput, this.allowCidr);
		return strResult;
	}

	@Override
	public final void onCancelled(final @Nullable Object _Result) {
		String[] strResult = (String[]) _Result;

		// A cancelled validation leaves OK disabled; the output fields were already cleared in
		// onPreExecute.
		this.okButton.setEnabled(false);
		this.activity.dismissProgress();
	}

	@Override
	public final void onPostExecute(final @Nullable Object _Result) {
		String[] strResult = (String[]) _Result;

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
			this.count_value.setText(strResult.length + "");
			this.first_ip_value.setText(strResult[0] + "");
			this.last_ip_value.setText(strResult[strResult.length - 1] + "");

			// More than 1000 addresses shows the warning in the theme color, while exactly 1000
			// clears it.
			if (strResult.length > 1000) {
				this.myWarning.setText(this.activity.getString(R.string.dialog_custom_network_range_warning_message));
				this.myWarning.setTextColor(this.activity.getResources().getColor(R.color.dark_theme_btn_on_startcolor));
			} else {
				this.myWarning.setText("");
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

		this.count_value.setText("");
		this.first_ip_value.setText("");
		this.last_ip_value.setText("");

		if (IpRange.IP_PATTERN.matcher(this.ipInput).matches() == false) {
			Toast.makeText(this.activity, this.activity.getString(R.string.dialog_custom_network_range_ip_not_valid), Toast.LENGTH_SHORT).show();

			this.cancel();
		}
	}
}
