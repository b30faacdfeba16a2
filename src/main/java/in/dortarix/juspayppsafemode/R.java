package in.dortarix.juspayppsafemode;

/**
 * The safe-mode module's resources, which the app's resources hold.
 */
public final class R {
    public static final class id {
        public static final int loader_root = com.daltaro.consumer.R.id.loader_root;
    }
}
