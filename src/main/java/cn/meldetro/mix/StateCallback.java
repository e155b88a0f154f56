/*
 * Package-private callback that reports a single ready flag when a state changes.
 */
package cn.meldetro.mix;

interface StateCallback {
	void onStateChanged(boolean ready);
}
