/*
 * Pairs two ObjectPredicate instances and hands all combining and testing to ObjectPredicates:
 * and, or and negate treat this pair as one operand, while test passes both parts and the value to
 * testCombined.
 */
package unnamed;

public final class CombinedPredicate implements ObjectPredicate {
   public final ObjectPredicate first;
   public final ObjectPredicate second;

   public CombinedPredicate(ObjectPredicate first, ObjectPredicate second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public ObjectPredicate and(ObjectPredicate other) {
      return ObjectPredicates.and(this, other);
   }

   @Override
   public ObjectPredicate or(ObjectPredicate other) {
      return ObjectPredicates.or(this, other);
   }

   @Override
   public ObjectPredicate negate() {
      return ObjectPredicates.negate(this);
   }

   @Override
   public final boolean test(Object value) {
      // How the two results are combined is decided by ObjectPredicates.testCombined, not here.
      return ObjectPredicates.testCombined(this.first, this.second, value);
   }
}
