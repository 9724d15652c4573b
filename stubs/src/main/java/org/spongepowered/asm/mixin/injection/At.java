// Stand-in for Mixin's At (Mixin is not served here): only what this mod calls.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Where in the target method an injector applies ("HEAD", "RETURN", "INVOKE" with a target, ...). */
@Retention(RetentionPolicy.CLASS)
public @interface At {
    String value();

    String target() default "";
}
