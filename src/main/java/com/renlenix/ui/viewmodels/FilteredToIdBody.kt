/*
 * Provides a suspending invoke that does no work and returns at once.
 */
package com.renlenix.ui.viewmodels

class FilteredToIdBody() {
    suspend operator fun invoke() {
    }
}
