package compress.target

import java.io.File

import me.shouheng.compress.k

/**
 * Binds the type parameter of k.a to File and adds no members.
 */
interface FileCompressCallback : k.a<File>
