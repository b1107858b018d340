package cn.sellera.propertyandroid.di;

import android.app.Application;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * A module to wrap the Application state and expose it to the graph.
 */
@Module
public class ApplicationModule {
    /**
     * Kept so the graph hands out this same Application as a singleton.
     */
    Application application;

    public ApplicationModule(Application app) {
        this.application = app;
    }

    @Provides
    @Singleton
    protected Application provideApplication() {
        return application;
    }
}
