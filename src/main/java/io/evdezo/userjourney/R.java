package io.evdezo.userjourney;

/**
 * The journey UI's resources, which the app's resources hold.
 */
public final class R {
    public static final class drawable {
        public static final int radio = com.daltaro.consumer.R.drawable.radio;
        public static final int check = com.daltaro.consumer.R.drawable.check;
    }

    public static final class id {
        public static final int frag_hsl_container_main = com.daltaro.consumer.R.id.frag_hsl_container_main;
    }

    public static final class layout {
        public static final int layout_frag = com.daltaro.consumer.R.layout.layout_frag;
    }
}
