/*
 * Runtime-retained annotation for types carrying one class list, plus two nested member-less
 * markers, also type-only and runtime-retained.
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
public @interface ModulesDefinition {

    /**
     * An omitted value yields an empty array rather than null.
     */
    Class<?>[] modules() default {};

    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @interface ModulesScopeMarker {}

    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @interface ModulesBuilderMarker {}

}
