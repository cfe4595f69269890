package app.holders

import androidx.recyclerview.widget.RecyclerView
import app.chat.form.MultipleOptionsView2

class MultipleOptionsView2Holder (itemView: MultipleOptionsView2) : RecyclerView.ViewHolder(itemView){
     val binding:MultipleOptionsView2 = itemView
}
