/*
 * Builds an app check component from an app handle. It checks its inputs and creates a token store
 * whose preferences file is named per app. It also creates a token refresher, registers an app
 * state listener and records three executors. The last step schedules initial work on the
 * background executor with this instance, so every field the runnable reads is set before it runs.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class AppCheckManager implements AppCheckComponent {

    public final Executor backgroundExecutor;
    public final Executor blockingExecutor;
    public final Executor lightweightExecutor;
    public final TokenStore store;
    public final TokenStorageProvider tokenStorage;

    public AppCheckManager(
            FirebaseAppHandle firebaseApp,
            TokenStorageProvider tokenStorage,
            Executor taskExecutor,
            Executor blockingExecutor,
            Executor backgroundExecutor,
            ScheduledExecutorService scheduledExecutorService) {
        Checks.checkNotNull(firebaseApp);
        Checks.checkNotNull(tokenStorage);

        this.tokenStorage = tokenStorage;
        new ArrayList<>();
        new ArrayList<>();
        Object lock = TokenStore.LOCK;
        // The app handle must still be live before its context and persistence key are read; the
        // check is repeated before the refresher is built.
        firebaseApp.checkNotDeleted();
        Context context = firebaseApp.context;
        String persistenceKey = firebaseApp.getPersistenceKey();

        TokenStore storeHelper = new TokenStore();
        Checks.checkNotNull(context);
        Checks.checkNotEmpty(persistenceKey);
        // For a persistence key "abc", the preferences name is
        // "com.google.firebase.appcheck.store.abc", so apps with different keys never share stored
        // tokens.
        String prefsName = "com.google.firebase.appcheck.store.".concat(persistenceKey);
        PreferencesSupplier sf = new PreferencesSupplier(1, context, prefsName);
        storeHelper.lazyPreferences = new LazyValue(sf);
        this.store = storeHelper;

        Object shared = ComponentFactory.SHARED;
        firebaseApp.checkNotDeleted();

        new TokenRefresher(this, blockingExecutor, scheduledExecutorService);
        new TaskFactory(14);
        new ComponentFactory(16);

        // The cast requires the application context to be an Application, otherwise a
        // ClassCastException ends construction here.
        AppStateMonitor.initialize((Application) context.getApplicationContext());
        AppStateMonitor.INSTANCE.addListener(new AppStateListener());

        // Executors
        this.lightweightExecutor = taskExecutor;
        this.blockingExecutor = blockingExecutor;
        this.backgroundExecutor = backgroundExecutor;

        // Start initial work on the background executor
        TaskCompletionSource tcs = new TaskCompletionSource<>();
        // The store and the three executor fields are all assigned above, and handing the runnable
        // to execute makes those writes visible to the thread that runs it.
        backgroundExecutor.execute(new DispatchRunnable(this, 19, tcs));
        tcs.getTask();
    }
}
