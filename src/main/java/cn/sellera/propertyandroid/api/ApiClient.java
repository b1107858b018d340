/*
 * Wraps an injected Retrofit and lazily creates the ApiService proxy on the first getApiService
 * call, then returns that same proxy on later calls.
 */
package cn.sellera.propertyandroid.api;

import retrofit2.Retrofit;

public class ApiClient {
	private Retrofit retrofit;

	ApiClient(Retrofit retrofit) {
		this.retrofit = retrofit;
	}

	private ApiService apiService;

	public ApiService getApiService() {
		if (apiService == null) {
			apiService = retrofit.create(ApiService.class);
		}

		return apiService;
	}
}
