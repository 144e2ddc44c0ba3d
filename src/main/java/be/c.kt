/*
 * Declares a class marker annotation kept in bytecode, not at runtime.
 */
package be

import java.lang.annotation.Inherited

@Inherited
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class c
