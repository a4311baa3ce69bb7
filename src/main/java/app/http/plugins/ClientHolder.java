package app.http.plugins;

import context.ContextElement;

import kotlin.jvm.functions.Function1;
import io.ktor.client.engine.cio.CIOEngine;
import io.ktor.client.engine.cio.CIOEngineConfig;

import jobs.CancellableJob;
import jobs.JobKey;

import kotlin.jvm.internal.Intrinsics;
import web.EngineCloser;
import web.WebClient;
import web.WebClientConfig;

/**
 * Holds one shared web client, built once when the class is first loaded, with a CIO engine whose
 * settings come from the configure block.
 */
public abstract class ClientHolder {

    public static final WebClient client;

    static {
        Function1 configure = ClientSetup.configure;
        WebClientConfig config = new WebClientConfig();
        // The configure block must run before the engine is built, since it fills in the engine
        // block read on the next line.
        configure.invoke(config);
        Function1 engineBlock = config.engineConfig;
        Intrinsics.checkNotNullParameter(engineBlock, "block");
        CIOEngineConfig engineConfig = new CIOEngineConfig();
        engineBlock.invoke(engineConfig);
        CIOEngine engine = new CIOEngine(engineConfig);
        WebClient httpClient = new WebClient(engine, config);

        JobKey jobKey = JobKey.INSTANCE;
        // A job must exist in the client's context; the null check fails class loading otherwise.
        ContextElement job = httpClient.coroutineContext.get(jobKey);
        Intrinsics.checkNotNull(job);
        // close the engine once the client's job has completed
        ((CancellableJob) job).invokeOnCompletion(new EngineCloser(engine));

        client = httpClient;
    }
}
