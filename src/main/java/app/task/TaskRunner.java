/*
 * Runs a supplied task and returns its result, for worker threads.
 */
package app.task;

import androidx.annotation.WorkerThread;

@WorkerThread
public interface TaskRunner {

  <T> T run(TaskRunner.Task<T> task);

  interface Task<T> {

    T execute();
  }
}
