/*
 * Sends a task's JSON payload as a log entry to the tracked placements it targets. doInBackground
 * turns the payload into a string off the main thread. onPostExecute then passes that string to
 * each matching placement reporter with the task's ttl, and only afterwards notifies the listener.
 */
package app.task;

import java.util.HashSet;

import app.placement.Placement;
import app.tracking.Tracker;

import org.json.JSONObject;

public class LoggingTask extends BaseRequest {

    public LoggingTask(final DataSource dataSource, final HashSet<String> placements, final JSONObject payload, final long ttl) {
        super(dataSource, placements, payload, ttl);
    }

    private void report(String data) {
        Tracker tracker = Tracker.getInstance();
        // With no Tracker instance, nothing is logged, but the listener is still notified by the
        // following super call.
        if (tracker != null) {
            for (Placement placement : tracker.getPlacements()) {
                // Placements are matched by id, so only placements whose id is in this task's set
                // receive the entry. Duplicates are impossible because the ids are held in a set.
                if (placementIds.contains(placement.getId())) {
                    placement.getReporter().log(data, ttl);
                }
            }
        }
    }

    @Override
    protected void notifyResult(String data) {
        // Reporting happens before the listener callback, so placements already hold the entry
        // when the listener runs.
        report(data);
        super.notifyResult(data);
    }

    protected String process(Object... params) {
        return payload.toString();
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return process(objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        notifyResult((String) o);
    }
}
