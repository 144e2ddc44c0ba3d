/*
 * Lists three retention constants, ordered SOURCE, BINARY, RUNTIME.
 */
package annotation.retention

enum class Retention2 {
    SOURCE,
    BINARY,
    RUNTIME
}
