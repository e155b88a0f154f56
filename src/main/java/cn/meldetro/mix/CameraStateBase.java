package cn.meldetro.mix;

abstract class CameraStateBase implements StateCallback {
	CameraStateBase() {
		this.flags = new StateFlags(this, 4);
		this.flags.reset(false);
		setPreviewing(true);
		setCapturing(true);
	}

	final void setCameraOpen(boolean ready) {
		this.flags.set(0, ready);
	}

	final void setFocusing(boolean ready) {
		this.flags.set(1, ready);
	}

	final void setPreviewing(boolean ready) {
		this.flags.set(2, ready);
	}

	final void setCapturing(boolean ready) {
		this.flags.set(3, ready);
	}

	StateFlags flags;
}
