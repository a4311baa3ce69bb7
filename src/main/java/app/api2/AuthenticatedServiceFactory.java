/*
 * Turns a fetched token into an authenticated ApiService, as the map step after
 * ApiServices.getService obtains the token on the io scheduler. It reuses or rebuilds the OkHttp
 * client held in NetworkUtils.defaultStore, sets that client on the shared Retrofit builder, and
 * caches the created service in ApiServices' map under the mode.
 */
package app.api2;

import app.network.AuthInterceptor;
import app.network.NetworkUtils;

import app.util2.Pair2;

import com.talrerel.osmose.android.api.ApiService;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AuthenticatedServiceFactory implements io.reactivex.rxjava3.functions.Function {
    public final FetchMode mode;

    public AuthenticatedServiceFactory(FetchMode mode) {
        this.mode = mode;
    }

    @Override
    public Object apply(Object o) {
        String token = (String) o;
        Objects.requireNonNull(token, "token");

        Retrofit.Builder builder = ApiServices.getRetrofitBuilder();

        Pair2 store = NetworkUtils.defaultStore;

        // The shared client is rebuilt whenever the token changes
        if (store.first == null || !Objects.equals(store.first, token) || store.second == null) {
            // Store's first holds the token the cached client was built for; a new or different
            // token gets a fresh client with 60,000 ms timeouts and an AuthInterceptor for it.
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                    .connectTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                    .readTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                    .writeTimeout(60 * 1000, TimeUnit.MILLISECONDS);
            clientBuilder.interceptors().clear();
            clientBuilder.addInterceptor(new AuthInterceptor(token));
            store.second = clientBuilder.build();
            store.first = token;
        }

        // client() changes the shared builder itself, so every later build uses this client until
        // another call sets a new one.
        Retrofit.Builder authBuilder = builder
                .client((OkHttpClient) Objects.requireNonNull(store.second, "second"));
        ApiService auth = authBuilder
                .build().create(ApiService.class);
        // Later getService calls for this mode find the service in the map and reuse it.
        ApiServices.getServices().put(mode, auth);
        return auth;
    }
}
