/*
 * Adapts a Kotlin one-argument function to a Play services success listener, passing the task
 * result straight to the function and ignoring the function's return value.
 */
package app.listeners;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;
public final class FunctionSuccessListener implements OnSuccessListener {
   public final Function1 function;

   public FunctionSuccessListener(Function1 callback) {
      this.function = callback;
   }

   @Override
   public final void onSuccess(Object result) {
      Function1 function = this.function;
      function.invoke(result);
   }
}
