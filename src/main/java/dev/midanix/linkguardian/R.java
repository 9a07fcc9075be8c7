package dev.midanix.linkguardian;

public final class R {
    private R() {}

    public static final class color {
        public static int black = 0x7f020002;
        public static int purple_200 = 0x7f020007;
        public static int purple_500 = 0x7f020008;
        public static int purple_700 = 0x7f020009;
        public static int teal_200 = 0x7f02000a;
        public static int teal_700 = 0x7f02000b;
        public static int white = 0x7f02000e;

        private color() {}
    }

    public static final class drawable {
        public static int ic_launcher_background = 0x7f040008;
        public static int ic_launcher_foreground = 0x7f040009;

        private drawable() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f080000;
        public static int ic_launcher_round = 0x7f080001;

        private mipmap() {}
    }

    public static final class string {
        public static int access_denied = 0x7f090000;
        public static int api_token = 0x7f090002;
        public static int api_token_placeholder = 0x7f090003;
        public static int app_name = 0x7f090004;
        public static int autogenerate_if_empty = 0x7f090005;
        public static int cancel = 0x7f09000d;
        public static int collection = 0x7f090010;
        public static int collection_select = 0x7f090011;
        public static int collections = 0x7f090012;
        public static int connected_to_server = 0x7f090013;
        public static int dashboard = 0x7f090014;
        public static int delete = 0x7f090015;
        public static int description = 0x7f090017;
        public static int description_placeholder = 0x7f090018;
        public static int domain_unreachable = 0x7f090019;
        public static int greeting = 0x7f09001b;
        public static int link_submit_failed = 0x7f09001e;
        public static int link_submit_success = 0x7f09001f;
        public static int link_url = 0x7f090020;
        public static int links = 0x7f090021;
        public static int links_or_link = 0x7f090022;
        public static int logged_out = 0x7f090023;
        public static int login = 0x7f090024;
        public static int logout = 0x7f090025;
        public static int missing_feature = 0x7f09005e;
        public static int name = 0x7f09005f;
        public static int no_description = 0x7f090061;
        public static int none = 0x7f090062;
        public static int oled_theme = 0x7f090064;
        public static int only_if_supported = 0x7f090065;
        public static int select = 0x7f090068;
        public static int server_url = 0x7f09006a;
        public static int server_url_placeholder = 0x7f09006b;
        public static int settings = 0x7f09006c;
        public static int show_previews = 0x7f09006d;
        public static int submit = 0x7f090072;
        public static int tags = 0x7f090075;
        public static int tags_placeholder = 0x7f090076;
        public static int use_https = 0x7f09007a;
        public static int work_in_progress = 0x7f09007b;

        private string() {}
    }

    public static final class style {
        public static int Theme_LinkGuardian = 0x7f0a0008;

        private style() {}
    }

    public static final class xml {
        public static int backup_rules = 0x7f0c0000;
        public static int data_extraction_rules = 0x7f0c0001;

        private xml() {}
    }
}
