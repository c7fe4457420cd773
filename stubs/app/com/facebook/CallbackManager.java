// Stand-in for the Facebook SDK's CallbackManager, which is not available here: it routes the
// activity results the app forwards from onActivityResult to whatever registered for that request
// code (LoginManager registers for LoginManager.LOGIN_REQUEST_CODE). Results for other request codes
// are ignored and onActivityResult returns false.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public final class CallbackManager {

    /** Something that consumes the activity result for one request code. */
    public interface ResultHandler {
        boolean onActivityResult(int resultCode, Intent data);
    }

    /** Creates managers, as the app does with CallbackManager.Factory.create(). */
    public static final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    private final Map<Integer, ResultHandler> mHandlers = new HashMap<>();

    private CallbackManager() {
    }

    /** Registers (or replaces) the handler for requestCode. */
    public void registerCallback(int requestCode, ResultHandler handler) {
        if (handler == null) {
            mHandlers.remove(requestCode);
        } else {
            mHandlers.put(requestCode, handler);
        }
    }

    public void unregisterCallback(int requestCode) {
        mHandlers.remove(requestCode);
    }

    /** @return true if a handler registered for requestCode consumed the result */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        ResultHandler handler = mHandlers.get(requestCode);
        return handler != null && handler.onActivityResult(resultCode, data);
    }
}
