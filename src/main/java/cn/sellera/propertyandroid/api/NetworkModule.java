/*
 * Dagger module that binds ParamsProvider to a SessionHeaders over the user session and builds the
 * ApiClient, both as singletons. It includes the http package's NetworkModule and ConfigModule, so
 * their bindings join the same graph.
 */
package cn.sellera.propertyandroid.api;

import cn.sellera.propertyandroid.config.ConfigModule;
import cn.sellera.propertyandroid.http.ParamsProvider;
import cn.sellera.propertyandroid.user.UserSession;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import retrofit2.Retrofit;

@Module(includes = {cn.sellera.propertyandroid.http.NetworkModule.class, ConfigModule.class})
public class NetworkModule {

	@Provides
	@Singleton
	static ParamsProvider provideSessionHeaders(UserSession userSession) {
		return new SessionHeaders(userSession);
	}

	@Provides
	@Singleton
	static ApiClient provideApiClient(@Named("mainServer") Retrofit retrofit) {
		return new ApiClient(retrofit);

	}
}
