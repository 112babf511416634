/*
 * Holds a released flag that pool code sets and clears, and that owners check with
 * throwIfReleased, which throws IllegalStateException while it is set. The private constructor
 * leaves only nested subclasses, and create returns the default one.
 */
package app.pool;

import androidx.annotation.NonNull;

public abstract class ResourceReleaser {
   private ResourceReleaser() {
   }

   @NonNull
   public static ResourceReleaser create() {
      return new ResourceReleaser.DefaultReleaser();
   }

   /**
    * Package-private, so only code in app.pool can flip the flag.
    */
   abstract void setReleased(boolean released);

   public abstract void throwIfReleased();

   private static class DefaultReleaser extends ResourceReleaser {
      /**
       * Volatile, so a release on one thread is seen by throwIfReleased on another.
       */
      private volatile boolean released;

      DefaultReleaser() {
         super();
      }

      public void setReleased(boolean released) {
         this.released = released;
      }

      public void throwIfReleased() {
         if (this.released) {
            throw new IllegalStateException("Already released");
         }
      }
   }
}
