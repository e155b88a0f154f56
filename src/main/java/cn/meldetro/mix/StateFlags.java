/*
 * Tracks a fixed set of boolean flags and tells the callback whenever the result of all flags
 * together flips between true and false.
 */
package cn.meldetro.mix;

import java.util.Arrays;

public final class StateFlags {
	private StateCallback callback;
	boolean[] values;
	private boolean all;

	StateFlags(StateCallback callback, int count) {
		this.callback = callback;
		this.values = new boolean[count];
	}

	final synchronized void reset(boolean value) {
		Arrays.fill(this.values, value);
		// No callback runs here, even when the combined value changes.
		this.all = value;
	}

	final void set(int index, boolean value) {
		boolean out = true;
		synchronized (this) {
			this.values[index] = value;
			for (boolean v : this.values) {
				out = out && v;
			}
			// An unchanged result returns without a call, and the callback runs outside the lock.
			if (out == this.all) {
				return;
			}
			this.all = out;
		}
		this.callback.onStateChanged(out);
	}
}
