/*
 * Lists the lifecycle states an asynchronous task can report.
 */
package com.renlenix.data.asynctask

enum class TaskState {
    Start,
    Progress,
    Finish,
    Failed,
    Cancel
}
