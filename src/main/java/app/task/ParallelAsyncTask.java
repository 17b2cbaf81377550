/*
 * Runs one background computation per instance and returns the outcome through a shared Handler.
 * execute goes through a serial executor by default, so tasks run one at a time; executeOnExecutor
 * accepts any executor, such as the shared pool. The worker marks itself invoked, runs
 * doInBackground at background priority and posts its own result. The FutureTask's done() posts
 * only when the worker never ran, as when the task is cancelled before it starts. The handler then
 * calls finishFrom, which picks a callback from the mCancelled flag and marks the task FINISHED.
 */
package app.task;

import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class ParallelAsyncTask<Params, Progress, Result> {

	public static final int CORE_POOL_SIZE;
	public static final int MAXIMUM_POOL_SIZE;
	public static final BlockingQueue<Runnable> sPoolWorkQueue;
	public static final ThreadFactory sThreadFactory;
	public static final Executor THREAD_POOL_EXECUTOR;
	public static final Executor SERIAL_EXECUTOR;
	public static volatile Executor sDefaultExecutor;
	public static final InternalHandler sHandler;
	public final AtomicBoolean mCancelled = new AtomicBoolean();
	public final WorkerCallable<Params, Result> mWorker = new WorkerTask();
	public final AtomicBoolean mTaskInvoked = new AtomicBoolean();
	public volatile Status mStatus = Status.PENDING;
	public final FutureTask<Result> mFuture = new FutureTask<Result>(mWorker) {
		@Override
		public void done() {
			try {
				// The worker posts its own result when it runs, so this call posts only for a task
				// that never started.
				postResultIfNotCancelled(get());
			} catch (InterruptedException e) {
				Log.w("AsyncTask", e);
			} catch (ExecutionException e) {
				throw new RuntimeException("ExecutionException RuntimeException - An error occured while executing doInBackground()", e.getCause());
			} catch (CancellationException e) {
				// A task cancelled before it ran gets a null result posted, so finishFrom still
				// runs and marks it FINISHED.
				postResultIfNotCancelled(null);
			}
		}
	};

	public enum Status {
		PENDING,
		RUNNING,
		FINISHED,
	}

	/**
	 * Declared above the static block, so it is already set when the block reads it; static
	 * initialization follows textual order.
	 */
	public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
	static {
		// With 4 processors this gives 5 core threads, at most 9 threads, a 128-slot queue and a
		// one-second keep-alive for threads above the core.
		CORE_POOL_SIZE = CPU_COUNT + 1;
		MAXIMUM_POOL_SIZE = (CPU_COUNT * 2) + 1;
		SERIAL_EXECUTOR = new SerialExecutor();
		sPoolWorkQueue = new LinkedBlockingQueue(128);
		sThreadFactory = new DefaultThreadFactory();
		THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, 1, TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory);
		// Default for execute(), so tasks from all instances run one after another.
		sDefaultExecutor = SERIAL_EXECUTOR;
		sHandler = new InternalHandler();
	}

	public final void finishFrom(Result result) {
		if (isCancelled()) {
			onCancelledResult(result);
		} else {
			onPostExecute(result);
		}
		// Set on the handler's thread after the callback returns.
		mStatus = Status.FINISHED;
	}

	public final boolean isCancelled() {
		return mCancelled.get();
	}

	public final boolean cancel(boolean z) {
		// The flag is set before the future is cancelled, so finishFrom sees it even when the
		// worker's result is already queued.
		mCancelled.set(true);
		return mFuture.cancel(z);
	}

	public final ParallelAsyncTask<Params, Progress, Result> execute(Params... paramsArr) {
		return executeOnExecutor(sDefaultExecutor, paramsArr);
	}

	public final ParallelAsyncTask<Params, Progress, Result> executeOnExecutor(Executor executor, Params... paramsArr) {
		Status status = mStatus;
		// Ordinal 1 is RUNNING and 2 is FINISHED; only a PENDING task passes.
		if (status != Status.PENDING) {
			int ordinal = status.ordinal();
			if (ordinal == 1) {
				throw new IllegalStateException("throw IllegalStateException - Cannot execute task: the task is already running.");
			} else if (ordinal == 2) {
				throw new IllegalStateException("throw IllegalStateException - Cannot execute task: the task has already been executed (a task can be executed only once)");
			}
		}
		mStatus = Status.RUNNING;
		onPreExecute();
		mWorker.params = paramsArr;
		executor.execute(mFuture);
		return this;
	}

	public void onPreExecute() {
	}

	public void onCancelled() {
	}

	public abstract Result doInBackground(Params... paramsArr);

	public void onPostExecute(Result result) {
	}

	public void onProgressUpdate(Progress... progressArr) {
	}

	public void onCancelledResult(Result result) {
		onCancelled();
	}

	/**
	 * Returns its argument so that call() can post the value and also return it as the future's
	 * result.
	 */
	public final Result postResult(Result result) {
		sHandler.obtainMessage(1, new AsyncTaskResult<>(this, result)).sendToTarget();
		return result;
	}

	public final void postResultIfNotCancelled(Result result) {
		if (!mTaskInvoked.get()) {
			postResult(result);
		}
	}

	public static class SerialExecutor implements Executor {
		public Runnable active;
		public final ArrayDeque<Runnable> tasks;

		public SerialExecutor() {
			tasks = new ArrayDeque();
		}

		/**
		 * Takes the next wrapped task, if there is one, and hands it to the shared pool. A null
		 * poll clears active, so the next execute restarts the chain.
		 */
		public synchronized void scheduleNext() {
			if ((active = tasks.poll()) != null) {
				THREAD_POOL_EXECUTOR.execute(active);
			}
		}

		@Override
		public synchronized void execute(Runnable runnable) {
			// Run the task, then hand the next queued one to the pool
			tasks.offer(new Runnable() {
				@Override
				public void run() {
					try {
						runnable.run();
					} finally {
						// Placed in finally so that a task that throws still lets the queue
						// advance.
						scheduleNext();
					}
				}
			});
			// Starts the chain only when nothing is active; otherwise the running task's finally
			// block schedules this one.
			if (active == null) {
				scheduleNext();
			}
		}
	}

	public static class InternalHandler extends Handler {
		public InternalHandler() {
		}

		@Override
		public void handleMessage(Message message) {
			AsyncTaskResult asyncTaskResult = (AsyncTaskResult) message.obj;
			int i = message.what;
			// Message 1 finishes the task and 2 forwards progress; other codes are ignored.
			if (i == 1) {
				finishFrom(asyncTaskResult.task, asyncTaskResult.data[0]);
			} else if (i == 2) {
				asyncTaskResult.task.onProgressUpdate(asyncTaskResult.data);
			}
		}
	}

	public static abstract class WorkerCallable<Params,Result> implements Callable<Result> {
		public Params[] params;
		public WorkerCallable() {
		}
	}

	public static class AsyncTaskResult<Data> {
		public final Data[] data;
		public final ParallelAsyncTask task;

		public AsyncTaskResult(ParallelAsyncTask parallelAsyncTask, Data... dataArr) {
			task = parallelAsyncTask;
			data = dataArr;
		}
	}

	public static class DefaultThreadFactory implements ThreadFactory {
		public final AtomicInteger threadNumber = new AtomicInteger(1);

		@Override
		public Thread newThread(Runnable runnable) {
			StringBuilder sb = new StringBuilder();
			sb.append("AsyncTask #");
			sb.append(threadNumber.getAndIncrement());
			return new Thread(runnable, sb.toString());
		}
	}

	public static void finishFrom(ParallelAsyncTask parallelAsyncTask, Object result) {
		parallelAsyncTask.finishFrom(result);
	}

	public class WorkerTask extends WorkerCallable<Params,Result> {
		public WorkerTask() {
		}

		@Override
		public Result call() {
			// Set first so that done() knows this worker posts the result itself and skips a
			// second post.
			mTaskInvoked.set(true);
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
			return postResult(doInBackground(params));
		}
	}
}
