/*
 * Pairs a placement id with the Reporter that receives its payloads; both are set once in the
 * constructor and never change.
 */
package app.placement;

/**
 * A placement and the reporter, supplied by the library's caller, that logs and tracks payloads
 * for it.
 */
public class Placement {
    /**
     * Both callbacks get the payload text and its time to live.
     */
    public interface Reporter {
        void log(String payload, long ttl);

        void track(String payload, long ttl);
    }

    private final String id;
    private final Reporter reporter;

    public Placement(String id, Reporter reporter) {
        this.id = id;
        this.reporter = reporter;
    }

    public String getId() {
        return id;
    }

    public Reporter getReporter() {
        return reporter;
    }
}
