/*
 * Base for camera tasks. execute queues run on the activity's executor, wrapped in SafeTaskRunner
 * so that an exception releases the camera.
 */
package cn.meldetro.mix;

abstract class ExecutorTask implements Runnable {
	final CameraActivity activity;
	private Runnable task;

	ExecutorTask(CameraActivity activity) {
		this.activity = activity;
		this.task = new SafeTaskRunner(this);
	}

	public void execute() {
		activity.executor.execute(task);
	}
}
