/*
 * Builds form fields through FormContainerView and checks the state and tags their clicks carry,
 * since the chat window reads those tags to open the date picker or submit the form. A recording
 * listener collects every clicked view, and the tests read the tags set on it. Other tests bind a
 * field to one item and then another, checking that the first item's values are left as they were.
 * JUnit makes a new test object per test, so the container and click list start fresh each time.
 */
package app.chat.form

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.chat.IChatFormItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormButtonItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormCheckboxesItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormDateItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormItemCheckableOption
import ai.lanromex.openbot.model.pojos.internal.history.IFormItemsContainer
import ai.lanromex.openbot.model.pojos.internal.history.IFormTextAreaItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormTextItem
import android.view.View
import android.widget.CheckBox
import androidx.appcompat.view.ContextThemeWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar

/**
 * The form fields that the chat's form container builds: their clicks carry what the chat
 * window needs to open the date picker and to submit the form.
 */
@RunWith(RobolectricTestRunner::class)
class FormContainerViewTest {

    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_OpenBot)
    private val container = FormContainerView(context)
    private val clicked = mutableListOf<View>()
    /**
     * Records the clicked view itself, so tests can read the tags set on the element that was
     * tapped.
     */
    private val listener = View.OnClickListener { clicked += it }

    /**
     * Wraps the given fields in a single container of a bot, non-history chat form; every other
     * constructor argument is null.
     */
    private fun chatForm(vararg items: ai.lanromex.openbot.model.pojos.internal.history.IFormItem) = IChatFormItem(
        listOf(IFormItemsContainer(items.toList())), null, null, null, null, null, null, null, null, null, null, null,
        date = null, isBotItem = true, isHistoryItem = false
    )

    @Test
    fun dateFieldShowsThePickedDateAndHandsItselfToThePicker() {
        // Only the date is set; the time of day stays the current one, which the displayed text
        // ignores.
        val date = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 5) }.time
        val item = IFormDateItem("Future Date", "Pick a day", true, "Date", 1f, null, "f1", date, null)
        val view = container.createFormItem(chatForm(item), item, 0, 600, listener) as DateFormView

        val input = view.binding!!.input
        // Expected as a two-digit day, a short English month name and a four-digit year.
        assertEquals("05 Mar 2024", input.text.toString())
        input.performClick()
        // The clicked input carries the date item as its tag and the field view under
        // tag_form_date, which is what the picker needs.
        assertSame(item, clicked.single().tag)
        assertSame(view, clicked.single().getTag(R.id.tag_form_date))

        item.selectedDate = null
        item.errorMessage = "A future date must be selected"
        // With the selection cleared and an error set on the item, re-applying the item must empty
        // the text and show the error text under the field.
        view.onDateSelected(item, context)
        assertEquals("", input.text.toString())
        assertEquals(View.VISIBLE, view.binding!!.errorText.visibility)
        assertEquals(item.errorMessage, view.binding!!.errorText.text.toString())
    }

    @Test
    fun aTextFieldOrAreaBoundToAnotherItemLeavesTheFirstItemsValues() {
        val first = IFormTextItem(value = "Ann", textBoxTypeSelected = "tel", prefixValue = "+33", isRequired = false, labelName = "Phone")
        val second = IFormTextItem(value = "Bob", textBoxTypeSelected = "tel", prefixValue = "+91", isRequired = false, labelName = "Phone")
        val view = FormTextFieldView(context)
        // Rebinding to the second item must not write its values back into the first, so the first
        // item's value and prefix stay as given.
        view.applyState(first, false)
        view.applyState(second, false)
        assertEquals(listOf("Ann", "+33"), listOf(first.value, first.prefixValue))

        fun area(value: String) = IFormTextAreaItem(0, 0, 3, null, value, null, false, "Message", 1f, null, null, null)
        val note = area("Call after six")
        // The same rule for the text area: binding a second item leaves the first item's value
        // untouched.
        FormTextAreaView(context).apply { setData(note); setData(area("Any time")) }
        assertEquals("Call after six", note.value)
    }

    @Test
    fun checkboxesKeepEachOptionsState() {
        val options = listOf(
            IFormItemCheckableOption("Red", "o1", "f2", false, "red"),
            IFormItemCheckableOption("Blue", "o2", "f2", true, "blue"),
        )
        val item = IFormCheckboxesItem(options, false, "Colours", 1f, null, "f2", null)
        val view = container.createFormItem(chatForm(item), item, 0, 600, listener) as CheckboxesFormView

        // Checkboxes are read from the flexbox in child order, which matches the option order.
        val boxes = (0 until view.binding!!.flexbox.childCount).map { view.binding!!.flexbox.getChildAt(it) as CheckBox }
        boxes[0].performClick()
        // Each click toggles only its own option: Red goes from unchecked to checked, Blue from
        // checked to unchecked.
        boxes[1].performClick()
        assertTrue(options[0].isChecked)
        assertFalse(options[1].isChecked)
    }

    @Test
    fun submitButtonCarriesItsFormAndLocksOnceSubmitted() {
        val button = IFormButtonItem(disableAfterClick = true, isRequired = false, labelName = "Send",
            widthFraction = 1f, inputContent = null, fieldId = "f3", variable = null)
        val form = chatForm(button)
        val view = container.createFormItem(form, button, 0, 600, listener) as ButtonFormView

        val submit = view.actionButton.binding!!.button
        submit.performClick()
        // The submit click carries the button item as its tag and the whole form under
        // tag_form_item.
        assertSame(button, clicked.single().tag)
        assertSame(form, clicked.single().getTag(R.id.tag_form_item))

        button.isSubmitted = true
        // Rebinding a submitted button whose disableAfterClick is true must leave it disabled.
        view.bindItem(button, form, 0, listener)
        assertFalse(submit.isEnabled)
    }
}
