/*
 * Immutable base holding what identifies a stored issue and its state. Catalog adds the pages, and
 * DatabaseHelper persists these four fields as columns.
 */
package com.velrotor.reader.base.model;

/**
 * What is stored of an issue: its customer and catalog number, the version of its spreads, and how
 * much of its content is on the device.
 */
public abstract class AbstractCatalogData {
    /**
     * Stored by constant name, so renaming a constant makes rows written under the old name fail
     * valueOf on read.
     */
    public enum PartialContent {
        None, Partial, Full
    }

    private final String customer;
    private final int catalog;
    private final int spreadVersion;
    private final PartialContent partialContent;

    protected AbstractCatalogData(String customer, int catalog, int spreadVersion, PartialContent partialContent) {
        this.customer = customer;
        this.catalog = catalog;
        this.spreadVersion = spreadVersion;
        this.partialContent = partialContent;
    }

    public String getCustomer() {
        return customer;
    }

    public int getCatalog() {
        return catalog;
    }

    public int getSpreadVersion() {
        return spreadVersion;
    }

    public PartialContent getPartialContent() {
        return partialContent;
    }
}
