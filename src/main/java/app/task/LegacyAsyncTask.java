/*
 * Runs one background computation per instance on a shared, bounded thread pool and returns the
 * outcome through a shared Handler. execute moves the task from PENDING to RUNNING, calls
 * onPreExecute on the caller's thread, stores the params in the worker and submits the
 * FutureTask. The worker calls doInBackground at background priority. When the future completes,
 * done() wraps the result or the cancellation in an AsyncTaskResult message, and the handler calls
 * onPostExecute or onCancelled on its looper's thread. Each instance can be executed only once.
 */
package app.task;

import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class LegacyAsyncTask<Params, Progress, Result> {

    /**
     * Built during class initialization with the no-argument Handler constructor, so it delivers
     * on the looper of whichever thread first loads this class.
     */
    public static final InternalHandler handler = new InternalHandler();
    public static final ThreadFactory threadFactory = new TaskThreadFactory();
    /**
     * Holds at most 10 waiting tasks. The pool grows past its single core thread only when this
     * queue is full, and a submission made while 10 threads are busy and 10 tasks are queued is
     * rejected by execute.
     */
    public static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue(10);
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 10, 10, TimeUnit.SECONDS, workQueue, threadFactory);
    public volatile Status status = Status.PENDING;
    public final WorkerCallable<Params, Result> worker = new WorkerTask();
    public final FutureTask<Result> future = new FutureTask<Result>(worker) {
        @Override
        public void done() {
            Message message;
            Object result = null;
            try {
                result = get();
            } catch (InterruptedException e) {
                Log.w("AsyncTask", e);
            } catch (ExecutionException e) {
                throw new RuntimeException("ExecutionException RuntimeException - An error occured while executing doInBackground()", e.getCause());
            } catch (CancellationException e) {
                message = getHandler().obtainMessage(3, new AsyncTaskResult<>(LegacyAsyncTask.this, (Object[]) null));
                message.sendToTarget();
                return;
            } catch (Throwable th) {
                new RuntimeException("Throwable RuntimeException - An error occured while executing doInBackground()", th);
            }
            // Message 1 carries the result as a one-element array, read back as data[0]; after an
            // interrupt the result posted here is still null.
            message = getHandler().obtainMessage(1, new AsyncTaskResult<>(LegacyAsyncTask.this, new Object[]{result}));
            message.sendToTarget();
        }
    };

    public enum Status {
        PENDING,
        RUNNING,
        FINISHED
    }

    /**
     * Numbers threads from 1, giving names such as "MyAsyncTask #1" and "MyAsyncTask #2".
     */
    public static class TaskThreadFactory implements ThreadFactory {
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        @Override
        public Thread newThread(Runnable runnable) {
            StringBuilder sb = new StringBuilder();
            sb.append("MyAsyncTask #");
            sb.append(threadNumber.getAndIncrement());
            return new Thread(runnable, sb.toString());
        }
    }

    public static class AsyncTaskResult<Data> {
        public final LegacyAsyncTask task;
        public final Data[] data;

        public AsyncTaskResult(LegacyAsyncTask legacyAsyncTask, Data... dataArr) {
            this.task = legacyAsyncTask;
            this.data = dataArr;
        }
    }

    public static class InternalHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            AsyncTaskResult asyncTaskResult = (AsyncTaskResult) message.obj;
            int i = message.what;
            // Message codes: 1 delivers the result, 2 forwards progress, 3 reports cancellation;
            // any other code is ignored.
            if (i != 1) {
                if (i != 2) {
                    if (i == 3) {
                        asyncTaskResult.task.onCancelled();
                    }
                    return;
                }
                asyncTaskResult.task.onProgressUpdate(asyncTaskResult.data);
                return;
            }
            LegacyAsyncTask.deliverResult(asyncTaskResult.task, asyncTaskResult.data[0]);
        }
    }

    public static void deliverResult(LegacyAsyncTask legacyAsyncTask, Object result) {
        legacyAsyncTask.finish3(result);
    }

    public static InternalHandler getHandler() {
        return handler;
    }

    /**
     * Runs on the handler's thread. FINISHED is set only after onPostExecute returns, and only
     * this path sets it; the cancellation message leaves status unchanged.
     */
    public final void finish3(Result result) {
        onPostExecute(result);
        status = Status.FINISHED;
    }

    /**
     * Cancelling the future makes done() see a CancellationException, which leads to onCancelled
     * instead of onPostExecute.
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        return future.cancel(mayInterruptIfRunning);
    }

    public final LegacyAsyncTask<Params, Progress, Result> execute(Params... paramsArr) {
        Status status2 = status;
        // Ordinal 1 is RUNNING and 2 is FINISHED, so only a PENDING task gets past these checks.
        if (status2 != Status.PENDING) {
            int ordinal = status2.ordinal();
            if (ordinal == 1) {
                throw new IllegalStateException("throw IllegalStateException -  the task is already running.");
            } else if (ordinal == 2) {
                throw new IllegalStateException("throw IllegalStateException -  the task has already been executed (a task can be executed only once)");
            }
        }
        status = Status.RUNNING;
        onPreExecute();
        // Params are stored before submission so the worker reads them when call() runs.
        worker.params = paramsArr;
        executor.execute(future);
        return this;
    }

    public final Status getStatus() {
        return this.status;
    }


    public void onCancelled() {
    }

    public void onPostExecute(Result result) {
    }

    public void onPreExecute() {
    }

    public void onProgressUpdate(Progress... progressArr) {
    }

    public abstract Result doInBackground(Params... paramsArr);

    public class WorkerTask extends WorkerCallable<Params, Result> {
        public WorkerTask() {
        }

        @Override
        public Result call() {
            // Priority 10 is Android's background thread priority, which places this worker below
            // the UI thread.
            Process.setThreadPriority(10);
            return LegacyAsyncTask.this.doInBackground(params);
        }
    }

    public static abstract class WorkerCallable<Params, Result> implements Callable<Result> {
        public Params[] params;

        public WorkerCallable() {
        }
    }
}
