package com.talrerel.osmose.android.services;

import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;

/** Test support: a DownloadSession opened before each test and closed after it. */
public final class SampleCatalog extends ExternalResource {
    private final Callable<DownloadSession> opener;
    public DownloadSession session;

    public SampleCatalog(Callable<DownloadSession> opener) {
        this.opener = opener;
    }

    /** The sample catalog, downloaded (DownloadSession.downloaded). */
    public static SampleCatalog downloaded() {
        return new SampleCatalog(DownloadSession::downloaded);
    }

    /** A copy of the sample data that the test changes, downloaded (DownloadSession.openCopy). */
    public static SampleCatalog copy() {
        return new SampleCatalog(DownloadSession::openCopy);
    }

    @Override
    protected void before() throws Throwable {
        session = opener.call();
    }

    @Override
    protected void after() {
        session.close();
    }
}
