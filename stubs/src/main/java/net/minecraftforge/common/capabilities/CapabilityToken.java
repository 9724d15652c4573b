// Stand-in for Forge's CapabilityToken (Forge is not served here): only what this mod calls.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Subclassed anonymously ({@code new CapabilityToken<IFoo>(){}}) so that the type argument can be read back. */
public abstract class CapabilityToken<T> {
    protected CapabilityToken() {
    }

    String getType() {
        Type sup = getClass().getGenericSuperclass();
        if (sup instanceof ParameterizedType pt) {
            Type arg = pt.getActualTypeArguments()[0];
            if (arg instanceof ParameterizedType inner) arg = inner.getRawType();
            if (arg instanceof Class<?> c) return c.getName();
            return arg.getTypeName();
        }
        throw new IllegalStateException("CapabilityToken must be subclassed with a type argument");
    }
}
