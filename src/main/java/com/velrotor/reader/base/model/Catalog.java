/*
 * Adds a mutable page list to the stored issue data; removeBlankPages edits it in place.
 */
package com.velrotor.reader.base.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A stored issue with its pages.
 */
public class Catalog extends AbstractCatalogData {
    private final List<Page> pages;

    public Catalog(String customer, int catalog, int spreadVersion, PartialContent partialContent, List<Page> pages) {
        super(customer, catalog, spreadVersion, partialContent);
        // Copied, so removing pages never touches the caller's list; getPages hands out this
        // internal list itself, so changes through it edit the catalog.
        this.pages = new ArrayList<>(pages);
    }

    public List<Page> getPages() {
        return pages;
    }

    public boolean hasBlankPages() {
        for (Page page : pages) {
            if (page.isBlank()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Drops the blank pages; true when there were any.
     */
    public boolean removeBlankPages() {
        return pages.removeIf(Page::isBlank);
    }
}
