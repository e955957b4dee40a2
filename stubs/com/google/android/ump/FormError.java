package com.google.android.ump;

/**
 * Stand-in for the User Messaging Platform (consent) SDK's error report; the consent stand-in
 * never reports one.
 */
public class FormError {
    /**
     * Both arguments are dropped here; the consent SDK's FormError keeps them for getErrorCode and
     * getMessage.
     */
    public FormError(int errorCode, String message) {
    }
}
