// Stand-in for the app store library's task listener (see README).
package com.google.android.play.core.tasks;

public interface OnSuccessListener<T> {
  void onSuccess(T result);
}
