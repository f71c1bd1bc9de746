package cn.alderio.displayhelper;

public final class R {
    public static final class anim {
        public static final int bottom_to_center=0x7f040000;
        public static final int left_to_center=0x7f040001;
        public static final int right_to_center=0x7f040002;
        public static final int rotate=0x7f040003;
        public static final int rotate_reverse=0x7f040004;
        public static final int to_bottom=0x7f040005;
        public static final int to_left=0x7f040006;
        public static final int to_right=0x7f040007;
        public static final int to_top=0x7f040008;
        public static final int top_to_center=0x7f040009;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int ic_add_selected=0x7f020000;
        public static final int ic_back_selected=0x7f020001;
        public static final int ic_default_selected=0x7f020002;
        public static final int ic_home_selected=0x7f020003;
        public static final int ic_launcher=0x7f020004;
        public static final int ic_menu_selected=0x7f020005;
        public static final int shape_circle=0x7f020006;
    }
    public static final class id {
        public static final int about_copyright=0x7f070002;
        public static final int about_version=0x7f070001;
        public static final int key_add=0x7f070010;
        public static final int key_back=0x7f07000c;
        public static final int key_center=0x7f07000b;
        public static final int key_default=0x7f07000f;
        public static final int key_home=0x7f07000d;
        public static final int key_menu=0x7f07000e;
        public static final int main_btn_default=0x7f070007;
        public static final int main_btn_hide_menu=0x7f070009;
        public static final int main_btn_ok=0x7f070008;
        public static final int main_btn_start_service=0x7f07000a;
        public static final int main_layout_business=0x7f070000;
        public static final int main_spinner=0x7f070003;
        public static final int main_txt_density=0x7f070006;
        public static final int main_txt_height=0x7f070005;
        public static final int main_txt_width=0x7f070004;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int sys_key=0x7f030002;
    }
    public static final class string {
        public static final int action_about=0x7f060007;
        public static final int app_name=0x7f060000;
        public static final int attention1=0x7f060001;
        public static final int attention2=0x7f060002;
        public static final int attention3=0x7f060003;
        public static final int attention4=0x7f060004;
        public static final int attention5=0x7f060005;
        public static final int before_use=0x7f060006;
    }
}
