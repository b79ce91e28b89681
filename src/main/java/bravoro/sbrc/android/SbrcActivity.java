/*
 * Binds an SbrcManager to the activity lifecycle: the manager is created in onCreate, resumed and
 * paused with the activity, and destroyed with it. Subclasses override onSbrcReady to start work
 * once the manager runs its ready callback. Every call is guarded because create may return null.
 */
package bravoro.sbrc.android;

import android.app.Activity;
import android.os.Bundle;

import bravoro.sbrc.SbrcManager;

/** Request and configure an activity to work with an Sbrc session. */
public class SbrcActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.sbrcManager = SbrcManager.create(this);

        if (this.sbrcManager != null) {
            this.sbrcManager.runWhenReady(new Runnable() {
                public final void run() {
                    onSbrcReady();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        if (this.sbrcManager != null) {
            this.sbrcManager.destroy(this);
        }

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.sbrcManager != null) {
            this.sbrcManager.resume();
        }
    }

    @Override
    protected void onPause() {
        // The manager pauses before the superclass handles onPause and resumes only after
        // super.onResume, so the manager's transitions sit inside the activity's own.
        if (this.sbrcManager != null) {
            this.sbrcManager.pause();
        }
        super.onPause();
    }

    /** Callback called after the Sbrc backend is ready. */
    protected void onSbrcReady() {
    }

    /** Returns the Sbrc session manager. */
    public final SbrcManager getSbrcManager() {
        // Null when create returned null, or before onCreate has run.
        return this.sbrcManager;
    }

    private SbrcManager sbrcManager;
}
