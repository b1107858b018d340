/*
 * Injection factory that supplies the Application held by an ApplicationModule. Each get asks the
 * module again and throws with the given message if the module returns null.
 */
package cn.sellera.propertyandroid.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationFactory implements Factory<Application> {
    private final ApplicationModule module;

    public ApplicationFactory(ApplicationModule module) {
        this.module = module;
    }

    public static ApplicationFactory create(ApplicationModule module) {
        return new ApplicationFactory(module);
    }

    @Override
    public Application get() {
        return Preconditions.checkNotNull(module.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
