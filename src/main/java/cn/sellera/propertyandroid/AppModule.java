/*
 * Dagger module that only hands the Application to ApplicationModule and adds no bindings of its
 * own.
 */
package cn.sellera.propertyandroid;

import android.app.Application;

import cn.sellera.propertyandroid.di.ApplicationModule;

import dagger.Module;

@Module
public class AppModule extends ApplicationModule {

    public AppModule(Application application) {
        super(application);
    }
}
