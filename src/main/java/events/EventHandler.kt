package events

/**
 * A handler of the screen's events as the chat screen keeps it (ChatActivityV2.eventHandler). The
 * screen calls none of its members.
 */
interface EventHandler
