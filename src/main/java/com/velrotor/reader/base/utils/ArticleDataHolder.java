/*
 * One process-wide ConcurrentHashMap built at class load; like any ConcurrentHashMap, it accepts
 * no null keys or values.
 */
package com.velrotor.reader.base.utils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The in-memory cache of article data, by article id.
 */
public class ArticleDataHolder extends ConcurrentHashMap<String, Object> {
    private static final ArticleDataHolder INSTANCE = new ArticleDataHolder();

    public static ArticleDataHolder getInstance() {
        return INSTANCE;
    }
}
