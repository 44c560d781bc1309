/*
 * Wraps a bound reference whose invoke reports whether the caller is off the main thread.
 */
package unnamed;

import android.os.Looper;

public final class ThreadCheckedRequest extends BoundFunctionReference implements NoArgFunction {
   public ThreadCheckedRequest(int arity, Object receiver, Class ownerClass, String name, String signature, int flags, int modifiers) {
      super(arity, receiver, ownerClass, name, signature, flags, modifiers);
   }

   // true when called off the main thread
   @Override
   public final Object invoke() {
      ((ThreadChecker) this.receiver).getClass();
      return !Looper.getMainLooper().isCurrentThread();
   }
}
