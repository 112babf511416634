/*
 * Wraps an androidx Pools.Pool so that acquire never comes back empty: when the inner pool has
 * nothing, a Factory builds a new object, and release runs a Resetter before offering the object
 * back to the inner pool. Objects that implement Poolable carry a ResourceReleaser whose released
 * flag is cleared on acquire and set on release, so a holder of a stale reference can detect
 * misuse. Two kinds of pool are offered: synchronized pools of Poolable objects with no extra
 * reset, and synchronized pools of ArrayLists that are cleared on release, with a default capacity
 * of 20.
 */
package app.pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {
   /**
    * One shared do-nothing Resetter that noopResetter hands out for every element type.
    */
   private static final FactoryPools.Resetter<Object> NOOP = new FactoryPools.Resetter<Object>() {
      public void reset(@NonNull Object object) {
      }
   };

   /**
    * Poolable objects get no reset beyond the released flag that SimpleFactoryPool already flips,
    * so the shared no-op resetter is used.
    */
   @NonNull
   private static <T extends Poolable> Pools.Pool<T> createPool(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory) {
      return createPoolWithResetter(pool, factory, noopResetter());
   }

   @NonNull
   private static <T> Pools.Pool<T> createPoolWithResetter(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
      return new FactoryPools.SimpleFactoryPool<>(pool, factory, resetter);
   }

   @NonNull
   private static <T> Resetter<T> noopResetter() {
      // The cast is unchecked, but it works for any T because reset never reads its argument.
      return (Resetter<T>) NOOP;
   }

   /**
    * size caps how many idle objects the synchronized pool keeps, not how many can be handed out,
    * because an empty pool makes acquire build a new one.
    */
   @NonNull
   public static <T extends Poolable> Pools.Pool<T> createSynchronizedPool(int size, @NonNull Factory<T> factory) {
      return createPool(new Pools.SynchronizedPool<>(size), factory);
   }

   @NonNull
   public static <T> Pools.Pool<List<T>> createListPool() {
      return createListPoolOfSize(20);
   }

   @NonNull
   public static <T> Pools.Pool<List<T>> createListPoolOfSize(int size) {
      // A list from this pool starts empty whether it is reused or new, as long as nobody changes
      // it after releasing it.
      return createPoolWithResetter(new Pools.SynchronizedPool<>(size), new Factory<List<T>>() {
         @NonNull
         public List<T> create() {
            return new ArrayList<>();
         }
      }, new Resetter<List<T>>() {
         public void reset(@NonNull List<T> list) {
            list.clear();
         }
      });
   }

   public interface Factory<T> {
      T create();
   }

   public interface Poolable {
      @NonNull
      ResourceReleaser getReleaser();
   }

   public interface Resetter<T> {
      void reset(@NonNull T object);
   }

   private static final class SimpleFactoryPool<T> implements Pools.Pool<T> {
      private final Factory<T> factory;
      private final Pools.Pool<T> pool;
      private final FactoryPools.Resetter<T> resetter;

      SimpleFactoryPool(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory, @NonNull FactoryPools.Resetter<T> resetter) {
         this.pool = pool;
         this.factory = factory;
         this.resetter = resetter;
      }

      public T acquire() {
         T result = this.pool.acquire();
         // An empty pool falls back to the factory.
         if (result == null) {
            result = this.factory.create();
            if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
               Log.v("FactoryPools", "Created new " + result.getClass());
            }
         }

         // The flag is cleared for both reused and freshly created objects, so throwIfReleased
         // passes on anything acquire returns.
         if (result instanceof FactoryPools.Poolable) {
            ((FactoryPools.Poolable)result).getReleaser().setReleased(false);
         }

         return result;
      }

      /**
       * The order is: mark released, reset, then offer to the inner pool. The reset therefore runs
       * even when the inner pool declines the object and returns false.
       */
      public boolean release(@NonNull T instance) {
         if (instance instanceof FactoryPools.Poolable) {
            ((FactoryPools.Poolable)instance).getReleaser().setReleased(true);
         }

         this.resetter.reset(instance);
         return this.pool.release(instance);
      }
   }
}
