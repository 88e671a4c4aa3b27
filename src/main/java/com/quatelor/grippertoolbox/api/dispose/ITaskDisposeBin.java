package com.quatelor.grippertoolbox.api.dispose;

/**
 * Collects resources to be disposed when the task is disposed.
 */
public interface ITaskDisposeBin {
    /**
     * The disposable runs when the task is disposed.
     */
    void addTaskDisposable(ITaskDisposable disposable);
}
