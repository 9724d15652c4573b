// Stand-in for Mixin's At (Mixin is not served here): only what this mod calls.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Where in the target method an injector applies ("HEAD", "RETURN", "INVOKE" with a target, ...). */
@Retention(RetentionPolicy.CLASS)
public @interface At {
    enum Shift { NONE, BEFORE, AFTER, BY }

    String value();

    String target() default "";

    int ordinal() default -1;

    Shift shift() default Shift.NONE;

    int by() default 0;

    String[] args() default {};

    boolean remap() default true;
}
