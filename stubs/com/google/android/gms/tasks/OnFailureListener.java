/* Stand-in for Google Play services' OnFailureListener, as the Firebase Storage replacement calls it. */
package com.google.android.gms.tasks;

public interface OnFailureListener {

    void onFailure(Exception e);
}
