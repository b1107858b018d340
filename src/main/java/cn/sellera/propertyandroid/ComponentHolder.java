/*
 * Holds the one AppComponent; getComponent returns null until BaseApplication.onCreate has called
 * initComponent, which needs the Application instance already set.
 */
package cn.sellera.propertyandroid;

import android.app.Application;

public class ComponentHolder {

    static AppComponent component;

    public static AppComponent getComponent() {
        return component;
    }

    static void initComponent() {
        DaggerAppComponent.Builder builder = DaggerAppComponent.builder();
        builder.appModule(new AppModule((Application) BaseApplication.getAppContext()));
        component = builder.build();
    }
}
