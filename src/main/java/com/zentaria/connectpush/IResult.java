/*
 * Callback interface that hands one message string to the caller.
 */
package com.zentaria.connectpush;

public interface IResult
{
    void onGetResult(String msg);
}
