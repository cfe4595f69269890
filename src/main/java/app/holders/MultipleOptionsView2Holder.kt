package app.holders

import androidx.recyclerview.widget.RecyclerView
import app.chat.form.MultipleOptionsListView

class MultipleOptionsView2Holder (itemView: MultipleOptionsListView) : RecyclerView.ViewHolder(itemView){
     val binding:MultipleOptionsListView = itemView
}
