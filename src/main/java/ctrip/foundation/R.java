package ctrip.foundation;

public final class R {

	public static final class anim {

		public static final int toast_enter = 0x7f050031;
		public static final int toast_exit = 0x7f050032;

	}

	public static final class layout {

		public static final int foundation_base_ui = 0x7f040099;

	}

	public static final class style {

		public static final int ToastCompat = 0x7f0a0151;
		public static final int ToastCompat_Animation = 0x7f0a0152;

	}

}
