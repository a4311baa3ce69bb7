package app.api2;

import app.credentials.CachedToken;
import app.decode.DecodeSource;
import app.network.ApiHost;
import app.network.NetworkUtils;

import com.talrerel.osmose.android.api.ApiService;
import com.talrerel.osmose.android.api.SpiAuthentication;
import com.talrerel.osmose.android.api.SpiService;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class ApiServices {
    public static DecodeSource tokenStore;
    public static SpiAuthentication spiAuthentication;
    public static kotlin.Pair<String, SpiService> spiService;

    /**
     * Holds one service per mode, shared by all callers and replaced in place.
     */
    public static final ConcurrentHashMap<FetchMode, ApiService> services = new ConcurrentHashMap<>();
    /**
     * Every service is built from this shared builder, and each build first sets its client. The
     * answers' numbers are read as BigDecimal, the type the row mappers take them as.
     */
    public static final Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
            .baseUrl(ApiHost.baseUrl())
            .addConverterFactory(GsonConverterFactory.create(new com.google.gson.GsonBuilder().setObjectToNumberStrategy(com.google.gson.ToNumberPolicy.BIG_DECIMAL).create()))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create());

    public static Retrofit.Builder getRetrofitBuilder() {
        return retrofitBuilder;
    }

    public static ConcurrentMap<FetchMode, ApiService> getServices() {
        return services;
    }


    /**
     * Returns the API service for the given mode, creating it when missing or, in direct mode,
     * when the cached token has expired.
     */
    public static Single<ApiService> getService(FetchMode mode) {
        Objects.requireNonNull(mode, "mode");

        // A cached service is returned at once, except in direct mode once its token has expired.
        if (services.get(mode) != null) {
            if (mode == FetchMode.DIRECT) {
                boolean valid = false;
                // The direct service is reused only while the cached token has not expired
                DecodeSource tokenStore = ApiServices.tokenStore;
                assert tokenStore != null;

                // Locks the token store so its slot cannot change while the expiry is read.
                synchronized (tokenStore) {
                    CachedToken cached = (CachedToken) tokenStore.third;
                    if (cached != null) {
                        assert cached != null;
                        // Expiry is compared with wall-clock milliseconds; a missing token counts
                        // as expired.
                        if (System.currentTimeMillis() < (cached).expiresAt) {
                            valid = true;
                        }
                    }
                }

                if (valid) {
                    return Single.just(services.get(mode));
                }
            } else {
                return Single.just(services.get(mode));
            }
        }

        // Cached mode needs no token and uses the shared httpClient directly.
        if (mode == FetchMode.CACHED) {
            ApiService api = retrofitBuilder
                    .client(NetworkUtils.httpClient)
                    .build()
                    .create(ApiService.class);

            services.put(mode, api);
            return Single.just(api);
        }

        // Direct mode cannot work without a token store and throws here when none is set.
        Objects.requireNonNull(tokenStore);

        // Obtain the token on a scheduler, then build the authenticated service from it
        Single<String> tokenSingle = Single.fromCallable(tokenStore::getToken).subscribeOn(Schedulers.io());

        // The token is obtained first, then mapped to an authenticated service that is also stored
        // in services.
        return tokenSingle.map(new AuthenticatedServiceFactory(mode));
    }
}
