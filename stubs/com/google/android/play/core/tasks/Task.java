// Stand-in for the app store library's task: its answer is ready at once (see README).
package com.google.android.play.core.tasks;

public class Task<T> {
  private final T result;

  public Task(T result) {
    this.result = result;
  }

  public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
    listener.onSuccess(result);
    return this;
  }
}
