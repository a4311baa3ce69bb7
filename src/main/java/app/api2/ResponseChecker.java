package app.api2;

import app.decode.LoginError;

import java.util.Objects;

import retrofit2.Response;

public final class ResponseChecker implements io.reactivex.rxjava3.functions.Function {
    public static final ResponseChecker INSTANCE = new ResponseChecker();

    /**
     * Checks that the response is successful.
     *
     * @param o response to check
     * @return "Success" when the response is successful
     */
    @Override
    public Object apply(Object o)  {
        Response response = (Response) o;
        Objects.requireNonNull(response, "response");
        // Any non-2xx status becomes a LoginError that carries the status code.
        if(!response.isSuccessful())
            throw new LoginError("Bad response from server : " + response.code(), 3);
        // The success value is a fixed string, not the response body.
        return "Success";
    }
}
