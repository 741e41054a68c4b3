package com.veldania.umeng;

public final class R {
	public final static class string {
		public final static int UMAppUpdate = 2131099917;
		public final static int UMBreak_Network = 2131099918;
		public final static int UMDialog_InstallAPK = 2131099919;
		public final static int UMGprsCondition = 2131099920;
		public final static int UMIgnore = 2131099921;
		public final static int UMNewVersion = 2131099922;
		public final static int UMNotNow = 2131099923;
		public final static int UMTargetSize = 2131099924;
		public final static int UMToast_IsUpdating = 2131099925;
		public final static int UMUpdateCheck = 2131099944;
		public final static int UMUpdateContent = 2131099926;
		public final static int UMUpdateNow = 2131099927;
		public final static int UMUpdateSize = 2131099928;
		public final static int UMUpdateTitle = 2131099929;
		public final static int app_name = 2131099678;
		public final static int tb_munion_tip_download_prefix = 2131099979;
		public final static int umeng_common_action_cancel = 2131099930;
		public final static int umeng_common_action_continue = 2131099931;
		public final static int umeng_common_action_info_exist = 2131099932;
		public final static int umeng_common_action_pause = 2131099933;
		public final static int umeng_common_download_failed = 2131099934;
		public final static int umeng_common_download_finish = 2131099935;
		public final static int umeng_common_download_notification_prefix = 2131099936;
		public final static int umeng_common_icon = 2131099981;
		public final static int umeng_common_info_interrupt = 2131099937;
		public final static int umeng_common_network_break_alert = 2131099938;
		public final static int umeng_common_patch_finish = 2131099939;
		public final static int umeng_common_pause_notification_prefix = 2131099940;
		public final static int umeng_common_silent_download_finish = 2131099941;
		public final static int umeng_common_start_download_notification = 2131099942;
		public final static int umeng_common_start_patch_notification = 2131099943;
	}

	public final static class layout {
		public final static int tb_munion_aditem = 2130968836;
		public final static int tb_munion_adview = 2130968837;
		public final static int umeng_common_download_notification = 2130968847;
		public final static int umeng_update_dialog = 2130968864;
	}

	public final static class id {
		public final static int ad_image = 2131559167;
		public final static int loading = 2131559171;
		public final static int progress_frame = 2131559169;
		public final static int promoter_frame = 2131559168;
		public final static int status_msg = 2131559170;
		public final static int umeng_common_icon_view = 2131559186;
		public final static int umeng_common_notification = 2131559190;
		public final static int umeng_common_notification_controller = 2131559187;
		public final static int umeng_common_progress_bar = 2131559193;
		public final static int umeng_common_progress_text = 2131559192;
		public final static int umeng_common_rich_notification_cancel = 2131559189;
		public final static int umeng_common_rich_notification_continue = 2131559188;
		public final static int umeng_common_title = 2131559191;
		public final static int umeng_update_content = 2131559249;
		public final static int umeng_update_frame = 2131559246;
		public final static int umeng_update_id_cancel = 2131559252;
		public final static int umeng_update_id_check = 2131559250;
		public final static int umeng_update_id_close = 2131559248;
		public final static int umeng_update_id_ignore = 2131559253;
		public final static int umeng_update_id_ok = 2131559251;
		public final static int umeng_update_wifi_indicator = 2131559247;
	}

	public final static class drawable {
		public final static int ic_launcher = 2130837725;
		public static final int tb_munion_icon = 2130837864;
		public static final int tb_munion_item_selector = 2130837865;
		public static final int umeng_common_gradient_green = 2130837869;
		public static final int umeng_common_gradient_orange = 2130837870;
		public static final int umeng_common_gradient_red = 2130837871;
		public static final int umeng_update_btn_check_off_focused_holo_light = 2130837937;
		public static final int umeng_update_btn_check_off_holo_light = 2130837938;
		public static final int umeng_update_btn_check_off_pressed_holo_light = 2130837939;
		public static final int umeng_update_btn_check_on_focused_holo_light = 2130837940;
		public static final int umeng_update_btn_check_on_holo_light = 2130837941;
		public static final int umeng_update_btn_check_on_pressed_holo_light = 2130837942;
		public static final int umeng_update_button_cancel_bg_focused = 2130837943;
		public static final int umeng_update_button_cancel_bg_normal = 2130837944;
		public static final int umeng_update_button_cancel_bg_selector = 2130837945;
		public static final int umeng_update_button_cancel_bg_tap = 2130837946;
		public static final int umeng_update_button_check_selector = 2130837947;
		public static final int umeng_update_button_close_bg_selector = 2130837948;
		public static final int umeng_update_button_ok_bg_focused = 2130837949;
		public static final int umeng_update_button_ok_bg_normal = 2130837950;
		public static final int umeng_update_button_ok_bg_selector = 2130837951;
		public static final int umeng_update_button_ok_bg_tap = 2130837952;
		public static final int umeng_update_close_bg_normal = 2130837953;
		public static final int umeng_update_close_bg_tap = 2130837954;
		public static final int umeng_update_dialog_bg = 2130837955;
		public static final int umeng_update_title_bg = 2130837956;
		public static final int umeng_update_wifi_disable = 2130837957;
	}

	public static final class color {
		public static final int tb_munion_item_force = 2131493017;
	}
}
