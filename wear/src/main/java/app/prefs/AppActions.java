/*
 * Puts two context-bound actions behind one no-argument callable, chosen by the kind given at
 * construction. Kind 0 returns the preferences file that DataStore uses for the store named
 * "wear.prefs". Kind 1 and every other kind open the system app-details settings screen for this
 * app's own package and return Unit.
 */
package app.prefs;

public final class AppActions implements kotlin.jvm.functions.Function0 {
    /**
     * Picks the branch in invoke. Only 0 behaves differently from the rest.
     */
    public final int kind;
    public final android.content.Context context;

    public AppActions(android.content.Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final java.lang.Object invoke() {
        switch (this.kind) {
            case 0:
                android.content.Context storeContext = this.context;
                // This only resolves the file location and does not start anything, unlike the
                // settings branches.
                java.io.File storeFile = androidx.datastore.preferences.PreferenceDataStoreFile.preferencesDataStoreFile(storeContext, "wear.prefs"
                );
                return storeFile;
            case 1:
                android.content.Context appContext = this.context;
                android.content.Intent intent = new android.content.Intent("android.settings.APPLICATION_DETAILS_SETTINGS"
                );
                // The package: URI built from this app's own name tells the details screen which
                // app to show.
                intent.setData(android.net.Uri.fromParts("package", appContext.getPackageName(), null
                ));
                appContext.startActivity(intent);
                return kotlin.Unit.INSTANCE;
            default:
                android.content.Context defaultContext = this.context;
                android.content.Intent defaultIntent = new android.content.Intent("android.settings.APPLICATION_DETAILS_SETTINGS"
                );
                defaultIntent.setData(android.net.Uri.fromParts("package", defaultContext.getPackageName(), null
                ));
                defaultContext.startActivity(defaultIntent);
                return kotlin.Unit.INSTANCE;
        }
    }
}
