/*
 * A process-wide holder of placements. Each init call replaces the instance, and getInstance
 * returns null until the first init. The list is kept as passed, not copied, and both static
 * methods lock the class.
 */
package app.tracking;

import java.util.List;

import app.placement.Placement;

/**
 * The placements that tasks report to; none until the library's caller calls init.
 */
public class Tracker {
    private static Tracker instance;
    private final List<Placement> placements;

    private Tracker(List<Placement> placements) {
        this.placements = placements;
    }

    public static synchronized Tracker init(List<Placement> placements) {
        instance = new Tracker(placements);
        return instance;
    }

    public static synchronized Tracker getInstance() {
        return instance;
    }

    public List<Placement> getPlacements() {
        return placements;
    }
}
