/*
 * Runs each subclass's doInBackground on one shared daemon thread, so tasks from every instance
 * run one at a time in the order they were submitted. It then posts progress updates and the
 * result back to the main looper. execute sets RUNNING, calls onPreExecute on the caller's thread,
 * queues the work, and after onPostExecute sets FINISHED.
 */
package it.belnodex.app;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * An AsyncTask whose tasks run one after the other on a single background thread:
 * doInBackground there, onPreExecute, onProgressUpdate and onPostExecute on the main thread.
 */
public abstract class SerialAsyncTask<Params, Progress, Result> {

	public enum Status {
		PENDING, RUNNING, FINISHED
	}

	/**
	 * The executor is static, so all instances share one queue, and the daemon thread does not
	 * keep the process alive.
	 */
	private static final Executor SERIAL_EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "SerialAsyncTask");
			thread.setDaemon(true);
			return thread;
		}
	});

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * It is volatile because it is written on both the calling thread and the main thread.
	 */
	private volatile Status status = Status.PENDING;

	public final Status getStatus() {
		return status;
	}

	protected void onPreExecute() {
	}

	protected abstract Result doInBackground(Params... params);

	protected void onProgressUpdate(Progress... values) {
	}

	protected void onPostExecute(Result result) {
	}

	@SafeVarargs
	public final SerialAsyncTask<Params, Progress, Result> execute(final Params... params) {
		status = Status.RUNNING;
		onPreExecute();
		SERIAL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final Result result = doInBackground(params);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						onPostExecute(result);
						// FINISHED is set only after onPostExecute, so getStatus inside that
						// callback still returns RUNNING.
						status = Status.FINISHED;
					}
				});
			}
		});
		return this;
	}

	@SafeVarargs
	protected final void publishProgress(final Progress... values) {
		// Updates go through the same main handler as the result, so each update from
		// doInBackground arrives before onPostExecute.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				onProgressUpdate(values);
			}
		});
	}
}
