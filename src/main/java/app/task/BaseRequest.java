/*
 * Holds what every request task needs beyond BaseTask: target placement ids, payload and ttl. The
 * set and JSON are kept as passed, not copied, so later changes by the caller show through.
 */
package app.task;

import java.util.HashSet;

import org.json.JSONObject;

/**
 * A task that carries a payload to the placements with the given ids, valid for ttl.
 */
public abstract class BaseRequest extends BaseTask {
    protected final HashSet<String> placementIds;
    protected final JSONObject payload;
    protected final long ttl;

    public BaseRequest(DataSource dataSource, HashSet<String> placementIds, JSONObject payload, long ttl) {
        super(dataSource);
        this.placementIds = placementIds;
        this.payload = payload;
        this.ttl = ttl;
    }
}
