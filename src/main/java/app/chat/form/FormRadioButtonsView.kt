/*
 * Draws a single-choice group for a radio-button form item inside a flexbox. The init block binds
 * the flexbox, error and label views, or throws on the first missing one. bindItem rebuilds one
 * RadioButton per option, each tagged with its option object. Its click handler keeps the options'
 * isChecked flags and the buttons in step, so a click leaves only the clicked option checked.
 * setError then shows or hides the item's error message.
 */
package app.chat.form

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.history.IFormItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormItemCheckableOption
import ai.lanromex.openbot.model.pojos.internal.history.IFormRadioButtonsItem
import app.binding.FlexTextBinding
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.viewbinding.ViewBindings
import com.google.android.flexbox.FlexboxLayout

class FormRadioButtonsView
@JvmOverloads
constructor(
  context: Context
) : FrameLayout(context) {

  var binding: FlexTextBinding? = null

  fun initViews() {
    val view =
      LayoutInflater.from(context).inflate(R.layout.view_form_radio_buttons, this, false)

    addView(view)

    view.let {
      // id of the child being looked up, reported when it is missing
      var viewId = R.id.llRadioButtons
      run missing@{
        val llRadioButtons =
          ViewBindings.findChildViewById<FlexboxLayout>(it, viewId) ?: return@missing
        viewId = R.id.tvError
        val tvError = ViewBindings.findChildViewById<TextView>(it, viewId) ?: return@missing
        viewId = R.id.tvLabel
        val tvLabel = ViewBindings.findChildViewById<TextView>(it, viewId) ?: return@missing

        binding = FlexTextBinding(
          it as RelativeLayout, llRadioButtons,
          tvError, tvLabel
        )
        return
      }
      throw NullPointerException("Missing required view with ID: " + it.resources.getResourceName(viewId))
    }

  }

  init {
    initViews()
  }

  private fun setError(item: IFormItem) {
    // The error message goes to titleText and the label to subtitleText. A null or blank message
    // hides titleText.
    binding?.titleText?.visibility = when (item.errorMessage.isNullOrBlank()) {
      true -> View.GONE
      else -> View.VISIBLE
    }
    binding?.titleText?.text = item.errorMessage
  }

  fun bindItem(item: IFormRadioButtonsItem, selectedColor: Int) {
    binding?.apply {

      subtitleText.text = item.labelName

      // remove all views then re add them
      flexbox.removeAllViews()

      // The click handler casts every flexbox child to RadioButton and its tag to
      // IFormItemCheckableOption. Only the buttons added here may sit in the flexbox, which is why
      // it is cleared first.
      item.options.forEach { radioButtonItem ->
        val radioButton = RadioButton(context)
        radioButton.text = radioButtonItem.label
        // Each button's starting state comes straight from its option's isChecked flag.
        radioButton.isChecked = radioButtonItem.isChecked
        radioButton.tag = radioButtonItem
        // valueOf gives one colour for every button state.
        radioButton.buttonTintList = ColorStateList.valueOf(selectedColor)
        radioButton.setOnClickListener {
          val clickedRadioButtonItem = it.tag as IFormItemCheckableOption
          // Clicking an already checked option changes nothing. Otherwise every button and its
          // option are unchecked, the clicked one included, so checked below always comes out
          // true. Example: with A checked and B clicked, A and B both become false, then B is set
          // true.
          if (!clickedRadioButtonItem.isChecked) {
            binding?.flexbox?.children?.forEach {
              val radioBtn = it as RadioButton
              val oldRadioButtonItem =
                radioBtn.tag as IFormItemCheckableOption
              if (oldRadioButtonItem.isChecked)
                oldRadioButtonItem.isChecked = false
              radioBtn.isChecked = false
            }
            val checked = !clickedRadioButtonItem.isChecked
            (it as RadioButton).isChecked = checked
            clickedRadioButtonItem.isChecked = checked
          }

        }
        flexbox.addView(radioButton)
      }
    }
    setError(item)

  }

}
