/*
 * OkHttp interceptor that adds an Authorization header carrying the stored token as a Bearer
 * credential to each request before passing it on.
 */
package app.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import kotlin.jvm.internal.Intrinsics;
public final class AuthInterceptor implements Interceptor {
   public final String token;

   public AuthInterceptor(String token) {
      this.token = token;
   }

   @Override
   public final Response intercept(Interceptor.Chain chain) throws IOException {
      Intrinsics.checkNotNullParameter(chain, "chain");
      // addHeader appends, so any Authorization header already on the request is kept alongside
      // the new one.
      Request request = chain.request().newBuilder().addHeader("Authorization", "Bearer " + this.token).build();
      return chain.proceed(request);
   }
}
