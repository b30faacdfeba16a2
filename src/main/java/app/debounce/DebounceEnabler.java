package app.debounce;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Stateless, so one shared instance can be posted any number of times to re-enable debounced
 * clicks.
 */
public final class DebounceEnabler implements Runnable {
    public static final DebounceEnabler instance = new DebounceEnabler();

    private DebounceEnabler() {
    }

    @Override
    public final void run() {
        // Resets ButterKnife's global flag so debounced click listeners accept the next click
        // again.
        DebouncingOnClickListener.enabled = true;
    }
}
