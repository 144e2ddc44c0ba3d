package compress.target

import java.io.File

import me.shouheng.compress.RequestBuilder

/**
 * Binds the type parameter of RequestBuilder.Callback to File and adds no members.
 */
interface FileCompressCallback : RequestBuilder.Callback<File>
