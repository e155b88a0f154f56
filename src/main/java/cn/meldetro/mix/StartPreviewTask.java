package cn.meldetro.mix;

final class StartPreviewTask extends ExecutorTask {
	private CameraActivity activity6;

	StartPreviewTask(CameraActivity activity) {
		super(activity);
		this.activity6 = activity;
	}

	public final void run() {
		this.activity6.startPreview();
	}
}
