package com.lanvezo.relinker1;

/** A native library that is neither on the loader path nor in the app's native library folder. */
public class MissingLibraryException extends RuntimeException {
    public MissingLibraryException(String library, Throwable cause) {
        // cause is the UnsatisfiedLinkError of the normal load.
        super("Could not find '" + library + "'", cause);
    }
}
