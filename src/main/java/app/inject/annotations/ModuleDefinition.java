/*
 * Runtime-retained annotation for types holding two class lists, each defaulting to empty so
 * either may be omitted.
 */
package app.inject.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ModuleDefinition {

    Class<?>[] includes() default {};

    Class<?>[] subcomponents() default {};

}
