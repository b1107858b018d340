/*
 * Binds the Default-qualified LocalDataStorage to the single SharedPrefsDataStorage instance in
 * the injection graph.
 */
package cn.sellera.propertyandroid.data;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class LocalDataStorageModule {
    @LocalDataStorage.Default
    @Provides
    @Singleton
    static LocalDataStorage provideLocalDataStorage() {
        return SharedPrefsDataStorage.getInstance();
    }
}
