/*
 * Runs the main screen of a Wi-Fi analysis tool. It loads the user's preferences, builds the
 * tabbed dashboard with two live signal graphs, meters and a navigation drawer, and binds each
 * button to a background task or a dialog. A WifiScanTask created in onStart feeds the graphs and
 * records a scan history; onStop stops it and keeps its history in lastScanResults for the next
 * task. The dialog tasks share the single progressDialog field. They call pauseLiveUpdates before
 * showing it and resumeLiveUpdates when the user leaves, so the live scan is frozen while a dialog
 * is open. Preferences become fields at startup, are written back on pause, and a registered
 * listener reapplies changes made in the settings screen.
 */
package com.quasarel.wifiinfoPro;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.AsyncQueryHandler;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.Switch;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.creageek.segmentedbutton.SegmentedButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.quasarel.wifiinfoPro.gui.AppRater;
import com.quasarel.wifiinfoPro.gui.ArrayAdapterConnectedDevices;
import com.quasarel.wifiinfoPro.gui.ArrayAdapterNetworks;
import com.quasarel.wifiinfoPro.gui.ArrayAdapterSelectNetworks;
import com.quasarel.wifiinfoPro.gui.DrawerItem;
import com.quasarel.wifiinfoPro.gui.DrawerItemAdapter;
import com.quasarel.wifiinfoPro.gui.SpeedMeter;
import com.quasarel.wifiinfoPro.gui.TextProgressBar;
import com.quasarel.wifiinfoPro.helpers.MyContentProvider;
import com.quasarel.wifiinfoPro.helpers.NetworkNames;

import drawer.DrawerToggle;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import jcifs.Config;
import jcifs.netbios.NbtAddress;


import network.IpRange;
import network.IpRunnable;

import protection.init.InitHook;
import protection.startup.ProcessHook;


import unnamed.AnalysisTask;
import unnamed.ApDevice;
import unnamed.BackgroundTask;
import unnamed.BaseTask;
import unnamed.Coordinates;
import unnamed.CustomRangeTask;
import unnamed.GraphSeries;
import unnamed.InternetStatusPresenter;
import unnamed.InternetStatusTask;
import unnamed.LabelFormatter;
import unnamed.LegendAlign;
import unnamed.NetworkGraphView;
import unnamed.OuiDatabase;
import unnamed.RouterSettingsLauncher;
import unnamed.ScanSample;
import unnamed.SignalTracker;
import unnamed.SpeedTestState;
import unnamed.WifiCapabilities;
import unnamed.WifiChannelInfo;
import unnamed.WifiScanTask;


import devices.ArpInfo;
import devices.DeviceClassifier;
import unnamed.DiscoveryState;
import devices.DeviceNameCache;
import devices.DeviceRepository;
import unnamed.KeyComparator;


public class MainActivity extends Activity {

	//GUI related variables
	RelativeLayout rootLayout;
	/**
	 * Created in onCreate after the first loadPreferences call, so that call's null check skips
	 * pushing the minimum signal level and ping host into it; preference loads after onCreate do
	 * reach it.
	 */
	public WifiCapabilities wifiHelper = null;
	/**
	 * The live scan task. It is replaced on every onStart and set to null by releaseAnalyzer,
	 * which is why the code outside loadNetworkDetails checks it for null before use.
	 */
	public WifiScanTask networkDetails;
	private TextView channelSelectorText;
	private TabHost tabHost;
	private CheckBox networksOnlyMyCheck;
	private CheckBox networksOnlyOverlapCheck;
	private CheckBox channelsOnlyMyCheck;
	private CheckBox channelsOnlyOverlapCheck;
	private NetworkGraphView networksGraph;
	public DeviceNameCache dataCache;
	public DiscoveryState discoveryState;
	private NetworkGraphView channelsGraph;
	private CheckBox channelsDisableBoundedCheck;
	private RadioButton channelsLowRadio, channelsMiddleRadio, channelsHighRadio;
	private RadioButton band24Radio, band5Radio, band6Radio;
	private RadioButton ch6g61Radio, ch6g125Radio, ch6g189Radio, ch6g233Radio;
	private CheckBox channelsLegendCheck;
	private CheckBox networksLegendCheck;
	private ToggleButton pauseToggle;
	private ToggleButton speedTestToggle;
	private Button analyzeButton;
	private Button listNetworksButton;
	private Button listDevicesButton;
	private Button selectChannelsTabButton;
	private Button selectNetworksTabButton;
	private Button grantPermissionButton;
	private Button updateServicesButton;
	private Button signalFinderButton;
	TextProgressBar statusProgress;
	TextProgressBar internetStatusProgress;
	private SpeedMeter linkSpeedMeter;
	public SpeedMeter latencyMeter;
	/**
	 * Shared by every dialog task. Each onPreExecute replaces it with a new dialog, so
	 * dismissProgress only closes the most recent one.
	 */
	public ProgressDialog progressDialog;
	private SeekBar transparencySeek;
	private ListView bestChannelsList;
	private SeekBar sensitivitySeek;
	private TextView sensitivityText;
	private LinearLayout channelGraphLayout;
	private TextView channelGraphSizeText;
	private SeekBar channelGraphSizeSeek;
	private SpeedTestState speedTester;
	public SignalTracker signalFinder;
	private SeekBar networksGraphSizeSeek;
	private TextView networksGraphSizeText;
	private LinearLayout networksGraphLayout;
	private CheckBox useClassicChannelsCheck;
	private CheckBox ignoreExpandedCheck;
	private SegmentedButton band5Segmented;
	private SegmentedButton band6Segmented;

	//Menu related variables
	public ListView drawerList;
	public DrawerLayout drawerLayout;
	private DrawerToggle drawerToggle;
	private OnBackInvokedCallback backCallback;
	/**
	 * Records whether backCallback is registered with the back dispatcher. Opening the drawer
	 * twice then does not register it twice, and closing the drawer or destroying the activity
	 * does not unregister a callback that is absent.
	 */
	private boolean drawerBackRegistered = false;

	//Preference related variables
	private boolean statsEnabled = false;
	private boolean keepScreenOn = false;
	private boolean forcePortrait = false;
	public boolean useClassicChannels = false;
	private boolean ignoreExpanded = true;
	/**
	 * Raw seek bar progress. The sensitivity label adds 30 to it, so the default 70 reads as 100.
	 */
	private int bestChannelsSensitivity = 70;
	/**
	 * Seek bar progress for graph fill transparency, persisted under prefSeekTransparency with a
	 * default of 128.
	 */
	private int transparency = 128;
	/**
	 * Live scan interval in milliseconds, derived from the stored text choice by parseRefreshTime.
	 */
	public int refreshTime = 1000;
	String dnsTestHost = "www.google.com";
	String graphColors = "Normal";
	/**
	 * Zoom as raw seek bar progress. The shown percentage and the height factor are this value
	 * plus 50, so the default 50 means 100 % of the initial height.
	 */
	private int channelGraphZoom = 50;
	private int networkGraphZoom = 50;
	private SharedPreferences.OnSharedPreferenceChangeListener prefListener = null;
	private float graphTextSizeValue = 15.0F;
	private int graphLegendWidth = 180;
	private int graphThicknessValue = 4;
	/**
	 * Weakest signal in dBm still taken into account. It is stored as a positive float and negated
	 * on load, so a stored 100 becomes -100.
	 */
	public int minSignalStrengthValue = -100;
	/**
	 * Top of both graphs' y axis in dBm, also stored positive and negated, so the default 10 gives
	 * -10.
	 */
	private int maxGraphSignalValue = -10;
	/**
	 * Time window handed to the live scan task, read from a float preference with a default of 60.
	 */
	private int timeFrame;
	public String themeName = "light";
	private String localeName = null;
	/**
	 * SSID filter built from the ';'-separated pref_stored_networks value, or null when that value
	 * is empty; the live task receives it as ssidFilter.
	 */
	private List storedNetworks;
	public DeviceRepository deviceRepository = null;

	// Original heights of the graph layouts, used when zooming the graphs
	int channelGraphHeight;
	int networksGraphHeight;

	//Diagnostic variables
	public List lastScanResults = new ArrayList<>();

	//Static variables
	public static String renamedNetworksPrefKey = "PREFS_RENAMED_NETWORKS";
	/**
	 * Recreated in every onCreate. The device scan workers use it to insert first-seen rows
	 * through the content provider asynchronously instead of writing from their own threads.
	 */
	public static AsyncQueryHandler queryHandler;

	/**
	 * Maps the stored (possibly localized) theme name to the internal theme name
	 */
	private String resolveThemeName(String themeName) {
		// A stored value in any listed language maps to the same internal name, so "Scuro" gives
		// "dark" whatever locale is active. The current locale's own labels are matched too
		// through getString, and any value in neither list yields "flat".
		if (themeName.equals(getString(R.string.pref_theme_dark))
				|| themeName.equals("Dunkel")
				|| themeName.equals("Oscuro")
				|| themeName.equals("sombre")
				|| themeName.equals("Sötét")
				|| themeName.equals("Gelap")
				|| themeName.equals("Scuro")
				|| themeName.equals("暗い")
				|| themeName.equals("어두운")
				|| themeName.equals("Ciemny")
				|| themeName.equals("Темная")
				|| themeName.equals("Dark")) {
			return "dark";
		} else if (themeName.equals(getString(R.string.pref_theme_light))
				|| themeName.equals("Hell")
				|| themeName.equals("Luz")
				|| themeName.equals("Lumière")
				|| themeName.equals("Világos")
				|| themeName.equals("Terang")
				|| themeName.equals("Chiaro")
				|| themeName.equals("明るい")
				|| themeName.equals("밝은")
				|| themeName.equals("Jasny")
				|| themeName.equals("Light")
				|| themeName.equals("Светлая")
				|| themeName.equals("浅色")) {
			return "light";
		} else {
			return "flat";
		}
	}

	/**
	 * Selects the band radio for the current connection and, inside that band, the channel group
	 * that holds its channel. The channel number is searched as a string in the WifiScanTask
	 * channel arrays. A 5 GHz channel in neither the low nor the middle list counts as high, while
	 * a 6 GHz channel in none of the four groups leaves the group radios unchanged. Any other
	 * connection falls back to 2.4 GHz. bindBandListeners must run first so these setChecked calls
	 * also show or hide the sub-selectors.
	 */
	private void restoreBandSelection() {
		int frequency = wifiHelper.getChannel();
		if (wifiHelper.is5GhzConnection()) {
			setRadioStates(band24Radio, band5Radio, band6Radio, false, true, false);
			if (Arrays.asList(WifiScanTask.CHANNELS_5GHZ_LOW).indexOf(String.valueOf(frequency)) > -1) {
				channelsLowRadio.setChecked(true);
			} else if (Arrays.asList(WifiScanTask.CHANNELS_5GHZ_MIDDLE).indexOf(String.valueOf(frequency)) > -1) {
				channelsMiddleRadio.setChecked(true);
			} else {
				channelsHighRadio.setChecked(true);
			}
		} else if (wifiHelper.is6GhzConnection()) {
			setRadioStates(band24Radio, band5Radio, band6Radio, false, false, true);
			if (Arrays.asList(WifiScanTask.CHANNELS_6GHZ_1).indexOf(String.valueOf(frequency)) > -1) {
				ch6g61Radio.setChecked(true);
			} else if (Arrays.asList(WifiScanTask.CHANNELS_6GHZ_2).indexOf(String.valueOf(frequency)) > -1) {
				ch6g125Radio.setChecked(true);
			} else if (Arrays.asList(WifiScanTask.CHANNELS_6GHZ_3).indexOf(String.valueOf(frequency)) > -1) {
				ch6g189Radio.setChecked(true);
			} else if (Arrays.asList(WifiScanTask.CHANNELS_6GHZ_4).indexOf(String.valueOf(frequency)) > -1) {
				ch6g233Radio.setChecked(true);
			}
		} else {
			setRadioStates(band24Radio, band5Radio, band6Radio, true, false, false);
		}
	}

	/**
	 * Keeps the root layout's content clear of the system bars by adding their insets to its own padding
	 */
	public static void applyEdgeToEdge(View root, Activity activity) {
		// The initial padding is captured once, outside the listener. Each inset dispatch
		// therefore sets the padding to the initial value plus the insets instead of stacking on
		// the last result: an initial top of 8 with a 24 px status bar always gives 32, however
		// often insets arrive.
		final int left = root.getPaddingLeft(), top = root.getPaddingTop(), right = root.getPaddingRight(), bottom = root.getPaddingBottom();
		root.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
			@Override
			public android.view.WindowInsets onApplyWindowInsets(View view, android.view.WindowInsets insets) {
				view.setPadding(left + insets.getSystemWindowInsetLeft(), top + insets.getSystemWindowInsetTop(),
						right + insets.getSystemWindowInsetRight(), bottom + insets.getSystemWindowInsetBottom());
				return insets;
			}
		});
		// Requests a fresh insets pass so the new listener takes effect right away.
		root.requestApplyInsets();
	}

	/**
	 * Iterates through all the child views recursively inside the parent and applies flat theme
	 * @param parentLayout - the parent layout
	 */
	public static void applyFlatTheme(ViewGroup parentLayout, Context context) {
		// If there are child views in the layout
		for (int i = 0 ; i < parentLayout.getChildCount(); i++) {
			View currentView = parentLayout.getChildAt(i);

			// Classes are compared exactly with getClass() rather than instanceof. CheckBox and
			// RadioButton, which extend Button, are therefore not caught by the Button branch, and
			// custom views extending these widgets keep their own styling.
			if (currentView.getClass() == TextView.class) {
				((TextView) currentView).setTextColor(context.getResources().getColor(R.color.dark_theme_textview_color));
			}

			if (currentView.getClass() == Button.class) {
				Button btn = (Button) currentView;
				btn.setBackgroundResource(R.drawable.btn_selector_no_background);
				btn.setTextColor(Color.parseColor(context.getResources().getString(R.color.dark_theme_orange)));

				// Disabled buttons get the muted color, but only while the walk runs; enabling a
				// button later does not bring the orange text back.
				if (!btn.isEnabled()) {
					btn.setTextColor(Color.parseColor(context.getResources().getString(R.color.dark_theme_btn_disabled)));
				}
			}

			if (currentView.getClass() == ToggleButton.class) {
				ToggleButton btn = (ToggleButton) currentView;
				btn.setBackgroundResource(R.drawable.btn_selector_no_background);
				btn.setTextColor(Color.parseColor(context.getResources().getString(R.color.dark_theme_orange)));
				if (!btn.isEnabled()) {
					btn.setTextColor(Color.parseColor(context.getResources().getString(R.color.dark_theme_btn_disabled)));
				}
			}

			if (currentView.getClass() == CheckBox.class) {
				CheckBox cbx = ((CheckBox) currentView);
				cbx.setTextColor(context.getResources().getColor(R.color.white));
				cbx.setButtonDrawable(R.drawable.checkbox_selector_dark);
			}

			if (currentView.getClass() == Switch.class) {
				((Switch) currentView).setTextColor(context.getResources().getColor(R.color.white));
			}

			if (currentView.getClass() == RadioButton.class) {
				RadioButton rb = (RadioButton) currentView;
				rb.setTextColor(context.getResources().getColor(R.color.dark_theme_textview_color));

				int[] colors = new int[]{
						Color.parseColor(context.getResources().getString(R.color.dark_theme_btn_disabled)),
						Color.parseColor(context.getResources().getString(R.color.dark_theme_orange))
				};
				int[][] states = new int[][]{
						new int[]{-android.R.attr.state_enabled},
						new int[]{android.R.attr.state_enabled},
				};
				// The state list is matched in order: a disabled button, without state_enabled,
				// takes the first, muted color and an enabled one takes orange.
				rb.setButtonTintList(new ColorStateList(states, colors));
				rb.invalidate();
			}

			if (currentView.getClass() == EditText.class) {
				if (((EditText) currentView).isEnabled()) {
					((EditText) currentView).setTextColor(context.getResources().getColor(R.color.white));
				} else {
					((EditText) currentView).setTextColor(context.getResources().getColor(R.color.dark_theme_btn_disabled));
				}

			}

			// Change the divider colors
			if (currentView.getClass() == View.class) {
				currentView.setBackgroundColor(Color.parseColor(context.getResources().getString(R.color.dark_theme_orange)));

				// Dividers whose tag equals the flat-theme string are made visible here.
				// applyDarkTheme has no such step, so in the dark theme their visibility is
				// whatever the layout set.
				if (currentView.getTag() != null) {
					if (currentView.getTag().equals(context.getString(R.string.pref_flat_theme))) {
						currentView.setVisibility(View.VISIBLE);
					}
				}
			}

			// Not every child is a ViewGroup; those are skipped
			try {
				// Recursion relies on this cast. A leaf view throws ClassCastException, the empty
				// catch swallows it and the loop moves on to the next sibling. Any other exception
				// raised deeper in a subtree is swallowed the same way and ends the styling of
				// that subtree.
				applyFlatTheme((ViewGroup) currentView, context);
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Dark and flat both count as dark here (see isDarkTheme), so both get the dark dialog style.
	 */
	public ProgressDialog createProgressDialog() {
		ProgressDialog progressDialog;
		if (isDarkTheme(themeName)) {
			progressDialog = new ProgressDialog(this, R.style.DarkDialogStyle);
		} else {
			progressDialog = new ProgressDialog(this);
		}
		return progressDialog;
	}

	private void setChannelLabelFormatter() {
		// X labels are hidden by returning null. Y values are cut to whole dBm, e.g. -72.6 gives
		// "-72 dBm", because the int cast truncates toward zero.
		channelsGraph.setCustomLabelFormatter(new LabelFormatter() {
			@Override
			public String formatLabel(double value, boolean isValueX) {
				if (isValueX) {
					// show nothing
					return null;
				} else {
					// show dBm for y values
					return String.format(Locale.US, "%s dBm", (int)value);
				}
			}
		});
	}

	/**
	 * Any edit to the watched field disables the given scan button, so the user has to validate
	 * the changed range again before scanning.
	 */
	private void watchTextInput(EditText editText, Button btnCustomNetworkRangeDialogValidate) {
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				btnCustomNetworkRangeDialogValidate.setEnabled(false);
			}
		});
	}

	private void setNetworkLabelFormatter() {
		// X values are shown as seconds with one decimal, e.g. 12.34 becomes "12.3 s"; y values
		// are whole dBm as on the channel graph.
		networksGraph.setCustomLabelFormatter(new LabelFormatter() {
			@Override
			public String formatLabel(double value, boolean isValueX) {
				if (isValueX) {
					// show normal x values
					return String.format(Locale.US, "%.1f s", value);
				} else {
					// show dBm for y values
					return String.format(Locale.US, "%s dBm", (int)value);
				}
			}
		});
	}

	/**
	 * Does nothing when no dialog exists yet or it is already closed, so every completion and
	 * cancel path can call it unconditionally.
	 */
	public void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * A null code leaves everything as it is. Otherwise both the JVM default locale and the base
	 * context's resource configuration are switched, so resources looked up afterwards come from
	 * the chosen language. resolveLanguageCode returns null for names it does not know.
	 */
	private void setLocale(String localeName) {
		if (localeName != null) {
			Locale locale = new Locale(localeName);
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			this.getBaseContext().getResources().updateConfiguration( config,
					this.getBaseContext().getResources().getDisplayMetrics() );
		}
	}

	/**
	 * Shows the dialog for scanning a user-chosen address range. The scan button starts disabled
	 * and is enabled only through a validation run. Editing the third or fourth octet of the
	 * address or mask, or toggling the network/broadcast checkbox, disables it again.
	 */
	private void showCustomNetworkRangeDialog() {
		AlertDialog.Builder b = createDialogBuilder();
		b.setTitle(getResources().getString(R.string.dialog_custom_network_range_title));

		// The dark layout is inflated for every theme; the dark and flat walks restyle it and the
		// light theme uses it unchanged.
		int layout_id = R.layout.dialog_connected_devices_network_range_dark;

		LayoutInflater inflater = getLayoutInflater();
		View dialogView = inflater.inflate(layout_id, null);

		if (themeName.equals("dark")) {
			applyDarkTheme((ViewGroup) dialogView, this);
		} else if (themeName.equals("flat")) {
			applyFlatTheme((ViewGroup) dialogView, this);
		}

		b.setView(dialogView);

		TextView textViewNote = dialogView.findViewById(R.id.textViewCustomNetworkRangeNote);
		TextView textViewWarning = dialogView.findViewById(R.id.textViewCustomNetworkRangeWarningMessage);
		EditText editTextNumberOfIPAddresses = dialogView.findViewById(R.id.editTextCustomNetworkRangeNumberOfIPAdresses);
		EditText editTextStartIP = dialogView.findViewById(R.id.editTextCustomNetworkRangeStartIP);
		EditText editTextEndIP = dialogView.findViewById(R.id.editTextCustomNetworkRangeEndIP);
		EditText editTextNetIP1 = dialogView.findViewById(R.id.editTextCustomNetworkRangeNetIP1);
		EditText editTextNetIP2 = dialogView.findViewById(R.id.editTextCustomNetworkRangeNetIP2);
		EditText editTextNetIP3 = dialogView.findViewById(R.id.editTextCustomNetworkRangeNetIP3);
		EditText editTextNetIP4 = dialogView.findViewById(R.id.editTextCustomNetworkRangeNetIP4);
		EditText editTextNetMask1 = dialogView.findViewById(R.id.editTextCustomNetworkRangeNetMask1);
		EditText editTextNetMask2 = dialogView.findViewById(R.id.editTextCustomNetworkRangeNetMask2);
		EditText editTextNetMask3 = dialogView.findViewById(R.id.editTextCustomNetworkRangeNetMask3);
		EditText editTextNetMask4 = dialogView.findViewById(R.id.editTextCustomNetworkRangeNetMask4);
		Button btnCustomNetworkRangeDialogValidate = dialogView.findViewById(R.id.btnValidate);
		CheckBox checkboxIncludeNetworkAndBroadcast = dialogView.findViewById(R.id.checkboxIncludeNetworkAndBroadcast);

		if (isProVersion()) {
			textViewNote.setText(getString(R.string.dialog_custom_network_range_expert_message));
		} else {
			textViewNote.setText(String.format("%s\n%s", getString(R.string.text_this_func_only_available_in_pro), getString(R.string.dialog_custom_network_range_expert_message)));
		}

		b.setPositiveButton(getString(R.string.btn_scan), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				String ipAddress = joinIp(editTextNetIP1.getText().toString(),
						editTextNetIP2.getText().toString(),
						editTextNetIP3.getText().toString(),
						editTextNetIP4.getText().toString());

				String netMask = joinIp(editTextNetMask1.getText().toString(),
						editTextNetMask2.getText().toString(),
						editTextNetMask3.getText().toString(),
						editTextNetMask4.getText().toString());

				// Falls back to 254 hosts when the count field is empty or not an integer.
				int numIPs = 254;
				try {
					numIPs = Integer.valueOf(editTextNumberOfIPAddresses.getText().toString());
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				startDeviceScan(ipAddress, netMask, checkboxIncludeNetworkAndBroadcast.isChecked(), numIPs);

				dialog.dismiss();
			}
		});

		b.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				// Leaving the dialog without scanning resumes the live graph updates.
				resumeLiveUpdates();
				dialog.dismiss();
			}
		});

		b.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				resumeLiveUpdates();
			}
		});

		// The positive button exists only after show(), so it is disabled here rather than through
		// the builder.
		AlertDialog dialog = b.show();
		Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		button.setEnabled(false);

		// With an empty address and mask the range always comes from the current connection and
		// isCustom() is false. The address fields therefore get the gateway address and the mask
		// fields are always filled with 255.255.255.0.
		IpRange ipRange = buildIpRange(false, "", "", false);
		String ip, v[];

		ip = ipRange.getIpAddress();
		v = ip.split("\\.");
		// fillIpFields needs at least four dot-separated parts; a shorter split would throw
		// ArrayIndexOutOfBoundsException.
		fillIpFields(editTextNetIP1, editTextNetIP2, editTextNetIP3, editTextNetIP4, v);

		ip = ipRange.getNetmask();
		if (!ipRange.isCustom())
			ip = "255.255.255.0";
		v = ip.split("\\.");
		fillIpFields(editTextNetMask1, editTextNetMask2, editTextNetMask3, editTextNetMask4, v);

		watchTextInput(editTextNetIP3, button);
		watchTextInput(editTextNetIP4, button);
		watchTextInput(editTextNetMask3, button);
		watchTextInput(editTextNetMask4, button);

		btnCustomNetworkRangeDialogValidate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String ipAddress = joinIp(editTextNetIP1.getText().toString(),
						editTextNetIP2.getText().toString(),
						editTextNetIP3.getText().toString(),
						editTextNetIP4.getText().toString());

				String netMask = joinIp(editTextNetMask1.getText().toString(),
						editTextNetMask2.getText().toString(),
						editTextNetMask3.getText().toString(),
						editTextNetMask4.getText().toString());

				// Validation runs in the background with the same include-network-and-broadcast
				// setting the scan would use. It receives the scan button, the warning text and
				// the three result fields it must update.
				startValidateRange(ipAddress, netMask, button, textViewWarning, editTextNumberOfIPAddresses,
						editTextStartIP, editTextEndIP, checkboxIncludeNetworkAndBroadcast.isChecked());
			}
		});

		checkboxIncludeNetworkAndBroadcast.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				// After changing include network and broadcast, disable scan button and force the user to validate the range
				button.setEnabled(false);
			}
		});
	}

	/**
	 * The click handler matches the title string of the clicked item, not its position, so
	 * reordering drawerItems needs no change to the handler. Any item ends with the drawer closed.
	 */
	private void setupDrawer() {
		DrawerItem[] drawerItems = {
				new DrawerItem(R.string.main_about, R.drawable.ic_about),
				new DrawerItem(R.string.main_help, R.drawable.ic_help),
				new DrawerItem(R.string.main_settings, R.drawable.ic_settings),
				new DrawerItem(R.string.pref_stringPrefGraphTextSize_title, R.drawable.ic_text_size),
				new DrawerItem(R.string.pref_intPrefGraphColors_title, R.drawable.ic_graph_colors),
				new DrawerItem(R.string.apprater_rate, R.drawable.ic_rate),
				new DrawerItem(R.string.preferences_language_title, R.drawable.ic_language),
				new DrawerItem(R.string.pref_stringPrefTheme_title, R.drawable.ic_theme)
		};

		DrawerItemAdapter drawerAdapter = new DrawerItemAdapter(this, drawerItems, themeName);

		drawerList = findViewById(R.id.left_drawer);
		drawerList.setAdapter(drawerAdapter);

		drawerLayout = findViewById(R.id.drawer_layout);
		if (isAndroid13OrLater()) {
			// From Android 13 back presses go through the dispatcher instead of onBackPressed. A
			// callback that closes the drawer is therefore prepared here and registered only while
			// the drawer is open.
			backCallback = () -> closeDrawerOnBack();
		}

		drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View view, int position, long id) {
				drawerList.setItemChecked(position, true);

				// The title is resolved through getString, so the comparisons below work in any
				// language because both sides use the same locale.
				String selectedMenuItem = getString(drawerItems[position].titleResId);

				if (selectedMenuItem.equals(getString(R.string.main_about))) {
					logEvent("about");
					openAbout();
				} else if (selectedMenuItem.equals(getString(R.string.main_settings))) {
					logEvent("left_drawer_settings");
					openSettings();
				} else if (selectedMenuItem.equals(getString(R.string.main_help))) {
					logEvent("left_drawer_online_help");
					openWifiGlossary();
				} else if (selectedMenuItem.equals(getString(R.string.pref_stringPrefGraphTextSize_title))) {
					logEvent("left_drawer_text_size");
					openTextSizeSettings();
				} else if (selectedMenuItem.equals(getString(R.string.apprater_rate))) {
					logEvent("left_drawer_rate");
					openStoreListing();
				} else if (selectedMenuItem.equals(getString(R.string.pref_stringPrefTheme_title))) {
					logEvent("left_drawer_theme");
					openThemeSettings();
				} else if (selectedMenuItem.equals(getString(R.string.preferences_language_title))) {
					logEvent("left_drawer_set_language");
					openLanguageSettings();
				} else if (selectedMenuItem.equals(getString(R.string.pref_intPrefGraphColors_title))) {
					logEvent("left_drawer_graph_colors");
					openGraphColors();
				}

				drawerLayout.closeDrawer(drawerList);
			}

		});

		drawerLayout = findViewById(R.id.drawer_layout);
		int drawerIconDrawable = R.drawable.ic_menu_black_24dp;
		// Dark and flat themes use the black menu icon, the light theme the white one. themedText
		// colors the title black in the same two themes, so icon and title match.
		if (!isDarkTheme(themeName)) {
			drawerIconDrawable = R.drawable.ic_menu_white_24dp;
		}
		drawerToggle = new DrawerToggle(this, drawerLayout, drawerIconDrawable, R.string.drawer_open, R.string.drawer_close) {

			/** Called when a drawer has settled in a completely open state. */
			@Override
			public void onDrawerOpened(View view) {
				super.onDrawerOpened(view);

				if (MainActivity.this.getActionBar() != null) {
					MainActivity.this.getActionBar().setTitle(themedText(themeName, MainActivity.this.getString(R.string.drawer_menu_opened)));
				}

				if (isAndroid13OrLater()) {
					// Registers the back callback once per opening, guarded by
					// drawerBackRegistered, so a back press closes the drawer instead of leaving
					// the activity.
					if (backCallback != null && !drawerBackRegistered) {
						MainActivity.this.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, backCallback);
						drawerBackRegistered = true;
					}
				}
			}

			/** Called when a drawer has settled in a completely closed state. */
			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);

				if (MainActivity.this.getActionBar() != null) {
					MainActivity.this.getActionBar().setTitle(themedText(themeName, MainActivity.this.getString(R.string.app_name)));
				}

				if (isAndroid13OrLater()) {
					// Unregisters on close so that, with the drawer shut, back behaves normally
					// again.
					if (backCallback != null && drawerBackRegistered) {
						MainActivity.this.getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backCallback);
						drawerBackRegistered = false;
					}
				}
			}
		};

		// Set the drawer toggle as the DrawerListener
		drawerLayout.setDrawerListener(drawerToggle);

		if (getActionBar() != null) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	/**
	 * Asks only once: both buttons set the answered flag, and the dialog cannot be dismissed by
	 * back or by an outside tap, so a choice is required. Enabling also stores the data-collection
	 * preference and turns Crashlytics collection on at once; loadPreferences turns it on again on
	 * later starts.
	 */
	private void showUserExperienceDialog() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		if (sharedPreferences.getBoolean("anonymouscollectionalreadyanswered", false)) {
			return;
		}
		SharedPreferences.Editor editor = sharedPreferences.edit();

		SpannableString message = new SpannableString(String.format("%s%s", getString(R.string.user_experience_dialog_body), getString(R.string.privacy_text)));
		// The links become clickable only because the message view gets a LinkMovementMethod after
		// show(), below.
		Linkify.addLinks(message, Linkify.ALL);

		AlertDialog.Builder b = createDialogBuilder();
		b.setTitle(getString(R.string.user_experience_dialog_title));
		b.setMessage(message);
		b.setCancelable(false);
		b.setPositiveButton(getString(R.string.enable), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				editor.putBoolean("anonymouscollectionalreadyanswered", true);
				editor.putBoolean("checkboxPrefDataCollection", true);
				editor.apply();

				enableCrashReporting();

				dialog.cancel();
			}
		});

		b.setNegativeButton(getString(R.string.disable), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				editor.putBoolean("anonymouscollectionalreadyanswered", true);
				editor.putBoolean("checkboxPrefDataCollection", false);
				editor.apply();
				dialog.cancel();
			}
		});

		AlertDialog dialog = b.create();
		dialog.show();
		((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Every button and the cancel path resume live updates, so a caller may open this dialog with
	 * them paused. The clear button empties the live task's history while holding the task's
	 * historyLock.
	 */
	public void showLogRecordsDialog() {
		StringBuilder content = buildLogText("");

		AlertDialog.Builder b = createDialogBuilder();
		b.setTitle(getString(R.string.dialog_log_records_title));

		b.setIcon(R.drawable.log);

		LayoutInflater inflater = LayoutInflater.from(this);

		View viewDialogLogs;
		// Only the light theme uses the light layout; dark and flat share the dark one.
		if (themeName.equals("light")) {
			viewDialogLogs = inflater.inflate(R.layout.log_records_layout, null);
		} else {
			viewDialogLogs = inflater.inflate(R.layout.log_records_layout_dark, null);
		}

		TextView textViewLogs = viewDialogLogs.findViewById(R.id.textViewLogRecords);
		textViewLogs.setText(content.toString());

		b.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				resumeLiveUpdates();
			}
		});

		b.setNegativeButton(getString(R.string.export_btn), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				if (isProVersion()) {
					logEvent("exporting logs");
					exportLogs();
				} else {
					Toast.makeText(MainActivity.this, getString(R.string.text_this_func_only_available_in_pro), Toast.LENGTH_SHORT).show();
				}
				resumeLiveUpdates();
			}
		});

		b.setNeutralButton(getString(R.string.clear_btn), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				if (networkDetails != null) {
					// Skips the clear when no live task exists, e.g. between onStop and onStart.
					synchronized (networkDetails.historyLock) { networkDetails.history.clear(); }
				}
				resumeLiveUpdates();
			}
		});

		b.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				resumeLiveUpdates();
			}
		});

		b.setView(viewDialogLogs);
		b.show();
	}

	/**
	 * Only the radio that becomes checked reacts; the uncheck events of the other two are ignored.
	 * 2.4 GHz hides both channel-group selectors and the channel label. 5 GHz and 6 GHz each show
	 * their own selector and the label, and hide the other band's selector.
	 */
	private void bindBandListeners(RadioButton band24Radio, RadioButton band5Radio, RadioButton band6Radio) {
		band24Radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				if (isChecked) {
					hide5GhzRadios();
					hide6GhzRadios();

					channelSelectorText.setVisibility(View.GONE);
				}
			}
		});

		band5Radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				if (isChecked) {
					show5GhzRadios();
					hide6GhzRadios();

					channelSelectorText.setVisibility(View.VISIBLE);
				}
			}
		});

		band6Radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				if (isChecked) {
					hide5GhzRadios();
					show6GhzRadios();

					channelSelectorText.setVisibility(View.VISIBLE);

					// The 6 GHz selector is shown even when the hardware lacks 6 GHz support; only
					// a short warning is added.
					if (!wifiHelper.is6GhzSupported()) {
						Toast.makeText(MainActivity.this, getString(R.string.warning_6ghz_not_supported), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	/**
	 * With the permission already granted, the only output is a hint when location services are
	 * off. Otherwise an explanation dialog offers to continue with limited features or to request
	 * the permission with request code 1. onRequestPermissionsResult ignores a denial of code 1,
	 * unlike code 2 from the grant button.
	 */
	private void requestLocationPermission() {
		if (ensureLocationPermission(this, false, 1)) {
			if (!isLocationEnabled(this)) {
				Toast.makeText(this, getString(R.string.permission_problem2), Toast.LENGTH_LONG).show();
			}
		} else {
			AlertDialog.Builder b = createDialogBuilder();
			b.setTitle(getString(R.string.permission_explanation_title));

			SpannableString s = new SpannableString(getString(R.string.permission_explanation_content)
					+ "\n"
					+ getString(R.string.permission_explanation_content_more)
					+ getString(R.string.permission_explanation_content_sum)
			);
			Linkify.addLinks(s, Linkify.ALL);
			b.setMessage(s);
			b.setCancelable(false);

			b.setPositiveButton(getString(R.string.permission_explanation_btn_limited), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});

			b.setNegativeButton(getString(R.string.permission_explanation_btn_grant), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Returns false here because the permission is still missing; the user's
					// answer arrives later in onRequestPermissionsResult.
					ensureLocationPermission(MainActivity.this, true, 1);
					dialog.cancel();
				}
			});

			AlertDialog dialog = b.create();
			dialog.show();
			((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

	/**
	 * The flag affects only this activity's window.
	 */
	private void setKeepScreenOn(boolean keepScreenOn) {
		if (keepScreenOn) {
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	/**
	 * Shares the same records as the log dialog, newest first, after a fixed header line, as plain
	 * text through ACTION_SEND. A device with no app for that action gets a toast instead of an
	 * exception.
	 */
	private void exportLogs() {
		StringBuilder content = buildLogText("Generated by WiFi Analyzer Pro, https://play.google.com/store/apps/details?id=com.quasarel.wifiinfoPro\r\n");

		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, content.toString());
		sendIntent.setType("text/plain");
		try {
			startActivity(sendIntent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "No app to handle", Toast.LENGTH_SHORT).show();
		}
	}

	private void bindAnalyzeButton() {
		analyzeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				logEvent("btn_analyze");
				new AnalysisTask(MainActivity.this, MainActivity.this).execute();
			}
		});
	}

	/**
	 * Builds one block per device: the IP line, then tab-indented name, MAC, ping, DNS name,
	 * vendor, first-seen date and type. Null fields print the localized unknown text, and a ping
	 * time of -1 prints it as well. A null list exports nothing.
	 */
	public void exportConnectedDevices(ArrayList connectedSystems) {
		if (connectedSystems == null) {
			return;
		}

		StringBuilder content = new StringBuilder();
		content.append(String.format(Locale.US, "Generated by WiFi Analyzer Pro, https://play.google.com/store/apps/details?id=com.quasarel.wifiinfoPro\r\n\n"));

		content.append(String.format("%s (%s), SSID: %s, BSSID: %s, time: %s\r\n",
				getString(R.string.connected_devices_title),
				connectedSystems.size(),
				wifiHelper.getSsid(),
				wifiHelper.getBssid(),
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())
		));

		for (Object o : connectedSystems) {
			ApDevice current = (ApDevice) o;

			String network_details_textViewNetworkDetailsIP = getString(R.string.network_details_textViewNetworkDetailsIP) + " " + current.getIpAddress();
			String connected_devices_dns_name = getString(R.string.connected_devices_dns_name) + " " + (current.getDnsName() == null ? getString(R.string.unknown_text) : current.getDnsName());
			String network_details_textViewNetworkDetailsMAC = getString(R.string.network_details_textViewNetworkDetailsMAC) + " " + (current.getMacAddress() == null ? getString(R.string.unknown_text) : current.getMacAddress());
			String connected_devices_vendor = getString(R.string.connected_devices_vendor) + " " + (current.getVendor() == null ? getString(R.string.unknown_text) : current.getVendor());
			String connected_devices_name = getString(R.string.connected_devices_name) + " " + (current.getName() == null ? getString(R.string.unknown_text) : current.getName());
			String connected_device_ping_time = getString(R.string.connected_device_ping_time) + " " + (current.getPingTime() == -1 ? getString(R.string.unknown_text) : current.getPingTime() + " ms");
			String connected_device_first_seen = getString(R.string.connected_device_first_seen) + " " + current.getFirstSeen();

			// The first matching check in this chain sets the label, so a device reporting both
			// isGateway and isPrinter is exported as a gateway. A device matching none keeps the
			// unknown text.
			String deviceType = getString(R.string.unknown_text);
			if (current.isGateway()) {
				deviceType = getString(R.string.connected_devices_gateway);
			} else if (current.isThisDevice() || current.isPhone()) {
				deviceType = getString(R.string.connected_device_type_phone);
			} else if (current.isPrinter()) {
				deviceType = getString(R.string.connected_devices_printer);
			} else if (current.isMacbook() || current.isRaspberryPi()) {
				deviceType = getString(R.string.connected_device_type_computer);
			} else if (current.isNas()) {
				deviceType = getString(R.string.connected_device_type_nas);
			} else if (current.isSmartTv()) {
				deviceType = getString(R.string.connected_device_type_smart_tv);
			} else if (current.isIpCamera()) {
				deviceType = getString(R.string.connected_device_type_ip_camera);
			} else if (current.isIphone()) {
				deviceType = getString(R.string.connected_device_type_phone);
			} else if (current.isComputer()) {
				deviceType = getString(R.string.connected_device_type_computer);
			} else if (current.isAirConditioner()) {
				deviceType = getString(R.string.connected_device_type_air_conditioner);
			} else if (current.isSmartPlug()) {
				deviceType = getString(R.string.connected_device_type_smart_plug);
			} else if (current.isSmartBulb()) {
				deviceType = getString(R.string.connected_device_type_smart_bulb);
			} else if (current.isSmartSpeaker()) {
				deviceType = getString(R.string.connected_device_type_smart_home_voice_speaker);
			} else if (current.isSmartWatch()) {
				deviceType = getString(R.string.connected_device_type_smart_watch);
			} else if (current.isSmartThermostat()) {
				deviceType = getString(R.string.connected_device_type_smart_thermostat);
			} else if (current.isSmartVacuumCleaner()) {
				deviceType = getString(R.string.connected_device_type_smart_vacuum_cleaner);
			} else if (current.isGameConsole()) {
				deviceType = getString(R.string.connected_device_type_game_console);
			} else if (current.isSmartBox()) {
				deviceType = getString(R.string.connected_device_type_smart_box);
			}

			content.append(String.format(Locale.US, "%s\r\n", network_details_textViewNetworkDetailsIP));
			content.append(String.format(Locale.US, "\t %s\r\n", connected_devices_name));
			content.append(String.format(Locale.US, "\t %s\r\n", network_details_textViewNetworkDetailsMAC));
			content.append(String.format(Locale.US, "\t %s\r\n", connected_device_ping_time));
			content.append(String.format(Locale.US, "\t %s\r\n", connected_devices_dns_name));
			content.append(String.format(Locale.US, "\t %s\r\n", connected_devices_vendor));
			content.append(String.format(Locale.US, "\t %s\r\n", connected_device_first_seen));
			content.append(String.format(Locale.US, "\t %s: %s\r\n", getString(R.string.text_device_type), deviceType));
		}

		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, content.toString());
		sendIntent.setType("text/plain");
		try {
			startActivity(sendIntent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "No app to handle", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Uses request code 2, so a denial sends the user to this app's details page (see
	 * onRequestPermissionsResult). When the permission is already granted but location is off, the
	 * location settings screen opens directly.
	 */
	private void bindGrantPermission() {
		grantPermissionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (ensureLocationPermission(MainActivity.this, true, 2)) {
					if (!isLocationEnabled(MainActivity.this)) {
						openLocationSettings(MainActivity.this);
					}
				}
			}
		});
	}

	/**
	 * Scans the connection's default range, signalled by an empty address and mask, with at most
	 * 254 hosts. Without a Wi-Fi connection only a toast appears.
	 */
	private void bindListConnectedDevices() {
		listDevicesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				logEvent("btn_list_connected_devices");
				if (wifiHelper.isConnected()) {
					startDeviceScan("", "", false, 254);
				} else {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.wifiturneddoff), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Writes one block per network: SSID line, then tab-indented BSSID, channel, frequency,
	 * signal, capabilities, security wording and score. The SSID shown comes from
	 * NetworkNames.getDisplayName for the BSSID/SSID pair rather than the raw SSID. A null list
	 * exports nothing.
	 */
	private void exportNetworks(ArrayList networksList) {
		if (networksList == null) {
			return;
		}

		StringBuilder content = new StringBuilder();
		content.append(String.format(Locale.US, "Generated by WiFi Analyzer Pro, https://play.google.com/store/apps/details?id=com.quasarel.wifiinfoPro\r\n\n"));
		content.append(String.format("%s (%s), SSID: %s, BSSID: %s, time: %s\r\n",
				getString(R.string.dialogTitleNetworks),
				networksList.size(),
				wifiHelper.getSsid(),
				wifiHelper.getBssid(),
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())
		));

		for (Object o : networksList) {
			WifiChannelInfo current = (WifiChannelInfo) o;

			String ssid = getString(R.string.network_details_textViewNetworkDetailsSSID) + " " + NetworkNames.getDisplayName(MainActivity.this, current.getBssid(), current.getSsid());
			String bssid = getString(R.string.network_details_textViewNetworkDetailsBSSID) + " " + current.getBssid();
			String channel = current.getChannel() + ". ch.";
			String frequency = getString(R.string.network_details_textViewNetworkDetailsFrequency) + " " + current.getFrequency() + " Mhz";
			String signalStrength = getString(R.string.network_details_textViewNetworkDetailsSignalStrength) + " " + current.getSignalStrength() + " dBm";
			String capabilities = getString(R.string.network_details_textViewNetworkDetailsCapabilities) + " " + current.getCapabilities();
			// The score is divided by 20 and printed with one decimal, so a score of 90 prints as
			// "4.5".
			String score = String.format(Locale.US, "%s %.1f", getString(R.string.tab_best_channels_score), current.getScore() / 20.0F);
			// Starts with the open wording and switches to the secure wording when isSecure() is
			// true. Both include the security type parsed from the capabilities string.
			String connectionString = getString(R.string.analyze_connection_open, current.getSecurityType(current.getCapabilities()));

			if (current.isSecure()) {
				connectionString = getString(R.string.analyze_connection_secure, current.getSecurityType(current.getCapabilities()));
			}

			content.append(String.format(Locale.US, "%s\r\n", ssid));
			content.append(String.format(Locale.US, "\t %s\r\n", bssid));
			content.append(String.format(Locale.US, "\t %s\r\n", channel));
			content.append(String.format(Locale.US, "\t %s\r\n", frequency));
			content.append(String.format(Locale.US, "\t %s\r\n", signalStrength));
			content.append(String.format(Locale.US, "\t %s\r\n", capabilities));
			content.append(String.format(Locale.US, "\t %s\r\n", connectionString));
			content.append(String.format(Locale.US, "\t %s\r\n", score));
		}

		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, content.toString());
		sendIntent.setType("text/plain");
		try {
			startActivity(sendIntent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "No app to handle", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Needs Wi-Fi to be available but not connected, unlike the device scan, which needs a
	 * connection.
	 */
	private void bindListNetworks() {
		listNetworksButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				logEvent("btn_list_networks");
				if (wifiHelper.isWifiAvailable()) {
					new ShowNetworksTask().execute();
				} else {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.wifiturneddoff), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Formats four parts as a dotted quad without checking that they are numbers.
	 */
	private String joinIp(String a, String b, String c, String d) {
		return String.format("%s.%s.%s.%s", a, b, c, d);
	}

	/**
	 * While paused, the user may scale the networks graph; resuming turns scaling off again. The
	 * text color is refreshed on each click from the new checked state.
	 */
	private void bindPauseToggle() {
		pauseToggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				logEvent("btn_pause_resume");
				applyToggleColor(pauseToggle, themeName);
				if (pauseToggle.isChecked()) {
					pauseLiveUpdates();
					networksGraph.setScalable(true);
				} else {
					resumeLiveUpdates();
					networksGraph.setScalable(false);
				}
			}
		});
	}

	/**
	 * Can only lock to portrait. With the preference off, the requested orientation is left as it
	 * was rather than reset.
	 */
	protected static void lockOrientation(Activity activity, boolean forcePortrait) {
		if (forcePortrait) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	/**
	 * The light theme renders the text unchanged. Dark and flat wrap it in a black font tag so the
	 * title reads on the dark action bar background.
	 */
	private Spanned themedText(String theme, String text) {
		if (theme.equals("light")) {
			return Html.fromHtml(text);
		} else {
			return Html.fromHtml(String.format("<font color=\"black\">%s</font>", text));
		}
	}

	/**
	 * Both buttons start the same BackgroundTask with argument 1, and only while connected.
	 */
	private void bindSelectTabs() {
		selectChannelsTabButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				logEvent("btn_select_networks");
				if (wifiHelper.isConnected()) {
					new BackgroundTask(1, MainActivity.this).execute();
				} else {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.wifiturneddoff), Toast.LENGTH_SHORT).show();
				}
			}
		});

		selectNetworksTabButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				logEvent("btn_select_networks");
				if (wifiHelper.isConnected()) {
					new BackgroundTask(1, MainActivity.this).execute();
				} else {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.wifiturneddoff), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private void bindUpdateServices() {
		updateServicesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fetchPublicAddress();
			}
		});
	}

	private String getGatewayAddress() {
		return wifiHelper.getApIpAddress();
	}

	private String getNetmask() {
		String ip = wifiHelper.getNetmask();
		if (ip.contains("N") || ip.contains("0.0.0.0")) {
			ip = "255.255.255.0";
		}

		return ip;
	}

	/**
	 * Computing the range of IP addresses to scan.
	 * If both an ip address and a network mask are given, they are used,
	 * otherwise the gateway address and network mask of the current connection are used.
	 * <p>
	 * If the computed range is too big, the '24' mask is used instead.
	 *
	 * @param compute, if true the list of addresses is computed too
	 * @param ipAddress
	 * @param netMask
	 * @param addNetAndBcAddr, If true add the network and broadcast addresses
	 * @return The ip address, netmask and an array of ip addresses to scan
	 */
	public IpRange buildIpRange(boolean compute, String ipAddress, String netMask, boolean addNetAndBcAddr) {
		IpRange ipRange = new IpRange();

		// If either argument is empty, both are replaced by the connection's values, so a
		// half-filled custom range is ignored entirely. A gateway address containing "N" falls
		// back to 192.168.1.1.
		if (netMask.isEmpty() || ipAddress.isEmpty()) {
			netMask = getNetmask();
			ipAddress = getGatewayAddress();
			if (ipAddress.contains("N")) {
				ipAddress = "192.168.1.1";
			}

			ipRange.setCustom(false);
		} else {
			ipRange.setCustom(true);
		}

		ipRange.setIpAddress(ipAddress);
		ipRange.setNetmask(netMask);

		if (compute) {
			// computeAddresses may return null; setAddresses then stores null, and callers must
			// check for it as the device scan does.
			String[] ips = IpRange.computeAddresses(ipAddress, netMask, addNetAndBcAddr);

			// If the range is too big make it smaller by using a 255.255.255.0 subnet
			if (ips != null && ips.length > 1022 && !ipRange.isCustom()) {
				ipRange.setNetmask("255.255.255.0");
				ips = IpRange.computeAddresses(ipAddress, ipRange.getNetmask(), addNetAndBcAddr);
			}
			ipRange.setAddresses(ips);
		}

		return ipRange;
	}

	/**
	 * Setting up tabs in tabhost in MainActivity
	 */
	private void setupTabs() {
		//Setting up tab widget's tabs
		tabHost = findViewById(R.id.tabHost_dashboard);
		// setup() must come before addTab when the TabHost is looked up by id rather than hosted
		// by a TabActivity.
		tabHost.setup();

		TabHost.TabSpec spec1 = tabHost.newTabSpec("tab_dashboard_graph");
		spec1.setContent(R.id.tab_dashboard_graph);
		spec1.setIndicator(getString(R.string.tab_dashboard));

		TabHost.TabSpec spec2 = tabHost.newTabSpec("tab_dashboard_text");
		spec2.setContent(R.id.tab_dashboard_text);
		spec2.setIndicator(getString(R.string.tab_network));

		TabHost.TabSpec spec3 = tabHost.newTabSpec("tab_dashboard_channels");
		spec3.setContent(R.id.tab_dashboard_channels);
		spec3.setIndicator(getString(R.string.tab_channel));

		TabHost.TabSpec spec_best_channels = tabHost.newTabSpec("tab_dashboard_best_channels");
		spec_best_channels.setContent(R.id.tab_dashboard_best_channel_recommendation);
		spec_best_channels.setIndicator(getString(R.string.tab_best_channels));

		TabHost.TabSpec spec_status = tabHost.newTabSpec("tab_internet_status");
		spec_status.setContent(R.id.tab_internet_status);
		spec_status.setIndicator(getString(R.string.tab_internet_status));

		TabHost.TabSpec spec_wifi_speed_test = tabHost.newTabSpec("tab_wifi_speed_test");
		spec_wifi_speed_test.setContent(R.id.tab_dashboard_wifi_speed_test);
		spec_wifi_speed_test.setIndicator(getString(R.string.wifi_speed_test));

		// Tabs are added in a different order from their creation: graph, channels, network
		// details, best channels, speed test, internet status.
		tabHost.addTab(spec1);
		tabHost.addTab(spec3);
		tabHost.addTab(spec2);
		tabHost.addTab(spec_best_channels);
		tabHost.addTab(spec_wifi_speed_test);
		tabHost.addTab(spec_status);

		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			tabHost.getTabWidget().getChildAt(i).setPadding(0, 0, 0, 0);
			((TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title)).setSingleLine();

			ViewGroup.LayoutParams params = tabHost.getTabWidget().getChildAt(i).getLayoutParams();
			// Shrinks each indicator's layout height in place to three quarters, truncated: 64 px
			// becomes 48, 50 becomes 37.
			params.height *= 0.75;
		}

		// Only the internet status tab triggers work. It refreshes the public address every time
		// it is selected and lets the scroll view stretch its content to the full height; every
		// other tab turns stretching off.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				ScrollView scrollView = findViewById(R.id.scrollView);
				switch (tabId) {
					case "tab_internet_status":
						fetchPublicAddress();
						scrollView.setFillViewport(true);
						break;
					default:
						scrollView.setFillViewport(false);
						break;
				}
			}
		});
	}

	/**
	 * Maps the stored language display name to the code passed to setLocale. "Default", or no
	 * stored value, uses the system language. An unlisted name returns null, which makes setLocale
	 * leave the locale alone.
	 */
	private String resolveLanguageCode() {
		if (localeName == null || localeName.equals("Default")) {
			return Resources.getSystem().getConfiguration().locale.getLanguage();
		} else if (localeName.equals("English")) {
			return "us";
		} else if (localeName.equals("Magyar")) {
			return "hu";
		} else if (localeName.equals("Portuguese")) {
			return "pt";
		} else if (localeName.equals("Deutsch")) {
			return "de";
		} else if (localeName.equals("Español")) {
			return "es";
		} else if (localeName.equals("Русский")) {
			return "ru";
		} else if (localeName.equals("中文")) {
			return "zh";
		} else if (localeName.equals("Italiano")) {
			return "it";
		} else if (localeName.equals("Polski")) {
			return "pl";
		} else if (localeName.equals("Indonesia")) {
			return "in";
		} else if (localeName.equals("French")) {
			return "fr";
		} else if (localeName.equals("日本語")) {
			return "ja";
		} else if (localeName.equals("한국어")) {
			return "ko";
		} else {
			return null;
		}
	}

	/**
	 * The three 5 GHz group radios and their segmented container are always shown or hidden
	 * together; the 6 GHz helpers do the same for their four radios.
	 */
	private void show5GhzRadios() {
		channelsLowRadio.setVisibility(View.VISIBLE);
		channelsMiddleRadio.setVisibility(View.VISIBLE);
		channelsHighRadio.setVisibility(View.VISIBLE);
		band5Segmented.setVisibility(View.VISIBLE);
	}

	private void show6GhzRadios() {
		ch6g61Radio.setVisibility(View.VISIBLE);
		ch6g125Radio.setVisibility(View.VISIBLE);
		ch6g189Radio.setVisibility(View.VISIBLE);
		ch6g233Radio.setVisibility(View.VISIBLE);
		band6Segmented.setVisibility(View.VISIBLE);
	}

	private void hide5GhzRadios() {
		channelsLowRadio.setVisibility(View.GONE);
		channelsMiddleRadio.setVisibility(View.GONE);
		channelsHighRadio.setVisibility(View.GONE);
		band5Segmented.setVisibility(View.GONE);
	}

	private void hide6GhzRadios() {
		ch6g61Radio.setVisibility(View.GONE);
		ch6g125Radio.setVisibility(View.GONE);
		ch6g189Radio.setVisibility(View.GONE);
		ch6g233Radio.setVisibility(View.GONE);
		band6Segmented.setVisibility(View.GONE);
	}

	/**
	 * Joins the warnings without separators and wraps them between a heading and a details text.
	 * An empty string means there is nothing overlapping, and the analysis check tests for exactly
	 * that.
	 */
	private String getOverlapWarnings() {
		ArrayList warnings = wifiHelper.getOverlappingNetworkWarnings();
		if (warnings != null && warnings.size() > 0) {
			String networks = "";
			for (int i = 0; i < warnings.size(); i++) {
				networks = networks + (String) warnings.get(i);
			}
			return "" + String.format("%s\n%s\n %s",
					getString(R.string.fragment_network_details_getNetworkWarningMessages_frequency_overlapping),
					networks,
					getString(R.string.fragment_network_details_getNetworkWarningMessages_frequency_overlapping_details));
		}
		return "";
	}

	/**
	 * Turns Crashlytics collection on. It is called when the user opts in and on every preference
	 * load while collection is enabled.
	 */
	private void enableCrashReporting() {
		FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
	}

	/**
	 * An empty header adds nothing, and without a live task the result holds only the header.
	 */
	private StringBuilder buildLogText(String header) {
		StringBuilder content = new StringBuilder();
		if (!header.isEmpty()) {
			content.append(header);
		}

		if (networkDetails != null) {
			List logRecords = networkDetails.history;
			// Newest records first
			for (int i = logRecords.size() - 1; i >= 0; i--) {
				// Records are written from the end of the list with their index, so three records
				// print as "2# …", "1# …", "0# …".
				content.append(String.format(Locale.US, "%s# %s %s\n\n", i,
						((ScanSample) logRecords.get(i)).getTimestamp(),
						((ScanSample) logRecords.get(i)).toString()));
			}
		}
		return content;
	}

	/**
	 * Event tracking is disabled, the events are ignored
	 *
	 * @param selectedMenuItem, event name
	 */
	private void logEvent(String selectedMenuItem) {
	}

	/**
	 * Runs at startup, before any view exists, and on every preference change. Its null checks let
	 * the same code skip pushing values into wifiHelper and the graphs on the first call. It ends
	 * by writing the loaded values back through savePreferences.
	 */
	private void loadPreferences() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

		statsEnabled = sharedPreferences.getBoolean("checkboxPrefDataCollection", false);
		// The default "1" matches none of parseRefreshTime's labels, so a missing setting gives
		// 1000 ms.
		refreshTime = parseRefreshTime(sharedPreferences.getString("intPrefRefreshTime", "1"));
		dnsTestHost = sharedPreferences.getString("stringPrefDnsTestHostname", "www.google.com");
		dnsTestHost = dnsTestHost.trim();
		// A blank host is replaced by the built-in default, so the ping target is never empty.
		if (dnsTestHost.equals("")) {
			dnsTestHost = "www.google.com";
		}
		graphColors = sharedPreferences.getString("intPrefGraphColors", "Normal");

		loadTheme();

		int thickness = getResources().getInteger(R.integer.graph_thicknes);

		graphTextSizeValue = sharedPreferences.getFloat("stringPrefGraphTextSize", getResources().getInteger(R.integer.graph_text_size));
		graphThicknessValue = (int) sharedPreferences.getFloat("stringPrefGraphThicknes", thickness);
		// The cast applies to the float before negation, so a stored 85.7 becomes 85 and then -85.
		minSignalStrengthValue = (int) sharedPreferences.getFloat("stringPrefMinSignalStrength", 100) * -1;
		if (wifiHelper != null) {
			wifiHelper.minSignalLevel = minSignalStrengthValue;
			wifiHelper.dnsTestHost = dnsTestHost;
		}
		maxGraphSignalValue = (int) sharedPreferences.getFloat("stringPrefMaxGraphSignalLevel", 10) * -1;
		if (channelsGraph != null && networksGraph != null) {
			channelsGraph.setManualYMaxBound(maxGraphSignalValue);
			networksGraph.setManualYMaxBound(maxGraphSignalValue);
		}

		localeName = sharedPreferences.getString("radioGroupLocality", null);
		keepScreenOn = sharedPreferences.getBoolean("checkboxPrefPreventScreenOff", false);
		setKeepScreenOn(keepScreenOn);
		timeFrame = (int) sharedPreferences.getFloat("stringPrefTimeFrame", 60);
		String storedNetworksString = sharedPreferences.getString("pref_stored_networks", "");

		// A value such as "Home;Office" becomes a two-element list; an empty value gives null.
		if (!storedNetworksString.isEmpty()) {
			storedNetworks = Arrays.asList(storedNetworksString.split(";"));
		} else {
			storedNetworks = null;
		}

		forcePortrait = sharedPreferences.getBoolean("checkboxPrefForcePortraitMode2", false);

		channelGraphZoom = sharedPreferences.getInt("stringPrefChannelGraphZoom", 50);
		networkGraphZoom = sharedPreferences.getInt("stringPrefNetworkGraphZoom", 50);

		useClassicChannels = sharedPreferences.getBoolean("prefChkBestChannelUseClassicNonOverlappingChannels", false);
		ignoreExpanded = sharedPreferences.getBoolean("prefChkBestChannelIgnoreExandedNetwork", true);
		bestChannelsSensitivity = sharedPreferences.getInt("prefSeekBestChannelsSensitivy", 70);
		transparency = sharedPreferences.getInt("prefSeekTransparency", 128);

		// savePreferences writes these same keys with the types they are read with here. Changing
		// the type on only one side would make the typed SharedPreferences getter throw
		// ClassCastException.
		savePreferences();

		if (statsEnabled) {
			enableCrashReporting();
		}
	}

	/**
	 * Compares against English labels only; any other text, including the default "1", yields 1000
	 * ms.
	 */
	private int parseRefreshTime(String refreshTimeString) {
		if (refreshTimeString.equals("1 second")) {
			return 1000;
		}

		if (refreshTimeString.equals("3 seconds")) {
			return 3000;
		}

		if (refreshTimeString.equals("5 seconds")) {
			return 5000;
		}

		if (refreshTimeString.equals("10 seconds")) {
			return 10000;
		}

		return 1000;
	}

	/**
	 * Prompts only on Android 10 and later, where openWifiPanel can open the Wi-Fi panel. Older
	 * versions get no prompt even with Wi-Fi off.
	 */
	private void checkWifiEnabled() {
		if (!wifiHelper.isWifiAvailable() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			AlertDialog.Builder b = createDialogBuilder();
			b.setTitle(getString(R.string.main_wifi_not_enabled_title));
			b.setMessage(getString(R.string.main_wifi_not_enabled_message));
			b.setCancelable(false);

			b.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					openWifiPanel();
					dialog.cancel();
				}
			});

			b.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});

			AlertDialog dialog = b.create();
			dialog.show();
		}
	}

	/**
	 * signalFinder is created later in onCreate than this binding, so the click checks it for
	 * null.
	 */
	private void bindSignalFinder() {
		signalFinderButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (signalFinder != null) {
					signalFinder.show();
				}
			}
		});
	}

	/**
	 * In dark and flat themes a checked toggle uses the muted color and an unchecked one orange.
	 * In the light theme a checked toggle uses the on-end color and an unchecked one black.
	 */
	private void applyToggleColor(ToggleButton toggleButton, String theme) {
		if (isDarkTheme(theme)) {
			if (toggleButton.isChecked()) {
				toggleButton.setTextColor(Color.parseColor(getResources().getString(R.color.dark_theme_btn_disabled)));
			} else {
				toggleButton.setTextColor(Color.parseColor(getResources().getString(R.color.dark_theme_orange)));
			}
		} else {
			if (toggleButton.isChecked()) {
				toggleButton.setTextColor(Color.parseColor(getResources().getString(R.color.dark_theme_btn_on_endcolor)));
			} else {
				toggleButton.setTextColor(Color.parseColor(getResources().getString(R.color.black)));
			}
		}
	}

	private void bindSpeedTest() {
		speedTestToggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (speedTestToggle.isChecked()) {
					EditText editText = findViewById(R.id.et_wifi_custom_target);
					String testTargetHost = wifiHelper.getApIpAddress();
					if (!editText.getText().toString().isEmpty()) {
						testTargetHost = editText.getText().toString();
					}

					if (!wifiHelper.isWifiAvailable() || testTargetHost.isEmpty() || testTargetHost.contains("0.0.0.0") || testTargetHost.contains("N/A")) {
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.wifiturneddoff), Toast.LENGTH_SHORT).show();
						speedTestToggle.setChecked(false);
						return;
					}

					speedTester.start(testTargetHost);
				} else {
					speedTester.stop();
				}
			}
		});
	}

	/**
	 * Ends the process when no resources are available, before loadPreferences and the layout need
	 * them.
	 */
	private void ensureResources() {
		if (getResources() == null) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	/**
	 * Copies the first four parts into the fields in order; callers pass the result of splitting a
	 * dotted quad.
	 */
	private void fillIpFields(EditText field1, EditText field2, EditText field3, EditText field4, String[] parts) {
		field1.setText(parts[0]);
		field2.setText(parts[1]);
		field3.setText(parts[2]);
		field4.setText(parts[3]);
	}

	public AlertDialog.Builder createDialogBuilder() {
		AlertDialog.Builder builder;
		if (isDarkTheme(themeName)) {
			builder = new AlertDialog.Builder(this, R.style.DarkDialogStyle);
		} else {
			builder = new AlertDialog.Builder(this);
		}
		return builder;
	}

	/**
	 * Sets each button on its own; callers pass exactly one true so that one band ends up
	 * selected.
	 */
	public void setRadioStates(RadioButton first, RadioButton second, RadioButton third, boolean firstChecked,
			boolean secondChecked, boolean thirdChecked) {
		first.setChecked(firstChecked);
		second.setChecked(secondChecked);
		third.setChecked(thirdChecked);
	}

	/**
	 * Applies a dark styling to a parent view.
	 * Iterates through all the child views recursively inside the parent and applies the dark theme
	 * on them.
	 * @param darkGroup - the parent layout
	 */
	public static void applyDarkTheme(ViewGroup darkGroup, Context context) {
		// If there are child views in the layout
		for (int i = 0 ; i < darkGroup.getChildCount(); i++) {
			View currentView = darkGroup.getChildAt(i);

			if (currentView.getClass() == TextView.class) {
				((TextView) currentView).setTextColor(context.getResources().getColor(R.color.dark_theme_textview_color));
			}

			// Same walk as applyFlatTheme, except that buttons and toggles get the dark selector
			// drawables and tagged flat-theme dividers are not made visible.
			if (currentView.getClass() == Button.class) {
				Button btn = (Button) currentView;
				btn.setBackgroundResource(R.drawable.btn_selector_dark);
				btn.setTextColor(Color.parseColor(context.getResources().getString(R.color.dark_theme_orange)));

				if (!btn.isEnabled()) {
					btn.setTextColor(Color.parseColor(context.getResources().getString(R.color.dark_theme_btn_disabled)));
				}
			}

			if (currentView.getClass() == ToggleButton.class) {
				ToggleButton btn = (ToggleButton) currentView;
				btn.setBackgroundResource(R.drawable.toggle_btn_selector_dark);
				btn.setTextColor(Color.parseColor(context.getResources().getString(R.color.dark_theme_orange)));

				if (!btn.isEnabled()) {
					btn.setTextColor(Color.parseColor(context.getResources().getString(R.color.dark_theme_btn_disabled)));
				}
			}

			if (currentView.getClass() == CheckBox.class) {
				CheckBox cbx = ((CheckBox) currentView);
				cbx.setTextColor(context.getResources().getColor(R.color.white));
				cbx.setButtonDrawable(R.drawable.checkbox_selector_dark);
			}

			if (currentView.getClass() == Switch.class) {
				((Switch) currentView).setTextColor(context.getResources().getColor(R.color.white));
			}

			if (currentView.getClass() == RadioButton.class) {
				RadioButton rb = (RadioButton) currentView;
				rb.setTextColor(context.getResources().getColor(R.color.dark_theme_textview_color));

				int[] colors = new int[]{
						Color.parseColor(context.getResources().getString(R.color.dark_theme_btn_disabled)),
						Color.parseColor(context.getResources().getString(R.color.dark_theme_orange))
				};
				int[][] states = new int[][]{
						new int[]{-android.R.attr.state_enabled},
						new int[]{android.R.attr.state_enabled},
				};
				rb.setButtonTintList(new ColorStateList(states, colors));
				rb.invalidate();
			}

			if (currentView.getClass() == EditText.class) {
				if (((EditText) currentView).isEnabled()) {
					((EditText) currentView).setTextColor(context.getResources().getColor(R.color.white));
				} else {
					((EditText) currentView).setTextColor(context.getResources().getColor(R.color.dark_theme_btn_disabled));
				}
			}

			// Change the divider colors
			if (currentView.getClass() == View.class) {
				currentView.setBackgroundColor(Color.parseColor(context.getResources().getString(R.color.dark_theme_orange)));
			}

			// Not every child is a ViewGroup; those are skipped
			try {
				// As in applyFlatTheme, leaf views fail the cast and the swallowed exception moves
				// the loop on.
				applyDarkTheme((ViewGroup) currentView, context);
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Must run after setupTabs, setupDrawer and the graph setup, because it styles tab indicators,
	 * the drawer list and both graphs. Light only sets backgrounds, the drawer divider and meter
	 * text. Dark and flat also restyle the action bar, graphs, meters, seek bars and progress
	 * bars, and walk the whole view tree.
	 */
	private void applyTheme(String themeName) {
		if (themeName.equals("light")) {
			rootLayout.setBackgroundResource(R.drawable.main_background_light);
			linkSpeedMeter.setTextColor(getResources().getString(R.color.black));
			latencyMeter.setTextColor(getResources().getString(R.color.black));
			drawerList.setBackgroundResource(R.drawable.main_background_light);
			drawerList.setDivider(new ColorDrawable(getResources().getColor(R.color.black)));
			drawerList.setDividerHeight(1);
		} else {
			rootLayout.setBackgroundResource(R.drawable.main_background_dark);
			drawerList.setBackgroundResource(R.drawable.main_background_dark);
			drawerList.setDivider(new ColorDrawable(getResources().getColor(R.color.dark_theme_orange)));
			drawerList.setDividerHeight(1);

			ActionBar actionBar = getActionBar();
			if (actionBar != null) {
				actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.dark_theme_action_bar_title_background)));
				actionBar.setTitle(themedText(themeName, getString(R.string.app_name)));
			}

			// Uses the field, not the parameter, to choose between the two tree walks; onCreate
			// passes the field, so both agree.
			if (this.themeName.equals("dark")) {
				applyDarkTheme(rootLayout, this);
			} else {
				applyFlatTheme(rootLayout, this);
			}

			channelsGraph.getGraphViewStyle().setGridColor(getResources().getColor(R.color.white));
			channelsGraph.getGraphViewStyle().setHorizontalLabelsColor(getResources().getColor(R.color.white));
			channelsGraph.getGraphViewStyle().setVerticalLabelsColor(getResources().getColor(R.color.white));
			networksGraph.getGraphViewStyle().setGridColor(getResources().getColor(R.color.white));
			networksGraph.getGraphViewStyle().setHorizontalLabelsColor(getResources().getColor(R.color.white));
			networksGraph.getGraphViewStyle().setVerticalLabelsColor(getResources().getColor(R.color.white));

			linkSpeedMeter.setFaceColor(getResources().getString(R.color.dark_theme_speedometer_background));
			linkSpeedMeter.setTextColor(getResources().getString(R.color.dark_theme_orange));
			linkSpeedMeter.applyColors();

			latencyMeter.setFaceColor(getResources().getString(R.color.dark_theme_speedometer_background));
			latencyMeter.setTextColor(getResources().getString(R.color.dark_theme_orange));
			latencyMeter.applyColors();

			for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
				tabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.tab_selector);
			}

			transparencySeek.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar_dark));
			statusProgress.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_signal_strength_dark));
			internetStatusProgress.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_signal_strength_dark));

			channelGraphSizeSeek.getThumb().setTint(getResources().getColor(R.color.dark_theme_orange));
			networksGraphSizeSeek.getThumb().setTint(getResources().getColor(R.color.dark_theme_orange));
		}
	}

	/**
	 * Flat counts as dark, so every dark-versus-light choice treats flat like dark.
	 */
	public static boolean isDarkTheme(String themeName) {
		return themeName.equals("dark") || themeName.equals("flat");
	}

	/**
	 * The fallback is the flat label, so with no stored theme the result is "flat".
	 */
	private void loadTheme() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		String theme = resolveThemeName(preferences.getString("stringPrefTheme", getString(R.string.pref_theme_flat)));
		this.themeName = theme;
	}

	/**
	 * Creates both graphs, then applies the saved zoom. The height is initial × (zoom + 50) / 100,
	 * so an initial 400 px at zoom 20 gives 280 px and the label 70; zoom 50 keeps the initial
	 * size.
	 */
	private void setupGraphSeekBars() {
		setupNetworksGraph();
		setupChannelsGraph();

		// Both setProgress calls run before the listener is attached, so the label and height are
		// set explicitly right after.
		channelGraphSizeSeek.setProgress(channelGraphZoom - 1);
		channelGraphSizeSeek.setProgress(channelGraphZoom);
		channelGraphSizeText.setText(getString(R.string.channels_graph_size, channelGraphZoom + 50));
		channelGraphLayout.getLayoutParams().height = (int)((float) channelGraphHeight * (channelGraphZoom + 50) / 100F);
		channelGraphSizeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Scales from the stored initial height each time, so moving the slider back
				// restores exactly the earlier size.
				channelGraphLayout.getLayoutParams().height = (int)((float) channelGraphHeight * (progress + 50) / 100F);
				channelGraphSizeText.setText(getString(R.string.channels_graph_size, 50 + progress));
				channelGraphZoom = progress;
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});

		networksGraphSizeSeek.setProgress(networkGraphZoom - 1);
		networksGraphSizeSeek.setProgress(networkGraphZoom);
		networksGraphSizeText.setText(getString(R.string.channels_graph_size, networkGraphZoom + 50));
		networksGraphLayout.getLayoutParams().height = (int)((float) networksGraphHeight * (networkGraphZoom + 50) / 100F);
		networksGraphSizeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				networksGraphLayout.getLayoutParams().height = (int)((float) networksGraphHeight * (progress + 50) / 100F);
				networksGraphSizeText.setText(getString(R.string.channels_graph_size, 50 + progress));
				networkGraphZoom = progress;
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});
	}

	/**
	 * Seeds the graph with one point at (0, 0) so it has a series to draw before the first scan,
	 * and fixes the y axis between -100 dBm and the configured maximum. The layout height is read
	 * after the graph is added and becomes the base for zooming.
	 */
	private void setupChannelsGraph() {
		Coordinates[] initialData = {new Coordinates(0.0, 0.0)};
		GraphSeries initialSeries = new GraphSeries(initialData);
		channelsGraph = new NetworkGraphView(this, "");
		channelsGraph.addSeries(initialSeries);
		LinearLayout layout = findViewById(R.id.graphNetworkChannels);
		layout.addView(channelsGraph);
		channelsGraph.setScrollable(true);
		channelsGraph.getGraphViewStyle().setTextSize(graphTextSizeValue);
		channelsGraph.getGraphViewStyle().setLegendWidth(graphLegendWidth);
		channelsGraph.setManualYMaxBound(maxGraphSignalValue);
		channelsGraph.setManualYMinBound(-100.0);
		channelsGraph.setLegendAlign(LegendAlign.TOP_BORDER);
		channelsGraph.redraw();
		setChannelLabelFormatter();
		channelGraphHeight = layout.getLayoutParams().height;
		channelsGraph.setMaxLegendSize(12);
	}

	/**
	 * Seeds the graph at (0, -100), the y-axis floor, so nothing shows above the axis before real
	 * data arrives.
	 */
	private void setupNetworksGraph() {
		Coordinates[] initialData = {new Coordinates(0.0, -100.0)};
		GraphSeries initialSeries = new GraphSeries(initialData);
		networksGraph = new NetworkGraphView(this, "");
		networksGraph.addSeries(initialSeries);
		((LinearLayout) findViewById(R.id.graphNetwork)).addView(networksGraph);
		networksGraph.setScrollable(true);
		networksGraph.getGraphViewStyle().setTextSize(graphTextSizeValue);
		networksGraph.getGraphViewStyle().setLegendWidth(graphLegendWidth);
		networksGraph.setLegendAlign(LegendAlign.TOP_BORDER);
		networksGraph.setManualYMaxBound(maxGraphSignalValue);
		networksGraph.setManualYMinBound(-100.0);
		networksGraph.setShowLegend(true);
		networksGraph.redraw();
		setNetworkLabelFormatter();
		// Reads networksGraphLayout, so onCreate must look that field up before calling
		// setupGraphSeekBars.
		networksGraphHeight = networksGraphLayout.getLayoutParams().height;
		networksGraph.setMaxLegendSize(12);
	}

	/**
	 * Builds a new live scan task wired to the meters, graphs and filter controls. Its interval,
	 * ping host, colors, time window and SSID filter are set before execute(), so its first cycle
	 * already uses them.
	 */
	public void loadNetworkDetails() {
		TextView textViewNetworkDetailsCurrentNetwork = findViewById(R.id.textViewNetworkDetailsCurrentNetwork);
		RatingBar rbMainQuality = findViewById(R.id.rbMainQuality);

		networkDetails = new WifiScanTask(wifiHelper, linkSpeedMeter,
				latencyMeter, statusProgress, getBaseContext(), textViewNetworkDetailsCurrentNetwork,
				networksGraph, networksOnlyOverlapCheck, channelsGraph, channelsLegendCheck, transparencySeek,
				channelsLowRadio, rbMainQuality, channelsOnlyMyCheck,
				channelsOnlyOverlapCheck, graphThicknessValue,
				networksOnlyMyCheck, networksLegendCheck,
				sensitivitySeek, useClassicChannelsCheck, ignoreExpandedCheck, this,
				channelsMiddleRadio, channelsDisableBoundedCheck, band24Radio, band5Radio, band6Radio);


		networkDetails.scanIntervalMs = refreshTime;
		networkDetails.pingHost = dnsTestHost;
		networkDetails.graphColors = graphColors;
		networkDetails.timeFrame = timeFrame;
		networkDetails.ssidFilter = storedNetworks;
		// A copy of the saved history, so the new task does not share the stopped task's list and
		// logs survive a stop and start.
		networkDetails.history = new ArrayList(lastScanResults);
		networkDetails.execute();
	}

	/**
	 * The listener is kept in a field because SharedPreferences holds registered listeners only
	 * weakly; a local variable would be collected and stop receiving changes. Theme and language
	 * changes relaunch the app. Every change reloads all preferences, and the graph text size,
	 * line thickness and time window are pushed into the live objects.
	 */
	private void registerPrefListener() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
			@Override
			public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
				if (key.equals("stringPrefTheme")
						|| key.equals("radioGroupLocality")) {
					restartApp();
				}
				loadPreferences();

				if (key.equals("stringPrefGraphTextSize")) {
					channelsGraph.getGraphViewStyle().setTextSize(graphTextSizeValue);
					networksGraph.getGraphViewStyle().setTextSize(graphTextSizeValue);
				}

				if (key.equals("stringPrefGraphThicknes")) {
					if (networkDetails != null) {
						networkDetails.graphThickness = graphThicknessValue;
					}
				}

				if (key.equals("stringPrefTimeFrame")) {
					if (networkDetails != null) {
						networkDetails.timeFrame = timeFrame;
					}
				}
			}
		};
		prefs.registerOnSharedPreferenceChangeListener(prefListener);
	}

	/**
	 * Both labels are reset to "not available" before the lookup starts, so stale values never
	 * show while it runs.
	 */
	private void fetchPublicAddress() {
		TextView textViewPublicAddress = findViewById(R.id.textViewStatusPublicAddress);
		TextView textViewPublicHostname = findViewById(R.id.textViewStatusPublicHostname);
		textViewPublicAddress.setText(String.format("%s %s",
				getString(R.string.internet_public_ip),
				getString(R.string.not_available)));
		textViewPublicHostname.setText(String.format("%s %s",
				getString(R.string.internet_public_dns),
				getString(R.string.not_available)));

		InternetStatusPresenter publicAddressLookup = new InternetStatusPresenter(this, themeName);
		new InternetStatusTask(publicAddressLookup).execute();
	}

	/**
	 * Starts the package's launch activity with CLEAR_TOP, which drops the activities above it so
	 * the screen is rebuilt with the new theme or language.
	 */
	private void restartApp() {
		Intent i = getBaseContext().getPackageManager()
				.getLaunchIntentForPackage( getBaseContext().getPackageName() );
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}

	/**
	 * An empty address and mask stand for the connection's default range; every field is set
	 * before execute().
	 */
	public void startDeviceScan(String ipAddress, String netMask, boolean addNetAndBcAddr, int maxHosts) {
		unnamed.DeviceScanTask deviceScanTask = new unnamed.DeviceScanTask(this);
		deviceScanTask.ipAddress = ipAddress;
		deviceScanTask.netMask = netMask;
		deviceScanTask.addNetAndBcAddr = addNetAndBcAddr;
		deviceScanTask.maxHosts = maxHosts;
		deviceScanTask.execute();
	}

	public void startValidateRange(String ip, String netmask, Button button, TextView messageTextView,
			EditText ipCountEditText, EditText ipFirstEditText, EditText ipLastEditText, boolean addNetAndBcAddr) {
		new CustomRangeTask(this, ip, netmask, button, messageTextView, ipCountEditText, ipFirstEditText,
				ipLastEditText, addNetAndBcAddr).execute();
	}

	//region Intent openers

	/**
	 * This will open the About Activity
	 */
	private void openAbout() {
		// The request code is 0 and no result is handled in this class.
		Intent intent = new Intent(this, About.class);
		startActivityForResult(intent, 0);
	}

	/**
	 * This will open the settings panel
	 */
	private void openSettings() {
		Intent settingsIntent = new Intent(getBaseContext(), Preferences.class);
		startActivity(settingsIntent);
	}

	/**
	 * Opens the Text Size Settings
	 */
	private void openTextSizeSettings() {
		// The boolean extra tells the preferences screen which section to open; the other three
		// openers work the same way.
		Intent intent = new Intent(this, Preferences.class);
		intent.putExtra("openTextSize", true);
		startActivity(intent);
	}

	/**
	 * Opens the Theme Settings
	 */
	private void openThemeSettings() {
		Intent intent = new Intent(this, Preferences.class);
		intent.putExtra("openTheme", true);
		startActivity(intent);
	}

	/**
	 * Opens the Language Settings
	 */
	private void openLanguageSettings() {
		Intent intent = new Intent(this, Preferences.class);
		intent.putExtra("openLanguage", true);
		startActivity(intent);
	}

	private void openGraphColors() {
		Intent intent = new Intent(this, Preferences.class);
		intent.putExtra("openGraphColors", true);
		startActivity(intent);
	}

	/**
	 * Opens the Google play listing
	 */
	private void openStoreListing() {
		// Tries the store app's market URI first and falls back to the web listing in a browser
		// when no app handles it.
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
		} catch (ActivityNotFoundException anfe) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
		}
	}

	/**
	 * Opens the access point address over plain http in a browser; both a missing browser and a
	 * SecurityException end in a toast.
	 */
	private void openRouter() {
		String url = "http://%s";

		url = String.format(url, wifiHelper.getApIpAddress());

		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		try {
			startActivity(i);
		} catch (ActivityNotFoundException | SecurityException e) {
			Toast.makeText(this, "No app to handle", Toast.LENGTH_SHORT).show();
		}
	}

	public void openWifiGlossary() {
		String url = "https://blog.example/2016/03/03/wifi-glossary/";

		try {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(browserIntent);
		} catch (ActivityNotFoundException anfe) {
			Toast.makeText(MainActivity.this, "No application to open url", Toast.LENGTH_LONG).show();
			anfe.printStackTrace();
		}
	}

	/**
	 * Falls back to the general settings when the location settings screen is unavailable; if
	 * neither exists, nothing happens.
	 */
	private static void openLocationSettings(Activity activity) {
		try {
			activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			return;
		} catch (ActivityNotFoundException ex) {
		}
		try {
			// fall back to the general settings
			activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
		} catch (ActivityNotFoundException ex) {
		}
	}

	/**
	 * Settings.Panel exists only from Android 10, hence the version check; on older versions the
	 * call does nothing.
	 */
	private void openWifiPanel() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			try {
				startActivity(new Intent(Settings.Panel.ACTION_WIFI));
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
				Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	//endregion

	/**
	 * This will pause the live network updates (while a dialog or the pause toggle holds them)
	 */
	private void pauseLiveUpdates() {
		// Pausing and resuming only flip the flag on the live task. A null task, e.g. between
		// onStop and onStart, is ignored.
		if (networkDetails != null) {
			networkDetails.paused = true;
		}
	}

	/**
	 * This will resume processing
	 */
	public void resumeLiveUpdates() {
		if (networkDetails != null) {
			networkDetails.paused = false;
		}
	}

	/**
	 * Returns true when it closed the drawer, telling the caller that the back press has been
	 * handled.
	 */
	private boolean closeDrawer() {
		if (drawerLayout.isDrawerOpen(Gravity.START)) {
			drawerLayout.closeDrawer(Gravity.START);
			return true;
		}
		return false;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		// Called after state restoration, so the toggle icon matches whether the drawer is open.
		drawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Pass any configuration change to the drawer toggle
		loadPreferences();
		// Reapplies the stored language, since the incoming configuration carries the system
		// locale and would otherwise replace it.
		setLocale(resolveLanguageCode());
		drawerToggle.onConfigurationChanged(newConfig);
	}

	/**
	 * The counter starts at 1 and is incremented on every call, so the drawer opens only when the
	 * value read is 2, i.e. on the second launch. It opens and closes again after 1000 ms.
	 */
	private void showDrawerOnFirstStart() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = preferences.edit();
		int counter = preferences.getInt("startcounter", 1);
		editor.putInt("startcounter", counter + 1);
		editor.apply();

		if (counter == 2) {
			drawerLayout.openDrawer(Gravity.START);
			new Handler(getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					drawerLayout.closeDrawer(Gravity.START);
				}
			}, 1000);
		}
	}

	//region Event handlers
	@Override
	public void onBackPressed() {
		// Before Android 13, a back press first closes an open drawer; only a press with the
		// drawer closed leaves the activity.
		if (!closeDrawer()) {
			super.onBackPressed();
		}
	}

	public static boolean isAndroid13OrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
	}

	private void closeDrawerOnBack() {
		drawerLayout.closeDrawer(Gravity.START);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ProcessHook.process(this);
		InitHook.attach(this);
		super.onCreate(savedInstanceState);

		// Comes before loadPreferences, which reads integer resources.
		ensureResources();
		// First preference load. wifiHelper and the graphs do not exist yet, so only the fields
		// are filled.
		loadPreferences();

		setLocale(resolveLanguageCode());
		loadTheme();

		setContentView(R.layout.activity_main);
		rootLayout = findViewById(R.id.relativeLayoutActivityMain);

		// Adds horizontal padding to the home icon when the window exposes a view with
		// android.R.id.home.
		if (findViewById(android.R.id.home) != null) findViewById(android.R.id.home).setPadding(10, 0, 10, 0);

		// Needs forcePortrait from loadPreferences above.
		lockOrientation(this, forcePortrait);

		graphLegendWidth = getResources().getInteger(R.integer.graph_legend_width);

		linkSpeedMeter = findViewById(R.id.speedmeterLinkSpeed);
		latencyMeter = findViewById(R.id.speedmeterLatency);
		networksOnlyMyCheck = findViewById(R.id.chkNetworksShowOnlyMyNetwork);
		// The networks graph starts filtered to the connected network, with the other filters off.
		networksOnlyMyCheck.setChecked(true);
		networksOnlyOverlapCheck = findViewById(R.id.chkNetworksShowOnlyOverlapping);
		networksOnlyOverlapCheck.setChecked(false);
		networksLegendCheck = findViewById(R.id.chkNetworksShowLegend);
		channelsLegendCheck = findViewById(R.id.chkNetworkChannelsShowLegend);
		channelsDisableBoundedCheck = findViewById(R.id.chkNetworkChannelsDisableBounded);
		channelsLowRadio = findViewById(R.id.radioChannelsLow);
		channelsHighRadio = findViewById(R.id.radioChannelsHigh);
		channelsMiddleRadio = findViewById(R.id.radioChannelsMiddle);
		band24Radio = findViewById(R.id.radioFrequencySelector24Ghz);
		band5Radio = findViewById(R.id.radioFrequencySelector5Ghz);
		band6Radio = findViewById(R.id.radioFrequencySelector6Ghz);
		ch6g61Radio = findViewById(R.id.radioChannels6GHz61);
		ch6g125Radio = findViewById(R.id.radioChannels6GHz125);
		ch6g189Radio = findViewById(R.id.radioChannels6GHz189);
		ch6g233Radio = findViewById(R.id.radioChannels6GHz233);
		band5Segmented = findViewById(R.id.segmentedRadioGroupFrequencySelector5Ghz);
		band6Segmented = findViewById(R.id.segmentedRadioGroupFrequencySelector6Ghz);
		channelsOnlyMyCheck = findViewById(R.id.chkNetworkChannelsShowOnlyMyNetwork);
		channelsOnlyMyCheck.setChecked(false);
		channelsOnlyOverlapCheck = findViewById(R.id.chkNetworkChannelsShowOnlyOverlapping);
		channelsOnlyOverlapCheck.setChecked(false);
		// Created here, before any listener, restoreBandSelection, SpeedTestState or SignalTracker
		// that reads it.
		wifiHelper = new WifiCapabilities(this);
		pauseToggle = findViewById(R.id.toggleBtnPause);
		speedTestToggle = findViewById(R.id.btnWifiSpeedTestStartStop);
		analyzeButton = findViewById(R.id.btnAnalyze);
		listNetworksButton = findViewById(R.id.btnListNetworks);
		listDevicesButton = findViewById(R.id.btnListConnectedDevices);
		selectChannelsTabButton = findViewById(R.id.btnSelectNetworksChannelsTab);
		selectNetworksTabButton = findViewById(R.id.btnSelectNetworksNetworksTab);
		grantPermissionButton = findViewById(R.id.btnGrantPermission);
		updateServicesButton = findViewById(R.id.btnUpdateInternetServices);
		signalFinderButton = findViewById(R.id.btnSignalFinder);
		transparencySeek = findViewById(R.id.seekTransparency);
		statusProgress = findViewById(R.id.progressBarStatus);
		internetStatusProgress = findViewById(R.id.progressBarInternetServiceStatus);
		bestChannelsList = findViewById(R.id.lvBestChannels);
		useClassicChannelsCheck = findViewById(R.id.chkBestChannelUseClassicNonOverlappingChannels);
		ignoreExpandedCheck = findViewById(R.id.chkBestChannelIgnoreExandedNetwork);
		sensitivityText = findViewById(R.id.textViewBestChannelsSensitivity);
		sensitivitySeek = findViewById(R.id.seekBestChannelsSensitivy);

		useClassicChannelsCheck.setChecked(useClassicChannels);
		ignoreExpandedCheck.setChecked(ignoreExpanded);
		ignoreExpandedCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				ignoreExpanded = isChecked;
			}
		});
		sensitivitySeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// The label shows progress plus 30, so progress 70 reads as 100.
				sensitivityText.setText(getString(R.string.tab_best_channels_sensitivity, progress + 30));
				bestChannelsSensitivity = progress;
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});
		// Set after the listener is attached, so the label text is filled in from the saved value.
		sensitivitySeek.setProgress(bestChannelsSensitivity);
		transparencySeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				transparency = progress;
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});
		transparencySeek.setProgress(transparency);
		channelGraphLayout = findViewById(R.id.graphNetworkChannels);
		channelGraphSizeText = findViewById(R.id.textViewNetworkChannelsSize);
		channelSelectorText = findViewById(R.id.tvChannel_selector);
		channelGraphSizeSeek = findViewById(R.id.seekNetworkChannelsSize);
		networksGraphLayout = findViewById(R.id.graphNetwork);
		networksGraphSizeText = findViewById(R.id.textViewNetworkSize);
		networksGraphSizeSeek = findViewById(R.id.seekNetworkSize);

		// Needs the graph layouts, size labels and seek bars looked up just above.
		setupGraphSeekBars();

		bindPauseToggle();
		bindAnalyzeButton();
		bindListNetworks();
		bindListConnectedDevices();
		bindGrantPermission();
		bindUpdateServices();
		bindSignalFinder();
		registerPrefListener();
		checkWifiEnabled();
		requestLocationPermission();
		showUserExperienceDialog();
		setupTabs();
		AppRater.onAppLaunched(this);
		setupDrawer();
		// Runs after setupTabs and setupDrawer because it styles their views.
		applyTheme(themeName);
		if (themeName.equals("light")) {
			logEvent("theme_light");
		} else {
			logEvent("theme_dark");
		}
		// Listeners are bound before restoreBandSelection, so restoring the selection also updates
		// the sub-selectors' visibility.
		bindBandListeners(band24Radio, band5Radio, band6Radio);
		restoreBandSelection();
		showDrawerOnFirstStart();
		bindSelectTabs();
		// AsyncQueryHandler is abstract, so an empty anonymous subclass is created; its completion
		// callbacks keep their default empty behavior.
		queryHandler = new AsyncQueryHandler(getContentResolver()) {

		};
		deviceRepository = new DeviceRepository(this);
		// Receives the same latency meter the live task updates.
		speedTester = new SpeedTestState(this, themeName, wifiHelper, isProVersion(), latencyMeter);
		bindSpeedTest();
		signalFinder = new SignalTracker(this, themeName, wifiHelper);
		dataCache = new DeviceNameCache();
		discoveryState = new DiscoveryState(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);

		MenuItem reconnectItem = menu.findItem(R.id.itemReconnect);
		// Reconnect is enabled only on Android 10 and later, matching openWifiPanel, which does
		// nothing on older versions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			reconnectItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
			reconnectItem.setEnabled(true);
		} else {
			reconnectItem.setEnabled(false);
		}

		MenuItem aboutItem = menu.findItem(R.id.itemAbout);
		aboutItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM);

		return true;
	}

	@Override
	public void onDestroy() {
		// Stops the live task and closes any progress dialog before the window goes away, then
		// unregisters the back callback if the drawer was open.
		releaseAnalyzer();
		dismissProgress();

		if (isAndroid13OrLater()) {
			if (backCallback != null && drawerBackRegistered) {
				getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backCallback);
				drawerBackRegistered = false;
			}
		}

		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The drawer toggle gets the first look, so the home icon opens and closes the drawer.
		// Every other item, even an unknown id, is reported as handled.
		if (drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		switch (item.getItemId()) {
			case R.id.itemAbout:
				openAbout();
				break;
			case R.id.itemSettings:
				openSettings();
				break;
			case R.id.itemHelp:
				openWifiGlossary();
				break;
			case R.id.itemReconnect:
				openWifiPanel();
				break;
		}
		return true;
	}

	@Override
	public void onPause() {
		// Saves before cancelling ranging, so graph and best-channel settings changed on this
		// screen persist even if the process is killed in the background.
		savePreferences();

		if (signalFinder != null) {
			// Ranging stops whenever the activity leaves the foreground.
			signalFinder.cancelRanging();
		}

		super.onPause();
	}

	/**
	 * Writes only values this screen can change itself, plus the graph settings. Text size,
	 * thickness and time window are floats; zoom, sensitivity and transparency are ints, matching
	 * the getters in loadPreferences.
	 */
	private void savePreferences() {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = settings.edit();

		editor.putFloat("stringPrefGraphTextSize", graphTextSizeValue);
		editor.putFloat("stringPrefGraphThicknes", graphThicknessValue);
		editor.putFloat("stringPrefTimeFrame", timeFrame);
		editor.putInt("stringPrefChannelGraphZoom", channelGraphZoom);
		editor.putInt("stringPrefNetworkGraphZoom", networkGraphZoom);
		editor.putBoolean("prefChkBestChannelUseClassicNonOverlappingChannels", useClassicChannels);
		editor.putBoolean("prefChkBestChannelIgnoreExandedNetwork", ignoreExpanded);
		editor.putInt("prefSeekBestChannelsSensitivy", bestChannelsSensitivity);
		editor.putInt("prefSeekTransparency", transparency);

		editor.apply();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first result is inspected. A grant with location services off opens location
		// settings. A denial of request code 2, from the grant button, opens this app's details
		// page so the permission can be enabled there; a denial of code 1 does nothing.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			if (!isLocationEnabled(this)) {
				// location not enabled -> have the user enable it
				openLocationSettings(this);
			}
		} else if (requestCode == 2) {
			Intent intent = new Intent();
			intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			Uri uri = Uri.fromParts("package", getPackageName(), null);
			intent.setData(uri);
			try {
				startActivity(intent);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * @return True when in location settings location-mode is not LOCATION_MODE_OFF
	 */
	public static boolean isLocationEnabled(Activity activity) {
		// A missing setting is read as LOCATION_MODE_OFF and so counts as disabled.
		return Settings.Secure.getInt(activity.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF) != Settings.Secure.LOCATION_MODE_OFF;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();

		// A new live task starts on every onStart and is stopped in onStop, so scanning runs only
		// while the activity is visible.
		loadNetworkDetails();
	}

	@Override
	public void onStop() {
		super.onStop();

		releaseAnalyzer();
	}

	/**
	 * Sets the task's stop flag rather than cancelling it, keeps its history for the next start
	 * and drops the reference. A second call finds null and does nothing.
	 */
	private void releaseAnalyzer() {
		if (networkDetails != null) {
			networkDetails.stopped = true;

			lastScanResults = networkDetails.history;
			networkDetails = null;
		}
	}
	//endregion

	/**
	 * Permission check for operations
	 *
	 * @param activity
	 * @param doRequest, request permission if needed
	 * @param request_code, request code of the permission request
	 * @return true when permission granted
	 */
	public static boolean ensureLocationPermission(Activity activity, boolean doRequest, int request_code) {
		String perm;
		// Android 10 and later check fine location; older versions check coarse location.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			perm = Manifest.permission.ACCESS_FINE_LOCATION;
		} else {
			perm = Manifest.permission.ACCESS_COARSE_LOCATION;
		}
		if (activity.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
			// Returns false even right after requesting; the user's answer arrives later through
			// onRequestPermissionsResult.
			if (doRequest) {
				// request permission
				ActivityCompat.requestPermissions(activity, new String[]{perm}, request_code);
			}
			return false;
		}
		return true;
	}

	public static boolean isProVersion() {
		// Returns true unconditionally, so every isProVersion branch in this class takes its
		// enabled path.
		return true;
	}

	/**
	 * @param activity
	 * @param flag, returned as is on Android 11 and later
	 * @return The negation of isWifiScanAllowed
	 */
	public static boolean isLocationNotNeeded(Activity activity, boolean doRequest) {
		// Plain negation of isWifiScanAllowed with the same arguments.
		return !isWifiScanAllowed(activity, doRequest);
	}

	public static boolean isWifiScanAllowed(Activity activity, boolean doRequest) {
		boolean allow = true;
		// On Android 10 the result is false unless the global wifi_scan_throttle_enabled setting
		// reads 1, which is also the value assumed when it is absent. From Android 11, doRequest
		// is returned whatever the setting says. Before Android 10 the result is always true.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			if (Settings.Global.getInt(activity.getContentResolver(), "wifi_scan_throttle_enabled", 1) != 1) {
				allow = false;
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				return doRequest;
			}
		}
		return allow;
	}

	/**
	 * Background task that analyzes the current connection
	 *
	 */
	public class AnalyzeTask extends BaseTask {
		/**
		 * Built in doInBackground and used by postAndWait and showAnalysisDialog, so the dialog
		 * shows the list the checks filled.
		 */
		SimpleAdapter simpleAdapter;
		String[] from = {"image", "text"};
		int[] to = {R.id.list_image, R.id.text};
		/**
		 * Bound to the main looper; postAndWait uses it to run list changes on the UI thread.
		 */
		Handler handler = new Handler(MainActivity.this.getMainLooper());
		private Context context;

		public AnalyzeTask(Context context) {
			this.context = context;
		}

		@Override
		protected void onPostExecute(Object result) {
			showAnalysisDialog((ArrayList) result);
		}

		@Override
		protected ArrayList doInBackground() {
			// Created here, but the checks change it only on the main thread through postAndWait,
			// because the adapter reading it lives there.
			ArrayList arrayList = new ArrayList();

			if (isDarkTheme(themeName)) {
				simpleAdapter = new SimpleAdapter(MainActivity.this.getBaseContext(), arrayList, R.layout.listview_content_dark, from, to);
			} else {
				simpleAdapter = new SimpleAdapter(MainActivity.this.getBaseContext(), arrayList, R.layout.listview_content, from, to);
			}

			// Spawning a background thread for the analysis
			Thread thread = new Thread() {
				@Override
				public void run() {
					buildChecks(arrayList);
				}
			};
			thread.start();
			try {
				// Joining makes doInBackground wait for every check, so onPostExecute gets the
				// complete list. An interrupt re-sets the flag and returns whatever rows exist so
				// far.
				thread.join();
			} catch (InterruptedException ex) {
				Thread.currentThread().interrupt();
			}

			return arrayList;
		}

		/**
		 * Each check follows the same rhythm: the trailing "waiting" row is replaced by the result
		 * row and a new waiting row is appended for the next check. The last check replaces the
		 * final waiting row. A connected device ends with six rows (link speed, latency, signal,
		 * DNS, security, overlap); otherwise there is one red "no connection" row.
		 */
		private void buildChecks(ArrayList arrayList) {
			// Waiting for all data from the network details
			if (wifiHelper.isConnected()) {
				HashMap hashMap = new HashMap();
				hashMap.put("text", context.getString(R.string.waiting_for_data));
				hashMap.put("image", Integer.toString(R.drawable.status_warning));
				postAndWait(() -> {
					arrayList.add(new HashMap(hashMap));
				});

				// Running the link speed check
				HashMap linkSpeedStatus = new HashMap();
				int linkSpeed = wifiHelper.getLinkSpeed();
				// Below half the maximum is red: 300 Mbps against an 866 Mbps maximum is under
				// 433, and the message names the rounded 433 as the threshold.
				if (linkSpeed < wifiHelper.getMaxLinkSpeed() * 0.5) {
					linkSpeedStatus.put("text", context.getString(R.string.analyze_link_speed_low, linkSpeed, wifiHelper.getMaxLinkSpeed(), Math.round(wifiHelper.getMaxLinkSpeed() * 0.5)));
					linkSpeedStatus.put("image", Integer.toString(R.drawable.status_red_cross));
				} else {
					String linkSpeedStatusText = context.getString(R.string.analyze_link_speed_ok, linkSpeed);
					// On 5 or 6 GHz an extra line is appended. When the cached entry for the
					// connected BSSID reports Wi-Fi standard 6 on API 30 or later, or 8 on API 33
					// or later, that line is replaced by the matching variant.
					if (wifiHelper.is5GhzConnection() || wifiHelper.is6GhzConnection()) {
						linkSpeedStatusText = String.format("%s\n%s", context.getString(R.string.analyze_link_speed_ok, linkSpeed), context.getString(R.string.analyze_link_speed_ok_ac));

						WifiChannelInfo currentNetwork = wifiHelper.getNetworkCache().findByBssid(wifiHelper.getBssid());
						int sdkNumber = Build.VERSION.SDK_INT;
						if (sdkNumber >= Build.VERSION_CODES.R && currentNetwork != null && currentNetwork.getWifiStandard() == 6) {
							linkSpeedStatusText = String.format("%s\n%s", context.getString(R.string.analyze_link_speed_ok, linkSpeed), context.getString(R.string.analyze_link_speed_ok_ax));
						} else if (sdkNumber >= Build.VERSION_CODES.TIRAMISU && currentNetwork != null && currentNetwork.getWifiStandard() == 8) {
							linkSpeedStatusText = String.format("%s\n%s", context.getString(R.string.analyze_link_speed_ok, linkSpeed), context.getString(R.string.analyze_link_speed_ok_be));
						}
					}
					linkSpeedStatus.put("text", linkSpeedStatusText);
					linkSpeedStatus.put("image", Integer.toString(R.drawable.status_green_pipe));
				}

				postAndWait(() -> {
					if (!arrayList.isEmpty()) {
						arrayList.remove(arrayList.size() - 1);
					}
					arrayList.add(linkSpeedStatus);
				});
				postAndWait(() -> {
					addWaitingLinkRow(arrayList);
				});

				// Running the latency check
				HashMap latencyStatus = new HashMap();
				// Reads the latency meter's current value. Above 100 is red; a negative value
				// means there is no measurement and is also red; 45, for example, is green.
				int latency = (int) latencyMeter.getLatencyInt();
				if (latency > 100) {
					latencyStatus.put("text", context.getString(R.string.analyze_latency_high, latency));
					latencyStatus.put("image", Integer.toString(R.drawable.status_red_cross));
				} else if (latency < 0) {
					latencyStatus.put("text", context.getString(R.string.analyze_latency_unknown));
					latencyStatus.put("image", Integer.toString(R.drawable.status_red_cross));
				} else {
					latencyStatus.put("text", context.getString(R.string.analyze_latency_ok, latency));
					latencyStatus.put("image", Integer.toString(R.drawable.status_green_pipe));
				}
				postAndWait(() -> {
					if (!arrayList.isEmpty()) {
						arrayList.remove(arrayList.size() - 1);
					}
					arrayList.add(latencyStatus);
				});

				postAndWait(() -> {
					addWaitingLatencyRow(arrayList);
				});

				// Running the signal strength check
				HashMap signalStatus = new HashMap();
				int signalStrength = wifiHelper.getRssi();
				// -80 dBm or weaker is red, so -79 passes and -80 fails.
				if (signalStrength <= -80) {
					signalStatus.put("text", context.getString(R.string.analyze_signal_low, signalStrength));
					signalStatus.put("image", Integer.toString(R.drawable.status_red_cross));
				} else {
					signalStatus.put("text", context.getString(R.string.analyze_signal_ok, signalStrength));
					signalStatus.put("image", Integer.toString(R.drawable.status_green_pipe));
				}
				postAndWait(() -> {
					if (!arrayList.isEmpty()) {
						arrayList.remove(arrayList.size() - 1);
					}
					arrayList.add(signalStatus);
				});
				postAndWait(() -> {
					addWaitingSignalRow(arrayList);
				});

				// Running the DNS status check
				HashMap dnsStatus = new HashMap();
				if (wifiHelper.isDnsWorking()) {
					dnsStatus.put("text", context.getString(R.string.analyze_dns_ok));
					dnsStatus.put("image", Integer.toString(R.drawable.status_green_pipe));
				} else {
					dnsStatus.put("text", context.getString(R.string.analyze_dns_wrong));
					dnsStatus.put("image", Integer.toString(R.drawable.status_red_cross));
				}
				postAndWait(() -> {
					if (!arrayList.isEmpty()) {
						arrayList.remove(arrayList.size() - 1);
					}
					arrayList.add(dnsStatus);
				});
				postAndWait(() -> {
					addWaitingDnsRow(arrayList);
				});

				// Running the connection security check
				HashMap securityStatus = new HashMap();
				String connectionString = wifiHelper.getSecurity();
				// Any security string containing "WPA", such as WPA2 or WPA3, counts as secure.
				// Anything else gets the open wording and a red mark.
				if (connectionString.contains("WPA")) {
					securityStatus.put("text", context.getString(R.string.analyze_connection_secure, connectionString));
					securityStatus.put("image", Integer.toString(R.drawable.status_green_pipe));
				} else {
					securityStatus.put("text", context.getString(R.string.analyze_connection_open, connectionString));
					securityStatus.put("image", Integer.toString(R.drawable.status_red_cross));
				}
				postAndWait(() -> {
					if (!arrayList.isEmpty()) {
						arrayList.remove(arrayList.size() - 1);
					}
					arrayList.add(securityStatus);
				});
				postAndWait(() -> {
					addWaitingRow(arrayList);
				});

				// Running overlapping channels status check
				HashMap overlapWarningsStatus = new HashMap();
				// An empty result means no overlapping networks; the green text then quotes the
				// minimum signal threshold in use.
				String overlapWarnings = getOverlapWarnings();
				if (!overlapWarnings.equals("")) {
					overlapWarningsStatus.put("text", overlapWarnings);
					overlapWarningsStatus.put("image", Integer.toString(R.drawable.status_red_cross));
				} else {
					overlapWarningsStatus.put("text", context.getString(R.string.analyze_no_overlapping_networks, minSignalStrengthValue));
					overlapWarningsStatus.put("image", Integer.toString(R.drawable.status_green_pipe));
				}
				postAndWait(() -> {
					if (!arrayList.isEmpty()) {
						arrayList.remove(arrayList.size() - 1);
					}
					arrayList.add(overlapWarningsStatus);
				});
			} else {
				HashMap noConnectionStatus = new HashMap();
				noConnectionStatus.put("text", context.getString(R.string.fragment_network_details_setDefaultTextViewLabels_no_connection));
				noConnectionStatus.put("image", Integer.toString(R.drawable.status_red_cross));
				postAndWait(() -> {
					arrayList.add(noConnectionStatus);
				});
			}
		}

		/**
		 * Builds the same placeholder row as the four per-check variants below. Like them, it must
		 * run on the main thread through postAndWait because it changes the adapter's list.
		 */
		private void addWaitingRow(ArrayList arrayList) {
			HashMap hashMap = new HashMap();
			hashMap.put("text", context.getString(R.string.waiting_for_data));
			hashMap.put("image", Integer.toString(R.drawable.status_warning));
			arrayList.add(hashMap);
		}

		private void addWaitingLinkRow(ArrayList arrayList) {
			HashMap hashMap = new HashMap();
			hashMap.put("text", context.getString(R.string.waiting_for_data));
			hashMap.put("image", Integer.toString(R.drawable.status_warning));
			arrayList.add(hashMap);
		}

		private void addWaitingLatencyRow(ArrayList arrayList) {
			HashMap hashMap = new HashMap();
			hashMap.put("text", context.getString(R.string.waiting_for_data));
			hashMap.put("image", Integer.toString(R.drawable.status_warning));
			arrayList.add(hashMap);
		}

		private void addWaitingSignalRow(ArrayList arrayList) {
			HashMap hashMap = new HashMap();
			hashMap.put("text", context.getString(R.string.waiting_for_data));
			hashMap.put("image", Integer.toString(R.drawable.status_warning));
			arrayList.add(hashMap);
		}

		private void addWaitingDnsRow(ArrayList arrayList) {
			HashMap hashMap = new HashMap();
			hashMap.put("text", context.getString(R.string.waiting_for_data));
			hashMap.put("image", Integer.toString(R.drawable.status_warning));
			arrayList.add(hashMap);
		}

		/**
		 * Runs a task on the UI thread and blocks the calling thread until the task has finished.
		 * @param task - the task which will be run on the UI thread
		 */
		private void postAndWait(Runnable task) {
			// The latch is released only after the task and the adapter refresh have run on the
			// main thread, so the caller continues with the UI already updated. Called from the
			// main thread it would wait forever, because the posted runnable could never run.
			CountDownLatch countDownLatch = new CountDownLatch(1);
			handler.post(new Runnable() {
				@Override
				public void run() {
					task.run();
					simpleAdapter.notifyDataSetChanged();
					countDownLatch.countDown();
				}
			});

			try {
				// An interrupt ends the wait early and re-sets the flag; the posted task still
				// runs later on the main thread.
				countDownLatch.await();
			} catch (InterruptedException ex) {
				Thread.currentThread().interrupt();
			}
		}

		@Override
		protected void onPreExecute() {
			// Back and outside taps cannot close this dialog; only its cancel button stops the
			// task, and that button also resumes the live updates paused just below.
			progressDialog = createProgressDialog();
			progressDialog.setMessage(context.getResources().getString(R.string.pdialogWaitingAnalyzingNetwork));
			progressDialog.setCancelable(false);
			progressDialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					AnalyzeTask.this.cancel(true);
					resumeLiveUpdates();
				}
			});

			pauseLiveUpdates();
			progressDialog.show();
		}

		protected void showAnalysisDialog(ArrayList arrayList) {
			// Results that arrive after the activity is destroyed are dropped, since no dialog can
			// be shown then.
			if (MainActivity.this.isDestroyed()) {
				return;
			}

			dismissProgress();
			View viewDialogAnalysisResultsLayout = LayoutInflater.from(MainActivity.this).
					inflate(R.layout.custom_listview, null);

			AlertDialog.Builder b = createDialogBuilder();
			b.setTitle(context.getResources().getString(R.string.dialogTitleAnalysisResult));
			b.setIcon(R.drawable.analyze_icon);
			b.setView(viewDialogAnalysisResultsLayout);

			ListView listView = viewDialogAnalysisResultsLayout.findViewById(android.R.id.list);
			listView.setAdapter(simpleAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				}
			});

			// Every exit resumes the live updates except the log button, whose own dialog resumes
			// them when it closes.
			b.setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					resumeLiveUpdates();
				}
			});

			b.setNeutralButton(context.getResources().getString(R.string.show_log_records_btn), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					logEvent("show logs");
					showLogRecordsDialog();
				}
			});

			b.setNegativeButton(context.getResources().getString(R.string.open_router_settings_btn), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					logEvent("open router settings");
					RouterSettingsLauncher.openRouterSettings(MainActivity.this, wifiHelper.getApIpAddress());
					resumeLiveUpdates();
				}
			});

			AlertDialog dialog = b.create();
			// The cancel listener is attached to the created dialog rather than to the builder;
			// cancelling stops the task and resumes updates.
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					AnalyzeTask.this.cancel(true);
					resumeLiveUpdates();
				}
			});

			dialog.show();
			Button buttonOk = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
			// The button exists only after show(), so its width is set here.
			buttonOk.setWidth(MainActivity.this.getResources().getDimensionPixelSize(R.dimen.analyze_alertdialog_ok_button_width));
		}
	}

	/**
	 * Scans for networks off the main thread and lists them in a dialog, scrolled to the connected
	 * network. Live updates stay paused from onPreExecute until a dialog button or cancel resumes
	 * them.
	 */
	public class ShowNetworksTask extends BaseTask {
		@Override
		protected void onPostExecute(Object result) {
			showNetworksDialog((ArrayList) result);
		}

		@Override
		protected void onPreExecute() {
			progressDialog = createProgressDialog();
			progressDialog.setMessage(MainActivity.this.getResources().getString(R.string.pdialogDetectingNetwork));
			// Cancelable: backing out cancels the task, closes the progress dialog and resumes
			// updates.
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					ShowNetworksTask.this.cancel(true);
					dismissProgress();
					resumeLiveUpdates();
				}
			});

			pauseLiveUpdates();
			progressDialog.show();
		}

		@Override
		protected ArrayList doInBackground() {
			wifiHelper.startScan();

			ArrayList selectedNetworks = wifiHelper.getNetworkCache().networks;
			// Sorts the cache's own list in place, since networks is a field reference; anything
			// else reading getNetworkCache().networks sees the new order too.
			Collections.sort(selectedNetworks, new KeyComparator(10));
			return selectedNetworks;
		}

		protected void showNetworksDialog(ArrayList networksList) {
			if (MainActivity.this.isDestroyed()) {
				return;
			}

			AlertDialog.Builder b = createDialogBuilder();
			ArrayAdapterNetworks a;
			if (themeName.equals("light")) {
				a = new ArrayAdapterNetworks(MainActivity.this, R.layout.dialog_networks_listview_textviews, networksList, wifiHelper, "light");
			} else {
				a = new ArrayAdapterNetworks(MainActivity.this, R.layout.dialog_networks_listview_textviews_dark, networksList, wifiHelper, themeName);
			}

			int networksListSize = 0;
			if (networksList != null) {
				networksListSize = networksList.size();
			}
			b.setTitle(String.format("%s (%s)", MainActivity.this.getResources().getString(R.string.dialogTitleNetworks), networksListSize));

			// An empty list shows a warning title and message instead of the list view.
			if (networksList.size() == 0) {
				b.setTitle(MainActivity.this.getString(R.string.dialog_networks_warning_title));
				b.setMessage(MainActivity.this.getString(R.string.dialog_networks_warning_message));
			} else {
				LayoutInflater inflater = MainActivity.this.getLayoutInflater();
				View dialogNetworks = inflater.inflate(R.layout.dialog_networks, null);
				b.setView(dialogNetworks);

				ListView lvNetworks = dialogNetworks.findViewById(R.id.lvNetworks);
				lvNetworks.setAdapter(a);

				// Scrolls to the connected network; findSelectedIndex gives -1 when that network
				// is not in the list.
				lvNetworks.setSelection(findSelectedIndex(networksList));
			}


			b.setPositiveButton(MainActivity.this.getString(R.string.ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					resumeLiveUpdates();
				}
			});

			b.setNeutralButton(MainActivity.this.getString(R.string.export_btn), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					if (isProVersion()) {
						exportNetworks(networksList);
					} else {
						Toast.makeText(MainActivity.this, MainActivity.this.getString(R.string.text_this_func_only_available_in_pro), Toast.LENGTH_SHORT).show();
					}
					resumeLiveUpdates();
				}
			});

			b.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					ShowNetworksTask.this.cancel(true);
					resumeLiveUpdates();
				}
			});

			b.show();
			dismissProgress();
		}

		/**
		 * Returns the index of the first entry whose BSSID equals the connected one, or -1 when
		 * there is none.
		 */
		private int findSelectedIndex(ArrayList networks) {
			String bssid = wifiHelper.getBssid();
			for (int i = 0; i < networks.size(); i++) {
				WifiChannelInfo current = (WifiChannelInfo) networks.get(i);
				if (current.getBssid().equals(bssid)) {
					return i;
				}
			}
			return -1;
		}
	}

	/**
	 * Background task to scan the ips for connected devices
	 *
	 */
	public class DeviceScanTask extends BaseTask {
		/**
		 * Volatile because the cancel buttons on the main thread read it while doInBackground
		 * assigns it on a worker thread.
		 */
		volatile ThreadPoolExecutor executor;
		/**
		 * Set by the "stop and show" button so that the cancelled scan still shows what it found.
		 */
		boolean stopAndShow = false;
		String netMask = "";
		String ipAddress = "";
		boolean addNetAndBcAddr = false;
		/**
		 * Only the progress dialog's initial maximum; the real total arrives with each progress
		 * update.
		 */
		int max = 254;
		int visibleConnectedDevices = 0;

		/**
		 * Keeps the first eight characters, uppercased, with colons turned into dashes:
		 * "a4:5e:60:12:34:56" becomes "A4-5E-60", the prefix form passed to the vendor lookup.
		 * Shorter strings are used whole.
		 */
		private String shortMacId(String macId) {
			return macId.substring(0, Math.min(macId.length(), 8)).toUpperCase().replace(":", "-");
		}

		/**
		 * Looks up the address over NetBIOS. A host name is taken from the first record, and a MAC
		 * only when it formats to 17 characters and is not all zeros. When nothing answers, the
		 * returned HostInfo keeps its empty strings.
		 */
		private HostInfo lookupNetbios(String ipAddress) {
			HostInfo hostInfo = new HostInfo();
			// All jcifs socket and retry timeouts are set to 300 ms before each lookup, so a
			// silent address costs a worker little time.
			Config.setProperty("jcifs.smb.client.soTimeout", "300");
			Config.setProperty("jcifs.smb.client.responseTimeout", "300");
			Config.setProperty("jcifs.netbios.soTimeout", "300");
			Config.setProperty("jcifs.netbios.retryTimeout", "300");
			try {
				NbtAddress[] nbtAddrs = NbtAddress.getAllByAddress(ipAddress);

				if (nbtAddrs.length > 0) {
					hostInfo.hostName = nbtAddrs[0].getHostName();
					nbtAddrs = NbtAddress.getAllByAddress(ipAddress);

					StringBuilder builder = new StringBuilder(18);
					try {
						for (byte b : nbtAddrs[0].getMacAddress()) {
							if (!builder.toString().isEmpty()) {
								builder.append(':');
							}
							// Each byte becomes two lowercase hex digits joined by colons: six
							// bytes give 12 digits plus 5 colons, the 17 characters isValidMac
							// requires.
							builder.append(String.format("%02x", b));
						}
						final String macAddress = builder.toString();
						// All-zero MACs and strings of the wrong length are discarded, leaving
						// macAddress empty.
						boolean foundByNetbios = !macAddress.equals("00:00:00:00:00:00") && isValidMac(macAddress);
						if (foundByNetbios) {
							hostInfo.macAddress = builder.toString();
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			} catch (UnknownHostException | NullPointerException ex) {
				ex.printStackTrace();
			}

			return hostInfo;
		}

		/**
		 * Checks only the length, 17 characters, and not the characters themselves.
		 */
		private Boolean isValidMac(String mac) {
			if (mac != null && mac.length() == 17) {
				return true;
			} else {
				return false;
			}
		}

		private boolean hasText(String hostName) {
			return hostName != null && !hostName.isEmpty();
		}

		/**
		 * Any IOException, or a null address, counts as unreachable instead of ending the worker.
		 */
		private boolean isReachable(InetAddress inetAddress, int timeout) {
			try {
				return inetAddress.isReachable(timeout);
			} catch (IOException | NullPointerException ex) {
				ex.printStackTrace();
				return false;
			}
		}

		/**
		 * Lists the found devices with the themed adapter. OK resumes updates, the range button
		 * opens the custom range dialog, and export shares the list as text while connected.
		 */
		protected void showDevicesDialog(ArrayList connectedSystemGalleryItems) {
			if (MainActivity.this.isDestroyed()) {
				return;
			}

			AlertDialog.Builder b = createDialogBuilder();
			ArrayAdapterConnectedDevices connectedSystemArrayAdapter;

			if (themeName.equals("light")) {
				connectedSystemArrayAdapter = new ArrayAdapterConnectedDevices(MainActivity.this, R.layout.dialog_connected_devices_light, connectedSystemGalleryItems, wifiHelper, "light");
			} else {
				connectedSystemArrayAdapter = new ArrayAdapterConnectedDevices(MainActivity.this, R.layout.dialog_connected_devices_dark, connectedSystemGalleryItems, wifiHelper, themeName);
			}

			int connectedSystemCount = 0;
			if (connectedSystemGalleryItems != null) {
				connectedSystemCount = connectedSystemGalleryItems.size();
			}
			b.setTitle(String.format("%s (%s)", MainActivity.this.getResources().getString(R.string.connected_devices_title), connectedSystemCount));

			LayoutInflater inflater = MainActivity.this.getLayoutInflater();
			View dialogNetworks = inflater.inflate(R.layout.dialog_networks, null);
			b.setView(dialogNetworks);

			ListView lvNetworks = dialogNetworks.findViewById(R.id.lvNetworks);
			lvNetworks.setAdapter(connectedSystemArrayAdapter);

			b.setPositiveButton(MainActivity.this.getString(R.string.ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					resumeLiveUpdates();
				}
			});

			// Opens the range dialog only while connected. It does not resume live updates; the
			// range dialog resumes them when it closes without scanning.
			b.setNegativeButton(MainActivity.this.getString(R.string.dialog_connected_devices_network_range), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					if (wifiHelper.isConnected()) {
						logEvent("set_custom_network_range");
						showCustomNetworkRangeDialog();
					} else {
						Toast.makeText(getApplicationContext(), MainActivity.this.getResources().getString(R.string.wifiturneddoff), Toast.LENGTH_SHORT).show();
					}
				}
			});

			b.setNeutralButton(MainActivity.this.getString(R.string.export_btn), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					if (wifiHelper.isConnected()) {
						if (isProVersion()) {
							exportConnectedDevices(connectedSystemGalleryItems);
						} else {
							Toast.makeText(MainActivity.this, MainActivity.this.getString(R.string.text_this_func_only_available_in_pro), Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(getApplicationContext(), MainActivity.this.getResources().getString(R.string.wifiturneddoff), Toast.LENGTH_SHORT).show();
					}
					resumeLiveUpdates();
				}
			});

			b.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					DeviceScanTask.this.cancel(true);
					resumeLiveUpdates();
				}
			});

			b.show();
			dismissProgress();
		}

		/**
		 * A wait of zero or less stops at once: running workers are interrupted and queued ones
		 * dropped. A positive wait lets queued addresses finish for up to that many seconds before
		 * forcing the same stop. The field is read once into a local, so both calls act on the
		 * same executor.
		 */
		private void shutdownExecutor(long waitingTimeBeforeStopingThread) {
			ThreadPoolExecutor currentExecutor = executor;
			if (currentExecutor != null) {
				if (waitingTimeBeforeStopingThread <= 0) {
					currentExecutor.shutdownNow();
					currentExecutor.purge();
				} else {
					currentExecutor.shutdown();
					try {
						if (!currentExecutor.awaitTermination(waitingTimeBeforeStopingThread, TimeUnit.SECONDS)) {
							currentExecutor.shutdownNow();
							currentExecutor.purge();
						}
					} catch (InterruptedException ex) {
						Thread.currentThread().interrupt();
					}
				}
			}
		}

		@Override
		protected ArrayList doInBackground() {
			// Synchronized because up to 100 workers add to it at the same time.
			List connectedSystemListSynced = Collections.synchronizedList(new ArrayList());
			getApplicationInfo();
			// The name cache is refreshed and discovery started before any worker queries them.
			dataCache.refresh();
			discoveryState.start();

			ArrayList connectedSystemList = new ArrayList();
			if (isProVersion()) {
				ArrayAdapterConnectedDevices.migrateHosts(MainActivity.this);
			}

			// With the fields still empty this is the connection's range, shrunk to a /24 when too
			// large; a user-given range is used as is.
			IpRange ipRange = buildIpRange(true, ipAddress, netMask, addNetAndBcAddr);

			// A null or empty address list returns an empty result at once, before any executor
			// exists.
			if (ipRange.getAddresses() == null || ipRange.getAddresses().length == 0) {
				return connectedSystemList;
			}

			String[] ips = ipRange.getAddresses();
			OuiDatabase vendorDatabase = new OuiDatabase(MainActivity.this);
			ArrayList savedDevices = ArrayAdapterConnectedDevices.loadDevices(MainActivity.this);
			long waitingTimeBeforeStopingThread;
			long waitingTimeBeforeStoppingThreadPoolExecutor;

			// Increasing the timeouts for big address ranges
			if (ipRange.getAddresses().length > 1000) {
				// More than 1000 addresses allow up to 1800 s for queued workers to finish.
				// Smaller ranges wait 20 s after the last submission, with a 60 s keep-alive for
				// idle threads.
				waitingTimeBeforeStopingThread = 60 * 30;
				waitingTimeBeforeStoppingThreadPoolExecutor = 60 * 30;
			} else {
				waitingTimeBeforeStoppingThreadPoolExecutor = 60;
				waitingTimeBeforeStopingThread = 20;
			}

			int numberOfThreads = 100;
			// Fixed pool of 100 threads with an unbounded queue: the first 100 addresses run at
			// once and the rest wait in order, so 154 of a 254-address range start queued.
			executor = new ThreadPoolExecutor(numberOfThreads, numberOfThreads, waitingTimeBeforeStoppingThreadPoolExecutor, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
			for (String ip : ips) {
				// Stops submitting once the task is cancelled or the executor has been shut down
				// by a cancel button; work already queued is left to shutdownExecutor.
				if (executor.isShutdown() || isCancelled()) {
					break;
				}

				IpRunnable task = new IpRunnable(ip) {
					@Override
					public void run() {
						String ipAddress = getIpAddress();
						ApDevice current = new ApDevice();
						boolean found = false;
						try {
							current.setIpAddress(ipAddress);

							InetAddress inetAddress = InetAddress.getByName(ipAddress);

							long startTime = System.currentTimeMillis();
							// The ping time is the elapsed time of the reachability probe,
							// recorded only when it succeeds, so it stays near or below the 700 ms
							// timeout.
							boolean itAlive = isReachable(inetAddress, 700);
							if (itAlive) {
								long finishTime = System.currentTimeMillis();
								current.setPingTime(finishTime - startTime);
							}

							HostInfo hostInfo = lookupNetbios(ipAddress);
							boolean isHostName = hasText(hostInfo.hostName);

							ArpInfo arpInfo = new ArpInfo();
							// A host counts as present when it answers the probe, has a NetBIOS
							// name, or the ARP info reports one available.
							found = itAlive || isHostName || arpInfo.isAvailable();

							if (found) {
								if (ipAddress.equals(wifiHelper.getApIpAddress())) {
									// The access point's address gets type 1. A NetBIOS name then
									// overrides that with 3, because later setType calls win.
									current.setType(1);
								}
								if (isHostName) {
									current.setType(3);
								}
								// The DNS name is stored only when the reverse lookup returned
								// something other than the bare IP.
								String dnsName = inetAddress.getCanonicalHostName();
								if (!current.getIpAddress().equals(dnsName)) {
									current.setDnsName(dnsName);
								}
								// The phone's own address gets its own MAC, or the THIS_DEVICE_MAC
								// placeholder when that is empty, plus type 0 and a ping time of
								// 0.
								if (current.getIpAddress().equals(wifiHelper.getIpAddress())) {
									String macId = wifiHelper.getMacAddress();
									if(macId.isEmpty()){
										current.setMacAddress("THIS_DEVICE_MAC");
									} else {
										current.setMacAddress(macId);
									}
									current.setType(0);
									current.setPingTime(0);
								} else {
									String macId = arpInfo.getMacAddress();
									// Skip devices that are only known by name
									if (isHostName && !itAlive && (macId == null || macId.isEmpty())) {
										// Returning here skips both the progress update and the
										// result list for this address; the broadcast-MAC return
										// below does the same.
										return;
									}
									current.setMacAddress(macId);
								}

								// MAC fallbacks in order: ARP, then the NetBIOS MAC, then the
								// discovery state; the first non-empty value wins.
								if (current.getMacAddress().isEmpty() && !hostInfo.macAddress.isEmpty()) {
									current.setMacAddress(hostInfo.macAddress);
								}

								if (current.getMacAddress().isEmpty()) {
									String macAddress = discoveryState.findMacAddress(current);
									if (!macAddress.isEmpty()) {
										current.setMacAddress(macAddress);
									}
								}

								// The broadcast MAC is never listed as a device.
								if (current.getMacAddress().equals("ff:ff:ff:ff:ff:ff")) {
									return;
								}

								if (current.getMacAddress() != null) {
									// The vendor is looked up by the three-byte prefix that
									// shortMacId builds.
									String vendorId = vendorDatabase.lookupVendor(DeviceScanTask.this.shortMacId(current.getMacAddress()));
									current.setVendor(vendorId);
								}

								// Probes for an open printer port with a 500 ms timeout, only for
								// devices that are neither this device nor the gateway; a hit sets
								// type 2.
								if (
									 !current.isThisDevice() &&
									 !current.isGateway() &&
									 DeviceClassifier.hasOpenPrinterPort(current.getIpAddress(), 500)
									) {
									current.setType(2);
								}

								// This device is named after Build.MODEL. Others take the router's
								// hostname when no NetBIOS name exists, or the NetBIOS name
								// otherwise.
								if (current.getIpAddress().equals(wifiHelper.getIpAddress())) {
									current.setName(Build.MODEL);
								} else {
									if (!isHostName) {
										String hostNameFromRouter = DeviceClassifier.resolveHostname(ipAddress, 500);
										current.setName(hostNameFromRouter);
									} else {
										current.setName(hostInfo.hostName);
									}
								}

								// Vendor refinement touches only type 4 and type 3 entries; this
								// method never assigns 4 itself. A type 3 device with a NAS vendor
								// becomes 7, one with an Apple vendor 11.
								if (current.getVendor() != null) {
									if (current.getType() == 4) {
										if (DeviceClassifier.isPhoneVendor(current.getVendor())) {
											if (DeviceClassifier.isAppleVendor(current.getVendor())) {
												current.setType(10);
											} else {
												current.setType(5);
											}
										} else if (DeviceClassifier.isComputerVendor(current.getVendor())) {
											current.setType(3);
										} else if (DeviceClassifier.isRouterVendor(current.getVendor())) {
											current.setType(1);
										} else if (DeviceClassifier.isRaspberryVendor(current.getVendor())) {
											current.setType(12);
										} else if (DeviceClassifier.isAmazonVendor(current.getVendor())) {
											current.setType(14);
										}
									} else if (current.getType() == 3) {
										if (DeviceClassifier.isNasVendor(current.getVendor())) {
											current.setType(7);
										} else if (DeviceClassifier.isAppleVendor(current.getVendor())) {
											current.setType(11);
										}
									}
								}

								// Hostname keywords refine only entries still at type 4, checked
								// in this order, so the first keyword group that matches decides.
								if (!current.getDnsName().isEmpty() && current.getType() == 4) {
									if (DeviceClassifier.isPhoneHostname(current.getDnsName())) {
										current.setType(5);
									} else if (DeviceClassifier.isRouterHostname(current.getDnsName())) {
										current.setType(1);
									} else if (DeviceClassifier.isNasHostname(current.getDnsName())) {
										current.setType(7);
									} else if (DeviceClassifier.isVacuumHostname(current.getDnsName())) {
										current.setType(20);
									} else if (DeviceClassifier.isCameraHostname(current.getDnsName())) {
										current.setType(9);
									} else if (DeviceClassifier.isAirConditionerHostname(current.getDnsName())) {
										current.setType(13);
									} else if (DeviceClassifier.isSmartTvHostname(current.getDnsName())) {
										current.setType(8);
									}
								}

								// A saved entry replaces the name when its own name is non-empty.
								// It replaces the type when its type is not the default, and the
								// type is then marked custom, so saved values beat the automatic
								// classification above.
								ApDevice cachedDevice = ArrayAdapterConnectedDevices.findDevice(savedDevices, current);
								if (cachedDevice != null) {
									if (cachedDevice.getName() != null && !cachedDevice.getName().isEmpty()) {
										current.setName(cachedDevice.getName());
									}

									if (!cachedDevice.isDefaultType()) {
										current.setType(cachedDevice.getType());
										current.markCustomDeviceType();
									}
								}

								// The repository lookup is retried up to 20 more times without a
								// pause, 21 calls in all, before the MAC is treated as unseen.
								ApDevice storedDevice = deviceRepository.findByMac(current.getMacAddress());
								int delayedFetchCount = 0;
								while (storedDevice == null && delayedFetchCount < 20) {
									storedDevice = deviceRepository.findByMac(current.getMacAddress());
									delayedFetchCount++;
								}
								// When no entry exists, or it lacks a first-seen date, a row with
								// the MAC and the current time ("yyyy-MM-dd HH:mm:ss", US locale)
								// is inserted asynchronously and the device is flagged new.
								// Otherwise the stored date is reused.
								if (storedDevice == null || storedDevice.getFirstSeen().isEmpty()) {
									ContentValues cv = new ContentValues();
									cv.put("mac", current.getMacAddress());
									String currentDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
									cv.put("timestamp", currentDate);
									queryHandler.startInsert(-1, null, MyContentProvider.CONTENT_URI, cv);
									current.setFirstSeen(currentDate);
									current.setNew(true);
								} else {
									current.setFirstSeen(storedDevice.getFirstSeen());
									current.setNew(false);
								}

								// An empty name falls back first to the name cache, then to an
								// mDNS lookup.
								if (current.getName().isEmpty()) {
									String nameFromDataCache = dataCache.findName(current);
									if (!nameFromDataCache.isEmpty()) {
										current.setName(nameFromDataCache);
									} else {
										String deviceHostname = discoveryState.resolveMdnsName(current);
										if (!deviceHostname.isEmpty()) {
											current.setName(deviceHostname);
										}
									}
								}
							}
						} catch (UnknownHostException ex) {
							ex.printStackTrace();
						}

						// Reports the total address count and the executor's completed-task count;
						// the task that is still running is not yet counted.
						DeviceScanTask.this.publishProgress(new Integer[]{ips.length, (int) executor.getCompletedTaskCount()});
						// Results are kept only while the progress dialog still shows. After a
						// cancel or "stop and show" closes it, workers that finish later are
						// discarded.
						if (found && progressDialog.isShowing()) {
							connectedSystemListSynced.add(current);
						}
					}
				};
				executor.execute(task);
			}

			// Waits up to the chosen limit for queued workers before the results are collected.
			shutdownExecutor(waitingTimeBeforeStopingThread);

			// Copies the non-null results and counts those reporting isVisible() into
			// visibleConnectedDevices.
			for (Object obj : connectedSystemListSynced) {
				ApDevice connectedSystem = (ApDevice) obj;
				if (connectedSystem != null) {
					connectedSystemList.add(connectedSystem);

					if (connectedSystem.isVisible()) {
						visibleConnectedDevices++;
					}
				}
			}

			// Sorted by ApDevice's natural order. The vendor database and discovery are released
			// only on this completed path.
			Collections.sort(connectedSystemList);
			vendorDatabase.close();
			discoveryState.stopDiscovery();
			return connectedSystemList;
		}

		/**
		 * Called on cancellation. After "stop and show", the partial list is displayed and that
		 * dialog resumes updates when closed; a plain cancel resumes live updates at once.
		 */
		protected void finishScan(ArrayList connectedSystemList) {
			if (stopAndShow && connectedSystemList != null) {
				showDevicesDialog(connectedSystemList);
				return;
			}
			resumeLiveUpdates();
		}

		protected void showScanResult(ArrayList connectedSystemList) {
			showDevicesDialog(connectedSystemList);
		}

		/**
		 * values[0] is the total number of addresses and values[1] the number completed; nothing
		 * changes once the dialog is closed.
		 */
		protected void updateScanProgress(Integer... values) {
			int progressTotal = values[0];
			int progressCurrent = values[1];

			if (progressDialog.isShowing()) {
				progressDialog.setMax(progressTotal);
				progressDialog.setProgress(progressCurrent);
			}
		}

		public void setIpAddress(String ipAddress) {
			this.ipAddress = ipAddress;
		}

		public void setMaxHosts(int maxHosts) {
			this.max = maxHosts;
		}

		public void setAddNetAndBcAddr(boolean addNetAndBcAddr) {
			this.addNetAndBcAddr = addNetAndBcAddr;
		}

		public void setNetMask(String netMask) {
			this.netMask = netMask;
		}

		@Override
		protected void onCancelled(Object result) {
			finishScan((ArrayList) result);
		}

		@Override
		protected void onPostExecute(Object result) {
			showScanResult((ArrayList) result);
		}

		@Override
		protected void onPreExecute() {
			// Three exits exist: the cancel button, back, and "stop and show". Each cancels the
			// task and stops the executor immediately; only the last keeps the results for
			// display.
			progressDialog = createProgressDialog();
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setCancelable(true);
			progressDialog.setIndeterminate(false);
			progressDialog.setMax(max);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setButton(AlertDialog.BUTTON_NEGATIVE, MainActivity.this.getString(R.string.cancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					DeviceScanTask.this.cancel(true);
					shutdownExecutor(0);
				}
			});
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					DeviceScanTask.this.cancel(true);
					shutdownExecutor(0);
				}
			});
			progressDialog.setButton(AlertDialog.BUTTON_POSITIVE, MainActivity.this.getString(R.string.stop_and_show), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					stopAndShow = true;
					DeviceScanTask.this.cancel(true);
					shutdownExecutor(0);
				}
			});
			// Shows progress as "IP: completed/total".
			progressDialog.setProgressNumberFormat("IP: %1d/%2d");
			pauseLiveUpdates();
			progressDialog.show();
		}

		@Override
		protected void onProgressUpdate(Object[] values) {
			updateScanProgress((Integer[]) values);
		}

		/**
		 * The empty-string defaults let the workers call isEmpty() on these fields without null
		 * checks.
		 */
		class HostInfo {
			String hostName = "";
			String macAddress = "";
		}
	}

	/**
	 * Background task to validate IP address displayed on the network range dialog window
	 *
	 */
	private class ValidateRangeTask extends BaseTask {
		String ip;
		String netmask;
		final EditText ipCountEditText;
		final EditText ipFirstEditText;
		final EditText ipLastEditText;
		Button button;
		TextView messageTextView;
		boolean addNetAndBcAddr;

		/**
		 * Cleared before every validation, so earlier results never show next to a new range.
		 */
		private void clearFields() {
			ipCountEditText.setText("");
			ipFirstEditText.setText("");
			ipLastEditText.setText("");
		}

		@Override
		protected void onCancelled(Object result) {
			onValidateCancelled((String[]) result);
		}

		@Override
		protected void onPostExecute(Object result) {
			onValidateDone((String[]) result);
		}

		@Override
		protected void onPreExecute() {
			// Indeterminate and not closable by back; only its cancel button stops validation.
			progressDialog = createProgressDialog();
			progressDialog.setMessage(MainActivity.this.getString(R.string.dialog_custom_network_range_validate));
			progressDialog.setCancelable(false);
			progressDialog.setIndeterminate(true);
			progressDialog.setButton(AlertDialog.BUTTON_NEGATIVE, MainActivity.this.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					ValidateRangeTask.this.cancel(true);
				}
			});
			progressDialog.show();

			clearFields();

			// An invalid address is rejected before any background work: a toast, then
			// self-cancel, after which doInBackground returns null at its isCancelled check.
			if (!IpRange.isValidIp(ip)) {
				Toast.makeText(MainActivity.this, MainActivity.this.getString(R.string.dialog_custom_network_range_ip_not_valid), Toast.LENGTH_SHORT).show();
				cancel(true);
			}
		}

		@Override
		protected String[] doInBackground() {
			// Returns null when already cancelled; otherwise the computed address list, which is
			// null for an unusable address or mask.
			if (isCancelled()) {
				return null;
			}

			return IpRange.computeAddresses(ip, netmask, addNetAndBcAddr);
		}

		protected void onValidateCancelled(String result[]) {
			button.setEnabled(false);
			dismissProgress();
		}

		/**
		 * A null result means the address or mask is invalid and the button is disabled. An empty
		 * result only shows a toast and leaves the button as it was. Otherwise count, first and
		 * last address are filled in and the button is enabled.
		 */
		protected void onValidateDone(String[] result) {
			dismissProgress();

			if (result == null) {
				Toast.makeText(MainActivity.this, MainActivity.this.getString(R.string.dialog_custom_network_range_ip_or_netmask_not_valid), Toast.LENGTH_SHORT).show();
				button.setEnabled(false);
			} else if (result.length == 0) {
				Toast.makeText(MainActivity.this, MainActivity.this.getString(R.string.dialog_custom_network_range_no_ip_address_range), Toast.LENGTH_SHORT).show();
			} else {
				ipCountEditText.setText(String.format("%s", result.length));
				ipFirstEditText.setText(String.format("%s", result[0]));
				ipLastEditText.setText(String.format("%s", result[result.length - 1]));
				// More than 1000 addresses adds a warning in the highlight color; smaller ranges
				// clear it.
				if (result.length > 1000) {
					// Display warning message if the number of IPs are too high
					messageTextView.setText(MainActivity.this.getString(R.string.dialog_custom_network_range_warning_message));
					messageTextView.setTextColor(MainActivity.this.getResources().getColor(R.color.dark_theme_btn_on_startcolor));
				} else {
					messageTextView.setText("");
				}

				if (isProVersion()) {
					button.setEnabled(true);
				} else {
					button.setEnabled(false);
				}
			}
		}

		private ValidateRangeTask(String ip, String netmask, Button button, TextView messageTextView, EditText ipCountEditText,
								  EditText ipFirstEditText, EditText ipLastEditText, boolean addNetAndBcAddr) {

			this .ip = ip;
			this .netmask = netmask;
			this .ipCountEditText = ipCountEditText;
			this .ipFirstEditText = ipFirstEditText;
			this .ipLastEditText = ipLastEditText;
			this .button = button;
			this .messageTextView = messageTextView;
			this .addNetAndBcAddr = addNetAndBcAddr;
		}
	}

	/**
	 * Background task that scans the networks and lets the user select the ones to show
	 *
	 */
	public class SelectNetworksTask extends BaseTask {
		private int findSelectedIndex(ArrayList networks) {
			String bssid = wifiHelper.getBssid();
			for (int i = 0; i < networks.size(); i++) {
				WifiChannelInfo current = (WifiChannelInfo) networks.get(i);
				if (current.getBssid().equals(bssid)) {
					return i;
				}
			}
			return -1;
		}

		@Override
		protected void onPostExecute(Object result) {
			showSelectDialog((ArrayList) result);
		}

		@Override
		protected void onPreExecute() {
			// Unlike ShowNetworksTask, this task does not pause live updates.
			progressDialog = createProgressDialog();
			progressDialog.setMessage(MainActivity.this.getResources().getString(R.string.pdialogDetectingNetwork));
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					SelectNetworksTask.this.cancel(true);
					dismissProgress();
				}
			});
			progressDialog.show();
		}

		@Override
		protected ArrayList doInBackground() {
			wifiHelper.startScan();

			ArrayList selectedNetworks = wifiHelper.getNetworkCache().networks;
			// Sorts the cache's own list in place, as ShowNetworksTask does.
			Collections.sort(selectedNetworks, new KeyComparator(10));
			return selectedNetworks;
		}

		protected void showSelectDialog(ArrayList networksList) {
			if (MainActivity.this.isDestroyed()) {
				return;
			}

			AlertDialog.Builder b = createDialogBuilder();
			ArrayAdapterSelectNetworks a;
			if (themeName.equals("light")) {
				a = new ArrayAdapterSelectNetworks(MainActivity.this, R.layout.dialog_select_networks_listview, networksList, wifiHelper, "light");
			} else {
				a = new ArrayAdapterSelectNetworks(MainActivity.this, R.layout.dialog_select_networks_listview_dark, networksList, wifiHelper, themeName);
			}
			b.setTitle(MainActivity.this.getResources().getString(R.string.dialogSelectNetworksTitle));

			LayoutInflater inflater = MainActivity.this.getLayoutInflater();
			View dialogNetworks = inflater.inflate(R.layout.dialog_networks, null);
			b.setView(dialogNetworks);

			ListView lvNetworks = dialogNetworks.findViewById(R.id.lvNetworks);
			lvNetworks.setAdapter(a);

			lvNetworks.setSelection(findSelectedIndex(networksList));

			b.setPositiveButton(MainActivity.this.getString(R.string.ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					// OK re-reads pref_stored_networks and hands the split list to the live task.
					// An empty value clears the task's filter, while the storedNetworks field
					// keeps its earlier list.
					SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
					String storedNetworksString = preferences.getString("pref_stored_networks", "");
					if (!storedNetworksString.isEmpty()) {
						storedNetworks = Arrays.asList(storedNetworksString.split(";"));
						if (networkDetails != null) {
							networkDetails.ssidFilter = storedNetworks;
						}
					} else {
						if (networkDetails != null) {
							networkDetails.ssidFilter = null;
						}
					}
				}
			});

			b.setNeutralButton(MainActivity.this.getString(R.string.dialogSelectNetworksResetBtn), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					// Reset removes the stored selection and clears the live task's filter at
					// once.
					SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
					SharedPreferences.Editor editor = preferences.edit();
					editor.remove("pref_stored_networks").apply();
					if (networkDetails != null) {
						networkDetails.ssidFilter = null;
					}
				}
			});

			b.show();
			dismissProgress();
		}
	}
}
