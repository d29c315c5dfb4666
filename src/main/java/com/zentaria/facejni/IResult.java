/*
 * Callback that receives the recognition response, or the FV0:-prefixed decoded reply when
 * verification returns "0".
 */
package com.zentaria.facejni;

public interface IResult {
    void onGetResult(String result);
}
