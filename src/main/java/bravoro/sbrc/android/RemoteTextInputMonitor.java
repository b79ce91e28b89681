/*
 * Mirrors a focused TextView to remote clients for text entry. attach must run on the main thread,
 * where it installs the monitor as the view's focus listener and keeps the old listener to call
 * first. When the view gains focus, a session is sent as a request to every client id the
 * SbrcManager reports; the session snapshots the view's input type, IME options, hint and text.
 * When the view loses focus, the pending requests are cancelled. Remote text updates and dismissal
 * are posted through a Handler, so they reach the view on the thread that created it.
 */
package bravoro.sbrc.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import bravoro.sbrc.SbrcManager;
import bravoro.sbrc.TextInputRequest;

import java.util.UUID;

/** Monitors a TextView that requires text input. */
public final class RemoteTextInputMonitor implements View.OnFocusChangeListener {

    private RemoteTextInputMonitor(SbrcManager sbrcManager, TextView textView) {
        this.sbrcManager = sbrcManager;
        // The existing listener is read before attach replaces it, so it still runs first on every
        // focus change.
        this.previousFocusListener = textView.getOnFocusChangeListener();
        // A no-argument Handler binds to the current thread's looper, and attach has already
        // checked that this is the main looper, so posts from the session run on the UI thread.
        this.handler = new Handler();
    }


    public void onFocusChange(View v, boolean hasFocus) {
        if (this.previousFocusListener != null) {
            this.previousFocusListener.onFocusChange(v, hasFocus);
        }

        final TextView textView = (TextView) v;
        // Requiring no live session keeps a repeated focus gain from sending a second round of
        // requests.
        if (hasFocus && this.session == null) {
            this.session = new RemoteTextSession(textView, this.handler);

            for (UUID peerId : this.sbrcManager.allClientIds()) {
                this.sbrcManager.request(peerId, this.session);
            }

        } else if (! hasFocus && this.session != null) {

            // Pending requests are cancelled before the reference is cleared, so the next focus
            // gain builds a fresh session from the view's current text.
            this.session.cancelPending(this.sbrcManager);
            this.session = null;
        }
    }

    /** Attaches a remote text monitor to the text view. */
    public static void attach(SbrcManager sbrcManager, TextView textView) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalArgumentException("This method must be called from the main UI thread!");
        }

        textView.setOnFocusChangeListener(new RemoteTextInputMonitor(sbrcManager, textView));
    }

    private static final class RemoteTextSession extends TextInputRequest {

        /**
         * A null hint or text becomes "", so the request always receives a non-null string.
         */
        private static String toStringOrEmpty(CharSequence s) {
            if (s == null) return "";
            return s.toString();
        }

        public RemoteTextSession(TextView textView, Handler handler) {
            super(textView.getInputType(),
                  textView.getImeOptions(),
                  toStringOrEmpty(textView.getHint()), 
                  toStringOrEmpty(textView.getText()));
            this.textView = textView;
            this.handler = handler;
        }

        @Override
        protected final void onTextUpdate(final String text) {
            // Posting moves setText onto the handler's thread, whatever thread delivers the
            // update.
            this.handler.post(new Runnable() {

                public final void run() {
                    RemoteTextSession.this.textView.setText(text);
                }
            });
        }

        @Override
        protected final void onDismissed() {
            this.handler.post(new Runnable() {

                public final void run() {
                    // Masking with IME_MASK_ACTION keeps only the action bits, so a view set to
                    // IME_ACTION_SEARCH plus IME_FLAG_NO_EXTRACT_UI reports IME_ACTION_SEARCH, as
                    // if the keyboard's action key had been pressed; the soft keyboard is then
                    // hidden.
                    RemoteTextSession.this.textView.onEditorAction(RemoteTextSession.this.textView.getImeOptions() & EditorInfo.IME_MASK_ACTION);

                    ((InputMethodManager) RemoteTextSession.this.textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(RemoteTextSession.this.textView.getWindowToken(), 0);
                }
            });
        }

        private final TextView textView;

        private final Handler handler;
    }


    /**
     * Non-null only between a focus gain and the following focus loss; it is read and written only
     * in onFocusChange.
     */
    private TextInputRequest session = null;

    private final SbrcManager sbrcManager;

    private final View.OnFocusChangeListener previousFocusListener;

    private final Handler handler;
}
