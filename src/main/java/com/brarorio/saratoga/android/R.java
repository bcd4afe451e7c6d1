package com.brarorio.saratoga.android;

public final class R {
    public R() {
    }

    public static final class drawable {
        public static final int ic_launcher = 2130771968;

        public drawable() {
        }
    }

    public static final class string {
        public static final int app_name = 2130837504;

        public string() {
        }
    }

    public static final class style {
        public static final int GdxTheme = 2130903040;

        public style() {
        }
    }
}
