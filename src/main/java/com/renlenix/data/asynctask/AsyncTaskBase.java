package com.renlenix.data.asynctask;

import android.os.AsyncTask;

/**
 * The base of the app's background tasks: work in doInBackground off the main thread, results
 * back on it in onPostExecute, started with execute or executeOnExecutor.
 */
@SuppressWarnings("deprecation")
public abstract class AsyncTaskBase<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
