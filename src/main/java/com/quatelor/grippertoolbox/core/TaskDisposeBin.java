package com.quatelor.grippertoolbox.core;

import com.quatelor.grippertoolbox.api.dispose.ITaskDisposable;
import com.quatelor.grippertoolbox.api.dispose.ITaskDisposeBin;
import com.quatelor.task.ITaskLogger;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Collects what is disposed with the task; the host calls {@link #dispose()} when its task ends.
 */
public class TaskDisposeBin implements ITaskDisposeBin {

	private static final Logger LOG = LoggerFactory.getLogger(TaskDisposeBin.class);

	private final Deque<ITaskDisposable> _disposables = new ArrayDeque<>();
	private final ITaskLogger _taskLogger;

	/**
	 * @param taskLogger
	 *            gets each failure of a disposable
	 */
	@Inject
	public TaskDisposeBin(ITaskLogger taskLogger) {
		_taskLogger = taskLogger;
	}

	@Override
	public synchronized void addTaskDisposable(ITaskDisposable disposable) {
		// Pushed on the head, so dispose pops them newest first, in reverse order of registration.
		_disposables.push(disposable);
	}

	/**
	 * Runs each disposable once, newest first. A failure goes to the task log and the rest still
	 * run.
	 */
	public synchronized void dispose() {
		// The lock is reentrant, so a disposable that adds another during disposal has it run in
		// this same loop. Other threads wait until the bin is empty.
		while (!_disposables.isEmpty()) {
			// Removed before it runs, so a disposable that throws is not run again by a later
			// dispose.
			ITaskDisposable disposable = _disposables.pop();
			try {
				disposable.onTaskDisposing();
			} catch (Exception e) {
				LOG.warn("Disposing {} failed.", disposable, e);
				_taskLogger.error("Disposing the task failed: " + e);
			}
		}
	}
}
