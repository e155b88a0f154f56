package cn.meldetro.mix;

final class StartPreviewTask extends ExecutorTask {
	private CameraActivity activity6;

	private StartPreviewTask(CameraActivity activity) {
		super(activity, (byte) 0);
		this.activity6 = activity;
	}

	public final void run() {
		this.activity6.startPreview();
	}

	/* synthetic */StartPreviewTask(CameraActivity activity, byte b) {
		this(activity);
	}
}
