/*
 * Singleton that exposes a fixed set of mk3 values built once in the static initializer. Six nk3
 * constants from ue3 are each converted with mk3.OooOOO0 and collected into a LinkedHashSet, which
 * keeps their listed order and drops duplicates.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.collections.CollectionsKt__CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class KnownClassSet {
   @NotNull
   public static final KnownClassSet INSTANCE = new KnownClassSet();
   @NotNull
   private static final Set<mk3> knownTypes;

   private KnownClassSet() {}

   @NotNull
   public final Set<mk3> getKnownTypes() {
      return knownTypes;
   }

   static {
      Iterable names = CollectionsKt__CollectionsKt.Oooo0o0(new nk3[]{ue3.OooO00o, ue3.OooO, ue3.OooOO0, ue3.OooO0Oo, ue3.OooO0o0, ue3.OooO0oO});
      LinkedHashSet<mk3> set = new LinkedHashSet<>();

      for (nk3 name : (Iterable<nk3>) names) {
         set.add(mk3.OooOOO0(name));
      }

      knownTypes = set;
   }
}
