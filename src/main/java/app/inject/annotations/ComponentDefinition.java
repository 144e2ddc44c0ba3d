/*
 * Runtime-retained annotation for types that lists two groups of classes, plus two nested
 * member-less markers that are also type-only.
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
public @interface ComponentDefinition {

    /**
     * An omitted list reads back as an empty array, not null.
     */
    Class<?>[] dependencies() default {};

    Class<?>[] modules() default {};

    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @interface ComponentScopeMarker {}

    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @interface ComponentBuilderMarker {}

}
