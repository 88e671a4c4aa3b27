package com.quatelor.grippertoolbox.core;

import com.quatelor.common.ThreadInterruptedException;
import com.quatelor.grippertoolbox.api.action.IActionControl;
import com.quatelor.grippertoolbox.api.action.IGripperAction;
import com.quatelor.grippertoolbox.api.action.IGripperActionExecutor;
import com.quatelor.grippertoolbox.api.dispose.ITaskDisposeBin;
import com.quatelor.task.ITaskLogger;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs a gripper's actions in order on one worker thread, each with the action control. The worker
 * stops at task disposal, interrupting a running action.
 */
public class GripperActionExecutor implements IGripperActionExecutor {

	private static final Logger LOG = LoggerFactory.getLogger(GripperActionExecutor.class);

	private final IActionControl _control;
	private final ITaskLogger _taskLogger;
	/**
	 * One thread keeps the actions in order. It is a daemon thread, so queued actions don't keep
	 * the JVM alive once main ends.
	 */
	private final ExecutorService _worker = Executors.newSingleThreadExecutor(runnable -> {
		Thread thread = new Thread(runnable, "gripper-actions");
		thread.setDaemon(true);
		return thread;
	});

	/**
	 * @param control
	 *            the IO operations the actions run against
	 * @param taskLogger
	 *            gets the failures of asynchronous actions
	 * @param disposeBin
	 *            stops the worker at task disposal
	 */
	@Inject
	public GripperActionExecutor(IActionControl control, ITaskLogger taskLogger, ITaskDisposeBin disposeBin) {
		_control = control;
		_taskLogger = taskLogger;
		// shutdownNow interrupts the running action, and queued actions never run.
		disposeBin.addTaskDisposable(_worker::shutdownNow);
	}

	/**
	 * Queues the action behind the others and blocks until it ends.
	 * 
	 * @throws RuntimeException
	 *             the action's own exception
	 */
	@Override
	public void execute(IGripperAction action) {
		Future<?> result = _worker.submit(() -> action.execute(_control));
		try {
			result.get();
		} catch (ExecutionException e) {
			// The task is a Runnable, so its cause can only be a RuntimeException or an Error. It
			// is rethrown unwrapped.
			if (e.getCause() instanceof RuntimeException) {
				throw (RuntimeException) e.getCause();
			}
			throw (Error) e.getCause();
		} catch (InterruptedException e) {
			// The interrupt flag is restored for the caller. The action itself keeps running on
			// the worker.
			Thread.currentThread().interrupt();
			throw new ThreadInterruptedException("The thread waiting for " + action + " has been interrupted.");
		}
	}

	/**
	 * Queues the action and returns; its failure goes to the task log.
	 */
	@Override
	public void executeAsync(IGripperAction action) {
		_worker.execute(() -> {
			try {
				action.execute(_control);
			} catch (RuntimeException e) {
				// Only RuntimeExceptions are caught here, and an asynchronous failure reaches no
				// caller.
				LOG.warn("The action {} failed.", action, e);
				_taskLogger.error("The gripper action failed: " + e);
			}
		});
	}

	/**
	 * Runs the action at once on the caller's thread, not behind the queue.
	 */
	@Override
	public void executeNow(IGripperAction action) {
		// This can run at the same time as an action on the worker, against the same control.
		action.execute(_control);
	}
}
