/*
 * Binds a history-load row. It tags the container with the item and attaches the click listener,
 * then shows either the progress bar or the container, depending on isLoading.
 */
package app.holders

import ai.lanromex.openbot.model.pojos.internal.chat.IHistoryLoadItem
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.chat.form.LoadHistoryView

class LoadingViewHolder (itemView: LoadHistoryView) : RecyclerView.ViewHolder(itemView) {

   val binding: LoadHistoryView = itemView

   fun bind(item: IHistoryLoadItem?, onClickListener: View.OnClickListener) {
      binding.binding?.let { binding ->
         binding.linearContainer.tag = item
         binding.linearContainer.setOnClickListener(onClickListener)

         // A null item counts as not loading, so the tappable container stays visible.
         if (item?.isLoading == true) {
            binding.progressBar.visibility = View.VISIBLE
            binding.linearContainer.visibility = View.GONE
         } else {
            binding.linearContainer.visibility = View.VISIBLE
            binding.progressBar.visibility = View.GONE
         }
      }
   }
}
