/*
 * Builds one form text field from an inflated layout and restyles it from a form item. The init
 * block inflates the layout and resolves its views into a binding. applyState sets colors for the
 * focused or unfocused look, copies the item's label, placeholder, value and error into the views,
 * picks input types from the item's text box type, and attaches new text watchers built from the
 * item and this view. The watchers are held in fields so the next applyState can detach them
 * before it writes new text.
 */
package app.chat.form

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.history.IFormTextItem
import android.content.Context
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.binding.DoubleInputBinding

class FormTextFieldView(context: Context):FrameLayout(context) {

    /**
     * Kept only so that applyState can remove this exact listener before it attaches a
     * replacement.
     */
    var inputWatcher: FormTextWatcher? = null
    var prefixWatcher: FormPrefixTextWatcher? = null
    var binding: DoubleInputBinding? = null


    init {
        initViews()
    }

    fun initViews() {
        // Inflating with attachToRoot false and then calling addView gives the root layout params
        // generated by this FrameLayout.
        val view = LayoutInflater.from(context).inflate(R.layout.view_form_text_field,this,false)
        addView(view)
        // The id of each lookup is kept so that a missing view can be reported by name
        var id = R.id.etText
        // return@missing leaves only the lambda, so id still names the view that was not found.
        // The plain return inside exits initViews, so the throw below is reached only when a
        // lookup fails.
        run missing@{
            val etText = ViewBindings.findChildViewById<EditText>(view, id) ?: return@missing
            id = R.id.etTextPrefix
            val etTextPrefix = ViewBindings.findChildViewById<EditText>(view, id) ?: return@missing
            id = R.id.llTextContainer
            // This container is looked up only so that its absence fails early; it is not kept in
            // the binding.
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@missing
            id = R.id.tvError
            val tvError = ViewBindings.findChildViewById<TextView>(view, id) ?: return@missing
            id = R.id.tvLabel
            val tvLabel = ViewBindings.findChildViewById<TextView>(view, id) ?: return@missing
            // The cast requires the layout root to be a RelativeLayout; any other root throws a
            // ClassCastException here.
            binding = DoubleInputBinding(view as RelativeLayout, etText, etTextPrefix, tvError, tvLabel)
            return
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Focus picks the palette. When requestFocus is true, both inputs get the light border and
     * both labels turn white. Otherwise the inputs get the plain border, firstLabel is red and
     * secondLabel is grey.
     */
    fun applyState(item: IFormTextItem?, requestFocus: Boolean) {
        var bgTextRes = R.drawable.shape_form_edit_text_bg_border
        var tvTextRes = R.color.red
        var tvErrorTextRes = R.color.grey
        if (requestFocus) {
            bgTextRes = R.drawable.shape_form_edit_text_bg_border_light
            tvTextRes = R.color.white
            tvErrorTextRes = R.color.white
        }
        binding?.secondLabel?.setTextColor(ContextCompat.getColor(context,tvErrorTextRes))
        binding?.secondInput?.background = ContextCompat.getDrawable(context,bgTextRes)
        binding?.firstInput?.background = ContextCompat.getDrawable(context,bgTextRes)

        binding?.firstLabel?.setTextColor(ContextCompat.getColor(context,tvTextRes))


        // With no binding nothing below runs, so the watcher fields keep their old values.
        binding?.let {
            // Old watchers are detached before setText, so the programmatic writes below do not
            // reach them. The new watchers are attached only afterwards, so they miss those writes
            // too.
            inputWatcher?.let {
                binding?.firstInput?.removeTextChangedListener(it)
            }
            prefixWatcher?.let {
                binding?.secondInput?.removeTextChangedListener(it)
            }
            // For a null item the views keep their previous text and input types, but new watchers
            // are still built with the null item.
            if (item != null) {
                it.secondLabel.text = item.labelName
                it.firstInput.hint = item.placeHolder
                it.firstInput.setText(item.value)
                setError(item)
                // Only "tel" shows the second input and fills it with prefixValue; every other
                // value, including unknown ones, hides it. For example, "email" sets
                // TYPE_CLASS_TEXT or TYPE_TEXT_VARIATION_EMAIL_ADDRESS on the first input.
                item.textBoxTypeSelected?.let {
                    when (it){
                        "tel" -> {
                            binding?.firstInput?.inputType = InputType.TYPE_CLASS_PHONE
                            binding?.secondInput?.inputType= InputType.TYPE_CLASS_PHONE
                            binding?.secondInput?.setText(item.prefixValue)
                            binding?.secondInput?.visibility = View.VISIBLE

                        }
                        "text" -> {
                            binding?.firstInput?.inputType = InputType.TYPE_CLASS_TEXT
                            binding?.secondInput?.visibility = View.GONE
                        }
                        "number" -> {
                            binding?.firstInput?.inputType = InputType.TYPE_CLASS_NUMBER

                            binding?.secondInput?.visibility = View.GONE
                        }
                        "password" -> {
                            binding?.firstInput?.inputType = InputType.TYPE_CLASS_TEXT or
                                    InputType.TYPE_TEXT_VARIATION_PASSWORD
                            binding?.secondInput?.visibility = View.GONE
                        }
                        "email" -> {
                            binding?.firstInput?.inputType = InputType.TYPE_CLASS_TEXT or
                                    InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                            binding?.secondInput?.visibility = View.GONE

                        }
                        else -> {
                            binding?.firstInput?.inputType = InputType.TYPE_CLASS_TEXT
                            binding?.secondInput?.visibility = View.GONE
                        }
                    }
                }?: kotlin.run {
                   binding?.firstInput?.inputType = InputType.TYPE_CLASS_TEXT
                   binding?.secondInput?.visibility = View.GONE
                }
            }

            inputWatcher = FormTextWatcher(item,this)
            binding?.firstInput?.addTextChangedListener(inputWatcher)


            prefixWatcher = FormPrefixTextWatcher(item,this)
            binding?.secondInput?.addTextChangedListener(prefixWatcher)
        }
    }


    companion object{
        /**
         * Gives callers outside the class a way to reach the private setError of a given view.
         */
        fun showErrorFor(item: IFormTextItem?, view: FormTextFieldView) {
            view.setError(item)
        }
    }
    /**
     * A null item or a blank message hides firstLabel. The text is still assigned, so a blank
     * message is written but not shown.
     */
    private fun setError(item: IFormTextItem?) {
        binding?.firstLabel?.visibility = if(item?.errorMessage.isNullOrBlank()){
            View.GONE
        }else{
            View.VISIBLE
        }
        binding?.firstLabel?.text =  item?.errorMessage
    }

}
