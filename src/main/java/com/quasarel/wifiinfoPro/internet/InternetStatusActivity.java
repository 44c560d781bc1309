/*
 * Screen that shows the device's internet status, themed by the "color_theme" intent extra.
 * onCreate applies the theme, builds the layout and starts a check through refreshStatus.
 * refreshStatus cancels the previous presenter's task, resets the public IP and public DNS lines
 * to the not-available text, and runs a new InternetStatusTask bound to a fresh
 * InternetStatusPresenter. The presenter field holds the current presenter and, through it, the
 * running task, so refreshStatus and onDestroy can both reach that task to cancel it.
 */
package com.quasarel.wifiinfoPro.internet;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quasarel.wifiinfoPro.MainActivity;
import com.quasarel.wifiinfoPro.R;
import com.quasarel.wifiinfoPro.gui.TextProgressBar;

import androidx.core.content.ContextCompat;

import unnamed.BaseTask;
import unnamed.ExpandAllListener;
import unnamed.InternetStatusPresenter;
import unnamed.InternetStatusTask;

public final class InternetStatusActivity extends Activity {
    public static final int FLAG_NONE = 0b00000000;

    /**
     * Holds "light", "dark" or any other value, which is treated as flat; it is passed to each new
     * presenter.
     */
    public String colorTheme;
    public InternetStatusPresenter presenter;

    public final void refreshStatus() {
        if (presenter != null) {
            // Cancels the earlier check before a new one is started.
            BaseTask runningTask = presenter.task;
            if (runningTask != null) {
                runningTask.cancel();
            }
        }

        String publicIpString = getString(R.string.not_available);
        TextView textViewPublicIp = findViewById(R.id.textViewStatusPublicAddress);
        textViewPublicIp.setText(String.format("%s %s",
                getString(R.string.internet_public_ip), publicIpString));

        String publicDnsPtr = getString(R.string.not_available);
        TextView textViewPublicHostname = findViewById(
                R.id.textViewStatusPublicHostname);
        textViewPublicHostname.setText(String.format("%s %s",
                getString(R.string.internet_public_dns), publicDnsPtr));

        // The task is stored on the presenter only after execute(), and the presenter replaces the
        // field last.
        InternetStatusPresenter newPresenter = new InternetStatusPresenter(this, colorTheme);
        BaseTask task = new InternetStatusTask(newPresenter);
        task.execute();
        newPresenter.task = task;
        presenter = newPresenter;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        colorTheme = getIntent().getStringExtra("color_theme");
        // A missing extra falls back to "flat", which the default branch below also uses for
        // unknown values.
        if (colorTheme == null) {
            colorTheme = "flat";
        }

        // setTheme runs before super.onCreate and setContentView so the inflated views pick up the
        // chosen style.
        switch (colorTheme) {
            case "light":
                setTheme(R.style.ApListTheme_Light);
                break;
            case "dark":
                setTheme(R.style.ApListTheme_Dark);
                break;
            default:
                setTheme(R.style.ApListTheme_Flat);
                break;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.internet_status);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // When MainActivity.isDarkTheme accepts the theme, "dark" gets the dark styling and any
        // other accepted value gets the flat styling. In both cases the service progress bar swaps
        // to the dark drawable.
        if (MainActivity.isDarkTheme((colorTheme))) {
            ViewGroup parentView = findViewById(R.id.layoutInternetStatus);
            if (colorTheme.equals("dark")) {
                MainActivity.applyDarkTheme(parentView, this);
            } else {
                MainActivity.applyFlatTheme(parentView, this);
            }

            TextProgressBar pbService = findViewById(
                    R.id.progressBarInternetServiceStatus);
            pbService.setProgressDrawable(ContextCompat.getDrawable(this,
                    R.drawable.progressbar_signal_strength_dark));
        }

        Button btnUpdateServiceStatus = findViewById(R.id.btnUpdateInternetServices);
        btnUpdateServiceStatus.setOnClickListener(new ExpandAllListener(3, this));

        // Starts the first check as soon as the views exist.
        refreshStatus();
    }

    @Override
    public final void onDestroy() {
        // Asks any running task to cancel before the activity is torn down.
        if (presenter != null) {
            BaseTask runningTask = presenter.task;
            if (runningTask != null) {
                runningTask.cancel();
            }
        }

        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up arrow, enabled in onCreate, just closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
