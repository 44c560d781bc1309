/*
 * Base screen for a runnable tool: subclasses supply the title, input layout, input validation and
 * `runTool`, while this class owns the theme, the Run/Stop button, the progress bar and the
 * `TextLogger` output. A click passes through `startRun`, which launches a job in `scope` and
 * stores it in `runJob`; `handleRunFailure` then decides whether a failure is an error to show or
 * a cancellation to pass on. `output.generation` is incremented and its handler queue cleared
 * whenever the text is replaced or the screen goes away. This keeps already posted appends from
 * landing in the new or destroyed text. Output can be copied or shared and survives recreation
 * through the saved state.
 */
package unnamed;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.wifiinfoPro.R;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.SupervisorKt;

public abstract class BaseToolActivity extends ToolScreen {
    private static final String TAG = "BaseToolActivity";
    private static final String EXTRA_COLOR_THEME = "color_theme";
    private static final String EXTRA_TOOL_OUTPUT = "tool_output";

    /**
     * Stays null until the first run; `startRun` only replaces it once it is null or completed.
     */
    public Job runJob;
    public Button runButton;
    public ProgressBar progressBar;
    public TextLogger output;

    public BaseToolActivity() {
        CompletableJob parentJob = SupervisorKt.SupervisorJob(null);
        MainCoroutineDispatcher dispatcher = Dispatchers.getMain();
        // The scope's context combines a fresh SupervisorJob with the main dispatcher.
        // `onDestroy` later reads the Job back out of this context to cancel it.
        CoroutineContext context = parentJob.plus(dispatcher);
        scope = CoroutineScopeKt.CoroutineScope(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        final String colorTheme = getIntent().getStringExtra(EXTRA_COLOR_THEME);
        final int themeRes;
        // A null or unrecognised extra falls back to the flat theme.
        if (colorTheme == null || colorTheme.equals("flat")) {
            themeRes = R.style.ApListTheme_Flat;
        } else if (colorTheme.equals("light")) {
            themeRes = R.style.ApListTheme_Light;
        } else if (colorTheme.equals("dark")) {
            themeRes = R.style.ApListTheme_Dark;
        } else {
            themeRes = R.style.ApListTheme_Flat;
        }
        // The theme is set before `super.onCreate` and `setContentView`, so the inflated views are
        // styled with it.
        setTheme(themeRes);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool);
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle(getTitleRes());
        runButton = findViewById(R.id.btnToolRun);
        progressBar = findViewById(R.id.progressTool);
        output = new TextLogger((TextView) findViewById(R.id.tvToolOutput));
        runButton.setOnClickListener(v -> startRun());
        // Starts the button with the subclass's run label and hides the progress bar until a run
        // begins.
        setRunning(false);
        View inputView = getLayoutInflater().inflate(getLayoutRes(),
                (ViewGroup) findViewById(R.id.toolInputContainer), true);
        if (savedInstanceState != null) {
            String savedOutput = savedInstanceState.getString(EXTRA_TOOL_OUTPUT);
            if (savedOutput != null) {
                // Restored text replaces whatever is there. Bumping the generation and clearing
                // the handler first drops any pending writes before the saved output is put back.
                output.generation++;
                output.handler.removeCallbacksAndMessages(null);
                output.content.setLength(0);
                output.textView.setText("");
                output.content.append(savedOutput);
                output.textView.setText(savedOutput);
            }
        }
        // Called last, so subclasses see both their inflated input views and the restored output.
        onToolViewCreated(inputView, savedInstanceState);
    }

    public abstract int getTitleRes();

    public abstract int getRunLabelRes();

    public abstract void onToolViewCreated(View view, Bundle savedInstanceState);

    public abstract boolean validateInput();

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_tool, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.action_tool_copy) {
            final String text = output.content.toString();
            // With empty output, copy and share do nothing, yet the item is still reported as
            // handled.
            if (text.length() != 0) {
                final ClipboardManager clipboard = getSystemService(ClipboardManager.class);
                if (clipboard != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText(getString(getTitleRes()), text));
                }
                Toast.makeText(this, R.string.tool_copied, Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.action_tool_share) {
            final String text = output.content.toString();
            if (text.length() != 0) {
                final Intent intent = new Intent(Intent.ACTION_SEND)
                        .setType("text/plain")
                        .putExtra(Intent.EXTRA_SUBJECT, getString(getTitleRes()))
                        .putExtra(Intent.EXTRA_TEXT, text);
                try {
                    startActivity(Intent.createChooser(intent, getString(R.string.tool_share)));
                } catch (ActivityNotFoundException e) {
                    Log.w(TAG, "No app to share the tool output", e);
                }
            }
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public final void onDestroy() {
        // Stops queued output from reaching a view that is being destroyed, before the run's task
        // handle is cancelled.
        output.generation++;
        output.handler.removeCallbacksAndMessages(null);
        Job handle = scope.getCoroutineContext().get(Job.Key);
        if (handle != null) {
            handle.cancel(null);
            super.onDestroy();
            return;
        }
        // A scope whose context has no task handle is reported through an IllegalStateException
        // rather than cancelled.
        throw new IllegalStateException("Scope cannot be cancelled because it does not have a job: " + scope);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        String text;
        Job run = runJob;
        // A run that is still active will not survive recreation, so the saved text ends with the
        // stopped notice.
        if (run != null && run.isActive()) {
            text = output.content.toString() + getString(R.string.tool_stopped) + "\n";
        } else {
            text = output.content.toString();
        }
        // keep only the last 20000 characters of the output
        final int max = 20000;
        // Output of 25000 characters gives start 5000; output of 300 characters gives start 0,
        // keeping all of it.
        int start = text.length() - (max > text.length() ? text.length() : max);
        outState.putString(EXTRA_TOOL_OUTPUT,
                text.substring(start));
    }

    public final void setRunning(boolean running) {
        runButton.setText(running ? R.string.tool_stop : getRunLabelRes());
        // `INVISIBLE` rather than `GONE` keeps the bar's space in the layout, so nothing shifts
        // when a run starts.
        progressBar.setVisibility(running ? View.VISIBLE : View.INVISIBLE);
    }

    public final CoroutineScope scope;
    public static final int INITIAL_STATE;

    static {
        INITIAL_STATE = 0;
    }

    public final void startRun() {
        final Job run = runJob;
        // A click while `runJob` is still active stops that run.
        if (run == null || run.isCompleted()) {
            if (validateInput()) {
                View currentFocus = getCurrentFocus();
                if (currentFocus != null) {
                    InputMethodManager imm = getSystemService(InputMethodManager.class);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                    }
                }
                // Clears the previous run's text and any pending appends before the new run starts
                // writing.
                output.generation++;
                output.handler.removeCallbacksAndMessages(null);
                output.content.setLength(0);
                output.textView.setText("");
                setRunning(true);
                runJob = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RunToolBlock(this, null, 0));
            }
        } else {
            run.cancel(null);
        }
    }

    /**
     * A failure while the run's handle is missing or still active counts as a real error and is
     * shown, and the exception goes no further. If the handle is no longer active, the run was
     * stopped. The stopped notice is shown and the failure is rethrown as a
     * `CancellationException` carrying `e` as its cause.
     */
    public static final void handleRunFailure(BaseToolActivity activity, CoroutineScope runScope, Exception e) {
        Job handle = runScope.getCoroutineContext().get(Job.Key);
        if (handle == null || handle.isActive()) {
            activity.showError(e);
        } else {
            activity.showStoppedMessage();
            CancellationException cancellation = new CancellationException("Tool run stopped");
            cancellation.initCause(e);
            throw cancellation;
        }
    }

    public final void showStoppedMessage() {
        // Pending appends are dropped first so the stopped notice is the last thing written.
        output.generation++;
        output.handler.removeCallbacksAndMessages(null);
        output.append(getString(R.string.tool_stopped));
    }

    public final void showError(Exception e) {
        Log.w(TAG, getClass().getSimpleName() + " run failed", e);
        String message = e.getMessage();
        // Exceptions without a message are shown by their simple class name instead.
        output.append(getString(R.string.tool_error,
                message == null ? e.getClass().getSimpleName() : message));
    }
}
