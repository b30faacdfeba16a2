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
        // The flag is package-private in butterknife 10, so it is set through reflection.
        try {
            java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
