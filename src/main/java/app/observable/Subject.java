/*
 * Base for hot observables: emitNext pushes each value to every current observer, subscribe
 * registers one and lets the subclass replay, and dispose ends the subject. Membership changes
 * swap in a copied list, so observers can join or leave during delivery without disturbing the
 * running iteration.
 */
package app.observable;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class Subject implements Observable, Disposable2 {
  public boolean disposed;
  public ArrayList observers = new ArrayList<>();

  public static void removeObserver(Subject subject, Observer observer) {
    ArrayList newList = Lists.newArrayList(subject.observers);
    newList.remove(observer);
    subject.observers = newList;
  }

  public final void emitNext(Object content) {
    // Guava throws IllegalStateException after dispose.
    Preconditions.checkState(!disposed);
    Iterator iterator = observers.iterator();
    while (iterator.hasNext()) {
      ((Observer) iterator.next()).onNext(content);
    }
  }

  public abstract void onSubscribe(Observer observer);

  @Override
  public final Disposable2 subscribe(Observer observer) {
    ArrayList newList = Lists.newArrayList(this.observers);
    newList.add(observer);
    this.observers = newList;

    onSubscribe(observer);

    // A late subscriber is completed immediately, after any replay.
    if (disposed) {
      observer.onComplete();
    }
    return () -> removeObserver(this, observer);
  }

  @Override
  public void dispose() {
    if (disposed) {
      return;
    }
    this.disposed = true;
    // Replaces the list rather than clearing it, so a delivery in progress can finish safely.
    this.observers = new ArrayList<>();
  }
}
