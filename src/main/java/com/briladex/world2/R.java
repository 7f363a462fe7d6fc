package com.briladex.world2;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
	public static final class attr {
	}
	public static final class drawable {
		public static final int bdp_update_bg_dialog_btn=0x7f020000;
		public static final int bdp_update_bg_dialog_content=0x7f020001;
		public static final int bdp_update_bg_dialog_title=0x7f020002;
		public static final int bdp_update_logo=0x7f020003;
		public static final int bdp_update_progress_download=0x7f020004;
		public static final int exitbtn01=0x7f020005;
		public static final int exitbtn02=0x7f020006;
		public static final int exitdialog_button_style=0x7f020007;
		public static final int ic_launcher=0x7f020008;
		public static final int ic_launcher3=0x7f020009;
		public static final int yidonglianmeng=0x7f02000a;
	}
	public static final class id {
		public static final int adsRl=0x7f060012;
		public static final int bottomIcon=0x7f060010;
		public static final int bottomRl=0x7f06000f;
		public static final int bottonText=0x7f060011;
		public static final int btn_action_1=0x7f060003;
		public static final int btn_exit=0x7f06000d;
		public static final int btn_upload=0x7f06000e;
		public static final int iv_icon=0x7f060007;
		public static final int lin_other_btns=0x7f060004;
		public static final int tv_name=0x7f060008;
		public static final int tv_size=0x7f060009;
		public static final int tv_type=0x7f06000a;
		public static final int tv_show=0x7f06000b;
		public static final int tv_desc=0x7f06000c;
		public static final int txt_action_2=0x7f060005;
		public static final int txt_action_3=0x7f060006;
		public static final int txt_main_tip=0x7f060001;
		public static final int txt_minor_tip=0x7f060002;
		public static final int txt_title=0x7f060000;
	}
	public static final class layout {
		public static final int bdp_update_activity_confirm_dialog=0x7f030000;
		public static final int exitdialog=0x7f030001;
		public static final int splash=0x7f030002;
	}
	public static final class string {
		public static final int app_name=0x7f040015;
		public static final int app_name3=0x7f040014;
		public static final int app_namea=0x7f040013;
		public static final int bdp_update_action_download=0x7f040007;
		public static final int bdp_update_action_install=0x7f040008;
		public static final int bdp_update_as_action_cancel=0x7f040012;
		public static final int bdp_update_as_action_install=0x7f040011;
		public static final int bdp_update_as_download_complete=0x7f04000f;
		public static final int bdp_update_as_install_tip=0x7f040010;
		public static final int bdp_update_as_notify_tip=0x7f04000e;
		public static final int bdp_update_as_notify_title=0x7f04000d;
		public static final int bdp_update_download_complete=0x7f04000c;
		public static final int bdp_update_download_main_tip=0x7f040004;
		public static final int bdp_update_ignore=0x7f04000a;
		public static final int bdp_update_install_main_tip=0x7f040005;
		public static final int bdp_update_minor_tip=0x7f040006;
		public static final int bdp_update_new_download=0x7f04000b;
		public static final int bdp_update_not_now=0x7f040009;
		public static final int bdp_update_request_net_error=0x7f040000;
		public static final int bdp_update_title_as=0x7f040003;
		public static final int bdp_update_title_download=0x7f040001;
		public static final int bdp_update_title_install=0x7f040002;
	}
	public static final class style {
		public static final int bdp_update_dialog_style=0x7f050000;
		public static final int bdp_update_dialog_style_fullscreen=0x7f050001;
		public static final int bdp_update_progress_download=0x7f050002;
		public static final int exit_dialog_style=0x7f050003;
		public static final int Theme_IAPTheme=0x7f050004;
	}
}
