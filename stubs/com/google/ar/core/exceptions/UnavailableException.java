// Stand-in for ARCore's com.google.ar.core.exceptions.UnavailableException (ARCore is not served).
package com.google.ar.core.exceptions;

public class UnavailableException extends Exception {
    public UnavailableException() {
    }

    public UnavailableException(String message) {
        super(message);
    }
}
