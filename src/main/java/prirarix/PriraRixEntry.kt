/*
 * Holds one stored entry and labels it URL when Android's URL check accepts its body, else TXT.
 */
package prirarix

import android.webkit.URLUtil

data class PriraRixEntry(val id:Long, val body:String, val name:String, val createDateUtc:Long){

    companion object{
        val EMPTY = PriraRixEntry(0,"","", 0)
    }

    fun type() =
        if(isUrl()) "URL"
        else "TXT"

    fun isUrl() =
        try{
            URLUtil.isValidUrl(body)
        }catch(e:Exception){
            // A throwing check falls back to TXT.
            false
        }

    override fun toString() =
        "PriraRix(id=$id, body=$body, name=$name, createDateUtc=$createDateUtc)"
}
