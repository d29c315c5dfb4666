/*
 * Observer whose onChanged does nothing with any value it receives.
 */
package com.zentaria.dallas_mo.model;

import androidx.lifecycle.Observer;

public class MyObserver<T> implements Observer<T> {
    @Override
    public void onChanged(T s) {

    }
}
