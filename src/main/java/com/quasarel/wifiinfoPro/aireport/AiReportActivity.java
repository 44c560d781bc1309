/*
 * Shows a report snapshot taken from ReportHolder.snapshot, rendered by a background AiReportTask,
 * in a locked or unlocked layout chosen by an intent extra. onCreate picks the theme before
 * super.onCreate, leaves early when no snapshot exists, and wires the buttons through
 * ButtonListener with indices 0 to 3. The redact switch and the intro's expansion survive
 * recreation through the saved bundle. startRendering cancels any earlier job and brackets the new
 * one with setLoading, and onDestroy cancels the job and clears the shared snapshot only when the
 * activity is really finishing.
 */
package com.quasarel.wifiinfoPro.aireport;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.wifiinfoPro.R;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat;

import kotlin.Pair;

import unnamed.AiReportCheckListener;
import unnamed.AiReportTask;
import unnamed.BaseTask;
import unnamed.ButtonListener;
import unnamed.IntroToggleListener;
import unnamed.MultiTypeHolder;
import unnamed.ReportData;
import unnamed.ReportFile;
import unnamed.ReportHolder;
import unnamed.ReportSnapshot;

/**
 * Shows the report for the snapshot handed over through a static field of
 * {@link ReportHolder}.
 *
 * Works in two modes: locked shows a teaser and a Pro banner instead of the
 * preview and keeps share and copy disabled; unlocked shows the full preview.
 */
public final class AiReportActivity extends Activity
{
	/**
	 * Bundle keys written in onSaveInstanceState and read back in onCreate.
	 */
	private static final String KEY_REDACT = "redact";
	private static final String KEY_INTRO_EXPANDED = "introExpanded";

	/** The snapshot to render. */
	public ReportSnapshot report;

	public MultiTypeHolder renderer;
	public boolean locked;
	public TextView preview;
	public TextView teaser;
	public ProgressBar progress;
	public Button shareButton;
	public Button copyButton;
	public CompoundButton redactSwitch;
	public TextView introToggle;
	public View intro;

	public volatile ReportData reportData;
	public ReportFile reportFile;
	public AiReportTask renderJob;

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		// Pick the theme before setContentView so the window draws
		// flat/dark/light.
		String colorTheme = getIntent().getStringExtra("com.quasarel.wifiinfoPro.aireport.COLOR_THEME");
		setTheme("light".equals(colorTheme) ? R.style.ApListTheme_Light
				: "dark".equals(colorTheme) ? R.style.ApListTheme_Dark : R.style.ApListTheme_Flat);
		super.onCreate(savedInstanceState);

		ReportSnapshot snapshot = ReportHolder.snapshot;
		// With no snapshot, the screen shows a toast and finishes before setContentView, so none
		// of the view fields below are ever assigned.
		if (snapshot == null)
		{
			Toast.makeText(this, R.string.ai_report_unavailable, Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		this.report = snapshot;
		// Defaults to false, so an intent without this extra opens the full, unlocked preview.
		this.locked = getIntent().getBooleanExtra("com.quasarel.wifiinfoPro.aireport.LOCKED", false);

		setContentView(R.layout.activity_ai_report);

		ActionBar actionBar = getActionBar();
		if (actionBar != null)
		{
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		this.renderer = new MultiTypeHolder(3, this);

		// On a fresh start the intro is expanded only when unlocked; after recreation the saved
		// visibility wins, so a user who collapsed it in unlocked mode still sees it collapsed
		// after rotating.
		boolean introExpanded = savedInstanceState != null ? savedInstanceState.getBoolean(KEY_INTRO_EXPANDED) : !locked;
		((TextView) findViewById(R.id.tvAiReportHowItWorks))
				.setText(getString(R.string.ai_report_how_it_works, getString(R.string.app_name),
						getString(R.string.ai_report_share),
						getString(R.string.ai_report_copy)));
		((TextView) findViewById(R.id.tvAiReportDisclaimer))
				.setText(getString(R.string.ai_report_disclaimer, getString(R.string.app_name)));
		this.intro = findViewById(R.id.llAiReportIntro);
		this.introToggle = findViewById(R.id.tvAiReportIntroToggle);
		ViewCompat.setAccessibilityHeading(this.introToggle, true);
		// The indices passed to ButtonListener are 0 for buy Pro, 1 for share, 2 for copy and 3
		// for this toggle.
		this.introToggle.setOnClickListener(new ButtonListener(this, 3));
		// Needs intro and introToggle assigned first, which is why those two lookups come just
		// before it.
		applyIntroState(introExpanded);

		this.preview = findViewById(R.id.tvAiReportPreview);
		this.teaser = findViewById(R.id.tvAiReportTeaser);

		// Locked mode hides the preview scroller and shows the Pro banner and teaser fade instead;
		// unlocked is the exact reverse.
		findViewById(R.id.svAiReportPreview).setVisibility(!locked ? View.VISIBLE : View.GONE);
		findViewById(R.id.llAiReportProBanner).setVisibility(locked ? View.VISIBLE : View.GONE);
		findViewById(R.id.vAiReportTeaserFade).setVisibility(locked ? View.VISIBLE : View.GONE);
		((Button) findViewById(R.id.btnAiReportBuyPro)).setOnClickListener(new ButtonListener(this, 0));
		this.progress = findViewById(R.id.pbAiReportRendering);
		this.shareButton = findViewById(R.id.btnAiReportShare);
		this.shareButton.setOnClickListener(new ButtonListener(this, 1));
		this.copyButton = findViewById(R.id.btnAiReportCopy);
		this.copyButton.setOnClickListener(new ButtonListener(this, 2));
		this.redactSwitch = findViewById(R.id.swAiReportHideSensitive);
		// Redact starts checked on a fresh launch; after recreation the saved switch state is
		// restored.
		this.redactSwitch.setChecked(savedInstanceState != null ? savedInstanceState.getBoolean(KEY_REDACT) : true);
		this.redactSwitch.setOnCheckedChangeListener(new AiReportCheckListener(this));

		// True only for the first creation of an unlocked screen; a rotation or locked mode passes
		// false.
		boolean clearOldReports = savedInstanceState == null && !locked;
		startRendering(clearOldReports);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == android.R.id.home)
		{
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onSaveInstanceState(Bundle out)
	{
		super.onSaveInstanceState(out);
		out.putBoolean(KEY_REDACT, redactSwitch.isChecked());
		out.putBoolean(KEY_INTRO_EXPANDED, intro.getVisibility() == View.VISIBLE);
	}

	/** Shows the progress bar while rendering and disables the controls meanwhile. */
	public final void setLoading(boolean loading)
	{
		this.progress.setVisibility(loading ? View.VISIBLE : View.GONE);
		// In locked mode the teaser is the text on show, so it is the one hidden while loading;
		// INVISIBLE keeps its space so the layout does not jump.
		View target = locked ? this.teaser : this.preview;
		target.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
		// Share and copy stay disabled whenever locked, loading or not; only the redact switch
		// depends on loading alone.
		this.shareButton.setEnabled(!loading && !locked);
		this.copyButton.setEnabled(!loading && !locked);
		this.redactSwitch.setEnabled(!loading);
	}

	public final void applyIntroState(boolean expanded)
	{
		intro.setVisibility(expanded ? View.VISIBLE : View.GONE);
		int arrow = expanded ? android.R.drawable.arrow_up_float : android.R.drawable.arrow_down_float;
		introToggle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, arrow, 0);
		// Swap the toggle's action: drop the old one, offer the new one.
		Pair<AccessibilityActionCompat, AccessibilityActionCompat> btnState = expanded
				? new Pair<>(AccessibilityActionCompat.ACTION_COLLAPSE, AccessibilityActionCompat.ACTION_EXPAND)
				: new Pair<>(AccessibilityActionCompat.ACTION_EXPAND, AccessibilityActionCompat.ACTION_COLLAPSE);
		final AccessibilityActionCompat newState = btnState.getFirst();
		final AccessibilityActionCompat oldState = btnState.getSecond();
		// The old state is passed null before the new state gets its listener, in that order.
		ViewCompat.replaceAccessibilityAction(introToggle, oldState, null, null);
		ViewCompat.replaceAccessibilityAction(introToggle, newState, null, new IntroToggleListener(this, expanded));
	}

	/** Cancels any running render and starts a new one with the current redact setting. */
	public final void startRendering(boolean clearOldReports)
	{
		BaseTask task = this.renderJob;
		if (task != null)
		{
			// Cancelled before renderJob is overwritten; once the field points at the new job,
			// nothing here could reach the old one again.
			task.cancel();
		}

		if (this.reportFile != null)
		{
			this.reportFile = null;
		}
		setLoading(true);

		// The job captures the switch value at this moment, so a later change to the switch only
		// takes effect through another call to this method.
		this.renderJob = new AiReportTask(this, redactSwitch.isChecked(), clearOldReports);
		this.renderJob.execute();
	}

	@Override
	public final void onDestroy()
	{
		BaseTask task = this.renderJob;
		if (task != null)
		{
			task.cancel();
		}
		// On a configuration change the activity is destroyed without finishing, and the recreated
		// one reads ReportHolder.snapshot again in onCreate; clearing it then would show the
		// unavailable toast.
		if (isFinishing())
		{
			ReportHolder.snapshot = null;
		}
		super.onDestroy();
	}
}
