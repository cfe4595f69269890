/*
 * Holds one dropdown option: toString shows transVal, else enVal, else empty text, and makeACopy
 * builds a fresh instance.
 */
package ai.lanromex.openbot.model.pojos.internal.chat

data class ITabularDropDownItem(var enVal:String?, val transVal:String?){
    override fun toString(): String {
        return transVal ?: enVal ?: ""
    }
    fun makeACopy(): ITabularDropDownItem {
        return ITabularDropDownItem(enVal, transVal)
    }
}
