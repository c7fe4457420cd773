// Stand-in for the Facebook SDK's FacebookCallback, which is not available here: the three outcomes
// of a login started through LoginManager.
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
