package lib

/**
 * The library's component as the chat screen keeps it (ChatActivityV2.libComponent). The screen
 * calls none of its members.
 */
interface LibComponent
