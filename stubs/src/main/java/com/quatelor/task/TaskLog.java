package com.quatelor.task;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the robot controller runtime that hosts the gripper tools: the task log, printed
 * line by line with its level and kept for the host to read.
 */
public class TaskLog implements ITaskLogger {

	private final List<String> _entries = new CopyOnWriteArrayList<>();

	@Override
	public void info(String message) {
		log("INFO", message);
	}

	@Override
	public void warn(String message) {
		log("WARN", message);
	}

	@Override
	public void error(String message) {
		log("ERROR", message);
	}

	/**
	 * @return each line logged so far, its level first
	 */
	public List<String> getEntries() {
		return _entries;
	}

	private void log(String level, String message) {
		String entry = level + " " + message;
		_entries.add(entry);
		System.out.println("[task log] " + entry);
	}
}
