package com.google.android.gms.tasks;

/** Stand-in for the Play services Task API's success callback (see Task). */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
