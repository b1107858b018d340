/*
 * Key-value storage contract: strings and Serializable objects are written and read by key, with
 * two qualifier annotations for tagging injected bindings.
 */
package cn.sellera.propertyandroid.data;

import java.io.Serializable;

import javax.inject.Qualifier;

public interface LocalDataStorage {

    String getString(String key);

    void putSerializable(String key, Serializable value);

    <T extends Serializable> T getSerializable(String key);

    @Qualifier
    @interface Default {
    }

    @Qualifier
    @interface LocalFileName {
    }
}
