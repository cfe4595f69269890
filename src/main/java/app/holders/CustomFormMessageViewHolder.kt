/*
 * Holds a CustomFormMessageView as a RecyclerView row and exposes that same view as binding.
 */
package app.holders

import androidx.recyclerview.widget.RecyclerView
import app.chat.form.CustomFormMessageView

class CustomFormMessageViewHolder
    (itemView: CustomFormMessageView) : RecyclerView.ViewHolder(itemView){
     val binding:CustomFormMessageView = itemView
}
