/*
 * Builder whose build() hands the set callback to PushUtils, or null if none was set.
 */
package com.zentaria.mfrspush;

public class PushutilsClient {
    private IResult mResult;

    public final PushutilsClient setResult(IResult result) {
        mResult = result;
        return this;
    }

    public final PushUtils build() {
        return new PushUtils(mResult);
    }
}
