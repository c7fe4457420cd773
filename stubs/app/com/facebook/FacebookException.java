// Stand-in for the Facebook SDK's FacebookException, which is not available here: the error handed to
// FacebookCallback.onError when a login result carries an error message.
package com.facebook;

public class FacebookException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public FacebookException() {
        super();
    }

    public FacebookException(String message) {
        super(message);
    }

    public FacebookException(String message, Throwable cause) {
        super(message, cause);
    }
}
