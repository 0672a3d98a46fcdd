/*
 * Allocates instances by invoking a stored reflective Method on a stored receiver, with the
 * requested Class as its only argument, after first rejecting any type that TypeChecks reports as
 * not instantiable.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveAllocator extends InstanceAllocator {
    public final Method method;
    public final Object instance2;

    public ReflectiveAllocator(Method method, Object instance2) {
        this.method = method;
        this.instance2 = instance2;
    }

    @Override
    public Object allocateInstance(Class rawType) throws IllegalAccessException, InvocationTargetException {
        String errorMessage = TypeChecks.checkInstantiable(rawType);
        if (errorMessage != null) {
            // If Checks.fail returns normally, null is returned and the method is never invoked.
            Checks.fail("UnsafeAllocator is used for non-instantiable type: " + errorMessage);
            return null;
        }
        return method.invoke(instance2, new Object[]{rawType});
    }
}
