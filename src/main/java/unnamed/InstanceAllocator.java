/*
 * Chooses once, when the class loads, a way to create objects without running their constructors,
 * and shares it as instance. It tries sun.misc.Unsafe.allocateInstance first, then
 * ObjectStreamClass.newInstance with the constructor id of Object, then
 * ObjectInputStream.newInstance. If every lookup throws, it uses UnsupportedInstanceAllocator.
 */
package unnamed;

import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class InstanceAllocator {
    public static final InstanceAllocator instance;

    static {
        InstanceAllocator allocator;
        try {
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            // theUnsafe is a private static field, so it is read by reflection after
            // setAccessible.
            Field declaredField = unsafeClass.getDeclaredField("theUnsafe");
            declaredField.setAccessible(true);
            Object unsafe = declaredField.get(null);
            Method method = unsafeClass.getMethod("allocateInstance", Class.class);
            allocator = new UnsafeInstanceAllocator(method, unsafe);
        } catch (Exception e) {
            // Any exception in a step, such as a missing method or denied access, moves on to the
            // next option.
            try {
                Class[] idParameters = {Class.class};
                Method getConstructorId = ObjectStreamClass.class.getDeclaredMethod("getConstructorId", idParameters);
                getConstructorId.setAccessible(true);
                // The id of Object's constructor is looked up once and stored alongside the
                // method.
                int constructorId = (Integer) getConstructorId.invoke(null, Object.class);
                Class[] newInstanceParameters = {Class.class, int.class};
                Method newInstance = ObjectStreamClass.class.getDeclaredMethod("newInstance", newInstanceParameters);
                newInstance.setAccessible(true);
                allocator = new ConstructorIdInstanceAllocator(constructorId, newInstance);
            } catch (Exception e1) {
                try {
                    Class[] parameters = {Class.class, Class.class};
                    Method newInstance = ObjectInputStream.class.getDeclaredMethod("newInstance", parameters);
                    newInstance.setAccessible(true);
                    allocator = new StreamInstanceAllocator(newInstance);
                } catch (Exception e2) {
                    allocator = new UnsupportedInstanceAllocator();
                }
            }
        }
        instance = allocator;
    }

    public abstract Object allocateInstance(Class<?> cls) throws IllegalAccessException, InvocationTargetException;
}
