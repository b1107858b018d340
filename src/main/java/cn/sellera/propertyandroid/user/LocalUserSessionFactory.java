/*
 * Dagger factory that creates a new LocalUserSession on every get(), passing in a LocalDataStorage
 * from its provider; the single instance comes from the component, not from this factory.
 */
package cn.sellera.propertyandroid.user;

import cn.sellera.propertyandroid.data.LocalDataStorage;

public final class LocalUserSessionFactory implements dagger.internal.Factory<LocalUserSession> {
	private final javax.inject.Provider<LocalDataStorage> storageProvider;

	public LocalUserSessionFactory(javax.inject.Provider<LocalDataStorage> storageProvider) {
		this.storageProvider = storageProvider;
	}

	public static LocalUserSessionFactory create(javax.inject.Provider<LocalDataStorage> storageProvider) {
		return new LocalUserSessionFactory(storageProvider);
	}

	@Override
	public LocalUserSession get() {
		return new LocalUserSession(storageProvider.get());
	}
}
