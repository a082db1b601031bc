/*
 * A property reference for a synthetic Java property named myInstance. resolve returns the object
 * itself. reset throws UnsupportedOperationException when noReflection is set, delegates to the
 * reflected object when it differs from this one, and otherwise throws NoSuchPropertyException.
 */
package unnamed;

public abstract class SyntheticPropertyReference2 extends PropertyReferenceBase implements ResettableSource {
   public SyntheticPropertyReference2(final Class owner, int arity) {
      super(Binding.Sentinel.INSTANCE, owner, "myInstance", "getMyInstance()Lcom/judemanutd/autostarter/AutoStartPermissionHelper;", arity);
   }

   @Override
   public final ResultHolder resolve() {
      Reflection.factory.getClass();
      return (ResultHolder)this;
   }

   @Override
   public final Object apply(Object receiver) {
      ((ResettableSource)this).reset();
      // throw null raises a NullPointerException, so apply never returns normally even after reset
      // succeeds.
      throw null;
   }

   @Override
   public final void reset() {
      if (this.noReflection) {
         throw new UnsupportedOperationException("Kotlin reflection is not yet supported for synthetic Java properties");
      } else {
         ResultHolder reflected = this.getReflection();
         if (reflected != (ResultHolder)this) {
            ((ResettableSource)((Deferred2)reflected)).reset();
         } else {
            throw new NoSuchPropertyException();
         }
      }
   }
}
