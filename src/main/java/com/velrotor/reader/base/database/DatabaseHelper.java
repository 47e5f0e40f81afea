/*
 * A lazily created singleton SQLiteOpenHelper over reader.db, bound to the application context.
 * Teaser rows and catalog rows are each keyed by customer and catalog, and writes replace any row
 * with the same key. Catalog pages are stored as one JSON text column and rebuilt into Page
 * objects on read, so updateCatalog and getCatalog must keep the same [number, blank] layout.
 */
package com.velrotor.reader.base.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velrotor.reader.Application;
import com.velrotor.reader.base.model.AbstractCatalogData.PartialContent;
import com.velrotor.reader.base.model.Catalog;
import com.velrotor.reader.base.model.Page;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The reader's database: the teasers of each catalog with their version, and the stored catalogs
 * with their pages (as JSON [number, blank] pairs).
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, "reader.db", null, 1);
    }

    /**
     * Synchronized so two threads cannot each create a helper; it needs Application.onCreate to
     * have run, since it takes the app context.
     */
    public static synchronized DatabaseHelper getInstance() {
        if (instance == null) {
            instance = new DatabaseHelper(Application.getAppContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite primary key is what makes the replace in setTeasers and updateCatalog
        // overwrite one catalog's row instead of adding a second.
        db.execSQL("CREATE TABLE teasers (customer TEXT NOT NULL, catalog INTEGER NOT NULL, version INTEGER NOT NULL,"
                + " teasers TEXT NOT NULL, PRIMARY KEY (customer, catalog))");
        db.execSQL("CREATE TABLE catalogs (customer TEXT NOT NULL, catalog INTEGER NOT NULL, spread_version INTEGER NOT NULL,"
                + " partial_content TEXT NOT NULL, pages TEXT NOT NULL, PRIMARY KEY (customer, catalog))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The version of the catalog's stored teasers, 0 when there are none.
     */
    public int getTeaserVersion(String customer, int catalog) {
        // The catalog is bound as text; the INTEGER column's affinity turns "5" back into 5 for
        // the comparison, so the row matches.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT version FROM teasers WHERE customer = ? AND catalog = ?",
                new String[]{customer, String.valueOf(catalog)})) {
            // try-with-resources closes the cursor even on this early return.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    public void setTeasers(String customer, int catalog, int version, String teasers) {
        ContentValues values = new ContentValues();
        values.put("customer", customer);
        values.put("catalog", catalog);
        values.put("version", version);
        values.put("teasers", teasers);
        // The version is not compared here, so any call overwrites; for example, version 2
        // replaces a stored version 5.
        getWritableDatabase().insertWithOnConflict("teasers", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public Catalog getCatalog(String customer, int catalog) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT spread_version, partial_content, pages FROM catalogs"
                + " WHERE customer = ? AND catalog = ?", new String[]{customer, String.valueOf(catalog)})) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            // Example: [[1,false],[2,true]] becomes page 1 and a blank page 2, in stored order.
            JSONArray stored = new JSONArray(cursor.getString(2));
            List<Page> pages = new ArrayList<>();
            for (int i = 0; i < stored.length(); i++) {
                pages.add(new Page(stored.getJSONArray(i).getInt(0), stored.getJSONArray(i).getBoolean(1)));
            }
            // PartialContent is stored by name(), so valueOf restores it; an unknown name throws
            // IllegalArgumentException.
            return new Catalog(customer, catalog, cursor.getInt(0), PartialContent.valueOf(cursor.getString(1)), pages);
        } catch (JSONException e) {
            throw new IllegalStateException("Stored pages unreadable", e);
        }
    }

    public void updateCatalog(Catalog catalog) {
        JSONArray pages = new JSONArray();
        for (Page page : catalog.getPages()) {
            // Each page is written as a two-element array, the layout that getCatalog reads back.
            pages.put(new JSONArray().put(page.getNumber()).put(page.isBlank()));
        }
        ContentValues values = new ContentValues();
        values.put("customer", catalog.getCustomer());
        values.put("catalog", catalog.getCatalog());
        values.put("spread_version", catalog.getSpreadVersion());
        values.put("partial_content", catalog.getPartialContent().name());
        values.put("pages", pages.toString());
        getWritableDatabase().insertWithOnConflict("catalogs", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
