/*
 * Clears the shared payload by setting it to null in the background, then returns null. As a
 * result, the next TrackingTask compares its payload against null.
 */
package app.task;

public class RequestTask extends BaseTask {

    public RequestTask(DataSource dataSource) {
        super(dataSource);
    }

    protected String process(Object... params) {
        dataSource.setPayload(null);
        return null;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return process(objects);
    }
}
