package androidx.coordinatorlayout;

public final class R {

	public static final class attr {
		public static final int keylines = 0x7f0301cc;
		
		public static final int layout_anchor = 0x7f0301d9;
		
		public static final int layout_anchorGravity = 0x7f0301da;
		
		public static final int layout_behavior = 0x7f0301db;
		
		public static final int layout_dodgeInsetEdges = 0x7f03020c;
		
		public static final int layout_insetEdge = 0x7f030216;
		
		public static final int layout_keyline = 0x7f030217;
		
		public static final int statusBarBackground = 0x7f0302fd;
		
		public static final int coordinatorLayoutStyle = 0x7f030100;
	}

	public static final class id {
		public static final int bottom = 0x7f0800d6;
		
		public static final int end = 0x7f0801cb;
		
		public static final int left = 0x7f08043c;
		
		public static final int none = 0x7f0804ad;
		
		public static final int right = 0x7f0804fa;
		
		public static final int start = 0x7f080554;
		
		public static final int top = 0x7f080591;
	}

	public static final class style {
		public static final int Widget_Support_CoordinatorLayout = 0x7f110291;
	}

	public static final class styleable {
		public static final int[] CoordinatorLayout = {
			0x7f0301cc, 0x7f0302fd
		};
		
		public static final int CoordinatorLayout_keylines = 0x00000000;
		
		public static final int CoordinatorLayout_statusBarBackground = 0x00000001;
		
		public static final int[] CoordinatorLayout_Layout = {
			0x010100b3, 0x7f0301d9, 0x7f0301da, 0x7f0301db,
			0x7f03020c, 0x7f030216, 0x7f030217
		};
		
		public static final int CoordinatorLayout_Layout_layout_anchorGravity = 0x00000002;
		
		public static final int CoordinatorLayout_Layout_layout_anchor = 0x00000001;
		
		public static final int CoordinatorLayout_Layout_layout_behavior = 0x00000003;
		
		public static final int CoordinatorLayout_Layout_android_layout_gravity = 0x00000000;
		
		public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 0x00000004;
		
		public static final int CoordinatorLayout_Layout_layout_insetEdge = 0x00000005;
		
		public static final int CoordinatorLayout_Layout_layout_keyline = 0x00000006;
		
	}

}
