/*
 * Publishes a JSON payload to the targeted placements' reporters only when it differs from the
 * payload last stored in the shared DataSource. The background step compares the two, records the
 * new payload and returns its string, or returns null when nothing changed. The main-thread step
 * reports only a non-empty result and always notifies the listener.
 */
package app.task;

import android.text.TextUtils;

import java.util.HashSet;

import app.placement.Placement;
import app.tracking.Tracker;

import app.util.Checks;

import org.json.JSONObject;

public class TrackingTask extends BaseRequest {

    public TrackingTask(DataSource dataSource, HashSet<String> placements, JSONObject payload, long ttl) {
        super(dataSource, placements, payload, ttl);
    }

    private void report(String data) {
        Tracker tracker = Tracker.getInstance();
        if (tracker != null) {
            for (Placement placement : tracker.getPlacements()) {
                if (placementIds.contains(placement.getId())) {
                    placement.getReporter().track(data, ttl);
                }
            }
        }
    }

    @Override
    protected void notifyResult(String data) {
        // A null result from process means the payload was unchanged. In that case reporting is
        // skipped but the listener is still called.
        if (!TextUtils.isEmpty(data)) {
            report(data);
        }
        super.notifyResult(data);
    }

    protected String process(Object... params) {
        // Nothing to publish when the payload has not changed
        if (Checks.areEqual(payload, dataSource.getPayload())) {
            return null;
        }
        // Recorded before returning, so the next task compares against this payload.
        dataSource.setPayload(payload);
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
