package app.task;

import androidx.annotation.l1_2;

@l1_2
public interface TaskRunner {

  <T> T run(TaskRunner.Task<T> task);

  /**
   * Work handed to run; its type parameter sets the type that run returns.
   */
  interface Task<T> {

    T execute();
  }
}
