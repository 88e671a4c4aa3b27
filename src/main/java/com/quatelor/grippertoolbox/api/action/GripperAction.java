/*
 * Runs an action body against a control object supplied per call: execute(control) stores the
 * control, calls the subclass's execute(), then clears the field in a finally block. Each
 * protected helper first checks the current thread's interrupt flag and then forwards to the
 * stored control, so the helpers only work while the outer execute is running. The method is
 * synchronized, so one instance runs one execution at a time, and a nested call from the body is
 * rejected.
 */
package com.quatelor.grippertoolbox.api.action;

import com.quatelor.common.ThreadInterruptedException;

public abstract class GripperAction implements IGripperAction {
	private IActionControl _control;

	@Override
	public synchronized void execute(IActionControl control) {
		if(control == null) {
			throw new IllegalArgumentException("Argument 'control' must not be null.");
		}
		
		// A call from another thread waits on the lock and never sees a held control here; this
		// check fires for a nested call made from inside the running body.
		if(_control != null) {
			throw new IllegalStateException("Action " + this + " is already in progress.");
		}
		_control = control;
		try {
			execute();	
		} finally {
			// Runs even when the body throws, so the instance can be executed again; any helper
			// called after this point would fail with a NullPointerException.
			_control = null;
		}
	}
	
	/**
	 * The subclass action body; the helpers below are usable only while this method runs under
	 * execute(control).
	 */
	protected abstract void execute();	
	
	protected final void setOutput(String ioLabel, boolean value) {
		assertNotInterrupted();
		_control.setOutput(ioLabel, value);
	}

    protected final Number getIoValue(String ioLabel) {
    	assertNotInterrupted();
        return _control.getIoValue(ioLabel);
    }

	protected final void setOutput(String ioLabel, Number value) {
		assertNotInterrupted();
		_control.setOutput(ioLabel, value);
	}
	
	protected final void sleep(long durationMs) {
		assertNotInterrupted();
		_control.sleep(durationMs);
	}

    protected final void waitForIoValue(String ioLabel, boolean value) {
    	assertNotInterrupted();
        _control.waitForIoValue(ioLabel, value);
    }
    
    protected final boolean tryWaitForIoValue(String ioLabel, boolean value) {
    	assertNotInterrupted();
        return _control.tryWaitForIoValue(ioLabel, value);
    }
    
	protected final void waitForIoValue(String ioLabel, boolean value, long timeout) {
		assertNotInterrupted();
		_control.waitForIoValue(ioLabel, value, timeout);
	}
	
	protected boolean tryWaitForIoValue(String ioLabel, boolean value, long timeout) {
		assertNotInterrupted();
		return _control.tryWaitForIoValue(ioLabel, value, timeout);
	}

    protected void waitForIoValue(String ioLabel, int value) {
		assertNotInterrupted();
        _control.waitForIoValue(ioLabel, value);
    }

    protected boolean tryWaitForIoValue(String ioLabel, int value) {
		assertNotInterrupted();
        return _control.tryWaitForIoValue(ioLabel, value);
    }
    
    protected void waitForIoValue(String ioLabel, int value, long timeout) {
		assertNotInterrupted();
        _control.waitForIoValue(ioLabel, value, timeout);
    }

    protected boolean tryWaitForIoValue(String ioLabel, int value, long timeout) {
		assertNotInterrupted();
        return _control.tryWaitForIoValue(ioLabel, value, timeout);
    }
    
    protected void waitForIoValues(Object... ioLabelValuePairs) {
		assertNotInterrupted();
        _control.waitForIoValues(ioLabelValuePairs);
    }

    protected boolean tryWaitForIoValues(Object... ioLabelValuePairs) {
		assertNotInterrupted();
        return _control.tryWaitForIoValues(ioLabelValuePairs);
    }
    
    /**
     * Uses isInterrupted, which leaves the flag set, so the interrupt stays visible to callers
     * after ThreadInterruptedException is thrown and before the control is touched.
     */
    private void assertNotInterrupted() {
		if(Thread.currentThread().isInterrupted()) {
			throw new ThreadInterruptedException("The thread executing " + this + " has been interrupted.");
		}
	}

}
