/*
 * Runs the owning task and turns any Exception into releaseCamera instead of letting it escape
 * into the executor.
 */
package cn.meldetro.mix;

final class SafeTaskRunner implements Runnable {
	private ExecutorTask owner;

	SafeTaskRunner(ExecutorTask executor) {
		owner = executor;
	}

	public final void run() {
		try {
			owner.run();
		} catch (Exception e) {
			owner.activity.releaseCamera();
		}
	}
}
