// Stand-in for Google Play services' Api (play-services-base), which is not available here (only
// play-services-basement is): a named API that GoogleApiClient.Builder.addApi takes with its options.
package com.google.android.gms.common.api;

public final class Api<O> {

    private final String mName;

    public Api(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    @Override
    public String toString() {
        return "Api{" + mName + "}";
    }
}
