package com.ixsalia.customerdisplay;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131821015;

        private string() {
        }
    }
}
