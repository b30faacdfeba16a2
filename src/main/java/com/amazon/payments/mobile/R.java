package com.amazon.payments.mobile;

public final class R {
    public static final class string {
        public static final int pwain_perm_desc = 2131821527;
        public static final int pwain_perm_label = 2131821528;
    }
}
