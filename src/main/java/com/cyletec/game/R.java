package com.cyletec.game;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
    }
    public static final class id {
        public static final int adView=0x7f060002;
        public static final int rendersurfaceview=0x7f060000;
        public static final int xmllayout_rendersurfaceview=0x7f060001;
    }
    public static final class layout {
        public static final int game_layout=0x7f030000;
        public static final int main=0x7f030001;
    }
    public static final class string {
        public static final int about=0x7f07000b;
        public static final int adress=0x7f070011;
        public static final int app_name=0x7f070000;
        public static final int back=0x7f070005;
        public static final int change_paddles=0x7f070016;
        public static final int change_puck=0x7f070017;
        public static final int choose_puck=0x7f070020;
        public static final int crash_toast_text=0x7f070006;
        public static final int devby=0x7f07000d;
        public static final int devbyname=0x7f07000e;
        public static final int easy=0x7f070007;
        public static final int go=0x7f07001f;
        public static final int hard=0x7f070009;
        public static final int info=0x7f07000f;
        public static final int insane=0x7f07000a;
        public static final int medium=0x7f070008;
        public static final int more_apps=0x7f070004;
        public static final int not_supported=0x7f070012;
        public static final int particles=0x7f070013;
        public static final int player1=0x7f070001;
        public static final int player2=0x7f070002;
        public static final int player_one=0x7f070018;
        public static final int player_second=0x7f070019;
        public static final int quit=0x7f07001b;
        public static final int resume=0x7f07001a;
        public static final int settings=0x7f070003;
        public static final int site=0x7f070010;
        public static final int sound=0x7f070014;
        public static final int tryagain=0x7f07001c;
        public static final int version=0x7f07000c;
        public static final int vibration=0x7f070015;
        public static final int you_lose=0x7f07001e;
        public static final int you_win=0x7f07001d;
    }
    public static final class style {
        public static final int AppTheme=0x7f080000;
    }
}
