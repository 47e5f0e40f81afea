/*
 * Java inlines this constant into its readers, so changing it needs them recompiled.
 */
package app.sdk;

/**
 * Build defaults: the environment whose URLs are used, "prod" or "dev".
 */
public class Defaults {
    public static final String ENVIRONMENT = "prod";
}
