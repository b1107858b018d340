/*
 * Injection factory that hands out the module's LocalDataStorage and refuses a null result; it
 * holds no state, so one shared instance serves every caller.
 */
package cn.sellera.propertyandroid.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocalDataStorageFactory implements Factory<LocalDataStorage> {
    private static final LocalDataStorageFactory INSTANCE = new LocalDataStorageFactory();


    public static LocalDataStorageFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public LocalDataStorage get() {
        // Each call delegates to the static provider, which returns the same singleton every time.
        return Preconditions.checkNotNull(LocalDataStorageModule.provideLocalDataStorage(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
