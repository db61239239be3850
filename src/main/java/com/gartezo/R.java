package com.gartezo;

public final class R {
    private R() {}

    public static final class string {
        private string() {}
        public static int app_name = 2131820573;
        public static int gcm_defaultSenderId = 2131820708;
        public static int google_api_key = 2131820712;
        public static int google_app_id = 2131820713;
        public static int google_crash_reporting_api_key = 2131820714;
        public static int google_storage_bucket = 2131820715;
        public static int project_id = 2131820813;
    }

    public static final class drawable {
        private drawable() {}
        public static int node_modules_reactnavigation_elements_src_assets_backicon = 2131230970;
        public static int node_modules_reactnavigation_elements_src_assets_backiconmask = 2131230971;
        public static int rn_edit_text_material = 2131230985;
    }

    public static final class integer {
        private integer() {}
        public static int react_native_dev_server_port = 2131427382;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_foreground = 2131623937;
        public static int ic_launcher_round = 2131623938;
    }

    public static final class style {
        private style() {}
        public static int AppTheme = 2131886090;
    }

    public static final class color {
        private color() {}
        public static int ic_launcher_background = 2131099824;
    }
}
