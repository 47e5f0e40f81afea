/*
 * Keeps one static instance, set in onCreate, behind the static context, resources and server URL
 * helpers used across the reader.
 */
package com.velrotor.reader;

import android.content.Context;
import android.content.res.Resources;

import com.velrotor.reader.base.authenticate.AuthenticateManager;

/**
 * The reader's application: the login manager, the app context and resources, and the reader
 * server's address.
 */
public class Application extends android.app.Application {
    private static Application instance;
    /**
     * Created with the Application object itself, so it exists before onCreate and before any
     * provider is registered.
     */
    private final AuthenticateManager authenticateManager = new AuthenticateManager();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before registerAuthProvider runs, so an override may already use getAppContext and
        // getVR; before onCreate, getAppContext returns null.
        instance = this;
        registerAuthProvider();
    }

    /**
     * Where a white label installs its login provider; the manager starts with the standard one.
     */
    public void registerAuthProvider() {
    }

    public AuthenticateManager getAuthenticateManager() {
        return authenticateManager;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Resources getVR() {
        return instance.getResources();
    }

    /**
     * The reader server (content, login, teasers, downloads): the system property
     * reader.server.url, else the production server.
     */
    public static String getServerUrl() {
        // Read on each call, so setting the property changes the URL for the next request.
        return System.getProperty("reader.server.url", "https://device.reader.example");
    }
}
