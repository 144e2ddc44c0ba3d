/*
 * Converts cloud drive data between the forms the app works with: UTF-8 bytes, Gson JSON for
 * collection summaries and page sets, a line-based key:value text, and ItemCollectionDrive entries
 * for display. A PageSet stores attachments in 64 fixed fields, page0 to page63. splitPages turns
 * those fields into a list indexed by page number, and assemblePages writes such a list back.
 * mergeUpdatedPages uses this round trip to replace only the pages named as changed. Attachments
 * can also be filtered by collection, mapped to ItemCollectionDrive and ordered with the
 * comparator classes, and file extensions resolve to icon drawables through a static table with a
 * generic fallback.
 */
package com.renlenix.utils

import android.content.Context
import android.graphics.drawable.Drawable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renlenix.base.AppContainer
import com.renlenix.base.SignedUrls
import com.renlenix.data.modelData.finalEntities.FileCategory
import com.renlenix.data.modelData.finalEntities.ItemCollectionDrive
import com.renlenix.database.mappers.AgendaEntityMapper
import com.renlenix.spotbroslib.R
import androidx.core.content.ContextCompat
import app.messages.Attachment2
import app.messages.Attachment3
import app.messages.ItemSummary
import app.messages.PageSet
import kotlin.streams.toList

/**
 * The class itself holds nothing; every member sits in the companion object, so callers use
 * CloudUtils.method() without creating an instance.
 */
class CloudUtils {
    /**
     * Members here are shared process-wide; the two extension maps are the only state, and they
     * are only read by the code below.
     */
    companion object{
        /**
         * Maps a file extension to its icon drawable. Keys are lowercase and looked up exactly, so
         * "PNG" or ".png" find no entry. The "file" key points at the same generic drawable that
         * getExtensionIcon falls back to.
         */
        val extensionIcons = hashMapOf(
            "abw" to R.drawable.ic_icon_extension_file_abw,
            "ai" to R.drawable.ic_icon_extension_file_ai,
            "aif" to R.drawable.ic_icon_extension_file_aif,
            "aifc" to R.drawable.ic_icon_extension_file_aifc,
            "aiff" to R.drawable.ic_icon_extension_file_aiff,
            "apk" to R.drawable.ic_icon_extension_file_apk,
            "arc" to R.drawable.ic_icon_extension_file_arc,
            "avi" to R.drawable.ic_icon_extension_file_avi,
            "azw" to R.drawable.ic_icon_extension_file_azw,
            "bin" to R.drawable.ic_icon_extension_file_bin,
            "bmp" to R.drawable.ic_icon_extension_file_bmp,
            "bz" to R.drawable.ic_icon_extension_file_bz,
            "bz2" to R.drawable.ic_icon_extension_file_bz2,
            "com" to R.drawable.ic_icon_extension_file_com,
            "csh" to R.drawable.ic_icon_extension_file_csh,
            "css" to R.drawable.ic_icon_extension_file_css,
            "csv" to R.drawable.ic_icon_extension_file_csv,
            "doc" to R.drawable.ic_icon_extension_file_doc,
            "docx" to R.drawable.ic_icon_extension_file_docx,
            "docm" to R.drawable.ic_icon_extension_file_docm,
            "dotm" to R.drawable.ic_icon_extension_file_dotm,
            "dot" to R.drawable.ic_icon_extension_file_dot,
            "dotx" to R.drawable.ic_icon_extension_file_dotx,
            "dmg" to R.drawable.ic_icon_extension_file_dmg,
            "email" to R.drawable.ic_icon_extension_file_email,
            "eml" to R.drawable.ic_icon_extension_file_eml,
            "eot" to R.drawable.ic_icon_extension_file_eot,
            "eps" to R.drawable.ic_icon_extension_file_eps,
            "epub" to R.drawable.ic_icon_extension_file_epub,
            "exe" to R.drawable.ic_icon_extension_file_exe,
            "exe2" to R.drawable.ic_icon_extension_file_exe2,
            "exe3" to R.drawable.ic_icon_extension_file_exe3,
            "file" to R.drawable.ic_icon_extension_file,
            "flac" to R.drawable.ic_icon_extension_file_flac,
            "flv" to R.drawable.ic_icon_extension_file_flv,
            "fnt" to R.drawable.ic_icon_extension_file_fnt,
            "fon" to R.drawable.ic_icon_extension_file_fon,
            "gif" to R.drawable.ic_icon_extension_file_gif,
            "gz" to R.drawable.ic_icon_extension_file_gz,
            "htm" to R.drawable.ic_icon_extension_file_htm,
            "html" to R.drawable.ic_icon_extension_file_html,
            "h264" to R.drawable.ic_icon_extension_file_h264,
            "ico" to R.drawable.ic_icon_extension_file_ico,
            "ics" to R.drawable.ic_icon_extension_file_ics,
            "jar" to R.drawable.ic_icon_extension_file_jar,
            "jpe" to R.drawable.ic_icon_extension_file_jpe,
            "jpeg" to R.drawable.ic_icon_extension_file_jpeg,
            "jpg" to R.drawable.ic_icon_extension_file_jpg,
            "js" to R.drawable.ic_icon_extension_file_js,
            "json" to R.drawable.ic_icon_extension_file_json,
            "jsonld" to R.drawable.ic_icon_extension_file_jsonld,
            "key" to R.drawable.ic_icon_extension_file_key,
            "kmz" to R.drawable.ic_icon_extension_file_kmz,
            "kml" to R.drawable.ic_icon_extension_file_kml,
            "mdb" to R.drawable.ic_icon_extension_file_mdb,
            "mid" to R.drawable.ic_icon_extension_file_mid,
            "midi" to R.drawable.ic_icon_extension_file_midi,
            "mjs" to R.drawable.ic_icon_extension_file_mjs,
            "mov" to R.drawable.ic_icon_extension_file_mov,
            "movie" to R.drawable.ic_icon_extension_file_movie,
            "mp3" to R.drawable.ic_icon_extension_file_mp3,
            "mp4" to R.drawable.ic_icon_extension_file_mp4,
            "mpeg" to R.drawable.ic_icon_extension_file_mpeg,
            "mpg" to R.drawable.ic_icon_extension_file_mpg,
            "m4h" to R.drawable.ic_icon_extension_file_m4h,
            "mpkg" to R.drawable.ic_icon_extension_file_mpkg,
            "mpp" to R.drawable.ic_icon_extension_file_mpp,
            "msi" to R.drawable.ic_icon_extension_file_msi,
            "m4v" to R.drawable.ic_icon_extension_file_m4v,
            "mkv" to R.drawable.ic_icon_extension_file_mkv,
            "mpa" to R.drawable.ic_icon_extension_file_mpa,
            "m4a" to R.drawable.ic_icon_extension_file_m4a,
            "log" to R.drawable.ic_icon_extension_file_log,
            "odp" to R.drawable.ic_icon_extension_file_odp,
            "ods" to R.drawable.ic_icon_extension_file_ods,
            "odt" to R.drawable.ic_icon_extension_file_odt,
            "oga" to R.drawable.ic_icon_extension_file_oga,
            "ogg" to R.drawable.ic_icon_extension_file_ogg,
            "ogv" to R.drawable.ic_icon_extension_file_ogv,
            "ogx" to R.drawable.ic_icon_extension_file_ogx,
            "opus" to R.drawable.ic_icon_extension_file_opus,
            "otf" to R.drawable.ic_icon_extension_file_otf,
            "pdf" to R.drawable.ic_icon_extension_file_pdf,
            "php" to R.drawable.ic_icon_extension_file_php,
            "png" to R.drawable.ic_icon_extension_file_png,
            "pot" to R.drawable.ic_icon_extension_file_pot,
            "potm" to R.drawable.ic_icon_extension_file_potm,
            "potx" to R.drawable.ic_icon_extension_file_potx,
            "ppam" to R.drawable.ic_icon_extension_file_ppam,
            "pps" to R.drawable.ic_icon_extension_file_pps,
            "ppsm" to R.drawable.ic_icon_extension_file_ppsm,
            "ppsx" to R.drawable.ic_icon_extension_file_ppsx,
            "ppt" to R.drawable.ic_icon_extension_file_ppt,
            "pptm" to R.drawable.ic_icon_extension_file_pptm,
            "pptx" to R.drawable.ic_icon_extension_file_pptx,
            "ps" to R.drawable.ic_icon_extension_file_ps,
            "psd" to R.drawable.ic_icon_extension_file_psd,
            "pub" to R.drawable.ic_icon_extension_file_pub,
            "pkg" to R.drawable.ic_icon_extension_file_pkg,
            "rar" to R.drawable.ic_icon_extension_file_rar,
            "rar2" to R.drawable.ic_icon_extension_file_rar2,
            "rtf" to R.drawable.ic_icon_extension_file_rtf,
            "rm" to R.drawable.ic_icon_extension_file_rm,
            "sh" to R.drawable.ic_icon_extension_file_sh,
            "svg" to R.drawable.ic_icon_extension_file_svg,
            "swf" to R.drawable.ic_icon_extension_file_swf,
            "tar" to R.drawable.ic_icon_extension_file_tar,
            "tif" to R.drawable.ic_icon_extension_file_tif,
            "tiff" to R.drawable.ic_icon_extension_file_tiff,
            "ts" to R.drawable.ic_icon_extension_file_ts,
            "ttf" to R.drawable.ic_icon_extension_file_ttf,
            "txt" to R.drawable.ic_icon_extension_file_txt,
            "vcf" to R.drawable.ic_icon_extension_file_vcf,
            "vnd" to R.drawable.ic_icon_extension_file_vnd,
            "vsd" to R.drawable.ic_icon_extension_file_vsd,
            "vob" to R.drawable.ic_icon_extension_file_vob,
            "wav" to R.drawable.ic_icon_extension_file_wav,
            "wcm" to R.drawable.ic_icon_extension_file_wcm,
            "wdb" to R.drawable.ic_icon_extension_file_wdb,
            "weba" to R.drawable.ic_icon_extension_file_weba,
            "webm" to R.drawable.ic_icon_extension_file_webm,
            "webp" to R.drawable.ic_icon_extension_file_webp,
            "wks" to R.drawable.ic_icon_extension_file_wks,
            "woff" to R.drawable.ic_icon_extension_file_woff,
            "woff2" to R.drawable.ic_icon_extension_file_woff2,
            "wps" to R.drawable.ic_icon_extension_file_wps,
            "wma" to R.drawable.ic_icon_extension_file_wma,
            "wmv" to R.drawable.ic_icon_extension_file_wmv,
            "xhtml" to R.drawable.ic_icon_extension_file_xhtml,
            "xla" to R.drawable.ic_icon_extension_file_xla,
            "xlam" to R.drawable.ic_icon_extension_file_xlam,
            "xlc" to R.drawable.ic_icon_extension_file_xlc,
            "xlm" to R.drawable.ic_icon_extension_file_xlm,
            "xls" to R.drawable.ic_icon_extension_file_xls,
            "xlsb" to R.drawable.ic_icon_extension_file_xlsb,
            "xlsx" to R.drawable.ic_icon_extension_file_xlsx,
            "xlsm" to R.drawable.ic_icon_extension_file_xlsm,
            "xltm" to R.drawable.ic_icon_extension_file_xltm,
            "xlt" to R.drawable.ic_icon_extension_file_xlt,
            "xltx" to R.drawable.ic_icon_extension_file_xltx,
            "xlw" to R.drawable.ic_icon_extension_file_xlw,
            "xml" to R.drawable.ic_icon_extension_file_xml,
            "xml2" to R.drawable.ic_icon_extension_file_xml2,
            "xul" to R.drawable.ic_icon_extension_file_xul,
            "zip" to R.drawable.ic_icon_extension_file_zip,
            "vcard" to R.drawable.ic_icon_extension_file_vcard,
            "xm4a" to R.drawable.ic_icon_extension_file_xm4a,
            "3g2" to R.drawable.ic_icon_extension_file_3g2,
            "3gp" to R.drawable.ic_icon_extension_file_3gp
        )

        /**
         * Maps a file extension to an integer code, keyed the same way as extensionIcons (exact,
         * case-sensitive lookup). Nothing in this class reads it; callers elsewhere interpret the
         * codes.
         */
        val extensionTypes = hashMapOf(
            "abw" to 6,
            "ai" to 5,
            "aif" to 1,
            "aifc" to 1,
            "aiff" to 1,
            "apk" to 9,
            "arc" to 2,
            "avi" to 7,
            "azw" to 5,
            "bin" to 11,
            "bmp" to 8,
            "bz" to 2,
            "bz2" to 2,
            "com" to 11,
            "csh" to 0,
            "css" to 10,
            "csv" to 3,
            "doc" to 6,
            "docx" to 6,
            "docm" to 6,
            "dotm" to 6,
            "dot" to 6,
            "dotx" to 6,
            "dmg" to 11,
            "email" to 0,
            "eml" to 6,
            "eot" to 0,
            "eps" to 5,
            "epub" to 5,
            "exe" to 11,
            "exe2" to 11,
            "exe3" to 11,
            "flv" to 7,
            "flac" to 1,
            "fnt" to 0,
            "fon" to 0,
            "gif" to 8,
            "gz" to 2,
            "htm" to 10,
            "html" to 10,
            "h264" to 7,
            "ico" to 8,
            "ics" to 0,
            "jar" to 11,
            "jpe" to 8,
            "jpeg" to 8,
            "jpg" to 8,
            "js" to 11,
            "json" to 10,
            "jsonld" to 10,
            "key" to 4,
            "kmz" to 0,
            "kml" to 0,
            "log" to 10,
            "mdb" to 3,
            "mid" to 1,
            "midi" to 1,
            "mjs" to 11,
            "mov" to 7,
            "movie" to 7,
            "mp3" to 1,
            "mp4" to 7,
            "mpeg" to 7,
            "mpg" to 7,
            "m4h" to 7,
            "m4v" to 7,
            "mkv" to 7,
            "mpa" to 1,
            "m4a" to 1,
            "mpkg" to 11,
            "mpp" to 0,
            "msi" to 11,
            "odp" to 4,
            "ods" to 3,
            "odt" to 6,
            "oga" to 1,
            "ogg" to 7,
            "ogv" to 7,
            "ogx" to 0,
            "opus" to 1,
            "otf" to 0,
            "pdf" to 5,
            "php" to 10,
            "png" to 8,
            "pot" to 4,
            "pkg" to 0,
            "potm" to 4,
            "potx" to 4,
            "ppam" to 4,
            "pps" to 4,
            "ppsm" to 4,
            "ppsx" to 4,
            "ppt" to 4,
            "pptm" to 4,
            "pptx" to 4,
            "ps" to 5,
            "psd" to 8,
            "pub" to 6,
            "rar" to 2,
            "rar2" to 2,
            "rm" to 7,
            "rtf" to 6,
            "sh" to 11,
            "svg" to 8,
            "swf" to 7,
            "tar" to 2,
            "tif" to 8,
            "tiff" to 8,
            "ts" to 7,
            "ttf" to 0,
            "txt" to 6,
            "vcf" to 6,
            "vnd" to 0,
            "vsd" to 4,
            "vob" to 7,
            "wav" to 1,
            "wcm" to 0,
            "wdb" to 0,
            "weba" to 1,
            "webm" to 7,
            "webp" to 8,
            "wks" to 0,
            "wma" to 1,
            "wmv" to 7,
            "woff" to 0,
            "woff2" to 0,
            "wps" to 0,
            "xhtml" to 10,
            "xla" to 3,
            "xlam" to 3,
            "xlc" to 3,
            "xlm" to 3,
            "xls" to 3,
            "xlsb" to 3,
            "xlsx" to 3,
            "xlsm" to 3,
            "xltm" to 3,
            "xlt" to 3,
            "xltx" to 3,
            "xlw" to 3,
            "xml" to 10,
            "xml2" to 10,
            "xul" to 10,
            "zip" to 2,
            "vcard" to 10,
            "xm4a" to 1,
            "3g2" to 7,
            "3gp" to 7
        )


        /**
         * Orders attachments by name. compareValues treats a null as smaller than any value, so
         * entries with a null name come first.
         */
        class AscendingByNameComparator : Comparator<Attachment3> {
            override fun compare(a: Attachment3, b: Attachment3): Int = compareValues(a.name,b.name)
        }

        /**
         * Orders attachments by size, smallest first, with any null size placed before all others
         * by compareValues.
         */
        class AscendingBySizeComparator : Comparator<Attachment3> {
            override fun compare(a: Attachment3, b: Attachment3): Int = compareValues(a.size,b.size)
        }

        /**
         * Orders attachments by their category value, using that value's own natural ordering,
         * with nulls first.
         */
        class AscendingByCategoryComparator : Comparator<Attachment3> {
            override fun compare(a: Attachment3, b: Attachment3): Int = compareValues(a.category,b.category)
        }

        /**
         * Orders attachments oldest first by inclusionTime, with nulls first.
         */
        class AscendingByInclusionTimeComparator : Comparator<Attachment3> {
            override fun compare(a: Attachment3, b: Attachment3): Int = compareValues(a.inclusionTime,b.inclusionTime)
        }

        /**
         * Swaps the arguments to compareValues to reverse the order, so the newest inclusionTime
         * comes first and null values sink to the end.
         */
        class DescendingByAttachmentInclusionTimeComparator : Comparator<Attachment3> {
            override fun compare(a: Attachment3, b: Attachment3): Int = compareValues(b.inclusionTime,a.inclusionTime)
        }

        /**
         * Newest-first ordering for ItemCollectionDrive entries. parseAttachments fills
         * inclusionDate with text, and text compares character by character. For example, "9"
         * sorts above "10", so the result follows time only when all values share one fixed-width
         * format.
         */
        class DescendingByInclusionTimeComparator : Comparator<ItemCollectionDrive> {
            override fun compare(a: ItemCollectionDrive, b: ItemCollectionDrive): Int = compareValues(b.inclusionDate,a.inclusionDate)
        }

        /**
         * Split cloud pages into a list of pages
         * @param pages A page set
         */
        private fun splitPages(pages: PageSet): MutableList<List<Attachment3>> {

            // Index i of this list receives field page<i>, so callers can address pages by number.
            // The list is mutable so that mergePages can replace entries in place.
            val pageList = mutableListOf<List<Attachment3>>()

             // The 64 adds must stay in field order, because assemblePages reads the list back by
             // the same indexes.
             pageList.add(pages.page0)
             pageList.add(pages.page1)
             pageList.add(pages.page2)
             pageList.add(pages.page3)
             pageList.add(pages.page4)
             pageList.add(pages.page5)
             pageList.add(pages.page6)
             pageList.add(pages.page7)
             pageList.add(pages.page8)
             pageList.add(pages.page9)

             pageList.add(pages.page10)
             pageList.add(pages.page11)
             pageList.add(pages.page12)
             pageList.add(pages.page13)
             pageList.add(pages.page14)
             pageList.add(pages.page15)
             pageList.add(pages.page16)
             pageList.add(pages.page17)
             pageList.add(pages.page18)
             pageList.add(pages.page19)

             pageList.add(pages.page20)
             pageList.add(pages.page21)
             pageList.add(pages.page22)
             pageList.add(pages.page23)
             pageList.add(pages.page24)
             pageList.add(pages.page25)
             pageList.add(pages.page26)
             pageList.add(pages.page27)
             pageList.add(pages.page28)
             pageList.add(pages.page29)

             pageList.add(pages.page30)
             pageList.add(pages.page31)
             pageList.add(pages.page32)
             pageList.add(pages.page33)
             pageList.add(pages.page34)
             pageList.add(pages.page35)
             pageList.add(pages.page36)
             pageList.add(pages.page37)
             pageList.add(pages.page38)
             pageList.add(pages.page39)

             pageList.add(pages.page40)
             pageList.add(pages.page41)
             pageList.add(pages.page42)
             pageList.add(pages.page43)
             pageList.add(pages.page44)
             pageList.add(pages.page45)
             pageList.add(pages.page46)
             pageList.add(pages.page47)
             pageList.add(pages.page48)
             pageList.add(pages.page49)

             pageList.add(pages.page50)
             pageList.add(pages.page51)
             pageList.add(pages.page52)
             pageList.add(pages.page53)
             pageList.add(pages.page54)
             pageList.add(pages.page55)
             pageList.add(pages.page56)
             pageList.add(pages.page57)
             pageList.add(pages.page58)
             pageList.add(pages.page59)

             pageList.add(pages.page60)
             pageList.add(pages.page61)
             pageList.add(pages.page62)
             pageList.add(pages.page63)

            return pageList
        }

        /**
         * Assembles a PageSet object from a list of pages
         * @param list A list of pages
         */
        private fun assemblePages(list: List<List<Attachment3>>): PageSet {

            // Starts from a fresh PageSet and overwrites all 64 page fields, so nothing from an
            // earlier set survives.
            val pageSet = PageSet()

             // The list must hold at least 64 entries, or list[i] throws
             // IndexOutOfBoundsException. Entries past index 63 are ignored.
             pageSet.page0 = list[0]
             pageSet.page1 = list[1]
             pageSet.page2 = list[2]
             pageSet.page3 = list[3]
             pageSet.page4 = list[4]
             pageSet.page5 = list[5]
             pageSet.page6 = list[6]
             pageSet.page7 = list[7]
             pageSet.page8 = list[8]
             pageSet.page9 = list[9]

             pageSet.page10 = list[10]
             pageSet.page11 = list[11]
             pageSet.page12 = list[12]
             pageSet.page13 = list[13]
             pageSet.page14 = list[14]
             pageSet.page15 = list[15]
             pageSet.page16 = list[16]
             pageSet.page17 = list[17]
             pageSet.page18 = list[18]
             pageSet.page19 = list[19]

             pageSet.page20 = list[20]
             pageSet.page21 = list[21]
             pageSet.page22 = list[22]
             pageSet.page23 = list[23]
             pageSet.page24 = list[24]
             pageSet.page25 = list[25]
             pageSet.page26 = list[26]
             pageSet.page27 = list[27]
             pageSet.page28 = list[28]
             pageSet.page29 = list[29]

             pageSet.page30 = list[30]
             pageSet.page31 = list[31]
             pageSet.page32 = list[32]
             pageSet.page33 = list[33]
             pageSet.page34 = list[34]
             pageSet.page35 = list[35]
             pageSet.page36 = list[36]
             pageSet.page37 = list[37]
             pageSet.page38 = list[38]
             pageSet.page39 = list[39]

             pageSet.page40 = list[40]
             pageSet.page41 = list[41]
             pageSet.page42 = list[42]
             pageSet.page43 = list[43]
             pageSet.page44 = list[44]
             pageSet.page45 = list[45]
             pageSet.page46 = list[46]
             pageSet.page47 = list[47]
             pageSet.page48 = list[48]
             pageSet.page49 = list[49]

             pageSet.page50 = list[50]
             pageSet.page51 = list[51]
             pageSet.page52 = list[52]
             pageSet.page53 = list[53]
             pageSet.page54 = list[54]
             pageSet.page55 = list[55]
             pageSet.page56 = list[56]
             pageSet.page57 = list[57]
             pageSet.page58 = list[58]
             pageSet.page59 = list[59]

             pageSet.page60 = list[60]
             pageSet.page61 = list[61]
             pageSet.page62 = list[62]
             pageSet.page63 = list[63]

            return pageSet
        }

        /**
         * Merge updated (modified) pages into a main list, if there is no modified pages, return mainList without changes
         * @param mainList Main list of pages
         * @param secList Modified list of pages
         * @param updatedIds The ids where change was mad
         */
        private fun mergePages(mainList: MutableList<List<Attachment3>>, secList: List<List<Attachment3>>, updatedIds: List<Int>): PageSet {
            // Writes each listed page from secList over the same index in mainList, which mutates
            // the caller's list. A duplicated id writes the same page twice with no other effect.
            // An id outside 0..63 throws IndexOutOfBoundsException.
            updatedIds.stream().parallel().forEach {
                mainList[it] = secList[it]
            }
            // Rebuilds a PageSet from the merged list. With an empty id list, this yields the main
            // pages unchanged.
            return assemblePages(mainList)
        }

        /**
         * Converts a byte array into string with considering UTF-8 character set
         */
        fun toUtf8String(bytes: ByteArray?): String {
            // A null input yields an empty string rather than null, so callers never have to
            // handle a null result.
            return if (bytes != null ) {String(bytes, Charsets.UTF_8)} else ""
        }

        /**
         * Converts a string into a byte array with considering UTF-8 character set
         */
        fun toUtf8Bytes(string: String?): ByteArray {
            // A null input yields a zero-length array. toUtf8String of that array returns "", so
            // the two helpers round-trip null to empty.
            return if (string != null ) {string.toByteArray(Charsets.UTF_8)} else ByteArray(0)
        }

        /**
         * Converts new Attachment2 received from certain collection which should be lately added to local storage
         */
        fun toCloudFiles(list: List<Attachment2>): ArrayList<ItemCollectionDrive> {

            // Builds the result in input order, leaving out entries without an attachment.
            val itemsList = ArrayList<ItemCollectionDrive>()

            for (file in list) {
                // Entries with no attachment are skipped, so the output can be shorter than the
                // input.
                if (file.attachment == null) continue
                // The type arrives as a string code. Only "1", "2", "3" and "10" get their own
                // category, and any other value, including null, becomes Other. For example, type
                // "3" maps to Video and type "4" maps to Other.
                val category = when (file.attachment.type) {
                    "1" -> FileCategory.Image
                    "2" -> FileCategory.Audio
                    "3" -> FileCategory.Video
                    "10" -> FileCategory.File
                    else -> FileCategory.Other
                }

                // Thumbnail and display name come from the optional tags, so both are null when
                // tags are null. The size is turned into text, pageNumber is left empty, and every
                // new item starts unselected.
                itemsList.add(
                    ItemCollectionDrive(
                        attachmentKey = file.attachment.identifier,
                        thumbnailUrl = file.attachment.tags?.thumbnailId1By1AR,
                        itemType = category,
                        displayName = file.attachment.tags?.name,
                        sizeText = file.attachment.size.toString(),
                        inclusionDate = file.timestamp,
                        contentType = file.attachment.mimeType,
                        pageNumber = "",
                        isSelected = false
                    )
                )
            }

            // Returns a new ArrayList, so the caller owns it and can modify it.
            return itemsList
        }

        /**
         * Parses a received data (stored into a string into a List of ItemCollectionDrive
         * @param files A received data stored into a string
         */
        fun parseAttachments(files: String?): List<ItemCollectionDrive> {
            // Each record is a line of comma-separated "Key: Value" pairs, read after its first
            // character is discarded. For example, " Name: a.png, Size: 12" gives Name=a.png and
            // Size=12.
            val result = ArrayList<ItemCollectionDrive>()

            // Holds the raw lines after the leading character of each is dropped. When files is
            // null, the list stays empty and the method returns an empty list.
            val list = ArrayList<String>()
            // drop(1) on an empty line gives an empty string, which later produces no pairs and so
            // no item.
            files?.split("\n")?.forEach { list.add(it.drop(1)) }

            // A single map is reused for every line, which is why it is cleared at the start of
            // each pass.
            val items = HashMap<String,String>()

            // The last line is skipped
            list.subList(0, (list.size-1).coerceAtLeast(0)).forEach {

                // Clearing first keeps one line's keys from leaking into the next item.
                items.clear()
                it.split(",").forEach {
                    // A pair is kept only when it splits into exactly two parts. A value that
                    // contains a colon, such as "InclusionTime: 10:30", splits into three parts
                    // and is dropped. A value that contains a comma is already cut apart by the
                    // outer split.
                    val v = it.split(":")
                    // Keys and values are trimmed, so spaces around ':' and ',' do not matter. A
                    // repeated key keeps its last value.
                    if (v.isNotEmpty() && v.size == 2) {
                        items[v[0].trim()] = v[1].trim()
                    }
                }

                // A line with no valid pair adds nothing, so blank or malformed lines are skipped
                // silently.
                if (items.isNotEmpty()) {

                    // The category is matched as exact uppercase text. A missing key or any other
                    // spelling becomes Other.
                    val category = when (items["Category"]) {
                        "FILE"->FileCategory.File
                        "AUDIO"->FileCategory.Audio
                        "IMAGE"->FileCategory.Image
                        "VIDEO"->FileCategory.Video
                        else ->FileCategory.Other
                    }

                    // The id and thumbnail stay null when their keys are absent, while the text
                    // fields default to "" so the entry always has non-null text.
                    result.add(
                        ItemCollectionDrive(
                            attachmentKey = items["AttachmentId"],
                            thumbnailUrl = items["Thumbnail"],
                            itemType = category,
                            displayName = items["Name"] ?: "",
                            sizeText = items["Size"] ?: "",
                            inclusionDate = items["InclusionTime"] ?: "",
                            contentType = items["MimeType"] ?: "",
                            pageNumber = items["Page"] ?: ""
                        )
                    )
                }
            }
            // Items appear in line order; no sorting is applied here.
            return result
        }

        /**
         * Returns an icon file for a given file extension
         * @param context Activity's contect
         * @param extension The file extension
         */
        fun getExtensionIcon(context: Context, extension: String): Drawable? {
            // Unknown extensions fall back to the generic file icon. The non-null assertion relies
            // on containsKey having been checked before the lookup. The result can still be null
            // if ContextCompat cannot load the resource.
            return ContextCompat.getDrawable(context, (if (extensionIcons.containsKey(extension)) extensionIcons[extension] else R.drawable.ic_icon_extension_file)!!)
        }

        /**
         * Parses a json string received from cloud into a list of ItemSummary
         * @param collections JSON in String form
         */
        fun parseCollections(collections: String?) : List<ItemSummary>? {
            // Starts as an empty list, so a parse exception results in an empty list rather than
            // null.
            var collectionsList = listOf<ItemSummary>()
            try{
                // The anonymous TypeToken subclass carries the List<ItemSummary> element type,
                // which generic erasure would otherwise lose. Gson returns null for null or empty
                // input, which is why the return type is nullable.
                collectionsList = Gson().fromJson<List<ItemSummary>>(collections, object : TypeToken<List<ItemSummary>>() {}.type)
            }
            catch (e: Exception) { e.printStackTrace() }

            // Exceptions are only printed, so callers cannot tell a failed parse from an empty
            // collection list.
            return collectionsList
        }

        /**
         * Converts list of ItemSummary to JSON string
         */
        fun collectionsToJson(collections: List<ItemSummary>) : String {
            // On failure, the method prints the stack trace and returns "", so an empty string is
            // the error signal here.
            val result: String
            try {
                result = Gson().toJson(collections)
            }
            catch (e: Exception) {e.printStackTrace(); return ""}
            return result
        }

        /**
         * Parses a json string received from cloud into PageSet objects
         * @param pages JSON in String form
         */
        fun parsePages(pages: String?) : PageSet? {
            // Stays null when the input is null or the parse throws, so null covers both "nothing
            // stored" and "unreadable".
            var fileItems: PageSet? = null
            try {
                if (pages != null) {
                    // Gson fills the page fields by name from the JSON. Fields the JSON lacks keep
                    // whatever the PageSet object holds after Gson creates it.
                    fileItems = Gson().fromJson<PageSet>(pages, object : TypeToken<PageSet>() {}.type)
                }
            }
            catch (e: Exception) {e.printStackTrace()}
            // Exceptions are printed and swallowed, so callers must check for null before
            // splitting or merging.
            return fileItems
        }

        /**
         * Converts PageSet into JSON string
         */
        fun pagesToJson(pages: PageSet?) : String {
            val result: String
            try {
                // Gson writes a null PageSet as the text "null", not as "", so only an exception
                // yields the empty string.
                result = Gson().toJson(pages)
            }
            catch (e: Exception) {e.printStackTrace(); return ""}
            return result
        }

        /**
         * Merge pages from 2 PageSet by specified indices
         * @param mainPages Main pages
         * @param newPages Pages holding the updated content
         * @param updatedPages The indices of pages that should be updated (and be merged with main pages)
         */
        fun mergeUpdatedPages(mainPages: PageSet?, newPages: PageSet, updatedPages: List<String>) : PageSet {
            // With no stored pages there is nothing to merge into, so the new set is returned as
            // is, including pages not listed as updated.
            if (mainPages == null) return newPages

            // Both sets are expanded to 64-entry lists so that pages can be swapped by index.
            val mainPageList = splitPages(mainPages)
            val secondaryPageList = splitPages(newPages)

            // Each id must be a decimal integer string. "12" becomes 12, while "a" throws
            // NumberFormatException, which is not caught here. The stream's toList keeps the ids
            // in their original order.
            val intIds = updatedPages.stream().parallel().map(String::toInt).toList()

            // For example, with ids ["3","10"], pages 3 and 10 come from newPages and the other 62
            // come from mainPages.
            return mergePages(mainPageList, secondaryPageList, intIds)
        }

        /**
         * Generates a url of a given file id
         */
        fun buildFileUrl(fileId: String?): String? {
            // The client is fetched before the null check, so AppContainer is touched even when
            // fileId is null.
            val service = AppContainer.getInstance().serviceApiClient
            // A null id gives a null URL instead of a signed one.
            if (fileId == null) return null
            // The URL is signed with the client's current session id, credentials and API key, so
            // it depends on the session state at the moment of the call.
            return SignedUrls.buildSignedUrl(service.sessionId,fileId,service.credentials,service.apiKey)
        }

        /**
         * Sort cloud files in descending order by inclusions (adding) time
         */
        @JvmName("sortedCloudItemsByInclusionTimeDescend1")
        fun sortedCloudItemsByInclusionTimeDescend1(result: List<ItemCollectionDrive>): List<ItemCollectionDrive> {
            // sortedWith returns a new list and keeps the input unchanged. Its sort is stable, so
            // entries with equal dates keep their original order.
            return result.sortedWith(DescendingByInclusionTimeComparator())
        }

        /**
         * Get certain pages (list of files of certain collection) from the local storage by a collection's name
         * @param nameCollection The name of a collection
         * @param pages Stored pages from the local storage
         */
        fun collectItemsByName(nameCollection: String, pages: PageSet?): List<ItemCollectionDrive> {
            // Collects matching raw attachments across all pages before mapping them, so the
            // mapper runs once on the full set.
            val filteredItems = ArrayList<Attachment3>()

            var collectionItems : List<ItemCollectionDrive> = ArrayList()

            // A null page set skips all the work and returns an empty list.
            if (pages != null) {
                // Pages are scanned 0 to 63 in sequence, and items in each page in order, so the
                // filtered list follows stored order before sorting.
                splitPages(pages).stream().forEach { page ->
                    page.stream().forEach { item ->
                        if (item.collection == nameCollection)
                            filteredItems.add(item)
                    }
                }

                // The collection name must match exactly, including case. The mapper turns the
                // matches into display entries, and toList copies the result.
                collectionItems = AgendaEntityMapper.toEntities(filteredItems).toList()
                // Orders the collection newest first. Thanks to the stable sort, ties keep page
                // order.
                collectionItems = sortedCloudItemsByInclusionTimeDescend1(collectionItems).toList()
            }

            return collectionItems
        }

        /**
         * Returns pages for a given PageSet data
         * @param pages A given page set data
         * @return List of pages
         */
        fun getPageLists(pages: PageSet) = splitPages(pages)

        /**
         * Sort Attachment3 entries in ascending order by inclusions (adding) time
         */
        fun sortByInclusionTime(result: List<Attachment3>): List<Attachment3> {
            // Returns a new list, oldest first, and leaves the input unchanged. Equal times keep
            // their input order.
            return result.sortedWith(AscendingByInclusionTimeComparator())
        }

        /**
         * Sort attachment3 entries in descending order by inclusions (adding) time
         */
        fun sortByInclusionTimeDescending(result: List<Attachment3>): List<Attachment3> {
            // Returns a new list, newest first. Null inclusion times end up last because the
            // comparator swaps its arguments.
            return result.sortedWith(DescendingByAttachmentInclusionTimeComparator())
        }

        /**
         * Sort Attachment3 entries in ascending order by file name
         */
        fun sortByName(result: List<Attachment3>): List<Attachment3> {
            // Sorting is by the name's natural ordering. For text names this compares character
            // codes, so case affects the order.
            return result.sortedWith(AscendingByNameComparator())
        }

        /**
         * Sort Attachment3 entries in ascending order by file type
         */
        fun sortByCategory(result: List<Attachment3>): List<Attachment3> {
            // Groups entries by category in ascending order of the category values, and keeps
            // input order within a group.
            return result.sortedWith(AscendingByCategoryComparator())
        }

        /**
         * Sort Attachment3 entries in ascending order by file size
         */
        fun sortBySize(result: List<Attachment3>): List<Attachment3> {
            // Returns a new list, smallest first, with entries of equal size left in their input
            // order.
            return result.sortedWith(AscendingBySizeComparator())
        }

    }
}
