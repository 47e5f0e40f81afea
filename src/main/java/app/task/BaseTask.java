package app.task;

import android.os.AsyncTask;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

/**
 * Abstract task class implementation that is responsible for completion notifications
 */
public abstract class BaseTask extends AsyncTask {

    protected final DataSource dataSource;
    private TaskListener listener;

    public BaseTask(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Subclasses override this to use the data first and must call super, or the listener is never
     * notified. Without a listener, completion is silent.
     */
    protected void notifyResult(final String data) {
        if (listener != null) {
            listener.onComplete(this);
        }
    }

    /**
     * Runs on the given executor instead of AsyncTask's default serial one, so tasks may overlap.
     * Like any AsyncTask, an instance runs once; a second call throws IllegalStateException.
     */
    public void executeOn(ThreadPoolExecutor executor) {
        executeOnExecutor(executor);
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(Object o) {
        // doInBackground must return a String or null; any other type fails this cast.
        notifyResult((String) o);
    }

    /**
     * Source of the shared payload object
     */
    public interface DataSource {

        /**
         * Retrieve common payload object
         * @return Payload object
         */
        JSONObject getPayload();

        /**
         * Set common payload object
         * @param payload payload object
         */
        void setPayload(JSONObject payload);
    }

    public interface TaskListener {

        /**
         * Called when task is completed
         *
         * @param task reference to the task
         */
        void onComplete(BaseTask task);
    }
}
