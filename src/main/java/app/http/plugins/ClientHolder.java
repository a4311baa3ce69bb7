package app.http.plugins;

import io.ktor.client.HttpClient;
import io.ktor.client.HttpClientKt;
import io.ktor.client.engine.cio.CIO;

/**
 * Holds one shared web client, built once when the class is first loaded, with a CIO engine whose
 * settings come from the configure block.
 */
public abstract class ClientHolder {

    public static final HttpClient client;

    static {
        // HttpClient(CIO) closes its engine once the client's job has completed.
        client = HttpClientKt.HttpClient(CIO.INSTANCE, HttpClientConfigurer.INSTANCE);
    }
}
