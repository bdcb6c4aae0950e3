package com.daldeto.bzk.network;

/**
 * Runs a task up to MAX_RETRIES times until its result is accepted by isSuccess,
 * cleaning up after every attempt.
 */
public abstract class RetryTask<Param, Result> {

  public Result execute(Param... params) {
    Result result = null;
    // Each attempt's result replaces the previous one, so after three failures the last attempt's
    // result is returned, which may be null.
    for (int i = 0; i < MAX_RETRIES; i++) {
      try {
        result = doInBackground(params);
        if (isSuccess(result)) {
          return result;
        } else {
          try {
            // A rejected result waits 300 ms before the next try. A thrown exception skips this
            // pause and retries at once.
            Thread.sleep(300);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        // This runs after every attempt, including the one that succeeds, so the task's stream and
        // connection are already released when a result is returned.
        cleanup();
      }
    }
    return result;
  }

  public abstract Result doInBackground(Param... params);

  public abstract boolean isSuccess(Result result);

  public abstract void cleanup();
  private static final int MAX_RETRIES = 3;
}
