package android.support.transition;

public final class R {
    public static final class id {
        public static final int action_container = 2131296291;
        public static final int action_divider = 2131296293;
        public static final int action_image = 2131296294;
        public static final int action_text = 2131296300;
        public static final int actions = 2131296301;
        public static final int async = 2131296327;
        public static final int blocking = 2131296352;
        public static final int chronometer = 2131296435;
        public static final int forever = 2131296550;
        public static final int ghost_view = 2131296589;
        public static final int icon = 2131296606;
        public static final int icon_group = 2131296607;
        public static final int info = 2131296633;
        public static final int italic = 2131296637;
        public static final int line1 = 2131296667;
        public static final int line3 = 2131296668;
        public static final int normal = 2131296729;
        public static final int notification_background = 2131296730;
        public static final int notification_main_column = 2131296735;
        public static final int notification_main_column_container = 2131296736;
        public static final int parent_matrix = 2131296750;
        public static final int right_icon = 2131296852;
        public static final int right_side = 2131296853;
        public static final int save_image_matrix = 2131296859;
        public static final int save_non_transition_alpha = 2131296860;
        public static final int save_scale_type = 2131296861;
        public static final int tag_transition_group = 2131296983;
        public static final int text = 2131296987;
        public static final int text2 = 2131296988;
        public static final int time = 2131297019;
        public static final int title = 2131297020;
        public static final int transition_current_scene = 2131297041;
        public static final int transition_layout_save = 2131297042;
        public static final int transition_position = 2131297043;
        public static final int transition_scene_layoutid_cache = 2131297044;
        public static final int transition_transform = 2131297045;
    }
}
